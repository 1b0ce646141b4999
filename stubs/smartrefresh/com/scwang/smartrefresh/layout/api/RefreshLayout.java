// Stand-in for SmartRefreshLayout 1.x RefreshLayout: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.c;

public interface RefreshLayout {
    /** setEnableLoadMore */
    RefreshLayout a(boolean enabled);

    /** setOnRefreshListener */
    RefreshLayout a(c listener);

    /** setOnLoadMoreListener */
    RefreshLayout a(a_2 listener);

    /** setRefreshHeader */
    RefreshLayout a(e header);

    /** finishRefresh */
    RefreshLayout l();

    /** finishLoadMore */
    RefreshLayout m();

    /** isRefreshing */
    boolean n();

    /** closeHeaderOrFooter: ends a running refresh or load-more and puts the content back. */
    RefreshLayout v();
}
