package com.kx.taojin.util.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;

import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.zmbb.BrowserActivity;
import com.kx.taojin.zmbb.BrowserActivityNew;
import com.kx.taojin.zmbb.UrlParser;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * App-wide helpers: login state, app and device facts, opening the in-app pages, fonts and sizes.
 */
public final class AppHelper {

    /** Runs once the user is logged in. */
    public interface LoginCallback {
        void onLoggedIn();
    }

    private static Typeface dinTypeface;

    private AppHelper() {
    }

    /** Logged in when the session holds an account id. */
    public static boolean isLoggedIn() {
        String id = UserManager.UserSession.accountId;
        return !TextUtils.isEmpty(id) && !"null".equals(id);
    }

    /** Runs the callback when logged in; otherwise opens the login screen and forgets the callback. */
    public static void requireLogin(Context context, LoginCallback callback) {
        if (isLoggedIn()) {
            callback.onLoggedIn();
        } else {
            start(context, new Intent(context, LoginAndRegisterActivity.class));
        }
    }

    /** Removes the stored user facts that UserSession.clearUser leaves. */
    public static void clearUserCache(Context context) {
        for (String key : new String[]{"local_user_info", "fund_password", "fund_password_ziying",
                "user_create_time", "is_recharge", "verStatus"}) {
            SpUtils.remove(context, key);
        }
    }

    /** The manifest's UMENG_CHANNEL meta-data, "" when absent. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The phone's IMEI, "" without READ_PHONE_STATE or where the platform refuses it. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Brand and model, e.g. "Xiaomi MI 8". */
    public static String getDevice(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** The WebView's own user agent with the app and its version added. */
    public static String buildUserAgent(Context context) {
        String agent;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            agent = System.getProperty("http.agent", "");
        }
        return agent + " taojin/" + getVersionName(context);
    }

    /** The main tab last selected, as text ("3" for the fourth tab), "" before any. */
    public static String getCurrentMainPosition() {
        return SpUtils.getString(ApplicationEntrance.getInstance(), "get_current_main_position", "");
    }

    /** True until the holdings guides have been dismissed once. */
    public static boolean isFirstLaunch() {
        return !"1".equals(SpUtils.getString(ApplicationEntrance.getInstance(), "is_first_lead_position", ""));
    }

    /** The rule the login buttons use: 1 and ten more digits. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /** The Spring Festival season: 20 January to 20 February, device time. */
    public static boolean isNewYear() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        return month == Calendar.JANUARY && day >= 20 || month == Calendar.FEBRUARY && day <= 20;
    }

    /** Opens a page in the in-app browser. */
    public static void openUrl(Context context, String url) {
        start(context, new Intent(context, BrowserActivity.class).putExtra("url", url));
    }

    /** Opens the financial calendar page (titled browser). */
    public static void openCalendar(Context context, String url) {
        start(context, new Intent(context, BrowserActivityNew.class).putExtra("url", url).putExtra("nav", "2"));
    }

    /** Opens a page with the session token added to its query; a page that is not the app's own (WebUrls.isOwnPage) gets the fixed one. */
    public static void openUrlWithToken(Context context, String url) {
        openUrl(context, url + (url.contains("?") ? "&token=" : "?token=") + (WebUrls.isOwnPage(url) ? UserManager.getTokenOrDefault() : "123456789"));
    }

    /** Opens a payment page; the browser then follows the order's payment state. */
    public static void openRechargeUrl(Activity activity, String url, int platform, String trackingId) {
        activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", url)
                .putExtra("EXTRA_RECHARGE", true).putExtra("EXTRA_PLATFORM", platform)
                .putExtra("EXTRA_ORDERNO", trackingId));
    }

    /** Opens the customer-service chat. */
    public static void openCustomerService(Context context) {
        Unicorn.openServiceActivity(context, "在线客服", new ConsultSource(null, "在线客服", null));
    }

    /**
     * Sends a web page's comment: the page's parameters (the query of its comment or reply link,
     * which names the "api" to send to) and the encoded comment, through the app's client.
     */
    public static void buildSupportParams(String params, String content) {
        try {
            String query = (TextUtils.isEmpty(params) ? "" : params + "&") + "content=" + URLEncoder.encode(content, "UTF-8");
            ApiClient.getInstance().getApiService().sendComment(UrlParser.parse("?" + params).get("api") + "?" + query)
                    .compose(RxSchedulers.<String>applySchedulers()).subscribe(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The DIN digits font (assets/fonts/DIN-Medium.ttf); the view keeps its font if that fails. */
    public static void setDinTypeface(TextView textView, Context context) {
        if (textView == null) {
            return;
        }
        try {
            if (dinTypeface == null) {
                dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.ttf");
            }
            textView.setTypeface(dinTypeface);
        } catch (RuntimeException ignore) {
        }
    }

    /** Drops emoji and other symbol characters from what is typed or pasted. */
    public static void setNoEmojiFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean dropped = false;
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    if (Character.getType(cp) == Character.OTHER_SYMBOL) {
                        dropped = true;
                    } else {
                        kept.appendCodePoint(cp);
                    }
                    i += Character.charCount(cp);
                }
                return dropped ? kept.toString() : null;
            }
        };
        editText.setFilters(filters);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
