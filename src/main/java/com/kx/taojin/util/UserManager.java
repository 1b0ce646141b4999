/*
 * Holds the signed-in user's session as process-wide static fields and mirrors most of them to
 * SharedPreferences through SpUtils, with the merged coupon list cached via Reservoir.
 * loadUserInfo restores the fields from storage, while saveUserInfo and the setters write memory
 * and storage together. clearUser wipes both and removes the JPush alias. loadBalances fetches
 * both platforms' balances and coupons in parallel and hands the pair to updateBalances, which
 * refreshes the per-platform fields and the combined coupon list.
 */
package com.kx.taojin.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.JsonUtil;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.LocalUserInfo;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.tools.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserManager {

    /**
     * Four slots, indexed 0 to 3 by getDefaultHeadIcon; all of them point at the same drawable.
     */
    public static int[] defaultHeadIcons = {
            R.drawable.ic_head_img, R.drawable.ic_head_img,
            R.drawable.ic_head_img, R.drawable.ic_head_img
    };
    public static boolean initialized = false;


    /**
     * Every field is static, so there is one session per process, and every reader sees the latest
     * write from any caller.
     */
    public static class UserSession {

        public static boolean loggedIn = false;
        public static String accountId;
        public static String token;
        public static String phone;
        public static String headIcon;
        public static String spareText;
        public static String nickname;
        public static String secondaryToken;
        public static String password;
        public static int fundPassword;
        public static List<UserBalanceBean.CouponBean> couponList;
        public static List<UserBalanceBean.CouponBean> secondCouponList;

        public static double balance;

        public static double ziyingBalance;
        public static List<UserBalanceBean.CouponBean> ziyingCoupons;
        public static double datongBalance;
        public static List<UserBalanceBean.CouponBean> datongCoupons;

        /**
         * Any non-null info marks the session logged in, but a field is copied only when it is
         * non-empty. A partial update therefore keeps the previous token, phone, id, nickname or
         * avatar in memory and in preferences; a null argument changes nothing.
         */
        public static void saveUserInfo(LocalUserInfo userInfo) {
            if (userInfo != null) {
                loggedIn = true;
                if (!TextUtils.isEmpty(userInfo.token)) {
                    token = userInfo.token;
                    SpUtils.putString(ApplicationEntrance.getInstance(), "token", userInfo.token);
                }
                if (!TextUtils.isEmpty(userInfo.mobile)) {
                    phone = userInfo.mobile;
                    SpUtils.putString(ApplicationEntrance.getInstance(), "phoneNum", userInfo.mobile);
                }
                if (!TextUtils.isEmpty(userInfo.id)) {
                    accountId = userInfo.id;
                    SpUtils.putString(ApplicationEntrance.getInstance(), "accountId", userInfo.id);
                }
                if (!TextUtils.isEmpty(userInfo.nickname)) {
                    nickname = userInfo.nickname;
                    SpUtils.putString(ApplicationEntrance.getInstance(), "nickname", userInfo.nickname);
                }
                if (!TextUtils.isEmpty(userInfo.headImg)) {
                    headIcon = userInfo.headImg;
                    SpUtils.putString(ApplicationEntrance.getInstance(), "head_icon", userInfo.headImg);
                }
            }
        }

        /**
         * Shares the "head_icon" key with saveUserInfo and loadUserInfo; empty values are ignored.
         */
        public static void setHeadIcon(String icon) {
            if (!TextUtils.isEmpty(icon)) {
                headIcon = icon;
                SpUtils.putString(ApplicationEntrance.getInstance(), "head_icon", icon);
            }
        }

        public static void setNickname(String withdrawName) {
            if (!TextUtils.isEmpty(withdrawName)) {
                nickname = withdrawName;
                SpUtils.putString(ApplicationEntrance.getInstance(), "nickname", withdrawName);
            }
        }

        /**
         * Stored under "token_", the key loadUserInfo and clearUser use for this field.
         */
        public static void setSecondaryToken(String secondaryToken) {
            if (!TextUtils.isEmpty(secondaryToken)) {
                UserSession.secondaryToken = secondaryToken;
                SpUtils.putString(ApplicationEntrance.getInstance(), "token_", secondaryToken);
            }
        }

        /**
         * Kept in memory only; this setter writes nothing to preferences.
         */
        public static void setPassword(String password) {
            if (!TextUtils.isEmpty(password)) {
                UserSession.password = password;
            }
        }

        /**
         * Unlike the string setters there is no empty check, so 0 is stored too; loadUserInfo also
         * reads 0 when the key is absent.
         */
        public static void setFundPassword(int fundPassword) {
                UserSession.fundPassword = fundPassword;
                SpUtils.putInt(ApplicationEntrance.getInstance(), "fund_password", fundPassword);
        }

        /**
         * An empty list is treated like null: the field is cleared and the cached copy deleted, so
         * readers never see an empty list here.
         */
        public static void setCouponList(List<UserBalanceBean.CouponBean> couponList) {
            if (couponList != null && couponList.size() > 0) {
                UserSession.couponList = couponList;
                saveCouponList(couponList);
            } else {
                UserSession.couponList = null;
                saveCouponList(null);
            }
        }

        /**
         * Memory only; nothing is persisted, and an empty list also becomes null.
         */
        public static void setSecondCouponList(List<UserBalanceBean.CouponBean> couponList) {
            if (couponList != null && couponList.size() > 0) {
                UserSession.secondCouponList = couponList;
            } else {
                UserSession.secondCouponList = null;
            }
        }

        /**
         * The key spelling must match loadUserInfo and clearUser exactly, since all three use it.
         */
        public static void setBalance(double balance) {
            UserSession.balance = balance;
            SpUtils.putDouble(ApplicationEntrance.getInstance(), "user_ballance_double", balance);
        }


        /**
         * putAsync writes in the background and the empty callbacks discard the outcome, so the
         * cache can briefly lag memory. delete runs synchronously, and its IOException is only
         * printed.
         */
        private static void saveCouponList(List<UserBalanceBean.CouponBean> couponList) {
            try {
                if (couponList == null) {
                    com.anupcowkur.reservoir.Reservoir.delete("user_couponlist");
                } else {
                    com.anupcowkur.reservoir.Reservoir.putAsync("user_couponlist", couponList, new com.anupcowkur.reservoir.ReservoirPutCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(Exception e) {

                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Resets every in-memory field to its empty or zero value, then removes the matching
         * preference keys and the cached coupons, and returns true.
         */
        public static boolean clearUser() {
            loggedIn = false;
            accountId = null;
            phone = null;
            token = null;
            nickname = null;
            headIcon = null;
            secondaryToken = null;
            password = null;
            fundPassword = 0;
            couponList = null;
            secondCouponList = null;
            datongCoupons = null;
            ziyingCoupons = null;
            balance = 0.0;
            ziyingBalance = 0.0;
            datongBalance = 0.0;

            SpUtils.remove(ApplicationEntrance.getInstance(), "phoneNum");
            SpUtils.remove(ApplicationEntrance.getInstance(), "token");
            SpUtils.remove(ApplicationEntrance.getInstance(), "token_");
            SpUtils.remove(ApplicationEntrance.getInstance(), "accountId");
            SpUtils.remove(ApplicationEntrance.getInstance(), "nickname");
            SpUtils.remove(ApplicationEntrance.getInstance(), "head_icon");
            SpUtils.remove(ApplicationEntrance.getInstance(), "user_pwd");
            SpUtils.remove(ApplicationEntrance.getInstance(), "user_ballance_double");
            try {
                com.anupcowkur.reservoir.Reservoir.delete("user_couponlist");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Casting the millisecond clock to int keeps only its low 32 bits, possibly negative;
            // it is passed to JPush only as the request's sequence number.
            int sequence = (int) System.currentTimeMillis();

            JPushInterface.deleteAlias(ApplicationEntrance.getInstance(), sequence);

            return true;
        }


        /**
         * Type 1 searches datongCoupons and type 2 searches ziyingCoupons. Any other type, or a
         * list not yet loaded, returns null; otherwise the first coupon whose productId equals the
         * given id wins.
         */
        public static UserBalanceBean.CouponBean findCoupon(String productId, int type) {
            List<UserBalanceBean.CouponBean> usedCoupons = null;
            if (type == 1) {
                usedCoupons = datongCoupons;
            }
            if (type == 2) {
                usedCoupons = ziyingCoupons;
            }

            if (usedCoupons != null) {
                for (UserBalanceBean.CouponBean couponBean : usedCoupons) {
                    if (couponBean.productId.equals(productId)) {
                        return couponBean;
                    }
                }
            }
            return null;
        }

        /**
         * Both beans and their balance objects must be non-null. The combined list puts ziying
         * coupons before datong ones and is persisted through setCouponList. The per-platform
         * lists are stored as received, possibly null.
         */
        public static void updateBalances(UserBalanceBean ziyingBalances, UserBalanceBean datongBalances) {
            List<UserBalanceBean.CouponBean> couponBeans = new ArrayList<>();

            if (ziyingBalances.coupon != null) {
                couponBeans.addAll(ziyingBalances.coupon);
            }
            if (datongBalances.coupon != null) {
                couponBeans.addAll(datongBalances.coupon);
            }
            if (couponBeans.size() > 0) {
                UserManager.UserSession.setCouponList(couponBeans);
            } else {
                UserManager.UserSession.setCouponList(null);
            }

            ziyingBalance = ziyingBalances.balance.balance;
            datongBalance = datongBalances.balance.balance;
            ziyingCoupons = ziyingBalances.coupon;
            datongCoupons = datongBalances.coupon;
        }

        public static void loadBalances() {
            // The two request bodies differ only in platform: 2 is requested for the ziying side
            // and 1 for the datong side, and each JSON string is encrypted separately.
            JSONObject obj = new JSONObject();
            obj.put("platform", 2);
            String keyZiying = RequestEncryptor.encrypt(obj.toString());
            obj.remove("platform");
            obj.put("platform", 1);
            String keyDatong = RequestEncryptor.encrypt(obj.toString());

            // zip emits once both requests have succeeded, so updateBalances receives a matching
            // pair; if either request fails, the error consumer runs instead.
            io.reactivex.Observable.zip(
                    ApiClient.getInstance().getApiService().queryUnusedCoupon(keyZiying),
                    ApiClient.getInstance().getApiService().queryUnusedCoupon(keyDatong),
                    new BiFunction<UserBalanceBean, UserBalanceBean, Map<String, UserBalanceBean>>() {
                        @Override
                        public Map<String, UserBalanceBean> apply(UserBalanceBean ziyingBalance, UserBalanceBean datongBalance) throws Exception {
                            Map<String, UserBalanceBean> retList = new HashMap<>();
                            retList.put("ziying", ziyingBalance);
                            retList.put("datong", datongBalance);
                            return retList;
                        }
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Map<String, UserBalanceBean>>() {
                                @Override
                                public void accept(Map<String, UserBalanceBean> s) throws Exception {
                                    UserBalanceBean ziyingBalance = s.get("ziying");
                                    UserBalanceBean datongBalance = s.get("datong");
                                    updateBalances(ziyingBalance, datongBalance);
                                }
                            },

                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // On failure only the combined coupon list is cleared;
                                    // balances and the per-platform coupon lists keep their
                                    // previous values.
                                    setCouponList(null);
                                }
                            }
                    );


        }
    }



    /**
     * Restores the session from storage, using empty strings instead of null for missing text and
     * 0 for missing numbers; it does not set loggedIn. The coupon list comes from the Reservoir
     * cache, and a read failure leaves the current list unchanged.
     */
    public static void loadUserInfo(Context context) {
        // The TypeToken carries the generic element type so Reservoir can rebuild a List of
        // CouponBean.
        Type couponListType = new JsonUtil.TypeToken<List<UserBalanceBean.CouponBean>>() {
        }.getType();
        UserManager.UserSession.phone = SpUtils.getString(context, "phoneNum", "");
        UserManager.UserSession.token = SpUtils.getString(context, "token", "");
        UserManager.UserSession.accountId = SpUtils.getString(context, "accountId", "");
        UserManager.UserSession.nickname = SpUtils.getString(context, "nickname", "");
        UserManager.UserSession.headIcon = SpUtils.getString(context, "head_icon", "");
        UserManager.UserSession.secondaryToken = SpUtils.getString(context, "token_", "");
        UserManager.UserSession.password = SpUtils.getString(context, "user_pwd", "");
        UserManager.UserSession.fundPassword = SpUtils.getInt(context, "fund_password", 0);
        UserManager.UserSession.balance = SpUtils.getDouble(context, "user_ballance_double", 0.0);
        try {
            if (com.anupcowkur.reservoir.Reservoir.contains("user_couponlist")) {
                List<UserBalanceBean.CouponBean> coupons = com.anupcowkur.reservoir.Reservoir.get("user_couponlist", couponListType);
                UserManager.UserSession.couponList = coupons;
            } else {
                UserManager.UserSession.couponList = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int getDefaultHeadIcon(Context context) {
        // -1 marks no stored choice. Any value outside 0 to 3 is replaced by a random index that
        // is persisted, so later calls return the same icon.
        int iconIdx = SpUtils.getInt(context, "default_head_icon_index", -1);
        if (iconIdx < 0 || iconIdx > 3) {
            Random random = new Random(System.currentTimeMillis());
            iconIdx = random.nextInt(4);
            SpUtils.putInt(context, "default_head_icon_index", iconIdx);
        }
        return defaultHeadIcons[iconIdx];
    }

    public static String getTokenOrDefault() {
        // An accountId that is null, empty or the literal "null" counts as signed out and gets the
        // fixed placeholder. Otherwise the stored token is returned, which may itself be empty.
        if (UserManager.UserSession.accountId == null || "".equals(UserManager.UserSession.accountId) || "null".equals(UserManager.UserSession.accountId)) {
            return "123456789";
        } else {
            return UserManager.UserSession.token;
        }
    }
}
