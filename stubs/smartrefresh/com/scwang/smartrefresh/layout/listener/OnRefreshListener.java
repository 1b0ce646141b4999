// Stand-in for SmartRefreshLayout 1.x OnRefreshListener: only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The user pulled the header past its height and let go. */
    void onRefresh(RefreshLayout refreshLayout);
}
