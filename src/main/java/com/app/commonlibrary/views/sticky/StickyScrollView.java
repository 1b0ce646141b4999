/*
 * Each layout rescans the content tree for sticky-tagged views, and each draw, after the normal
 * children, picks one qualifying sticky view and draws it again at the top of the visible area;
 * only drawing changes, touches still reach the view at its real place.
 */
package com.app.commonlibrary.views.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView whose descendants tagged "sticky" (android:tag="sticky") stay drawn at the top
 * once scrolled past; the lowest one scrolled past wins.
 */
public class StickyScrollView extends ScrollView {

    private final List<View> stickies = new ArrayList<>();

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickies.clear();
        if (getChildCount() > 0) {
            collect(getChildAt(0));
        }
    }

    private void collect(View v) {
        // A sticky view ends the search down its branch, so sticky views nested inside it are not
        // collected.
        if ("sticky".equals(v.getTag())) {
            stickies.add(v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i));
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View stuck = null;
        int stuckTop = -1;
        for (View v : stickies) {
            int top = offset(v, true);
            // A view qualifies once its top is above the scroll position and the largest such top
            // wins: with tops 200 and 800, scrollY 500 picks the first and scrollY 900 the second.
            if (v.getVisibility() == VISIBLE && top < getScrollY() && top > stuckTop) {
                stuck = v;
                stuckTop = top;
            }
        }
        if (stuck != null) {
            int save = canvas.save();
            // Canvas coordinates here are content coordinates, so translating by scrollY puts the
            // copy at the visible top edge.
            canvas.translate(offset(stuck, false), getScrollY());
            stuck.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** The view's top (or left) in this view's content coordinates. */
    private int offset(View v, boolean top) {
        int o = 0;
        for (View p = v; p != this && p != null; p = (View) p.getParent()) {
            o += top ? p.getTop() : p.getLeft();
        }
        return o;
    }
}
