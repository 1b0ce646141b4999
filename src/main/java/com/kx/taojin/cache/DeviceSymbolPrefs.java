package com.kx.taojin.cache;

import com.blankj.utilcode.util.h;

public class DeviceSymbolPrefs {


    /**
     * Save and get must use the same name and key strings.
     */
    public static void saveDeviceSymbol(String deviceSymbol){
        h.a("DeviceContans").a("DEVICE_SYMBOL", deviceSymbol);
    }


    public static String getDeviceSymbol() {
        return h.a("DeviceContans").b("DEVICE_SYMBOL");
    }


}
