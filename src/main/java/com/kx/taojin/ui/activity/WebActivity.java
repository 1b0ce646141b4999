/*
 * Shows a web page whose address arrives in the launching intent, inside a WebView set up with
 * JavaScript, DOM and database storage, a custom user agent and a script bridge named "Android".
 * start() packs the "uri" and "title" extras that onCreate reads, and initWebView must run before
 * the load because it finds and configures webView. While a page loads, network images are
 * blocked; when it finishes they are unblocked and the progress bar is hidden, and the page's own
 * title fills the title bar. Back navigation walks web history before closing, and onDestroy tears
 * the WebView down.
 */
package com.kx.taojin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.tools.AppHelper;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity {
    private android.webkit.WebView webView;
    private ProgressBar progressBar;
    private String title;
    /**
     * Starting address, overwritten in onCreate from the "uri" extra; onBackPressed compares the
     * current page with it to decide whether to leave the screen.
     */
    private String uri = "";
    private TitleBar titleBar;
    private int state = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        // Assigns and configures webView, so it has to come before the loadUrl call below.
        initWebView();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        uri = intent.getStringExtra("uri");
        webView.loadUrl(uri);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Back arrow steps back through web history and only closes the screen once no earlier
        // page is left.
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // The left text closes the screen at once, whatever history exists.
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (android.webkit.WebView) findViewById(R.id.web);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = webView.getSettings();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        //支持与JS交互
        webSettings.setJavaScriptEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持通过JS打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //禁止缓存
        webSettings.setAppCacheEnabled(false);
        //开启DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置缩小动作
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(true);
        // 设置允许访问本地文件
        webSettings.setAllowFileAccess(true);

        webSettings.setSupportZoom(true);
        // Every load goes to the network; onKeyDown switches this to LOAD_CACHE_ELSE_NETWORK on
        // the first back step, and nothing switches it back for the rest of this WebView's life.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);//打开数据库本地缓存
        // getDir creates the app-private "database" directory if it is missing, then returns it.
        String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);//设置数据库路径
        //设置图片自动加载
        webSettings.setLoadsImagesAutomatically(true);
        //设置userAgent
        webSettings.setUserAgentString(AppHelper.buildUserAgent(this));
        // Page script reaches JsInterface as window.Android, for example Android.login("x").
        webView.addJavascriptInterface(new JsInterface(), "Android");
        //设置WebViewClient，接受html的button或者超链接的请求

        webView.setWebViewClient(new WebViewClient() {
            // The default body of this overload forwards request.getUrl() to the String overload
            // below, so both paths share that routing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isfinish = false;
                if (url != null) {
                    try {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url);
                            isfinish = true;
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                            isfinish = true;
                        }
                    } catch (Exception e) {
                        return isfinish;
                    }
                }
                return isfinish;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Images stay blocked while the page loads so text can render first;
                // onPageFinished lifts the block.
                webView.getSettings().setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                webView.getSettings().setBlockNetworkImage(false);
                // onProgressChanged does nothing, so the bar only shows until the first page
                // finishes and is never shown again.
                onLoadFinished();

            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // cancel() aborts the resource whose certificate failed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not fetched in the app; the URL is handed to whatever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                WebActivity.this.startActivity(intent);
            }
        });
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {

                // Grants twice the estimated size, e.g. an estimate of 5 MB gets a 10 MB quota.
                quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
            }

            //获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String tittle) {

                // The bar shows the page's own title, not the "title" extra.
                titleBar.setTitle(tittle);
            }
        });
    }

    private void onLoadFinished() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Each method ignores its argument, opens a native screen and finishes this activity, so back
     * does not return to the web page.
     */
    public class JsInterface {
        @JavascriptInterface
        public void recharge(String name) {
            Intent intent = new Intent(WebActivity.this, RechargeActivity.class);
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void login(String a) {
            Intent intent2 = new Intent(WebActivity.this, LoginAndRegisterActivity.class);
            startActivity(intent2);
            finish();
        }
    }

    /**
     * Back is always consumed here: it steps back in history (reading from cache from now on) or
     * finishes. Any other key returns false, meaning not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //                判断是否是返回键
            case KeyEvent.KEYCODE_BACK:
                //                    判断是否有上一个页面
                if (webView.canGoBack()) {
                    //                        显示上一个页面
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.goBack();
                } else {
                    finish();
                }
                return true;

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            // On the start page the screen is left even if history remains, e.g. after a redirect
            // that landed back on the start address.
            if (webView.getUrl().equals(uri)) {
                super.onBackPressed();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Builds the intent with the "title" and "uri" extras that onCreate reads back.
     */
    public static void start(Context context, String uri, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uri", uri);
        context.startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

    /**
     * Detaches the clients and disables JavaScript before destroying, so no callback or script
     * call reaches the activity afterwards; clearCache(true) also removes disk files. Setting the
     * field to null makes a second call a no-op.
     */
    private void releaseWebView() {
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearCache(true);
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView.freeMemory();
            webView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page session to Umeng analytics, paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
