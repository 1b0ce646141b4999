/*
 * Stores and reads one device symbol string under the key DEVICE_SYMBOL in the "DeviceContans"
 * preferences file through SPUtils.
 */
package com.kx.taojin.cache;

import com.blankj.utilcode.util.SPUtils;

public class DeviceSymbolPrefs {


    public static void saveDeviceSymbol(String deviceSymbol){
        SPUtils.getInstance("DeviceContans").put("DEVICE_SYMBOL", deviceSymbol);
    }


    public static String getDeviceSymbol() {
        return SPUtils.getInstance("DeviceContans").getString("DEVICE_SYMBOL");
    }


}
