// Stand-in for SmartRefreshLayout 1.x OnLoadMoreListener (obfuscated here as a.a_2): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface a_2 {
    /** onLoadMore: the user pulled up past the footer height at the end of the content and let go. */
    void a(RefreshLayout refreshLayout);
}
