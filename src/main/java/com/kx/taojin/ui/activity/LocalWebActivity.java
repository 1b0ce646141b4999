/*
 * Shows a web page whose address arrives in the "web_url" intent extra inside a LocalWebFragment,
 * and copies each page title into the title bar. onCreate either reuses a fragment already in the
 * container or creates one with the address in its arguments. It attaches a title listener in both
 * cases but adds only the new fragment. The fragment's loadData reads the address back and loads
 * it, and its web client handles progress, the error view and SSL failures. The activity's resume
 * and pause are reported to MobclickAgent.
 */
package com.kx.taojin.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.zmbb.BaseBrowserFragment;
import com.kx.taojin.zmbb.BrowserWebViewClient;
import com.kx.taojin.zmbb.UrlRouter;
import com.umeng.analytics.MobclickAgent;

/**
 * 本地其他网页 的显示
 */
public class LocalWebActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localweb);
        titleBar = (TitleBar) findViewById(R.id.titlebar);

        // The address may be null if the extra is absent. It is stored in the fragment arguments
        // unchanged.
        String webUrl = getIntent().getStringExtra("web_url");

        // After the activity is recreated, the fragment manager already holds a fragment in the
        // container. Finding it here prevents a duplicate instance.
        LocalWebFragment localWebFragment = (LocalWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        boolean restored = localWebFragment != null;
        if (!restored) {
            localWebFragment = new LocalWebFragment();

            Bundle args = new Bundle();
            args.putString("fragment_bundle_url", webUrl);
            localWebFragment.setArguments(args);
        }

        // This placeholder title stays until the page reports a non-empty title through the
        // listener below.
        setTitleText("加载中");
        // The listener is set on both the new and the reused fragment, so a fragment found in the
        // container also reports its titles to this activity.
        localWebFragment.setPageListener(new BaseBrowserFragment.LoadCallback() {

            @Override
            public void onPageChanged(String title) {
                if (TextUtils.isEmpty(title)) return;
                setTitleText(title);
            }

        });

        // Only a newly built fragment is added. A reused fragment is already attached to the
        // container, and adding it again would fail.
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, localWebFragment).commit();
        }

    }

    /**
     * Empty titles are ignored and the previous text is kept. The null check covers a layout
     * without a title bar.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title) || titleBar == null) return;
        titleBar.setTitle(title);
    }

    public static class LocalWebFragment extends BaseBrowserFragment {

        private String url2;

        public LocalWebFragment() {
            setStateReady();
        }

        @Override
        protected WebViewClient createWebViewClient() {
            return new LocalWebViewClient(this);
        }

        @Override
        protected WebChromeClient createWebChromeClient() {
            return new WebChromeClient() {

                @Override
                public void onProgressChanged(final WebView view, int newProgress) {
                    if (getActivity() != null && progressBar != null) {
                        progressBar.setProgress(newProgress);
                        // The bar hides exactly when progress reaches 100. Any lower value,
                        // including a new load starting at 0, shows it again.
                        progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The browser's title is forwarded to the activity, which passes it to the
                    // title bar after its own empty check.
                    if (getPageListener() != null) {
                        getPageListener().onPageChanged(title);
                    }
                }

                @Override
                public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // Each time a page exceeds its database quota, it is granted twice its
                    // estimated size. For example, an estimate of 5 MB yields a 10 MB quota.
                    quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
                }

            };
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void loadData() {
            // The address is read back from the arguments set in onCreate, so a fragment rebuilt
            // from saved state still loads the same page.
            url2 = getArguments().getString("fragment_bundle_url");
            loadUrl(url2);
        }

        class LocalWebViewClient extends BrowserWebViewClient {

            public LocalWebViewClient(Fragment fragment) {
                super(fragment);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page title is set to the raw address before each navigation and before each
                // page start, until a real title arrives.
                pageTitle = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageTitle = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pageLoaded becomes true only when a non-special error showed the error view. So
                // if a pending reload finishes without an error, the error view is hidden after
                // 200 ms.
                if (reloadPending && !pageLoaded) {
                    errorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            errorView.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                // Both flags are reset after every finished page, so the next load starts with no
                // error recorded and no reload pending.
                pageLoaded = false;
                reloadPending = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Special URLs that fail to load are handed to the router's handler instead of
                // showing the error view.
                if (UrlRouter.isSpecialUrl(failingUrl)) {
                    handleSpecialUrl(view, failingUrl);

                } else {
                    errorView.setVisibility(View.VISIBLE);
                    pageLoaded = true;
                }
            }

            /**
             * 证书校验失败时拒绝加载
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
