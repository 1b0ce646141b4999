package com.kx.taojin.zmbb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kx.taojin.cache.WebUrls;

/**
 * The browser fragments' WebViewClient: tells the fragment's UrlCallback of every address a page
 * opens, loads web addresses itself and routes the others (UrlRouter).
 */
public class BrowserWebViewClient extends WebViewClient {

    protected final Fragment fragment;

    public BrowserWebViewClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (fragment instanceof BaseBrowserFragment) {
            BaseBrowserFragment.UrlCallback listener = ((BaseBrowserFragment) fragment).getUrlListener();
            if (listener != null) {
                listener.onUrlChanged(url);
            }
        }
        if (UrlRouter.isSpecialUrl(url)) {
            handleSpecialUrl(view, url);
            return true;
        }
        return false;
    }

    /** Every page that starts tells the fragment whether it is one of the app's own, to whose calls the bridge answers. */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment instanceof BaseBrowserFragment) {
            ((BaseBrowserFragment) fragment).ownPage = WebUrls.isOwnPage(url);
        }
    }

    /** The app's scheme stays with the UrlCallback; any other scheme opens in the app that owns it. */
    public void handleSpecialUrl(WebView view, String url) {
        if (UrlRouter.isExcludedUrl(url)) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignore) {
            // no app on the phone takes this scheme
        }
    }
}
