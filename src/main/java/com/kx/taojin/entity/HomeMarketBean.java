/*
 * Holds one home-page quote row parsed by Gson, with several JSON keys renamed through
 * SerializedName, such as buyPrice to price and yestoday to close. Prices are boxed Doubles that
 * stay null when the key is absent, and getKLineTime turns the quote timestamp string into an
 * HH:mm label.
 */
package com.kx.taojin.entity;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 首页行情实体类
 */

public class HomeMarketBean implements Serializable {

    /**
     * 品种名称
     */
    @SerializedName("commodityName")
    public String name;

    /**
     * 商品编码
     */
    public String productId;

    /**
     * 合约号
     */
    @SerializedName("commodityType")
    public String contract;


    /**
     * 涨跌额
     */
    public String decline;

    /**
     * 涨跌幅百分比
     */
    public String declinePercent;

    /**
     * 行情时间戳
     */
    public String quoteTimeStr;

    /**
     * 涨跌标识
     */
    public String flag;

    /**
     * 是否推荐
     */
    public String isRemd;

    /**
     * 是否热门
     */
    public String hot;

    /**
     * 最低价
     */
    @SerializedName("lowPrice")
    public Double low;

    /**
     * 最高价
     */
    @SerializedName("highPrice")
    public Double high;

    /**
     * 昨收盘
     */
    @SerializedName("yestoday")
    public Double close;

    /**
     * 今开盘
     */
    @SerializedName("today")
    public Double open;

    /**
     * 最新买价
     */
    @SerializedName("buyPrice")
    public Double price;

    /**
     * 是否持有
     */
    public Boolean isHaved;
    /**
     * Primitive, so it defaults to false, unlike the nullable isHaved above.
     */
    public boolean isHaveOder;

    public String getKLineTime() {
        // Parses quoteTimeStr with the library's default date pattern, then reads hour and minute
        // in the device time zone; values below 10 are zero-padded, so 9:05 becomes 09:05.
        long time = TimeUtils.string2Millis(quoteTimeStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMins = calendar.get(Calendar.MINUTE);
        String currentPeriod = null;
        if (curHour < 10) {
            currentPeriod = "0" + curHour;
        } else {
            currentPeriod = String.valueOf(curHour);
        }
        currentPeriod += ":";
        if (curMins < 10) {
            currentPeriod += "0" + curMins;
        } else {
            currentPeriod += String.valueOf(curMins);
        }
        return currentPeriod;
    }

}
