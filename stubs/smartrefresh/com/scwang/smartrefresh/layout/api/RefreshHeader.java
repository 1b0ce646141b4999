// Stand-in for SmartRefreshLayout 1.x RefreshHeader: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view shown above the content while it is pulled down or refreshing. */
    View getView();
}
