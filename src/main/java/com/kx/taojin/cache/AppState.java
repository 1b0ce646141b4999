package com.kx.taojin.cache;

import com.kx.taojin.entity.CloseTimeBean;
import com.kx.taojin.entity.HomeMarketBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide state that lives as long as the process and is not saved: the latest quotes, trading
 * close times and the flags the home screens use to show each popup once.
 */
public class AppState {

    /** The chart's product type when a screen gives none. */
    public static final String DEFAULT_TYPE_CODE = "XAG1";

    /** The page the login/register dialog opens on: 0 register, 1 login. */
    public static int loginTab;

    /** Values of the "is_recharge" setting. */
    public static final String RECHARGED = "1";
    public static final String NOT_RECHARGED = "0";

    /** The latest quotes, and the ones they replaced (to tint a price up or down). */
    public static List<HomeMarketBean> marketList;
    public static List<HomeMarketBean> previousMarkets;

    /** Trading close times per product; a failed reload keeps the old ones. */
    public static List<CloseTimeBean> closeTimes;

    /** Market status per contract when its k-line was last checked. */
    private static final Map<String, String> klineStatus = new HashMap<>();

    public static boolean adPopupShown;
    public static boolean capsulePopupBlocked;
    public static boolean couponPopupShown;
    public static boolean guideNeeded;
    public static boolean hasRecharged;
    public static boolean justLoggedIn;
    public static boolean needResetTab;
    public static boolean needShowTradeTip;
    public static boolean newbieLossVisible;
    public static boolean newbieProfitVisible;
    public static boolean noviceDialogBlocked;
    public static boolean noviceDialogPending;
    public static boolean orderDialogPending;
    public static boolean orderEnabled;
    public static boolean orderSuccess;
    public static boolean popupShowing;
    public static boolean rechargeTipShowing;
    public static boolean registerShowing;
    public static boolean resetTab;
    public static boolean startupAdBlocked;
    public static boolean voucherShowing;

    /** The latest quote of a contract, or null. */
    public static HomeMarketBean getMarketBean(String contract) {
        List<HomeMarketBean> list = marketList;
        if (list != null && contract != null) {
            for (HomeMarketBean bean : list) {
                if (contract.equals(bean.contract)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /** "1" open, "0" closed, "" when the contract has no quote. */
    public static String getMarketStatus(String contract) {
        HomeMarketBean bean = getMarketBean(contract);
        return bean == null || bean.flag == null ? "" : bean.flag;
    }

    /**
     * The market status seen at the previous check of this contract's k-line (the current one on
     * the first check); the current status is kept for the next check, so a change shows once.
     */
    public static String getKlineStatus(String contract) {
        String now = getMarketStatus(contract);
        synchronized (klineStatus) {
            String before = klineStatus.put(contract, now);
            return before == null ? now : before;
        }
    }

    /** The latest price as text, "" when there is none. */
    public static String getLatestPrice(String contract) {
        HomeMarketBean bean = getMarketBean(contract);
        return bean == null || bean.price == null ? "" : String.valueOf(bean.price);
    }
}
