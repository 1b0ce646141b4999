// Stand-in for SmartRefreshLayout 1.x RefreshHeader (obfuscated here as api.e): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface e {
    /** The view shown above the content while it is pulled down or refreshing. */
    View getView();
}
