/*
 * Holds one K-line bar with open, high, low, close and last prices as strings, plus several
 * millisecond timestamps. Its three methods each format uptime: as an H:mm period, as a date-time
 * string with its last three characters cut off, and as a zero-padded HH:mm label.
 */
package com.kx.taojin.entity;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * k线数据
 */
public class OtherKlineBean implements Serializable {

    public String close;
    public String open;
    public String contract;
    /**
     * Primitive; uptime, which all three formatters read, is a separate boxed field.
     */
    public long time;
    public String period;// 数据所属时间段
    public String periodWithDate;

    public String high;
    public String low;
    public String last;

    public Long tradedate;
    public Long uptime;
    public Long hqtime;
    public Object flag;
    public int seq;

    /**
     * 将发过来的数据转换成具体时间并且只保留小时和分
     */
    public String convertUptimeToPeriod() {
        // uptime is a Long that is unboxed here, so a null uptime throws NullPointerException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(uptime);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMins = calendar.get(Calendar.MINUTE);
        // The hour is not zero-padded, so 9:05 comes out as 9:05, while getKLineTime gives 09:05.
        String currentPeriod = String.valueOf(curHour);
        currentPeriod += ":";
        if (curMins < 10) {
            currentPeriod += "0" + curMins;
        } else {
            currentPeriod += String.valueOf(curMins);
        }
        return currentPeriod;
    }

    public String convertUptimeToPeriodWithDate() {
        String strTime = TimeUtils.millis2String(uptime.longValue());
        int length = strTime.length();
        // Strings of three characters or fewer are returned unchanged.
        if (length > 3) {
            strTime = strTime.substring(0, length - 3);
        }
        return strTime;
    }

    public String getKLineTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(uptime);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMins = calendar.get(Calendar.MINUTE);
        String currentPeriod;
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
