package com.kx.taojin.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * "Back to top" button: visible while the watched ScrollView is scrolled down by more than half its
 * height, hidden otherwise. checkScroll starts watching the ScrollView, so flings and scrolls back
 * to the top update it too. The click itself is the host's listener.
 */
public class ToTopImageView extends ImageView {

    private ScrollView scrollView;
    private final ViewTreeObserver.OnScrollChangedListener treeListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            update();
        }
    };

    public ToTopImageView(Context context) {
        super(context);
    }

    public ToTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkScroll(ScrollView view) {
        if (scrollView != view) {
            unwatch();
            scrollView = view;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        update();
                    }
                });
            } else {
                view.getViewTreeObserver().addOnScrollChangedListener(treeListener);
            }
        }
        update();
    }

    private void update() {
        if (scrollView == null) return;
        boolean show = scrollView.getScrollY() > scrollView.getHeight() / 2;
        if (show == (getVisibility() == VISIBLE)) return;
        setVisibility(show ? VISIBLE : GONE);
        AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        startAnimation(fade);
    }

    /** Ends a running show/hide fade at once. */
    public void stopAnimation() {
        clearAnimation();
    }

    private void unwatch() {
        if (scrollView == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(null);
        } else {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(treeListener);
        }
        scrollView = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        unwatch();
        super.onDetachedFromWindow();
    }
}
