/*
 * Hosts the main screen: it loads the user session, puts MainFragmentV2 in the container, and then
 * drives that fragment's tabs from intent extras, from app events, and from push extras read one
 * second after each resume. Startup and resume start network loads for close times, rest-tip
 * texts, coupons and balances. Each load writes its result into shared static holders such as
 * AppState, RestTipPrefs and UserManager.UserSession. Login-loss events reset the login state and
 * return to tab 0. A second back press within two seconds finishes the activity, and onDestroy
 * starts SocketService before killing the process.
 */
package com.kx.taojin.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.cache.config.GlobalConfig;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.RestTipPrefs;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.CloseTimeBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.mvp.ui.main.MainFragmentV2;
import com.kx.taojin.service.SocketService;
import com.kx.taojin.ui.activity.MessageCenterActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.update.config.UpdateManager;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.dialog.MessageDialog;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {


    /**
     * The first back press sets this flag, and backPressHandler clears it two seconds after the
     * latest press. While it is true, the next back press finishes the activity.
     */
    private boolean backPressed = false;
    private Handler backPressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            backPressed = false;
        }
    };

    /**
     * Carries noopTask, which onResume posts and onPause removes.
     */
    private Handler taskHandler = new Handler();
    private Runnable noopTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * The popup for events 40 and 48. It is kept so that repeated events reuse the visible popup
     * instead of stacking new ones, and so that onPause can dismiss it.
     */
    private CommonPopup tokenFailureDialog;

    /**
     * Set by setupFragment during onCreate. Every tab switch in this activity goes through it.
     */
    private MainFragmentV2 mainFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that UserManager.UserSession is loaded before the fragment, the data loads
        // and buildUICustomization read it.
        initAppInfo();
        setContentView(R.layout.activity_main);
        // Must come before initData and any event handling, because those paths call mainFragment.
        setupFragment();
        initData();
        GlobalConfig.uiCustomization = buildUICustomization();//预先填充自定义客服头像
        //获取剪切板上的信息
        if ("bxm".equalsIgnoreCase(AppHelper.getChannel(this))) {
            checkClipboardInvite();
        }
    }

    /**
     * Scans the primary clip's items for the first text that contains bxm_id=. It reports the part
     * after the marker together with the IMEI and type 1, then empties the clipboard and stops.
     * Any exception, such as a null clip or an item with no text, is printed and ends the scan.
     */
    private void checkClipboardInvite() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            int count = cmb.getPrimaryClip().getItemCount();

            for (int i = 0; i < count; i++) {
                String inviteInfo = cmb.getPrimaryClip().getItemAt(i).getText().toString();

                if (TextUtils.isEmpty(inviteInfo)) continue;

                if (inviteInfo.contains("bxm_id=")) {
                    // Takes the text after the first marker, so "see bxm_id=123" gives "123". A
                    // text that ends with the marker splits into one element, so index 1 throws
                    // and the catch below ends the method.
                    String bxmId = inviteInfo.split("bxm_id=")[1];

                    //提交到服务端.做记录
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("imei", AppHelper.getImei(this));
                    params.put("bxmId", bxmId);
                    params.put("type", 1);

                    // Fire-and-forget on the io scheduler. The reply and any error are both
                    // ignored, so the clipboard is cleared even when the report fails.
                    ApiClient.getInstance().getApiService().reportAppActivate(params)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String entity) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {

                                }
                            });


                    //这里清空剪切板
                    ClipData clipData = cmb.getPrimaryClip();
                    // Writing the clip back and then setting null text replaces the clipboard
                    // content. The same invite is therefore not found again on a later launch.
                    cmb.setPrimaryClip(clipData);
                    cmb.setText(null);

                    // Only the first matching item is reported.
                    return;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int which, Bundle data) {
        super.onEventMainThread(which);
        switch (which) {
            case 40://登录token失效
            case 48: {//其他设备登录
                try {
                    showLoginInvalidDialog(which);
                } catch (Exception ignore) {
                }
                break;
            }
            // Resets the login state, returns to tab 0, then asks the user. Both dialog buttons
            // clear the stored user and the cache; only confirm opens the login screen.
            case 24:
                try {
                    ApplicationEntrance.getInstance().resetLoginState();
                    mainFragment.selectTab(0);

                    DialogHelper.showResetLoginDialog(this, new DialogHelper.ResetLoginListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            UserManager.UserSession.clearUser();
                            AppHelper.clearUserCache(MainActivity.this);

                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            UserManager.UserSession.clearUser();
                            AppHelper.clearUserCache(MainActivity.this);
                            startActivity(new Intent(MainActivity.this, LoginAndRegisterActivity.class));

                            dialog.dismiss();
                        }
                    });
                } catch (Exception ignore) {
                }
                break;
            // Like 24 but silent: no dialog is shown and the stored user is left as it is.
            case 52:
                try {
                    ApplicationEntrance.getInstance().resetLoginState();
                    mainFragment.selectTab(0);
                } catch (Exception ignore) {
                }
                break;

            // Finishing runs onDestroy, which ends the whole process.
            case 134: {
                try {
                    finishActivity();
                } catch (Exception ignore) {
                }
                break;
            }
            case 53: {//显示紧急通知
                try {
                    // data must not be null here; a null Bundle throws and the catch drops the
                    // notice. A blank title falls back to a default heading, while the content is
                    // shown as given.
                    String title = data.getString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = "紧急通知";
                    }
                    String content = data.getString("content");
                    MessageDialog dialog = new MessageDialog(this);
                    dialog.setTitle(title);
                    dialog.setContent(content);
                    dialog.setButton("我知道了", new MessageDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } catch (Exception ignore) {
                }
                break;
            }
            case 130: {
                try {
                    // Forwarded as event 131 after the switch to tab 2, which makes the trade tab if it is new.
                    mainFragment.selectTab(2);
                    EventTracker.post(131, data);
                } catch (Exception ignore) {
                }
                break;
            }
            default:
        }
    }

    /**
     * Resets the login state on the calling thread, then on the UI thread returns to tab 0. A new
     * popup is built only when none is visible, and only then are the user, the cache and the
     * customer-service session cleared. A burst of 40 and 48 events therefore yields one popup and
     * one cleanup.
     */
    private void showLoginInvalidDialog(final int which) {
        ApplicationEntrance.getInstance().resetLoginState();
        //到主页.选中首页tab
        runOnUiThread(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                mainFragment.selectTab(0);
                if (tokenFailureDialog == null || !tokenFailureDialog.isShowing()) {
                    View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.pop_token_failure, null);
                    fillFailureMessage(contentView, which);
                    tokenFailureDialog = new CommonPopup.PopupBuilder(MainActivity.this)
                            .setContentView(contentView)
                            .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .enableBackgroundDark(true)
                            .build();
                    tokenFailureDialog.showAtCenter(MainActivity.this);

                    //重置数据
                    UserManager.UserSession.clearUser();
                    AppHelper.clearUserCache(MainActivity.this);

                    //关闭客服
                    Unicorn.clearCache();
                    Unicorn.logout();
                }
            }
        });
    }

    /**
     * Picks the message for 48 or 40; any other code keeps the layout's own text. btn_leave only
     * dismisses the popup, while btn_update dismisses it and opens LoginAndRegisterActivity.
     */
    private void fillFailureMessage(View contentView, int which) {
        TextView txtContent = (TextView) contentView.findViewById(R.id.txt_content);
        if (which == 48) {
            txtContent.setText("当前账号已经在其他设备上登录，\n\n请重新登录?");
        } else if (which == 40) {
            txtContent.setText("当前登录已经失效，\n\n请重新登录?");
        }
        contentView.findViewById(R.id.btn_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tokenFailureDialog != null && tokenFailureDialog.isShowing()) {
                    tokenFailureDialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tokenFailureDialog != null && tokenFailureDialog.isShowing()) {
                    tokenFailureDialog.dismiss();
                }
                //重新登录
                startActivity(new Intent(MainActivity.this, LoginAndRegisterActivity.class));
            }
        });
    }

    /**
     * FragmentTransaction.commit is asynchronous, so the fragment's views may not exist yet when
     * this method returns. The update check waits one second and passes false to
     * UpdateManager.checkUpdate.
     */
    private void setupFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        mainFragment = new MainFragmentV2();
        transaction.replace(R.id.fragment_container_home, mainFragment);
        transaction.commit();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateManager.checkUpdate(MainActivity.this, false);
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两秒内再次按返回键退出
            backPressHandler.removeMessages(0);
            backPressHandler.sendEmptyMessageDelayed(0, 2000);
            if (!backPressed) {
                backPressed = true;
                ToastUtils.show(getString(R.string.back_confirm));
            } else {
                finish();
            }
            // Back is always consumed here. Other keys return false without calling super.
            return true;
        }
        return false;
    }

    private void finishActivity() {
        finish();
    }

    private void initData() {
        loadCloseTimes();
        loadAppConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each extra is removed once it is handled, so a later onStart with the same intent does
        // not switch tabs again.
        if (getIntent().getStringExtra("BrowerHomeTransaction") != null && getIntent().getStringExtra("BrowerHomeTransaction").equals("1")) {

            getIntent().removeExtra("BrowerHomeTransaction");

            mainFragment.selectTab(3);

        }


        if ((getIntent().getStringExtra("to_testfragment_notice") != null) && (getIntent().getStringExtra("to_testfragment_notice").equals("to_testfragment"))) {

            getIntent().removeExtra("to_testfragment_notice");

            mainFragment.selectTab(2);

        }
    }

    /**
     * Sends the current time in milliseconds as a string, encrypted by RequestEncryptor, and saves
     * the three returned rest-tip texts. The keys nzc, pa and ncp feed the three save calls, and a
     * missing key passes null. On failure the saved tips are not touched.
     */
    private void loadAppConfig() {
        try {
            JSONObject json = new JSONObject();
            json.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            String requestData = RequestEncryptor.encrypt(json.toString());
            ApiClient.getInstance().getApiService().getMarketRestText(requestData)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(Map<String, String> maps) {
                            String niZnCu = maps.get("nzc");
                            String ptAu = maps.get("pa");
                            String other = maps.get("ncp");

                            RestTipPrefs.saveNiZnCuTip(niZnCu);
                            RestTipPrefs.savePtAuTip(ptAu);
                            RestTipPrefs.saveOtherTip(other);
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads user info only when accountId is null or empty, so an existing session is not
     * reloaded.
     */
    private void initAppInfo() {
        if (TextUtils.isEmpty(UserManager.UserSession.accountId)) {
            UserManager.loadUserInfo(this);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1.1f;//设置字体大小的倍数
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the new extras visible to onStart and to the delayed check in onResume,
        // because both read getIntent().
        setIntent(intent);
        if (getIntent().getExtras() != null) {
            try {
                // index arrives as a string, so "2" selects tab 2. A non-numeric value throws
                // NumberFormatException, which is ignored.
                String index = getIntent().getExtras().getString("index");
                if (!TextUtils.isEmpty(index)) {
                    int i = Integer.parseInt(index);
                    mainFragment.selectTab(i);
                }
            } catch (Exception ignore) {

            }

        }
    }

    /**
     * Runs only for a logged-in user. An empty or null reply is stored as null, the same value a
     * failure leaves.
     */
    private void loadCoupons() {
        if (AppHelper.isLoggedIn()) {
            ApiClient.getInstance().getApiService().getOrderUsedCoupons()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<List<UserBalanceBean.CouponBean>>() {
                        @Override
                        public void onSuccess(List<UserBalanceBean.CouponBean> coupons) {
                            if (coupons != null && coupons.size() > 0) {
                                UserManager.UserSession.setSecondCouponList(coupons);
                            } else {
                                UserManager.UserSession.setSecondCouponList(null);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failure clears the same list that success fills.
                            UserManager.UserSession.setSecondCouponList(null);
                        }
                    });
        }
    }

    private void refreshUserData() {
        if (AppHelper.isLoggedIn()) {
            UserManager.UserSession.loadBalances();
        }
    }

    @Override
    protected void onResume() {
        // Each resume refreshes balances and coupons. After one second it reads push extras from
        // the current intent and opens the matching tab or message-center page. It also asks
        // SocketService to start if needed.
        super.onResume();
        refreshUserData();
        loadCoupons();
        taskHandler.post(noopTask);
        //调通主动推送的跳转.借助推送的定时任务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Log.e("极光推送任务栏跳转:", "");

                if ((getIntent().getStringExtra("to_home_transaction_deal") != null) && (getIntent().getStringExtra("to_home_transaction_deal").equals("to_home_transaction_deal"))) {

                    mainFragment.selectTab(3);

                }

                if ((getIntent().getStringExtra("to_home_transaction_hold") != null) && (getIntent().getStringExtra("to_home_transaction_hold").equals("to_home_transaction_hold"))) {

                    getIntent().removeExtra("to_home_transaction_hold");

                    mainFragment.selectTab(3);

                }

                if ((getIntent().getStringExtra("to_place_an_order") != null) && (getIntent().getStringExtra("to_place_an_order").equals("to_place_an_order"))) {

                    getIntent().removeExtra("to_place_an_order");

                    mainFragment.selectTab(1);

                }

                // Forwards the same key and value to MessageCenterActivity. The extra is removed
                // here so that coming back does not open the page again.
                if ((getIntent().getStringExtra("to_message_center_system") != null) && (getIntent().getStringExtra("to_message_center_system").equals("to_message_center_system"))) {


                    getIntent().removeExtra("to_message_center_system");

                    Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                    intent.putExtra("to_message_center_system", "to_message_center_system");
                    startActivity(intent);

                }

                if ((getIntent().getStringExtra("to_message_center_activity") != null) && (getIntent().getStringExtra("to_message_center_activity").equals("to_message_center_activity"))) {


                    getIntent().removeExtra("to_message_center_activity");

                    Intent intent = new Intent(MainActivity.this, MessageCenterActivity.class);
                    intent.putExtra("to_message_center_activity", "to_message_center_activity");
                    startActivity(intent);

                }


            }
        }, 1000);
        SocketService.startIfNeeded(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        taskHandler.removeCallbacks(noopTask);
        if (tokenFailureDialog != null && tokenFailureDialog.isShowing()) {
            tokenFailureDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //杀死整个应用进程
        startService(SocketService.createIntent(this));
        android.os.Process.killProcess(android.os.Process.myPid());


    }

    /**
     * Only a non-empty list replaces AppState.closeTimes. An empty reply or a failure keeps the
     * previous value.
     */
    private void loadCloseTimes() {
        ApiClient.getInstance().getApiService().getCloseTimes()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<CloseTimeBean>>() {
                    @Override
                    public void onSuccess(List<CloseTimeBean> beans) {
                        if (beans != null && beans.size() > 0) {
                            AppState.closeTimes = beans;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * 构造自定义UI
     */
    private UICustomization buildUICustomization() {
        // Built once in onCreate after initAppInfo, so the right avatar is the session's head icon
        // at that moment, or otherwise an android.resource URI for UserManager's default icon. A
        // later change to the icon does not reach this object.
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;
        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = 0xFFDCF2F5;
        uiCustomization.topTipBarTextColor = 0xFF4E97D9;
        uiCustomization.leftAvatar = "android.resource://" + getPackageName() + "/2130837853";
        if (!TextUtils.isEmpty(UserManager.UserSession.headIcon)) {
            uiCustomization.rightAvatar = UserManager.UserSession.headIcon;
        } else {
            uiCustomization.rightAvatar = "android.resource://" + getPackageName() + "/" + UserManager.getDefaultHeadIcon(this);
        }
        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        uiCustomization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = getResources().getColor(R.color.color_323232);
        uiCustomization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        uiCustomization.tipsTextColor = 0xFF76838F;
        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;
        return uiCustomization;
    }
}
