package com.kx.taojin.util;

import com.kx.taojin.ApplicationEntrance;

/**
 * Reads string arrays of the app's resources without a context at hand.
 */
public class BankCardUtil {

    public static String[] getStringArray(int resId) {
        return ApplicationEntrance.getInstance().getResources().getStringArray(resId);
    }
}
