package com.kx.taojin.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The register / log in tab strip of the login screen and dialog.
 */
public class LoginSlidingTabLayout extends SlidingTabLayout {

    public LoginSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
