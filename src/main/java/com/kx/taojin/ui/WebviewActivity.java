package com.kx.taojin.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;

/**
 * Plain web page screen: shows the page of the "url" extra. Nothing in the app starts it.
 */
public class WebviewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
