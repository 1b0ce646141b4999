/*
 * Merges several fragment signals into single onVisible and onInvisible callbacks, and adds
 * onFirstVisible once per created view. The signals are the user-visible hint, the hidden state,
 * and resume and pause. Every path ends in dispatchVisibility, which records the state and passes
 * it on to visible child PagerFragments. A hint that arrives before the fragment is resumed is
 * remembered and applied in onActivityCreated. Dispatches caused by the lifecycle skip the child
 * pass once, because the children receive those same lifecycle callbacks themselves.
 */
package com.kx.taojin.views;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.util.Logger;

import java.util.List;

/**
 * 对 ViewPager 里面的Fragment 做了改进，能够保证 Fragment 可见的情况下传递改事件
 */
public abstract class PagerFragment extends CommonFragment {

    /**
     * When false, the next dispatchVisibility leaves the children alone and sets this back to
     * true. Only lifecycle callbacks set it to false.
     */
    private boolean skipChildren = true;
    /**
     * Last visibility sent through dispatchVisibility. setUserVisibleHint and onResume use it so
     * that only real changes are sent.
     */
    private boolean userVisible;
    private boolean isPaused;//是否onPause
    /**
     * True until onFirstVisible has run for the current view. onDestroyView sets it back to true.
     */
    private boolean notYetShown = true;
    /**
     * Set when the hint turns true before the fragment is resumed, so onActivityCreated can still
     * show it.
     */
    private boolean hintPending;
    protected View rootView;

    protected abstract void initView(View root);

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onActivityReady() {
        Logger.logError(this.toString());
    }//when activity created and ready to show view on the screen. do not directly change view state in onCreate/onCreateView.

    protected void onFirstVisible() {
        Logger.logError(this.toString());
    }

    protected void onVisible() {
        Logger.logError(this.toString());
    }

    protected void onInvisible() {
        Logger.logError(this.toString());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.logError(this.toString());
        // While resumed, only real changes are sent. Before resume, a true hint is stored for
        // onActivityCreated and a false hint cancels it.
        if (isResumed()) {
            if (!userVisible && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (userVisible && !isVisibleToUser) {
                dispatchVisibility(false);
            }
        } else if (isVisibleToUser) {
            isPaused = false;
            hintPending = true;
        } else {
            hintPending = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logError(this.toString());
        // A hidden change is dispatched only while resumed; otherwise the lifecycle callbacks pick
        // up the state later.
        if (isResumed()) {
            dispatchVisibility(!hidden);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logError(this.toString());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.logError(this.toString());
        // The view is inflated once per instance and reused after onDestroyView, so initView runs
        // only once. Inflating with a null parent drops the root's layout params from the XML.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.logError(this.toString());
        onActivityReady();
        // The first show needs all of these: not paused, not hidden, the hint true now or earlier,
        // and a parent that is either absent or not hidden.
        if (!isPaused && !isHidden() && (getUserVisibleHint() || hintPending)
                && (getParentFragment() != null && !getParentFragment().isHidden() || getParentFragment() == null)) {
            skipChildren = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logError(this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError(this.toString());
        // This requires notYetShown to be false, so the first show always comes from
        // onActivityCreated and onResume only handles returns, such as after another activity
        // covered this one.
        if (!notYetShown && !userVisible && !isPaused && !isHidden() && getUserVisibleHint()) {
            skipChildren = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.logError(this.toString());
        // A fragment that was visible is reported invisible and keeps isPaused false, so onResume
        // can show it again. Otherwise isPaused blocks the show on resume until a later true hint
        // clears it.
        if (userVisible && !isHidden() && getUserVisibleHint()) {
            skipChildren = false;
            isPaused = false;
            dispatchVisibility(false);
        } else {
            isPaused = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.logError(this.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.logError(this.toString());
        // The next view created counts as new, so onFirstVisible fires again for it.
        notYetShown = true;
        hintPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logError(this.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logError(this.toString());
    }

    public View getRootView() {
        return rootView;
    }


    /**
     * A child is reached only if it is a PagerFragment, is not hidden and has a true hint. Each
     * child then repeats this for its own children.
     */
    private void dispatchVisibility(boolean visible) {
        userVisible = visible;
        if (!skipChildren) {
            skipChildren = true;
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof PagerFragment && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                            ((PagerFragment) fragment).dispatchVisibility(visible);
                        }
                    }
                }
            }
        }
        // notYetShown is cleared before onFirstVisible runs, and onVisible always follows the
        // first-visible call.
        if (visible) {
            if (notYetShown) {
                notYetShown = false;
                onFirstVisible();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

}
