package com.kx.taojin.util.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab bar that shows one fragment per tab in its host fragment. A tab's fragment is made when
 * the tab is first selected and then only hidden and shown again, so it keeps its state.
 */
public class FragmentHostTabGroup extends BaseTabGroup {

    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Bundle> args = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private Fragment host;
    private int containerId;

    public FragmentHostTabGroup(Context context) {
        super(context);
    }

    public FragmentHostTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * containerId is the view in the host's layout that shows the tab fragments; with 0 this group
     * turns vertical and puts its own content area above the tab bar it holds.
     */
    public void setup(Fragment host, int containerId) {
        this.host = host;
        if (containerId == 0) {
            FrameLayout content = new FrameLayout(getContext());
            content.setId(generateViewId());
            setOrientation(VERTICAL);
            addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            containerId = content.getId();
        }
        this.containerId = containerId;
    }

    public void addTab(Class<? extends Fragment> cls, Bundle arguments) {
        classes.add(cls);
        args.add(arguments);
        fragments.add(null);
    }

    @Override
    protected void onTabSelected(int index) {
        FragmentTransaction ft = host.getChildFragmentManager().beginTransaction();
        boolean made = false;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f == null) {
                f = host.getChildFragmentManager().findFragmentByTag("tab" + i);
                fragments.set(i, f);
            }
            if (i == index) {
                if (f == null) {
                    f = Fragment.instantiate(getContext(), classes.get(i).getName(), args.get(i));
                    fragments.set(i, f);
                    ft.add(containerId, f, "tab" + i);
                    made = true;
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
        if (made) {
            // A new tab's fragment is made at once, so an event posted right after the switch reaches it.
            host.getChildFragmentManager().executePendingTransactions();
        }
    }
}
