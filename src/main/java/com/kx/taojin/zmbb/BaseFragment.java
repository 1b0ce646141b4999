/*
 * Fragment base that decides when loadData runs, driven by the int state. setUserVisibleHint moves
 * state 0 to 1, and onResume then moves 1 to 2 and loads; state 6, set by setStateReady, loads in
 * onActivityCreated, and state 7 loads on every resume, though this class never sets 7 itself.
 * onCreateView inflates layoutResId once and returns that same view afterwards.
 */
package com.kx.taojin.zmbb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    protected int state;
    protected Activity activity;
    protected View rootView;
    protected int layoutResId;//子类设置的布局文件ID

    public void setStateReady() {
        state = 6;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent so it can be returned and added again,
        // because a view may have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(layoutResId, container, false);
            activity = getActivity();
            if (activity == null)
                activity = (Activity) inflater.getContext();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onFirstVisible() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Applying the current hint again runs the 0 to 1 step for a fragment whose hint was left
        // at its default of visible, so the first onResume then loads data.
        setUserVisibleHint(getUserVisibleHint());
        super.onActivityCreated(savedInstanceState);
        // 6: 已就绪，直接加载数据
        if (state == 6)
            loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 0 -> 1: 首次可见
            if (state == 0)
                state = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state == 1) {
            state = 2;
            loadData();
        } else if (state == 7)
            loadData();
    }

    /**
     * 数据加载，由子类实现。
     */
    public abstract void loadData();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
