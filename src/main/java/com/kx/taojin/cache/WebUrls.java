package com.kx.taojin.cache;

import android.net.Uri;
import android.text.TextUtils;

public class WebUrls {
    public static String calendarUrl = "https://rili-d.jin10.com/open.php?fontSize=14px&theme=primary";//金十财经日历
    /**
     * baseUrl ends with a slash, so the paths appended below start without one. The derived fields
     * are built once, when the class loads, so assigning baseUrl later leaves them unchanged.
     */
    public static String baseUrl = "http://m.app-host.example/";
    public static String newsFlashUrl = baseUrl+"invest/newsFlash.html";//快报
    public static String importDataUrl = baseUrl+"invest/ImporData.html";
    public static String newbieIndexUrl = baseUrl+"beginners/newindex.html";//新手入门
    public static String activityPageUrl = baseUrl + "newactivity/activityPage.html";//最新活动
    public static String userAgreementUrl = baseUrl + "beginners/userAgreement.html"; // 用户协议
    public static String privacyPolicyUrl = baseUrl + "beginners/privacyPolicy.html"; // 隐私政策
    public static String aboutUrl = baseUrl + "beginners/about.html";//关于我们

    public static String editViewUrl = baseUrl + "newactivity/editview.html";

    public static String newIntroductionUrl = baseUrl + "beginners/newIntroduction.html?val=xgjjtoken"; // 商品介绍

    /**
     * @return 获取用户风险测评url
     */
    public static String getRiskIdentityUrl() {
        // This host is fixed and is not derived from baseUrl.
        return "http://h.risk-host.example/mobile/source/html/july/julyRiskIden.html";
    }

    /**
     * Whether url is a page of the app's own web hosts: baseUrl's and that of the payment pages
     * RechargeActivity opens. Only these are given the session token and the browser's bridge.
     */
    public static boolean isOwnPage(String url) {
        String host = Uri.parse(url).getHost();
        return TextUtils.equals(host, Uri.parse(baseUrl).getHost()) || "m.payment.example".equals(host);
    }

    /**
     * 获取新手入门url
     */
    public static String getBeginnersUrl() {
        // The getters return the fields' current values, so reassigning a field directly changes
        // what they return.
        return newbieIndexUrl;
    }

    /**
     * 用户协议
     */
    public static String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    /**
     * 隐私政策
     */
    public static String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    /**
     * 关于我们
     */
    public static String getAboutUrl() {
        return aboutUrl;
    }

}
