// Stand-in for SmartRefreshLayout 1.x: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulling down while the content is at its top moves it down over the
 * header; letting go past the header height starts a refresh and calls the refresh listener.
 * Pulling up while the content is at its end does the same for load-more. The content stays
 * moved until the refresh or load-more is finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader header;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header height is fixed here and the AttributeSet is passed on but never read for the
        // layout's own settings, whereas the library reads its srl attributes from XML.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    /** Starts a drag when the move goes past the slop toward an edge the content cannot scroll past. */
    private boolean startsDrag(float y) {
        View content = content();
        if (refreshing || loading || content == null) {
            return false;
        }
        float dy = y - downY;
        return (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1))
                || (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getY())) {
                    beginDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getY())) {
                    beginDrag(ev.getY());
                }
                if (dragging) {
                    // The content follows half the finger distance with no upper limit, whereas
                    // the library damps the drag and caps it at a multiple of the header height.
                    float offset = (ev.getY() - downY) / 2;
                    moveContent(pullingDown ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void beginDrag(float y) {
        dragging = true;
        pullingDown = y > downY;
        downY += pullingDown ? touchSlop : -touchSlop;
    }

    private void release(boolean up) {
        View content = content();
        float offset = content == null ? 0 : content.getTranslationY();
        if (up && offset >= headerHeight && refreshListener != null) {
            refreshing = true;
            moveContent(headerHeight);
            refreshListener.onRefresh(this);
        } else if (up && offset <= -headerHeight && canLoadMore()) {
            loading = true;
            moveContent(-headerHeight);
            loadMoreListener.onLoadMore(this);
        } else {
            moveContent(0);
        }
    }

    /**
     * The offset is set at once with no animation, and the pull-up side has no footer view; the
     * library animates these moves and shows a footer.
     */
    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(offset, 0) - headerHeight);
        }
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        View view = newHeader.getView();
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        View content = content();
        moveContent(content == null ? 0 : content.getTranslationY());
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (refreshing) {
            refreshing = false;
            moveContent(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (loading) {
            loading = false;
            moveContent(0);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        refreshing = false;
        loading = false;
        moveContent(0);
        return this;
    }
}
