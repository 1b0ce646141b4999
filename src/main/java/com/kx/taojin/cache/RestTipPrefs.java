/*
 * Keeps three market-closed tip texts, for the NI_ZN_CU, PT_AU and OTHER product groups, in the
 * "RestTipSP" preferences file. Each getter returns the stored text, or a built-in message with
 * that group's trading hours when nothing or an empty string was saved.
 */
package com.kx.taojin.cache;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

public class RestTipPrefs {


    public static void saveNiZnCuTip(String NiZnCuTip){
        SPUtils.getInstance("RestTipSP").put("NI_ZN_CU", NiZnCuTip);
    }

    public static void savePtAuTip(String ptAuTip){
        SPUtils.getInstance("RestTipSP").put("PT_AU", ptAuTip);
    }

    public static void saveOtherTip(String otherTip){
        SPUtils.getInstance("RestTipSP").put("OTHER", otherTip);
    }


    public static String getNiZnCuTip() {
        String tip = SPUtils.getInstance("RestTipSP").getString("NI_ZN_CU");
        // An empty saved value also falls back, so saving "" cannot blank the tip.
        if(TextUtils.isEmpty(tip)){
            tip = "本商品该时间段已休市，无法进行交易，商品交易时间为：周一 至周五当日09:00-次日03:00";
        }
        return tip;
    }

    public static String getPtAuTip() {
        String tip = SPUtils.getInstance("RestTipSP").getString("PT_AU");
        if(TextUtils.isEmpty(tip)){
            tip = "本商品该时间段已休市，无法进行交易，商品交易时间为：周一 当日  08:00-次日04:00 周二至周五当日 07 :00-次日04:00";
        }
        return tip;
    }

    public static String getOtherTip() {
        String tip = SPUtils.getInstance("RestTipSP").getString("OTHER");
        if(TextUtils.isEmpty(tip)){
            tip = "本商品该时间段已休市，无法进行交易，商品交易时间为：周一 至周五当日09:00-21:45 22:30-次日03:20";
        }
        return tip;
    }


}
