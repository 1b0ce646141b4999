package com.kx.taojin.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that scrolls its content up while the soft keyboard covers the anchor view
 * (a form's confirm button), so the anchor stays visible, and back down when the keyboard goes.
 */
public class ScrollRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private View anchor;
    private final Rect visible = new Rect();
    private final int[] location = new int[2];

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (anchor == null || anchor.getHeight() == 0) {
            return;
        }
        getWindowVisibleDisplayFrame(visible);
        if (visible.isEmpty()) {
            return;
        }
        anchor.getLocationOnScreen(location);
        // The anchor's bottom as it would be without the current scroll.
        int anchorBottom = location[1] + anchor.getHeight() + getScrollY();
        int overlap = anchorBottom - visible.bottom;
        int target = overlap > 0 ? overlap : 0;
        if (target != getScrollY()) {
            scrollTo(0, target);
        }
    }
}
