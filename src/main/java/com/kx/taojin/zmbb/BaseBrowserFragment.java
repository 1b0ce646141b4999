/*
 * Hosts an AdvancedWebView inside a fragment. onCreateView builds and configures the WebView,
 * attaches the WebViewClient and WebChromeClient the subclass supplies, and adds the WebView plus
 * a hidden error view to the root container. Pages load through loadInitialUrl, loadUrl or
 * loadUrlWithAgent, and each of these sets ownPage from WebUrls.isOwnPage first. The JsBridge,
 * exposed to page script as Android, checks that flag before it opens app screens, hands back the
 * static payment strings or stores values the page sends. onDestroy tears the WebView down, and
 * clearWebData then wipes its history, form data, cache, databases and storage directories.
 */
package com.kx.taojin.zmbb;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.commonlibrary.utils.EventTracker;
import com.kx.taojin.R;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.usercenter.VouchersActivity;
import com.kx.taojin.util.H5IntentFactory;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.AdvancedWebView;

import java.io.File;

/**
 * 内嵌 WebView 的浏览器 Fragment 基类
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseBrowserFragment extends BaseFragment {

    /**
     * Static, so the bridge of every instance hands the page the same payment form string through
     * getPayFormData, whichever fragment stored it.
     */
    public static String payFormData = "";
    public static String payH5Data = "";
    /**
     * Raw Alipay H5 form markup; getAlipayH5PayData returns it whole, while parseH5Field pulls out
     * its action and value attributes.
     */
    public static String alipayH5Data = "";
    public static String navHideFlag = "";
    private AdvancedWebView webView;
    protected ViewGroup rootContainer;
    protected View errorView;
    protected ProgressBar progressBar;
    protected boolean pageLoaded;
    /**
     * Written by page script through setSpecialMatch when the page is an own page, and read back
     * through getSpecialMatch.
     */
    protected String specialMatch;
    protected String specialAgentUser;
    protected String patternUrl;
    protected String url;
    private Context context;
    private long lastTouchTime;
    private UrlCallback urlListener;
    private LoadCallback pageListener;
    public String onclickUrl;
    public String pageTitle;
    /**
     * Path of the private webCache directory set in initWebView; it is both the WebView database
     * path and one of the directories clearWebData deletes, so initWebView must have run before
     * clearWebData.
     */
    private String webCacheDir;
    protected boolean reloadPending;
    /** Whether the page shown is one of the app's own (WebUrls.isOwnPage); the bridge acts only for such a page. */
    volatile boolean ownPage;

    public LoadCallback getPageListener() {
        return pageListener;
    }

    public void setPageListener(LoadCallback pageListener) {
        this.pageListener = pageListener;
    }

    public UrlCallback getUrlListener() {
        return urlListener;
    }

    public void setUrlListener(UrlCallback urlListener) {
        this.urlListener = urlListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, url and onclick_url stay null, and loadInitialUrl then loads nothing
        // because loadUrlWithAgent rejects an empty url.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            onclickUrl = getArguments().getString("onclick_url");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public View onCreateView(LayoutInflater inflater, ViewGroup containter,
                             Bundle saveInstanceState) {
        // This replaces BaseFragment.onCreateView without calling it, so this class always
        // inflates its own layout, reassigns rootView each time and ignores layoutResId.
        rootView = inflater.inflate(R.layout.base_browser_fragment, containter, false);
        rootContainer = (ViewGroup) rootView.findViewById(R.id.root_container);
        // The WebView must exist before the clients and the touch listener below are attached to
        // it.
        initWebView(getActivity());
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Action 1 is MotionEvent.ACTION_UP; an UP that arrives under 400 ms after the
                // previous UP is consumed, so the WebView never sees the second tap of a quick
                // double tap, e.g. with UPs at 0, 300 and 800 ms the one at 300 is consumed and
                // the one at 800 passes because 500 ms have gone by.
                if (motionEvent.getAction() == 1) {
                    long l = System.currentTimeMillis();
                    if (l - lastTouchTime < 400L) {
                        lastTouchTime = l;
                        return true;
                    }

                    lastTouchTime = l;
                    return false;
                }
                return false;
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        rootContainer.addView(webView);

        // The error view shares the container with the WebView but starts hidden; its reload
        // button reloads the WebView.
        errorView = createErrorView();
        rootContainer.addView(errorView);
        errorView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * The Activity kept here is the context the bridge methods use to start activities, so the
     * bridge depends on this having run.
     */
    private void initWebView(Context context) {
        this.context = context;
        webView = new AdvancedWebView(context);
        webView.setDownloadListener(new DownloadHandler());

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for page script to call the bridge registered as Android below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, compatibility mode lets HTTPS pages load some HTTP
            // sub-resources instead of blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 开启 DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API功能
        webSettings.setDatabaseEnabled(true);

        //缓存目录
        webCacheDir = context.getApplicationContext().getDir("webCache", Context.MODE_PRIVATE).getPath();
        //设置数据库路径
        webView.getSettings().setDatabasePath(webCacheDir);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        // 设置缓存模式 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置UA
        webSettings.setUserAgentString(AppHelper.buildUserAgent(getActivity()));
        // Under the name Android, every @JavascriptInterface method of JsBridge is callable from
        // page script as window.Android.<method>; each one checks ownPage first because any page
        // loaded in this WebView can reach it.
        webView.addJavascriptInterface(new JsBridge(), "Android");
    }

    private View createErrorView() {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
        errorView.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // reloadPending records that a reload was asked for from the error view; the field
                // is protected and is not read in this class.
                webView.reload();
                reloadPending = true;
            }
        });
        return errorView;
    }

    /**
     * 兼容java 传递参数 js 接收
     */
    public class JsBridge {
        //调用充值界面
        @JavascriptInterface
        public void recharge(int money) {
            // Bridge methods run on a WebView background thread rather than the UI thread, which
            // is why ownPage is volatile; the amount reaches the recharge screen as a string
            // extra, e.g. 50 becomes "50".
            if (!ownPage) return;
            //意图
            Intent intent = new Intent(context, RechargeActivity.class).putExtra("to_recharge", String.valueOf(money));
            context.startActivity(intent);
        }

        //调用登陆界面
        @JavascriptInterface
        public void login(String name) {
            if (!ownPage) return;
            //意图
            Intent intent = new Intent(context, LoginAndRegisterActivity.class);
            context.startActivity(intent);
        }

        //调用主界面
        @JavascriptInterface
        public void goMain(String name) {
            if (!ownPage) return;
            //意图
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }

        //调用理财产品信息界面
        @JavascriptInterface
        public void goProductK(String invest) {
            if (!ownPage) return;
            //意图
            Intent intent = ProductDetailActivity_KXGJJ.createIntent(context, invest);
            context.startActivity(intent);
        }

        /**
         * 调转到K线图界面
         */
        @JavascriptInterface
        public void toKLikne() {
            if (!ownPage) return;
            // Posts a tracking event and then opens MainActivity; this method and the next two
            // differ only in the event id.
            EventTracker.post(23);
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }

        /**
         * 调转到首页
         */
        @JavascriptInterface
        public void startBrowerHomeTransaction(String str) {
            if (!ownPage) return;
            EventTracker.post(133);
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }


        /**
         * 调转到首页
         */
        @JavascriptInterface
        public void toMine() {
            if (!ownPage) return;
            EventTracker.post(137);
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
        }

        //调用优惠券界面
        @JavascriptInterface
        public void startVouchers(String name) {
            if (!ownPage) return;
            context.startActivity(new Intent(context, VouchersActivity.class));
        }

        //进入委托单
        @JavascriptInterface
        public void startPlaceAnOrder(String type) {
            if (!ownPage) return;
            context.startActivity(new Intent(context, MainActivity.class)
                    .putExtra("to_place_an_order", "to_place_an_order"));
        }

        //调起分享窗口 link 链接
        @JavascriptInterface
        public void htmlShare(String link) {
            if (!ownPage) return;
            Activity activity = (Activity) context;
            String phone = UserManager.UserSession.phone;
            // Masks the phone number by keeping characters 0 to 2 and 7 onward, e.g. 13812345678
            // becomes 138****5678; the masked number and account id are appended to the link as
            // query parameters and posted with event 128.
            String bfphone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            Bundle bundle = new Bundle();
            String string = link + "?telephone=" + bfphone + "&memberId=" + UserManager.UserSession.accountId;
            bundle.putString("show_html_shaer_position", string);
            EventTracker.post(128, bundle);
        }


        //返回h5支付请求返回的数据
        @JavascriptInterface
        public String getAlipayH5PayData() {
            // A page that WebUrls.isOwnPage did not accept gets null here instead of the stored
            // data.
            if (!ownPage) return null;
            return alipayH5Data;
        }

        //返回h5支付请求返回的数据
        @JavascriptInterface
        public String getPayH5PayData() {
            if (!ownPage) return null;
            return payH5Data;
        }

        //返回表单数据
        @JavascriptInterface
        public String getPayFormData() {
            if (!ownPage) return null;
            return payFormData;
        }

        //当前activity finish
        @JavascriptInterface
        public void activityFinish() {
            if (!ownPage) return;
            // getActivity() returns null once the fragment is detached, so this call needs the
            // fragment to still be attached.
            getActivity().finish();
        }

        //在线客服
        @JavascriptInterface
        public void onlineServer() {
            if (!ownPage) return;
            AppHelper.openCustomerService(getActivity());
        }

        //解析 支付宝 h5字符串中的 action
        @JavascriptInterface
        public String getAlipayH5PayDataAction() {
            if (!ownPage) return null;
            return parseH5Field("action");
        }

        //解析 支付宝 h5字符串中的 value
        @JavascriptInterface
        public String getAlipayH5PayDataValue() {
            if (!ownPage) return null;
            return parseH5Field("value");
        }

        //跳转到铂金
        @JavascriptInterface
        public void toProductDetailPlatinum() {
            if (!ownPage) return;
            startActivity(ProductDetailActivity_KXGJJ.createIntent(getActivity(), "PT"));
        }

        // 跳转到主界面并打开测试页
        @JavascriptInterface
        public void toTestFragment() {
            if (!ownPage) return;
            startActivity(new Intent(getActivity(), MainActivity.class)
                    .putExtra("to_testfragment_notice", "to_testfragment"));
        }

        // 保存 H5 传入的值
        @JavascriptInterface
        public void setSpecialAgentUser(String data) {
            if (!ownPage) return;
            // Kept exactly as given, null included, for getSpecialAgentUser to return later.
            specialAgentUser = data;
        }

        // 保存 H5 传入的值
        @JavascriptInterface
        public void setSpecialMatch(String data) {
            if (!ownPage) return;
            specialMatch = data;
        }

        //使用第三方浏览器打开
        @JavascriptInterface
        public void startBrowser(String data) {
            if (!ownPage) return;
            try {
                // Any failure, such as no app able to handle the URI, is printed and otherwise
                // ignored, so the page call returns normally.
                Uri uri = Uri.parse(data);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //使用内置浏览器打开
        @JavascriptInterface
        public void startNewBrowser(String data) {
            if (!ownPage) return;
            try {
                AppHelper.openUrlWithToken(context, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //H5 跳转新的界面
        @JavascriptInterface
        public void startActivityFromH5(String type) {
            if (!ownPage) return;
            try {
                // H5IntentFactory maps the page's type string to an Intent; an exception from it
                // or from startActivity is printed and swallowed.
                Intent intent = H5IntentFactory.createH5Intent(context, type);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        //保存 H5 传入的 pattern url
        @JavascriptInterface
        public void setPatternUrl(String patternUrl) {
            if (!ownPage) return;
            // Qualified with BaseBrowserFragment.this because the parameter shadows the outer
            // field.
            BaseBrowserFragment.this.patternUrl = patternUrl;
        }

        //解析 支付宝 h5字符串
        private String parseH5Field(String field) {
            // Starts as an empty string, which is what comes back for an unknown field name or
            // when parsing throws.
            String res = "";
            try {
                //支付宝动态表单
                String alipayformData = alipayH5Data;
                // Spaces are stripped and the text is split at each quote-plus-bracket, so <form
                // action="A"><input value="B"> yields the pieces <formaction="A and
                // <inputvalue="B", giving action A and value B.
                String formData = alipayformData.replaceAll(" ", "");
                String[] strings = formData.split("\">");
                res = "action".equals(field) ? strings[0].split("action=\"")[1] : res;
                res = "value".equals(field) ? strings[1].split("value=\"")[1] : res;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from the view tree first, then cleared and destroyed;
        // clearWebData runs last and deletes the database files and storage directories.
        rootContainer.removeAllViews();
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
        clearWebData();
    }

    /**
     * Loads the url argument read in onCreate, subject to the checks in loadUrlWithAgent.
     */
    protected void loadInitialUrl() {
        loadUrlWithAgent(webView, url);
    }

    public void loadUrl(String url) {
        // ownPage is updated before the load starts, so bridge calls from the new page see the new
        // value; this path skips the user-agent refresh and the exclusion check that
        // loadUrlWithAgent does.
        ownPage = WebUrls.isOwnPage(url);
        webView.loadUrl(url);
    }

    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    protected void loadUrlWithAgent(WebView webView, String url) {
        // Returns without loading, and leaves ownPage unchanged, for a null WebView, a null or
        // empty url, or a url that UrlRouter.isExcludedUrl rejects.
        if (webView == null || TextUtils.isEmpty(url) || UrlRouter.isExcludedUrl(url)) {
            return;
        }
        // The user agent is rebuilt and reapplied on every load, on top of the one set in
        // initWebView.
        String userAgent = AppHelper.buildUserAgent(getActivity());
        webView.getSettings().setUserAgentString(userAgent);
        ownPage = WebUrls.isOwnPage(url);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    // 清除WebView缓存
    public void clearWebData()
    {

        //清除h5页面缓存
        webView.postDelayed(new Runnable() {
            // Runs 1000 ms after clearWebData returns, queued on the WebView's handler.
            @Override
            public void run() {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
            }
        }, 1000);
        //清除数据库缓存
        try {
            // Deletes the two WebView database files by name; a failure is printed and the
            // directory cleanup below still runs.
            getActivity().deleteDatabase("webview.db");
            getActivity().deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清除缓存目录中的文件
        File appCacheDir = new File(webCacheDir);

        // appCacheDir and webviewCacheDir are both built from webCacheDir, so they name the same
        // directory; once the first exists check below deletes it, the second finds nothing left.
        Log.e("BaseBrowserFragment=", "appCacheDir path="+appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(webCacheDir);

        Log.e("BaseBrowserFragment=", "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());

        // The private webview directory is emptied entry by entry and then removed itself.
        File webviewCacheDir2 = new File(getActivity().getApplicationContext().getDir("webview", Context.MODE_PRIVATE).getPath());
        if (webviewCacheDir2.exists() && webviewCacheDir2.isDirectory()) {
            File[] files = webviewCacheDir2.listFiles();
            for (File file : files) {
                deleteFile(file);
            }
            webviewCacheDir2.delete();
        }

        if (webviewCacheDir.exists()) {

            deleteFile(webviewCacheDir);
        }

        if (appCacheDir.exists()) {

            deleteFile(appCacheDir);
        }

    }


    //递归所有目录及文件 删除文件
    public void deleteFile(File file) {
        Log.i("BaseBrowserFragment=", "delete file path=" + file.getAbsolutePath());
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory; a missing path is only logged.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {

                File files[] = file.listFiles();

                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("BaseBrowserFragment=", "delete file no exists " + file.getAbsolutePath());
        }
    }


    /**
     * Every download the page starts is handed to an outside app through ACTION_VIEW on its URL;
     * the user agent, content disposition, MIME type and length are ignored, and if no app
     * matches, the exception is only printed.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimeType,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    public String getSpecialMatch() {
        return specialMatch;
    }

    public String getSpecialAgentUser() {
        return specialAgentUser;
    }

    public String getPatternUrl() {
        return patternUrl;
    }

    public interface LoadCallback {


        public void onPageChanged(String url);
    }

    public interface UrlCallback {
        public void onUrlChanged(String title);
    }

}
