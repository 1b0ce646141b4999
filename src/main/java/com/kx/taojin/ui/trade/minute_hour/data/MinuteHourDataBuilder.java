/*
 * Builds the data for a minute chart: one point per kline with price, change against the previous
 * close and running average, plus time labels for the x axis. update rebuilds both lists from
 * scratch under the object's lock, first merging the live quote from AppState into the last kline,
 * then calling fillTimeLabels to extend the labels up to the contract's close time. The
 * synchronized getters return the internal lists themselves, which a later update clears and
 * refills.
 */
package com.kx.taojin.ui.trade.minute_hour.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.CloseTimeBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.ui.trade.minute_hour.entity.MinuteHourBean;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class MinuteHourDataBuilder {
    private ArrayList<MinuteHourBean> minuteHourBeans = new ArrayList<>();
    private ArrayList<String> timeLabels = new ArrayList<>();

    private int count = 0;
    /**
     * Uptime in milliseconds of the last kline after the quote merge; fillTimeLabels counts
     * minutes from it, or from the current time when it is 0.
     */
    private long lastUptime = 0L;

    public synchronized void update(List<OtherKlineBean> klineList, String oneMsg, String yesTerdayClose, String codeL) {
        minuteHourBeans.clear();
        timeLabels.clear();
        lastUptime = 0L;
        if (klineList == null || klineList.size() <= 0) return;
        HomeMarketBean contract = AppState.getMarketBean(codeL);
        // Expects a market bean for codeL. With flag "1", the live quote changes the caller's
        // list: it overwrites the last bar's uptime and price when both share a kline time, and is
        // appended as a new bar otherwise.
        if ("1".equals(contract.flag)) {
            OtherKlineBean oldItem = klineList.get(klineList.size() - 1);
            String kLineTime = contract.getKLineTime();
            if (oldItem.getKLineTime().equals(kLineTime)) {
                oldItem.uptime = TimeUtils.string2Millis(contract.quoteTimeStr);
                oldItem.high = NumberUtil.formatTrimmedDecimals(contract.price.doubleValue());
            } else {
                OtherKlineBean item = new OtherKlineBean();
                item.uptime = TimeUtils.string2Millis(contract.quoteTimeStr);
                item.high = NumberUtil.formatTrimmedDecimals(contract.price.doubleValue());
                klineList.add(item);
            }
        }
        //填充时间轴
        lastUptime = klineList.get(klineList.size() - 1).uptime;
        for (OtherKlineBean bean : klineList) {
            if (!TextUtils.isEmpty(bean.convertUptimeToPeriod())) {
                timeLabels.add(bean.convertUptimeToPeriod());
                MinuteHourBean newBean = new MinuteHourBean();
                newBean.price = bean.high;
                newBean.time = bean.convertUptimeToPeriod();
                // percent is a fraction, not a percentage: a close of "100" and a price of 101
                // give 0.01. A non-numeric close throws NumberFormatException.
                newBean.percent = (newBean.getPrice() - Double.parseDouble(yesTerdayClose)) / Double.parseDouble(yesTerdayClose);
                minuteHourBeans.add(newBean);
            }
        }
        fillTimeLabels(codeL);

        for (int idx = 0; idx < minuteHourBeans.size(); idx++) {
            MinuteHourBean bean = minuteHourBeans.get(idx);
            if (idx != 0) {
                bean.total = bean.getPrice() + minuteHourBeans.get(idx - 1).total;
                // average is the mean of all prices so far, so prices 10, 12 and 14 give totals
                // 10, 22, 36 and averages 10, 11, 12.
                bean.average = DecimalUtil.round(bean.total / (idx + 1), 2);
            } else {
                //第一条数量等于第一条
                bean.total = bean.getPrice();
                bean.average = DecimalUtil.round(bean.total / (idx + 1), 2);
            }
        }

    }

    private void fillTimeLabels(String codeL) {
        //填充交易结束时间
        String commodityCloseTime = "";
        String commodityOpenTime = "";
        if (AppState.closeTimes != null && AppState.closeTimes.size() > 0) {
            for (CloseTimeBean item : AppState.closeTimes) {
                // The first entry for this contract with a non-empty close time is the one used.
                if (TextUtils.equals(codeL, item.contract) && !TextUtils.isEmpty(item.close)) {
                    commodityOpenTime = item.open;
                    commodityCloseTime = item.close;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(commodityCloseTime) && !timeLabels.contains(commodityCloseTime)) {
            Long ts0 = lastUptime == 0 ? System.currentTimeMillis() : lastUptime;
            // Labels are appended one minute apart, starting at ts0 itself and ending with the one
            // equal to the close label, so a close two minutes after ts0 adds three labels. If no
            // step within 4000 matches, all 4000 are appended.
            for (int idx = 0; idx < 4000; idx++) {
                // Milliseconds are divided by 1000 because formatSeconds is given epoch seconds as
                // a string.
                String nextTime = ((ts0 + 60 * 1000L * idx) / 1000) + "";
                String convertString = TimeFormatter.formatSeconds(nextTime);
                if (convertString.equals(commodityCloseTime)) {
                    timeLabels.add(convertString);
                    break;
                }
                timeLabels.add(convertString);
            }
        }
    }

    public synchronized ArrayList<String> getTimeLabels() {
        return timeLabels;
    }

    public synchronized ArrayList<MinuteHourBean> getMinuteHourBeans() {
        return minuteHourBeans;
    }
}
