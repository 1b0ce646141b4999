/*
 * Shows a web page in a CustomBrowserFragment, with a title bar, a share button and a comment or
 * reply input bar that is driven by URLs the page navigates to. onCreate creates or restores the
 * fragment under the tag "single_pane", wires the click listeners and a URL callback that watches
 * for the comment and reply scheme URLs, then applies the navigation mode from the intent extras.
 * onStart reloads the page with the current session token whenever the loaded URL carries a token
 * parameter, and onEvent re-runs that path for events 38 and 86. In recharge mode, the back and
 * close actions first ask the server for the order's status before leaving. Event 128 passes a
 * share URL through the handler to a popup offering two share targets and link copying.
 */
package com.kx.taojin.zmbb;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.ConfirmRechargeDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BrowserActivity extends BaseFragmentActivity implements View.OnClickListener, BaseBrowserFragment.LoadCallback {

    /**
     * The default Handler constructor binds to the looper of the creating thread, here the main
     * thread, so the share popup is built on the UI thread whatever thread onEvent runs on.
     * msg.what is set to 1 by onEvent but is never checked, so every message is treated as a share
     * request carrying its URL in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String shareurl = (String) msg.obj;
            showShareDialog(BrowserActivity.this, shareurl);
        }
    };
    private CustomBrowserFragment browserFragment;
    private TextView rightTitleButton;
    private ImageView backButton;
    private RelativeLayout titleBarLayout;
    private TextView titleView;
    /**
     * navMode comes from the "nav" extra and is rewritten by applyNavMode. jumpUri supplies the
     * right button title. orderNo and platform identify the order sent to the recharge status
     * check.
     */
    private String navMode, shareScript, orderNo, jumpUri;
    /**
     * commentParams holds everything after the first '?' of the latest comment or reply URL, and
     * apiUrl holds that URL's "api" parameter.
     */
    private String commentParams, apiUrl;
    private LinearLayout commentLayout;
    private EditText replyEdit;
    private TextView publishButton;
    private int platform;
    /**
     * While true, the back key, the back button and the close button go through
     * handleRechargeClose instead of leaving. It is cleared when the user gives up or the request
     * fails, so the re-fired click takes the normal path.
     */
    private boolean rechargeMode;

    @Override
    public void onEvent(int type, Bundle data) {
        super.onEvent(type, data);
        Message msg;
        switch (type) {
            case 38:
            case 86:
                onStart();
                break;
            case 128:
                msg = new Message();
                msg.what = 1;
                msg.obj = data.getString("show_html_shaer_position");
                this.handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reload the page with the token of the logged-in user
        if (!TextUtils.isEmpty(UserManager.UserSession.token) && browserFragment != null && !TextUtils.isEmpty(browserFragment.url) && browserFragment.url.contains("token=")) {

            String[] urlArray = browserFragment.url.split("token=");
            if (urlArray != null && urlArray.length > 0) {
                String rest = "";
                if (urlArray.length > 1 && urlArray[1].indexOf('&') >= 0) {
                    rest = urlArray[1].substring(urlArray[1].indexOf('&'));
                }
                String newurl = urlArray[0] + "token=" + UserManager.UserSession.token + rest;
                browserFragment.getWebView().loadUrl(newurl);
                browserFragment.onFirstVisible();
            } else {
                String newurl;
                if (browserFragment.url.contains("?")) {
                    newurl = browserFragment.url + "&" + "token" + "=" + "123456789";
                } else {
                    newurl = browserFragment.url + "?" + "token" + "=" + "123456789";
                }
                browserFragment.getWebView().loadUrl(newurl);
                browserFragment.onFirstVisible();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.browser_layout);
        // Any exception while finding views or setting up the fragment is logged, and the activity
        // finishes.
        try {
            titleBarLayout = (RelativeLayout) findViewById(R.id.web_title_bar_layout);
            titleView = (TextView) findViewById(R.id.title);
            backButton = (ImageView) findViewById(R.id.iv_back);
            rightTitleButton = (TextView) findViewById(R.id.right_title_js_btn);
            rightTitleButton.setOnClickListener(this);
            commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
            replyEdit = (EditText) findViewById(R.id.reply_edit);
            AppHelper.setNoEmojiFilter(replyEdit);
            replyEdit.setMovementMethod(ScrollingMovementMethod.getInstance());
            publishButton = (TextView) findViewById(R.id.btn_publish);
            TextView mClose = findViewById(R.id.tv_close);
            mClose.setOnClickListener(this);
            publishButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isFastClick drops repeated taps. An empty "accountId" in shared preferences
                    // sends the user to login instead of posting, and blank input only shows a
                    // toast.
                    if (!ScreenUtils.isFastClick()) {
                        String userId = SpUtils.getString(BrowserActivity.this, "accountId", "");
                        if (TextUtils.isEmpty(userId)) {
                            startActivity(new Intent(BrowserActivity.this, LoginAndRegisterActivity.class));
                        } else if (!TextUtils.isEmpty(replyEdit.getText().toString().trim())) {
                            submitComment();
                        } else {
                            ToastUtils.show("请填写评论内容");
                        }
                    }
                }
            });
            backButton.setOnClickListener(this);
            titleView.setText("正在载入");
            Intent intent = getIntent();
            // On first creation a new fragment receives its arguments from the intent through
            // buildFragmentArgs. After recreation the fragment manager already holds the fragment,
            // so it is found by the same tag rather than added twice. The listeners below are set
            // in both cases.
            if (savedInstanceState == null) {
                browserFragment = new CustomBrowserFragment();
                Bundle args = buildFragmentArgs(intent);
                browserFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.root_container2, browserFragment, "single_pane").commit();
            } else {
                browserFragment = (CustomBrowserFragment) getSupportFragmentManager().findFragmentByTag("single_pane");
            }
            browserFragment.setPageListener(this);
            browserFragment.setUrlListener(new BaseBrowserFragment.UrlCallback() {

                @Override
                public void onUrlChanged(String url) {
                    UrlParams param = UrlParser.parse(url);
                    if (!TextUtils.isEmpty(url) && url.contains("appscheme://www.app.example/comment")) {
                        String isShow = param.get("show");
                        apiUrl = param.get("api");
                        if (!TextUtils.isEmpty(isShow) && TextUtils.equals(isShow, "1")) {
                            commentLayout.setVisibility(View.VISIBLE);
                            int index = url.indexOf('?');
                            commentParams = url.substring(index + 1);
                        } else {
                            commentLayout.setVisibility(View.GONE);
                        }
                    }
                    if (!TextUtils.isEmpty(url) && url.contains("appscheme://www.app.example/reply")) {
                        String replyUid = param.get("reply_uid");
                        String name = param.get("name");
                        apiUrl = param.get("api");
                        // A reply URL needs both reply_uid and name. When both are present, its
                        // query replaces commentParams, the input is cleared and focused, and the
                        // hint becomes "回复:" followed by the name and ':'.
                        if (!TextUtils.isEmpty(replyUid) && !TextUtils.isEmpty(name)) {
                            int index = url.indexOf('?');
                            commentParams = url.substring(index + 1);
                            replyEdit.setFocusable(true);
                            replyEdit.setFocusableInTouchMode(true);
                            replyEdit.requestFocus();
                            replyEdit.setText("");
                            String hint = "回复:" + name + ":";
                            replyEdit.setHint(hint);
                            // The keyboard is toggled and then explicitly shown 300 ms later,
                            // after the focus request above.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    ScreenUtils.toggleSoftInput(replyEdit.getContext(), replyEdit.getWindowToken());
                                    InputMethodManager m = (InputMethodManager) replyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    m.showSoftInput(replyEdit, 0);
                                }
                            }, 300);
                        }
                    }
                }
            });
            // Runs after the views are found because it changes titleBarLayout and titleView.
            applyNavMode();
            jumpUri = getIntent().getStringExtra("jumpuri");
            rechargeMode = getIntent().getBooleanExtra("EXTRA_RECHARGE", false);
            // The platform defaults to 1 when the extra is missing. It is sent with orderNo in
            // handleRechargeClose.
            platform = getIntent().getIntExtra("EXTRA_PLATFORM", 1);
            orderNo = getIntent().getStringExtra("EXTRA_ORDERNO");
            // A "right_btn_title" query parameter in jumpUri replaces the right button's text;
            // without it the layout's text stays.
            String rightBtnTitle = UrlParser.parse(jumpUri).get("right_btn_title");
            if (!TextUtils.isEmpty(rightBtnTitle)) {
                rightTitleButton.setText(rightBtnTitle);
            }

        } catch (Exception e) {
            Log.e("BrowserActivity", "setup failed", e);
            finish();
        }
    }

    /**
     * 应用导航模式
     */
    private void applyNavMode() {
        // A non-empty static BaseBrowserFragment.navHideFlag forces navMode to "0", overriding the
        // "nav" extra. A missing mode counts as "1", which shows the bar. Any other value zeroes
        // the web container's top margin; "0" then hides the bar, and other values keep it visible
        // with an empty title. For example, nav="2" gives a visible bar, title "" and margin 0.
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        Intent intent = getIntent();
        navMode = intent.getStringExtra("nav");
        if (!BaseBrowserFragment.navHideFlag.equals("")) {
            titleBarLayout.setVisibility(View.GONE);
            navMode = "0";
        } else {
            titleBarLayout.setVisibility(View.VISIBLE);
        }
        //标题栏是否被隐藏标志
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
                titleView.setText("");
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
        // The static flag is reset before destruction so that a later browser screen is not forced
        // into the hidden-bar mode set for this one.
        BaseBrowserFragment.navHideFlag = "";
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {

            // In recharge mode, the server check decides what happens. Otherwise the web history
            // is walked back first. With no history the activity finishes, and event 265 is posted
            // if it was opened with WebUrls.newIntroductionUrl.
            if (rechargeMode) {
                handleRechargeClose(false);
            } else {
                if (browserFragment == null) {
                    finish();
                    if (getIntent().getStringExtra("url").equals(WebUrls.newIntroductionUrl)) {
                        EventTracker.post(265);
                    }
                    return;
                }
                WebView view = browserFragment.getWebView();
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    if (getIntent() != null) {
                        if (TextUtils.equals(getIntent().getStringExtra("url"), WebUrls.newIntroductionUrl)) {
                            EventTracker.post(265);
                        }
                        finish();
                        return;
                    } else {
                        finish();
                        if (getIntent().getStringExtra("url").equals(WebUrls.newIntroductionUrl)) {
                            EventTracker.post(265);
                        }

                    }
                }
            }
        }


        if (v.getId() == R.id.right_title_js_btn) {
            if (browserFragment != null) {
                WebView view = browserFragment.getWebView();
                // Calls the page's global openNativeShareWin function through a javascript: URL.
                // It only runs if the loaded page defines that function.
                shareScript = "javascript:(function() { openNativeShareWin()})()";
                if (view != null) {
                    view.loadUrl(shareScript);
                }
            }
        }
        // Close skips the web history and leaves at once, with the same recharge check and event
        // 265 rule as the back button.
        if (v.getId() == R.id.tv_close) {
            if (rechargeMode) {
                handleRechargeClose(true);
            } else {
                finish();
                if (getIntent().getStringExtra("url").equals(WebUrls.newIntroductionUrl)) {
                    EventTracker.post(265);
                }
            }
        }
    }

    /**
     * Sends platform and orderNo as encrypted JSON to checkRechargeStatus on an IO thread and
     * handles the reply on the main thread. A "true" reply, in any case, posts event 137 and opens
     * MainActivity. Any other reply shows ConfirmRechargeDialog. Giving up in the dialog, like a
     * request error, clears rechargeMode and performs the original button's click again, which now
     * takes the normal path. close picks tv_close when true and iv_back otherwise.
     */
    private void handleRechargeClose(final boolean close) {
        final JSONObject object = new JSONObject();
        object.put("platform", platform);
        object.put("orderNo", orderNo);
        String requestBody = RequestEncryptor.encrypt(object.toString());
        ApiClient.getInstance().getApiService().checkRechargeStatus(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        if ("true".equalsIgnoreCase(response)) {
                            EventTracker.post(137);
                            startActivity(new Intent(BrowserActivity.this, MainActivity.class));
                        } else {
                            new ConfirmRechargeDialog(BrowserActivity.this, new ConfirmRechargeDialog.OnGiveUpListener() {
                                @Override
                                public void onGiveUp() {
                            rechargeMode = false;
                            if (close) {
                                findViewById(R.id.tv_close).performClick();
                            } else {
                                findViewById(R.id.iv_back).performClick();
                            }
                                }
                            }).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        rechargeMode = false;
                        if (close) {
                            findViewById(R.id.tv_close).performClick();
                        } else {
                            findViewById(R.id.iv_back).performClick();
                        }
                    }
                });
    }

    @Override
    public void onPageChanged(String url) {
        // The title shows whatever string the fragment reports, even though the parameter is named
        // url.
        titleView.setText(url);
    }

    //--------------handle activity result------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so that share flows returning through another
        // activity can deliver their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys return false so default handling goes on.
        // Before going back in the history, the cache mode becomes LOAD_CACHE_ELSE_NETWORK, so the
        // previous page is taken from cache when it is there.
        boolean ret = true;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                if (rechargeMode) {
                    handleRechargeClose(false);
                } else if (browserFragment.getWebView().canGoBack()) {
                    browserFragment.getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    browserFragment.getWebView().goBack();
                } else {
                    if (TextUtils.equals(getIntent().getStringExtra("url"), WebUrls.newIntroductionUrl)) {
                        EventTracker.post(265);
                    }
                    finish();
                }
                break;

            default:
                ret = false;
                break;
        }
        return ret;
    }

    private void submitComment() {
        // Joins commentParams from the last comment or reply URL with the trimmed input through
        // AppHelper.buildSupportParams.
        AppHelper.buildSupportParams(commentParams, replyEdit.getText().toString().trim());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showShareDialog(final Activity activity, final String shareurl) {
        // startTime is taken before the popup opens. Each share or copy action takes an end time
        // and reports the stay in the popup through AnalyticsUtils.onEvent, while cancel only
        // dismisses without reporting.
        final String startTime = AnalyticsUtils.getTimestamp();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_htmlshare, null);
        LinearLayout mShareFriend = (LinearLayout) contentView.findViewById(R.id.ll_share_wxfriends);
        LinearLayout mShareWechat = (LinearLayout) contentView.findViewById(R.id.ll_share_weixin);
        LinearLayout mCopyLink = (LinearLayout) contentView.findViewById(R.id.ll_share_link);
        TextView mCancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        final CommonPopup window = new CommonPopup.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(-1, -2)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setTouchable(true)
                .enableBackgroundDark(true)
                .build();
        window.show(activity);

        mShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WEIXIN_CIRCLE here and WEIXIN below both share through shareToPlatform, then
                // dismiss the popup.
                shareToPlatform(activity, shareurl, SHARE_MEDIA.WEIXIN_CIRCLE);
                String endTime = AnalyticsUtils.getTimestamp();
                window.dismiss();
                AnalyticsUtils.onEvent(activity, "activity_click_firend", "view", "activity_click_firend_view_time", "点击朋友圈", "分享弹窗的停留时长", startTime, endTime);

            }
        });
        mShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(activity, shareurl, SHARE_MEDIA.WEIXIN);
                String endTime = AnalyticsUtils.getTimestamp();
                window.dismiss();
                AnalyticsUtils.onEvent(activity, "activity_click_wechat", "view", "activity_click_wechat_view_time", "点击微信分享", "分享弹窗的停留时长", startTime, endTime);
            }
        });
        mCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the share URL on the clipboard as plain text before confirming with a
                // toast.
                ClipboardManager systemService = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                systemService.setText(shareurl);
                ToastUtils.show("链接已复制成功");
                String endTime = AnalyticsUtils.getTimestamp();
                window.dismiss();
                AnalyticsUtils.onEvent(activity, "activity_click_link", "view", "activity_click_link_view_time", "点击复制链接", "分享弹窗的停留时长", startTime, endTime);
            }
        });


        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Builds a web link card from shareurl with a fixed title, description and thumbnail, and
     * shares it to the given platform whatever the parameter is named. The callback shows a toast
     * on success, on error with the throwable's message, and on cancel; onStart does nothing.
     */
    private void shareToPlatform(final Activity activity, String shareurl, SHARE_MEDIA wechatCircle) {

        UMImage image = new UMImage(activity, R.mipmap.icon_share_thumb);
        UMWeb web = new UMWeb(shareurl);
        web.setTitle("西瓜掘金红包礼");
        web.setThumb(image);
        web.setDescription("你的好友邀请你领取160元代金券");


        new ShareAction(activity).setPlatform(wechatCircle)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "取消分享", Toast.LENGTH_LONG).show();
                    }
                })
                .share();
    }
}
