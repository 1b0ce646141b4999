// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The user pulled up past the footer height at the end of the content and let go. */
    void onLoadMore(RefreshLayout refreshLayout);
}
