/*
 * Shows a web page in a CustomBrowserFragment with a title bar, a back button, a close button and
 * a share button, but no comment bar, recharge check or share popup. onCreate creates or restores
 * the fragment under the tag "single_pane", registers itself as the page listener, applies the
 * navigation mode from the intent extras, and records a start time. onDestroy later uses that time
 * to report how long the page stayed open when the title reads "财经日历". The back key and back
 * button walk the web history before finishing, while close finishes at once.
 */
package com.kx.taojin.zmbb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.R;
import com.kx.taojin.util.AnalyticsUtils;
import com.umeng.socialize.UMShareAPI;

public class BrowserActivityNew extends BaseFragmentActivity implements View.OnClickListener, BaseBrowserFragment.LoadCallback {
    private TextView rightTitleButton;
    private ImageView backButton;
    private RelativeLayout titleBarLayout;
    private TextView titleView;
    private CustomBrowserFragment browserFragment;
    private String navMode;
    private String url = "";
    private String shareScript ;
    private String jumpUri;
    private Context context;
    /**
     * Taken in onCreate before setup; onDestroy pairs it with an end time for the dwell-time
     * event.
     */
    private String startTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.browser_layout_new);
        this.context = this;
        this.startTime = AnalyticsUtils.getTimestamp();
        // Any exception while finding views or setting up the fragment is logged, and the activity
        // finishes.
        try {
            titleBarLayout = (RelativeLayout) findViewById(R.id.web_title_bar_layout);
            titleView = (TextView) findViewById(R.id.title);
            backButton = (ImageView) findViewById(R.id.iv_back);
            rightTitleButton = (TextView) findViewById(R.id.right_title_js_btn);

            TextView mClose = findViewById(R.id.tv_close);
            mClose.setOnClickListener(this);
            rightTitleButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            titleView.setText("正在载入");
            Intent intent = getIntent();
            // A fresh fragment gets its arguments from the intent. After recreation the restored
            // fragment is found by tag so it is not added twice.
            if (savedInstanceState == null) {
                browserFragment = new CustomBrowserFragment();
                Bundle args = buildFragmentArgs(intent);
                browserFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.root_container2, browserFragment, "single_pane").commit();
            } else {
                browserFragment = (CustomBrowserFragment) getSupportFragmentManager().findFragmentByTag("single_pane");
            }
            browserFragment.setPageListener(this);
            applyNavMode();
            jumpUri = getIntent().getStringExtra("jumpuri");

            // A "right_btn_title" query parameter in the "jumpuri" extra replaces the right button
            // text.
            String rightBtnTitle = UrlParser.parse(jumpUri).get("right_btn_title");
            if (!TextUtils.isEmpty(rightBtnTitle)) {
                rightTitleButton.setText(rightBtnTitle);
            }

        } catch (Exception e) {
            Log.e("BrowserActivityNew", "setup failed", e);
            finish();
        }
    }

    /**
     * 应用导航模式
     */
    private void applyNavMode() {
        // No static hide flag is consulted here. A missing "nav" counts as "1" and shows the bar.
        // Any other value zeroes the web container's top margin; "0" hides the bar, and other
        // values show it titled "财经日历".
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        Intent intent = getIntent();
        navMode = intent.getStringExtra("nav");
        url = intent.getStringExtra("url");

        if (TextUtils.isEmpty(navMode)) {
            navMode = "1";
        }
        if ("1".equals(navMode)) {
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏导航栏
            RelativeLayout browserLayout = (RelativeLayout) findViewById(R.id.root_layout2);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) browserLayout.getLayoutParams();
            lp.topMargin = 0;
            if ("0".equals(navMode)) {
                titleBarLayout.setVisibility(View.GONE);
            } else {
                titleBarLayout.setVisibility(View.VISIBLE);
                titleView.setText("财经日历");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The title is compared with the one set by onPageChanged and applyNavMode. When it
        // matches, the time from startTime to now is reported.
        if ("财经日历".equals(titleView.getText())) {
            AnalyticsUtils.onEvent(context, "home_calendar", "view", "home_calendar_view_time", "用户离开财经日历页面时", "财经日历的页面浏览事件", this.startTime, AnalyticsUtils.getTimestamp());
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {

            if (browserFragment == null) {
                finish();
                return;
            }
            WebView view = browserFragment.getWebView();
            if (view != null && view.canGoBack()) {
                view.goBack();
            } else {
                finish();
            }

        }
        if (v.getId() == R.id.tv_close) {
            finish();
        }
        if (v.getId() == R.id.right_title_js_btn) {
            if (browserFragment != null) {
                WebView view = browserFragment.getWebView();
                // Calls the page's global openNativeShareWin function through a javascript: URL.
                shareScript = "javascript:(function() { openNativeShareWin()})()";
                if (view != null) {
                    view.loadUrl(shareScript);
                }
            }
        }
    }

    @Override
    public void onPageChanged(String url) {
        // The title is fixed to the same text on every page change, whatever URL is reported.
        titleView.setText("财经日历");
    }

    //--------------handle activity result------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no fragment, every key returns true and nothing happens, the back key included.
        // With a fragment, only back is consumed: it goes back in the history if it can, and
        // finishes otherwise or when there is no WebView.
        if (browserFragment!=null) {
            WebView view = browserFragment.getWebView();
            boolean ret = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (view != null) {
                        if (view.canGoBack()) {
                            view.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }

                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
        return true;
    }
}
