/*
 * Handles the pull in two stages: onInterceptTouchEvent takes over a downward drag once it passes
 * the touch slop while canPull holds, then onTouchEvent sizes the header to half the drag and, on
 * release, either starts a refresh or closes the header. The refreshing flag blocks new pulls
 * until onRefreshComplete clears it.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a pull header over a refreshable view. Pulling down while the view is at
 * its top opens the header; releasing past the threshold starts a refresh and calls the
 * OnRefreshListener; onRefreshComplete() closes the header. Child views given in the layout XML
 * go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final T refreshableView;
    /**
     * 60 dp in pixels: at density 3.0 that is 180 px, so the finger must travel 360 px to reach
     * it.
     */
    private final int threshold;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The superclass addView is used here because this class's override forwards every later
        // child, such as XML children, into the refreshable view; the header starts at height 0
        // and the refreshable view takes the rest by weight.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context);

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        // The label follows the state: the refreshing label while refreshing, the release label
        // once the height reaches the threshold, the pull label below it.
        header.setText(refreshing ? "正在刷新..." : height >= threshold ? "松开刷新" : "下拉刷新");
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private boolean canPull() {
        // Pulling needs the start mode, no refresh under way, and content that cannot scroll
        // further up, that is, already at its top.
        return mode == Mode.PULL_FROM_START && !refreshing && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // downY is kept from the down event, so the header height later counts the slop travel
            // too.
            return canPull() && e.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!canPull()) return false;
                setHeaderHeight((int) Math.max(0, (e.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing || mode != Mode.PULL_FROM_START) return false;
                // At release, a header at or above the threshold is held at exactly the threshold
                // height while the listener refreshes; a shorter one snaps closed.
                if (header.getLayoutParams().height >= threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return false;
        }
    }
}
