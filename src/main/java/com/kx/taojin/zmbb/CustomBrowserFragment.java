/*
 * Sets up the in-app browser page's clients. They drive a progress bar to 100, pass each title to
 * the page listener, route failing non-web addresses away, and toggle the error view through the
 * pageLoaded and reloadPending flags it shares with the base fragment.
 */
package com.kx.taojin.zmbb;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser's page: loads its "url" argument once the screen is ready, reports the page
 * title to the LoadCallback and the addresses a page opens to the UrlCallback.
 */
public class CustomBrowserFragment extends BaseBrowserFragment {

    public CustomBrowserFragment() {
        setStateReady();
    }

    @Override
    public void loadData() {
        loadInitialUrl();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new BrowserWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An error during this load sets pageLoaded, so the error view is hidden only when
                // a pending reload finished without one; both flags are then cleared for the next
                // load.
                if (reloadPending && !pageLoaded) {
                    errorView.setVisibility(View.GONE);
                }
                pageLoaded = false;
                reloadPending = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failure on a non-web address such as tel: is passed on by the router instead
                // of being shown as a page error.
                if (UrlRouter.isSpecialUrl(failingUrl)) {
                    handleSpecialUrl(view, failingUrl);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    // Records that this load failed, so the next onPageFinished leaves the error
                    // view showing.
                    pageLoaded = true;
                }
            }
        };
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() != null && progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // At 100 the bar hides; a later load that reports lower progress shows it
                    // again.
                    progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is kept in pageTitle even when no listener is set.
                pageTitle = title;
                if (getPageListener() != null) {
                    getPageListener().onPageChanged(title);
                }
            }
        };
    }
}
