// Stand-in for ZLoading 1.x Z_TYPE (com.zyao89.view.zloading): only the constant this app uses.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    DOUBLE_CIRCLE
}
