/*
 * Hosts the app's main screen: a five-tab group whose fragment set depends on the "IS_HIDE"
 * preference, plus floating banner images and several popups. Tab changes and numbered bus events
 * both funnel into the same shared state. That state is currentTabIndex and static flags on
 * AppState, BusinessDialog and FirstRechargeDialog, which decide whether the voucher, register and
 * recharge images and the business dialogs may appear. MainPresenter pushes ad data back through
 * showVoucherBanner and showRegisterBanner. Direct ApiClient calls drive the first-recharge ad and
 * the per-tab business popups, each gated on the tab still being current when the reply arrives.
 */
package com.kx.taojin.mvp.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.utils.statusbar.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.BusinessBanner;
import com.kx.taojin.hide.HomeTradeFragmentHide_XG;
import com.kx.taojin.hide.UserMeFragmentHide_XG;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.mvp.base.BaseMvpFragment;
import com.kx.taojin.mvp.base.BasePresenter;
import com.kx.taojin.mvp.contract.MainContract;
import com.kx.taojin.mvp.presenter.MainPresenter;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.BusinessDialog;
import com.kx.taojin.ui.dialog.FirstRechargeDialog;
import com.kx.taojin.ui.fragment.QuotationFragment;
import com.kx.taojin.ui.market.TestFragment;
import com.kx.taojin.ui.trade.HomeTradeFragment_XG;
import com.kx.taojin.ui.transaction.HomeTransactionFragment;
import com.kx.taojin.ui.transaction.HomeTransactionFragmentXGJJ;
import com.kx.taojin.ui.usercenter.UserMeFragment;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tab.BaseTabGroup;
import com.kx.taojin.util.tab.FragmentHostTabGroup;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.dialog.LoginRegisterDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MainContract.MainView so MainPresenter can hand banner data back, and OnClickListener
 * for the two floating images wired up in initViews.
 */
public class MainFragmentV2 extends BaseMvpFragment implements View.OnClickListener, MainContract.MainView {

    @BindView(R.id.tab1V)
    View tab1V;
    @BindView(R.id.tab2V)
    View tab2V;
    @BindView(R.id.main_tabgroup)
    FragmentHostTabGroup mainTabgroup;
    @BindView(R.id.iv_trade)
    ImageView iv_trade;
    @BindView(R.id.iv_welfare)
    ImageView iv_welfare;
    @BindView(R.id.iv_deal)
    ImageView iv_deal;
    @BindView(R.id.iv_transaction)
    ImageView iv_transaction;
    @BindView(R.id.iv_mys)
    ImageView iv_mys;

    @BindView(R.id.img_voucher)
    ImageView imgVoucher;
    @BindView(R.id.img_register)
    ImageView imgRegister;

    @BindView(R.id.img_recharge)
    ImageView imgRecharge;

    @BindView(R.id.rl_tab1)
    RelativeLayout rl_tab1;

    @BindView(R.id.ll_tab1)
    View ll_tab1;
    @BindView(R.id.ll_tab2)
    View ll_tab2;
    @BindView(R.id.ll_tab3)
    View ll_tab3;
    @BindView(R.id.view_tab1)
    View view_tab1;
    @BindView(R.id.view_line1)
    View view_line1;
    @BindView(R.id.view_line2)
    View view_line2;
    @BindView(R.id.view_line3)
    View view_line3;
    @BindView(R.id.view_line4)
    View view_line4;
    @BindView(R.id.view_line5)
    View view_line5;


    /**
     * Screen size in pixels, read once in initViews and used there to compute the right and bottom
     * margins of the two layout-param objects.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Index of the last tab reported to onTabChanged; its initial 0 matches the setCurrentTab(0)
     * in initViews. The banner methods and loadBusinessDialog compare against it, so a network
     * reply that arrives after the user moved to another tab is ignored.
     */
    private int currentTabIndex = 0;
    private MainPresenter presenter;
    /**
     * Created on the first successful first-recharge ad reply and reused for later ones.
     */
    private FirstRechargeDialog firstRechargeDialog;

    @BindView(R.id.main_root_layout)
    RelativeLayout mRootLayout;

    /**
     * Created lazily in loadBusinessDialog and shared by the HOME, HOLDING and MY positions; event
     * 129 dismisses it if it exists.
     */
    private BusinessDialog businessDialog;
    /**
     * Schedules the five-minute deferral of event 119; the callback returns false, so posted
     * runnables run normally.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so the presenter field is assigned as a side effect.
        return newPresenter();
    }

    /**
     * The presenter is kept in a field because the tab listener, onEvent and onResume call it
     * directly. createPresenter must go through this method, or that field stays null.
     */
    protected MainPresenter newPresenter() {
        presenter = new MainPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {

        // Status bar setup for the whole screen; onTabChanged later overrides the light/dark mode
        // per tab.
        StatusBarUtils.initStatusBar(getActivity(), false, true);
        StatusBarUtils.setStatusBarMode(true, getActivity());
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());

        // Both parameter objects are 65 by 70 dp and sit 70 dp from the right and 120 dp from the
        // bottom. For example, with screenWidth 1080 and dp2px(70) returning 210, leftMargin is
        // 870.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppHelper.dp2px(getActivity(), 65),
                AppHelper.dp2px(getActivity(), 70));
        lp.leftMargin = screenWidth - AppHelper.dp2px(getActivity(), 70);
        lp.topMargin = screenHeight - AppHelper.dp2px(getActivity(), 120);

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(AppHelper.dp2px(getActivity(), 65),
                AppHelper.dp2px(getActivity(), 70));
        lps.leftMargin = screenWidth - AppHelper.dp2px(getActivity(), 70);
        lps.topMargin = screenHeight - AppHelper.dp2px(getActivity(), 120);

        // Only the voucher and register images get this listener; imgRecharge is never given a
        // click handler here.
        imgVoucher.setOnClickListener(this);
        imgRegister.setOnClickListener(this);

        //添加主界面页签
        if (SpUtils.getBoolean(getContext(), "IS_HIDE", true)) {
            tab1V.setVisibility(View.GONE);
            tab2V.setVisibility(View.GONE);
            mainTabgroup.setup(this, 0);
            mainTabgroup.addTab(HomeTradeFragmentHide_XG.class, null);
            mainTabgroup.addTab(QuotationFragment.class, null);
            mainTabgroup.addTab(TestFragment.class, null);
            mainTabgroup.addTab(HomeTransactionFragment.class, null);
            mainTabgroup.addTab(UserMeFragmentHide_XG.class, null);
            // The listener is attached after the first selection, so currentTabIndex depends on
            // its field initializer being 0 to agree with the visible tab.
            mainTabgroup.setCurrentTab(0);
            setupTabListener();
        } else {
            mainTabgroup.setup(this, 0);
            mainTabgroup.addTab(HomeTradeFragment_XG.class, null);
            mainTabgroup.addTab(QuotationFragment.class, null);
            mainTabgroup.addTab(TestFragment.class, null);
            mainTabgroup.addTab(HomeTransactionFragmentXGJJ.class, null);
            mainTabgroup.addTab(UserMeFragment.class, null);
            mainTabgroup.setCurrentTab(0);
            setupTabListener();
        }
        // On a New Year check, swaps all five tab icons to seasonal selector drawables; otherwise
        // the layout's icons stay.
        if (AppHelper.isNewYear()) {
            iv_trade.setImageResource(R.drawable.tab_trade_selector_newyear);
            iv_welfare.setImageResource(R.drawable.tab_welfare_selector_newyear);
            iv_deal.setImageResource(R.drawable.tab_deal_selector_newyear);
            iv_transaction.setImageResource(R.drawable.tab_followplan_selector_newyear);
            iv_mys.setImageResource(R.drawable.tab_mine_selector_newyear);
        }
    }

    /**
     * Nothing to wire here; click and tab listeners are set in initViews and setupTabListener.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports as too rapid are dropped before any branch runs.
        if (ScreenUtils.isFastClick()) return;
        switch (v.getId()) {
            // Tapping the voucher image only hides it, clears the shared flag and posts event 103.
            case R.id.img_voucher:
                imgVoucher.setVisibility(View.GONE);
                AppState.voucherShowing = false;
                EventTracker.post(103);
                break;
            case R.id.img_register:
                // Logs the tap, sets loginTab to 0 and opens the login dialog. registerShowing is
                // cleared afterward, but the register image itself is not hidden here.
                AnalyticsUtils.onEvent(getActivity(), "home", "click", "home_click_buoy_photo", "用户点击首页浮标图片时", "首页浮标图片的单击事件", AnalyticsUtils.getTimestamp(), AnalyticsUtils.getTimestamp());
                AppState.loginTab = 0;
                showLoginDialog();
                AppState.registerShowing = false;
                break;
        }
    }

    /**
     * 初始化tab监听
     */
    private void setupTabListener() {
        mainTabgroup.setOnTabChangeListener(new BaseTabGroup.OnTabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                // Stored first because the rest of this method and later asynchronous replies read
                // currentTabIndex.
                currentTabIndex = index;
                // Data reload happens on every tab change, but only when a non-empty accountId is
                // present.
                if (!TextUtils.isEmpty(UserManager.UserSession.accountId)) {
                    presenter.loadData();
                }
                // Leaving tab 0 hides both floating images and clears their flags. Returning to
                // tab 0 restores only the register image, in case 0 below; the voucher comes back
                // only through a later showVoucherBanner.
                if (currentTabIndex != 0) {
                    imgVoucher.setVisibility(View.GONE);
                    imgRegister.setVisibility(View.GONE);
                    AppState.voucherShowing = false;
                    AppState.registerShowing = false;
                }

                // Persists the index as a string, for example "3", under
                // "get_current_main_position".
                SpUtils.putString(ApplicationEntrance.getInstance(), "get_current_main_position", "" + index);
                switch (index) {
                    case 0:
                        StatusBarUtils.setStatusBarMode(false, getActivity());
                        // With no secondaryToken, tab 0 reloads the banner and shows the register
                        // image unless IS_HIDE is true. registerShowing is set true even in the
                        // case where the image stays hidden.
                        if (TextUtils.isEmpty(UserManager.UserSession.secondaryToken)) {
                            presenter.loadBanner();
                            if (SpUtils.getBoolean(getActivity(), "IS_HIDE", true)) {
                                imgRegister.setVisibility(View.GONE);
                            } else {
                                imgRegister.setVisibility(View.VISIBLE);
                            }

                            AppState.registerShowing = true;
                        }
                        break;
                    case 1:
                        StatusBarUtils.setStatusBarMode(true, getActivity());
                        break;
                    // Selecting tab 2 dismisses a showing order dialog from DialogHelper and hides
                    // a visible voucher image.
                    case 2:
                        StatusBarUtils.setStatusBarMode(true, getActivity());
                        if (DialogHelper.orderDialog != null) {
                            if (DialogHelper.orderDialog.isShowing()) {
                                DialogHelper.orderDialog.dismiss();
                            }
                        }
                        if (imgVoucher.getVisibility() == View.VISIBLE) {
                            imgVoucher.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        // Tabs 3 and 4 post 120 and 121, the same numbers onEvent handles to load
                        // the HOLDING and MY business popups.
                        StatusBarUtils.setStatusBarMode(false, getActivity());
                        EventTracker.post(120);
                        break;
                    case 4:
                        StatusBarUtils.setStatusBarMode(false, getActivity());
                        EventTracker.post(121);
                        break;
                }
            }

            @Override
            public void onTabClicked(int index, int tabType) {
                if (tabType == 3) {
                    if (!AppHelper.isLoggedIn()) {
                        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
                    }
                }
            }
        });
    }

    /**
     * Lets other code switch tabs by position, 0 to 4 in the order tabs were added in initViews.
     */
    public void selectTab(int index) {
        mainTabgroup.setCurrentTab(index);
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog() {
        // 获取到Fragment管理器
        FragmentManager fManager = getFragmentManager();

        // A fresh dialog is built on every call and shown under the fragment tag
        // "fragment_loginregister_dialog".
        LoginRegisterDialog dialog = new LoginRegisterDialog();
        dialog.show(fManager, "fragment_loginregister_dialog");
    }

    //判断首页图片
    @Override
    public void showVoucherBanner(AdvertisementBean bean) {
        // A null bean or empty image URL returns before any state changes.
        if (bean == null || TextUtils.isEmpty(bean.images)) return;

        // Visibility, the shared flag and event 132 are applied only on tab 0. The image load
        // below runs on any tab, so the background is set even while the image is hidden.
        if (currentTabIndex == 0) {
            if (SpUtils.getBoolean(getActivity(), "IS_HIDE", true)) {
                imgVoucher.setVisibility(View.GONE);
            } else {
                imgVoucher.setVisibility(View.VISIBLE);
            }

            AppState.voucherShowing = true;
            Bundle data = new Bundle();
            // Posts event 132 with 80 under "set_home_more_bottom". The hide paths in onEvent (38,
            // 86, 113, 116) post the same key with 0.
            data.putInt("set_home_more_bottom", 80);
            EventTracker.post(132, data);
        }
        // asBitmap makes Glide deliver a Bitmap. The raw SimpleTarget receives it as Object, and
        // applyBitmap casts it back.
        Glide.with(MainFragmentV2.this)
                .load(bean.images)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .into(new SimpleTarget(){

                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        applyBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable background = new BitmapDrawable(bitmap);
                        // setBackground exists only from API 16, so older devices keep the image
                        // without this background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imgVoucher.setBackground(background);
                        }
                    }
                });

    }

    //判断首页注册图片
    @Override
    public void showRegisterBanner(AdvertisementBean bean) {
        // Same flow as showVoucherBanner, but it drives imgRegister and registerShowing.
        if (bean == null || TextUtils.isEmpty(bean.images)) return;

        if (currentTabIndex == 0) {
            if (SpUtils.getBoolean(getActivity(), "IS_HIDE", true)) {
                imgRegister.setVisibility(View.GONE);
            } else {
                imgRegister.setVisibility(View.VISIBLE);
            }
            AppState.registerShowing = true;

            Bundle data = new Bundle();
            data.putInt("set_home_more_bottom", 80);
            EventTracker.post(132, data);
        }
        Glide.with(MainFragmentV2.this)
                .load(bean.images)
                .asBitmap()//强制Glide返回一个Bitmap对象
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        applyBitmap((Bitmap) resource, glideAnimation);
                    }

                    public void applyBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable background = new BitmapDrawable(bitmap);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imgRegister.setBackground(background);
                        }
                    }
                });
    }


    @Override
    public void onEvent(int eventType, Bundle data) {
        // The base class sees every event first; this switch then adds tab switching, image hiding
        // and popup loading.
        super.onEvent(eventType, data);
        switch (eventType) {
            // Events 23 and 41 both select tab 2.
            case 23:
            case 41:
                mainTabgroup.setCurrentTab(2);
                break;

            // Events 38 and 86 are handled identically: hide the register image, clear its flag
            // and post 132 with 0. The null check covers events that arrive before views are
            // bound.
            case 38: // 注册图片消失
                if (imgRegister != null) {
                    AppState.registerShowing = false;
                    imgRegister.setVisibility(View.GONE);

                    Bundle data1 = new Bundle();
                    data1.putInt("set_home_more_bottom", 0);
                    EventTracker.post(132, data1);
                }
                break;

            // Events 40 and 48 are identical. They rerun this fragment's onResume, which repeats
            // the first-recharge check and loadData, then hide the voucher and request the banner
            // again.
            case 40:
                onResume();
                imgVoucher.setVisibility(View.GONE);
                presenter.loadBanner();
                break;

            case 48:
                onResume();
                imgVoucher.setVisibility(View.GONE);
                presenter.loadBanner();
                break;

            case 69:
                // Event 69 returns to tab 0.
                if (mainTabgroup != null)
                    mainTabgroup.setCurrentTab(0);
                break;

            case 85:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                }
                break;

            case 86: // 注册图片消失
                if (imgRegister != null) {
                    AppState.registerShowing = false;
                    imgRegister.setVisibility(View.GONE);

                    Bundle data1 = new Bundle();
                    data1.putInt("set_home_more_bottom", 0);
                    EventTracker.post(132, data1);
                }
                break;

            case 102:
                // Event 102 asks the presenter to refresh; event 112 only reloads the banner.
                presenter.refresh();
                break;

            case 112:
                presenter.loadBanner();
                break;

            // Acts only while the voucher is visible, so event 132 with 0 is posted once per hide,
            // not on repeats.
            case 113: // 新人图片消失
                if (imgVoucher != null) {
                    if (imgVoucher.getVisibility() == View.VISIBLE) {
                        imgVoucher.setVisibility(View.GONE);
                        AppState.voucherShowing = false;

                        Bundle data1 = new Bundle();
                        data1.putInt("set_home_more_bottom", 0);
                        EventTracker.post(132, data1);

                    }
                }
                break;

            case 116: // 移除首冲图标
                // Event 116 hides the recharge image and clears rechargeTipShowing. That flag is
                // what loadFirstRechargeAd checks before showing its dialog.
                if (imgRecharge != null) {
                    AppState.rechargeTipShowing = false;
                    imgRecharge.setVisibility(View.GONE);

                    Bundle data2 = new Bundle();
                    data2.putInt("set_home_more_bottom", 0);
                    EventTracker.post(132, data2);

                }
                break;

            case 118: // 首页广告弹窗
                // The home popup loads only when it is still pending, not inside the five-minute
                // deferral, and IS_HIDE is false.
                if (BusinessDialog.sHomePending && !BusinessDialog.sHomeDelayed) {
                    if (!SpUtils.getBoolean(getContext(), "IS_HIDE", true)) {
                        loadBusinessDialog("HOME");
                    }
                }
                break;

            // 5 * 60 * 1000 = 300000 ms. While sHomeDelayed is true, event 118 will not load the
            // home dialog. The runnable clears the flag, then reloads if the fragment is still added.
            case 119: // 五分钟后再加载首页广告弹窗
                if (BusinessDialog.sHomePending) {
                    BusinessDialog.sHomeDelayed = true;
                    handler.removeMessages(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            BusinessDialog.sHomeDelayed = false;

                            if (isAdded() && !SpUtils.getBoolean(getContext(), "IS_HIDE", true)) {
                                loadBusinessDialog("HOME");
                            }
                        }
                    }, 5 * 60 * 1000);
                }
                break;

            case 120: // 交易广告弹窗
                // Events 120 and 121 load the HOLDING and MY popups when their pending flag is set
                // and IS_HIDE is false.
                if (BusinessDialog.sHoldingPending) {
                    if (!SpUtils.getBoolean(getContext(), "IS_HIDE", true)) {
                        loadBusinessDialog("HOLDING");
                    }
                }
                break;

            case 121: // 我的广告弹窗
                if (BusinessDialog.sMyPending) {
                    if (!SpUtils.getBoolean(getContext(), "IS_HIDE", true)) {
                        loadBusinessDialog("MY");
                    }
                }
                break;

            case 129:
                // Event 129 dismisses the business dialog only if one was ever created.
                if (businessDialog != null) businessDialog.dismiss();
                break;

            // Events 133, 146, 147, 152, 153, 256, 257 and 265 all select tab 3 and then post a
            // follow-up event: 99, 148, 149, 150, 151, 258, 259 and 99 respectively.
            case 133:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(99);
                }
                break;

            case 137:
                if (mainTabgroup != null) {
                    // Event 137 selects tab 4.
                    mainTabgroup.setCurrentTab(4);
                }
                break;

            case 146:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(148);
                }
                break;

            case 147:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(149);
                }
                break;

            case 152:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(150);
                }
                break;

            case 153:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(151);
                }
                break;

            case 256:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(258);
                }
                break;

            case 257:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(259);
                }
                break;

            case 260:
                // Events 260 and 261 restyle the same set of tab-bar views in opposite ways. 260
                // sets the parsed translucent color and hides the five divider lines; 261 restores
                // white and shows them. A view added to one case needs the matching change in the
                // other.
                rl_tab1.setBackgroundColor(Color.TRANSPARENT);

                view_tab1.setBackgroundColor(Color.TRANSPARENT);
                ll_tab1.setBackgroundColor(Color.parseColor("#b3000000"));
                ll_tab2.setBackgroundColor(Color.parseColor("#b3000000"));
                ll_tab3.setBackgroundColor(Color.parseColor("#b3000000"));

                tab1V.setBackgroundColor(Color.parseColor("#b3000000"));
                tab2V.setBackgroundColor(Color.parseColor("#b3000000"));

                view_line1.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
                view_line3.setVisibility(View.GONE);
                view_line4.setVisibility(View.GONE);
                view_line5.setVisibility(View.GONE);

                break;
            case 261:
                rl_tab1.setBackgroundColor(Color.WHITE);

                view_tab1.setBackgroundResource(R.drawable.shape_oval_white_1px_grey);
                ll_tab1.setBackgroundColor(Color.WHITE);
                ll_tab2.setBackgroundColor(Color.WHITE);
                ll_tab3.setBackgroundColor(Color.WHITE);

                tab1V.setBackgroundColor(Color.WHITE);
                tab2V.setBackgroundColor(Color.WHITE);

                view_line1.setVisibility(View.VISIBLE);
                view_line2.setVisibility(View.VISIBLE);
                view_line3.setVisibility(View.VISIBLE);
                view_line4.setVisibility(View.VISIBLE);
                view_line5.setVisibility(View.VISIBLE);
                break;

            case 264:
                // Event 264 hides the voucher but, unlike 113, leaves voucherShowing and event 132
                // untouched.
                imgVoucher.setVisibility(View.GONE);
                break;

            case 265:
                if (mainTabgroup != null) {
                    mainTabgroup.setCurrentTab(3);
                    EventTracker.post(99);
                    // Event 265 also sets HomeTransactionFragmentXGJJ.firstLoad to true.
                    HomeTransactionFragmentXGJJ.firstLoad = true;
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onResume() {
        // Every resume runs the first-recharge check and then loadData. Unlike the tab listener,
        // loadData here does not require an accountId.
        super.onResume();
        checkFirstRecharge();  //首冲判断
        presenter.loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The voucher is hidden on pause and is not re-shown by onResume; it reappears only
        // through a later showVoucherBanner.
        imgVoucher.setVisibility(View.GONE);
        AppState.voucherShowing = false;
    }

    /**
     * 判断用户首冲，是否展示动态弹窗
     */
    private void checkFirstRecharge() {
        // Runs only when logged in and sFirstShown is set. The flag is cleared before the request,
        // so each time it is set yields at most one recharge check.
        if (AppHelper.isLoggedIn()) {
            if (FirstRechargeDialog.sFirstShown) {
                FirstRechargeDialog.sFirstShown = false;
                ApiClient.getInstance().getApiService().checkMemberRecharge().compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        // The reply is compared as a string: "true" hides the recharge image, and
                        // any other value goes on to fetch the first-recharge ad.
                        if (bean.equals("true")) {
                            imgRecharge.setVisibility(View.GONE);
                        } else {
                            loadFirstRechargeAd();
                            return;
                        }

                    }

                    @Override
                    public void onFailure(int i, String msg) {
                        // Failures are only logged; sFirstShown is already false, so later resumes
                        // do not retry.
                        Log.e("msg------------", msg);
                    }
                });
            }
        }

    }

    // 加载首冲动态
    private void loadFirstRechargeAd() {
        JSONObject jItem = new JSONObject();
        try {
            // The request body is {"seatId":"6"}, encrypted by RequestEncryptor before it is sent.
            jItem.put("seatId", "6");

            final String content = RequestEncryptor.encrypt(jItem.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(content).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<AdvertisementBean>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(final AdvertisementBean bean) {
                    Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc");
                    // Continues only when an image URL is present, status equals "0" and the
                    // recharge tip is not showing.
                    if (bean != null && !TextUtils.isEmpty(bean.images)) {

                        // 增加状态值校验
                        if (!TextUtils.equals("0", bean.status)) return;
                        if (AppState.rechargeTipShowing)  // 红点存在时不再发送未首冲弹窗
                            return;
                        Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc bean！=null");
                        if (firstRechargeDialog == null) {
                            firstRechargeDialog = new FirstRechargeDialog(getContext());
                        }
                        // Set before the 5000 ms wait. From this point, HOME business popups in
                        // loadBusinessDialog return early, even if the delayed check later
                        // declines to show this dialog.
                        FirstRechargeDialog.sIsDialogShowing = true;
                        // 缓存图片
                        Glide.with(getContext()).load(bean.images)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .preload();

                        // 首冲动态弹窗延迟加载
                        mRootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is shown only while sDialogEnabled is false and the
                                // fragment is still added to its screen. Before showing, it posts
                                // 119 (in this class, defers the home business dialog by five
                                // minutes) and 129 (dismisses businessDialog), so the two dialogs
                                // never overlap.
                                if (!FirstRechargeDialog.sDialogEnabled && isAdded())
                                {
                                    EventTracker.post(119);

                                    EventTracker.post(129);

                                    firstRechargeDialog.setAdvUrl(bean.images);
                                    firstRechargeDialog.show();
                                }
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onFailure(int i, String msg) {
                    // Failures are only logged; sIsDialogShowing stays unchanged in this path.
                    Log.e(getClass().getSimpleName(), "未首冲弹窗onError");
                }
            });
        } catch (JSONException e) {
            // Only JSONObject.put can throw here; the error is printed and no request is sent.
            e.printStackTrace();
        }

    }


    // 加载弹窗
    private void loadBusinessDialog(final String position) {
        try {
            // Sends {"locationType": position}, encrypted, to fetch the popup list for one of
            // "HOME", "HOLDING" or "MY".
            JSONObject object = new JSONObject();
            object.put("locationType", position);
            String json = object.toString();
            String content = RequestEncryptor.encrypt(json);
            ApiClient.getInstance().getApiService().getPopupList(content).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<BusinessBanner>>() {
                @Override
                public void onSuccess(List<BusinessBanner> bean) {
                    // A null or empty list does nothing; otherwise only the first banner is used.
                    if (bean != null && !bean.isEmpty()) {
                        BusinessBanner item = bean.get(0);
                        if (businessDialog == null) {
                            businessDialog = new BusinessDialog(getContext());
                        }

                        // Each position shows only while its tab is current: HOME on 0, HOLDING on
                        // 3, MY on 4. Otherwise the method returns with the pending flag still
                        // set, so a later event can try again. HOME also stays pending when
                        // dialogCount is above 0 or the first-recharge dialog is flagged as
                        // showing.
                        if ("HOME".equals(position) && currentTabIndex == 0) {
                            if (BusinessDialog.dialogCount > 0 || FirstRechargeDialog.sIsDialogShowing) {
                                return;
                            }
                            // A pending flag is cleared only on the path that goes on to show the
                            // dialog.
                            BusinessDialog.sHomePending = false;

                        } else if ("HOLDING".equals(position) && currentTabIndex == 3) {
                            BusinessDialog.sHoldingPending = false;

                        } else if ("MY".equals(position) && currentTabIndex == 4) {
                            BusinessDialog.sMyPending = false;

                        } else {
                            return;

                        }

                        // The banner is set before show so the dialog opens with the first item's
                        // data.
                        businessDialog.setBanner(item);  //设置Dialog数据
                        businessDialog.show();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        } catch (Exception e) {
            // Any exception while building or encrypting the request is printed, and no popup is
            // loaded.
            e.printStackTrace();
        }

    }
}
