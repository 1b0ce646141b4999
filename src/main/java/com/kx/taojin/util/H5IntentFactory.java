/*
 * Maps a type string sent by a web page to the screen class to open, and wraps that class in an
 * explicit Intent for the caller to start.
 */
package com.kx.taojin.util;

import android.content.Context;
import android.content.Intent;

import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.MineAddressActivity;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.usercenter.VouchersActivity;

/**
 * The screen a page names in window.Android.startActivityFromH5(type); an unknown type opens the
 * main screen.
 */
public class H5IntentFactory {

    public static Intent createH5Intent(Context context, String type) {
        Class<?> screen;
        // A null type becomes the empty string, because a switch on a null String throws
        // NullPointerException; it then falls to the default case. Matching is exact and
        // case-sensitive.
        switch (type == null ? "" : type) {
            case "recharge":
                screen = RechargeActivity.class;
                break;
            case "login":
                screen = LoginAndRegisterActivity.class;
                break;
            case "vouchers":
                screen = VouchersActivity.class;
                break;
            case "address":
                screen = MineAddressActivity.class;
                break;
            default:
                screen = MainActivity.class;
                break;
        }
        return new Intent(context, screen);
    }
}
