// Stand-in for SmartRefreshLayout 1.x OnRefreshListener (obfuscated here as a.c): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface c {
    /** onRefresh: the user pulled the header past its height and let go. */
    void a_(RefreshLayout refreshLayout);
}
