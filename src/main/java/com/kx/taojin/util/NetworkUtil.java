/*
 * Reports connectivity through the application singleton's ConnectivityManager: true only when an
 * active network exists and reports itself available.
 */
package com.kx.taojin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kx.taojin.ApplicationEntrance;

public final class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)ApplicationEntrance.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
