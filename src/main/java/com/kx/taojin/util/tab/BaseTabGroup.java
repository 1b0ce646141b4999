package com.kx.taojin.util.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kx.taojin.util.tools.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab bar. Its tabs are the views inside it whose android:tag is "tab" or "tab:N" (N = the tab
 * type given to onTabClicked, e.g. "tab:3" for a tab that needs a login), in layout order. A tap
 * on a typed tab selects it only for a logged-in user. The current tab's view is selected, so
 * selector drawables show it.
 */
public abstract class BaseTabGroup extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int index);

        void onTabClicked(int index, int tabType);
    }

    private final List<View> tabs = new ArrayList<>();
    private OnTabChangeListener listener;
    private int currentTab = -1;

    public BaseTabGroup(Context context) {
        super(context);
    }

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collectTabs(this);
    }

    private void collectTabs(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof String && ((String) tag).startsWith("tab")) {
                final int index = tabs.size();
                String type = ((String) tag).substring(3);
                final int tabType = type.startsWith(":") ? Integer.parseInt(type.substring(1)) : 0;
                tabs.add(child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTabClicked(index, tabType);
                        }
                        if (tabType == 0 || AppHelper.isLoggedIn()) {
                            setCurrentTab(index);
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                collectTabs((ViewGroup) child);
            }
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects a tab, shows its content and tells the listener, if one is set. */
    public void setCurrentTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        onTabSelected(index);
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }

    /** Shows the content of the selected tab. */
    protected abstract void onTabSelected(int index);
}
