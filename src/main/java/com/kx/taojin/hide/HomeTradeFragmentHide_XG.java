/*
 * Builds and refreshes a home screen with a banner carousel, two side banners, a news marquee, a
 * login prompt and recharge prompts, and runs a chain of server calls that decides whether the
 * first-recharge popup is turned on. The view is inflated once and kept in rootView. onResume and
 * events 38 and 86 run refreshContent, which reloads banners, trade status and the login text,
 * while a Handler runnable polls the order list every ten seconds until onPause.
 * checkRechargeCoupon is called from refreshContent when logged in, from dialog callbacks and from
 * event 103; it leads to checkHotMarket and showMarketPopup, or to refreshRechargeState and its
 * advertisement lookups. Popup data from onEvent is stored in fields and shown later through
 * messageHandler, while static state in AppState, UserManager.UserSession and FirstRechargeDialog
 * is read and written along the way.
 */
package com.kx.taojin.hide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.JsonUtil;
import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.utils.statusbar.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.adapter.HomeProductAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.DoingsCouponBean;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.HomeBannerBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.holder.BannerImageHolder;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.service.SocketService;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.FirstRechargeDialog;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.ViewAnimUtils;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;
import com.kx.taojin.views.ProfitAndNewsViewPagerLayout;
import com.kx.taojin.views.ToTopImageView;
import com.kx.taojin.views.dialog.LoginRegisterDialog;
import com.ms.banner.Banner;
import com.superluo.textbannerlibrary.TextBannerView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 首页-交易的fragment
 */

public class HomeTradeFragmentHide_XG extends CommonFragment implements View.OnClickListener,AdapterView.OnItemClickListener, HomeProductAdapter.ProductClickListener {
    /**
     * Pull-to-refresh container around the page. Its refresh listener reloads content, and the
     * ScrollView it wraps gets the touch listener that drives the back-to-top button.
     */
    private PullToRefreshScrollView tradeRefreshLayout;
    private LinearLayout diamondKongContainer;
    private RelativeLayout noLoginLayout;//未登录的布局
    private LinearLayout logonStatusLayout;
    private LinearLayout rechargeLayout,calendarLayout,headLayout;
    private TextView noviceGuidanceView;
    private LinearLayout newSchoolLayout;
    private TextView rechargeImage;
    private ImageView kefuImage;
    private TextView activationView,couponProductTitleView,couponProductNameView;
    private RelativeLayout importantDataLayout,bannerLayout;
    private ImageView rechargeIcon;//充值图标
    private LinearLayout datongLayout,xiguaLayout;
    private ImageView banner1Image,banner2Image;
    /**
     * Read only in refreshContent's logged-out branch, where a true value posts event 118 before
     * the animated recharge icon starts.
     */
    private boolean isRechargePending = false;
    List<BBSArticleListBean> articleList = new ArrayList<>();
    /**
     * Carousel data. Its contents are replaced on each successful type "0" load or cache restore,
     * and setupIndicators, the page listener and the Banner itself all size themselves from it.
     */
    private List<HomeBannerBean> topBanners = new ArrayList<>();
    /**
     * Non-carousel banners. The iv_banner_1 and iv_banner_2 click cases read fixed indices 0 and 1
     * of this list.
     */
    private List<HomeBannerBean> sideBanners = new ArrayList<>();
    /**
     * One indicator ImageView per carousel page, rebuilt by setupIndicators in the same order as
     * topBanners, so page index i maps to indicatorViews.get(i).
     */
    private List<ImageView> indicatorViews = new ArrayList<>();//指示图List
    /**
     * URLs of topBanners in the same order, rebuilt whenever topBanners is rebuilt.
     */
    List<String> bannerUrls = new ArrayList<>();
    private int selectedIndicatorRes=R.drawable.indicator_selected;
    private int normalIndicatorRes=R.drawable.indicator_normal;
    /**
     * Last page index reported by the Banner, kept so that onPageSelected can switch the previous
     * indicator back to normal; InitBannerView resets it to 0 to match the indicator that
     * setupIndicators marks selected.
     */
    private int currentBannerPosition = 0;
    Type articleListType = new JsonUtil.TypeToken<List<BBSArticleListBean>>() {}.getType();
    /**
     * Generic list type that Reservoir needs to turn the cached carousel back into HomeBannerBean
     * objects in loadBanners' failure path.
     */
    private Type bannerListType = new JsonUtil.TypeToken<List<HomeBannerBean>>() {}.getType();
    /**
     * Inflated once and reused for the fragment's lifetime, so the views bound in initViews stay
     * valid across onCreateView calls; several delayed runnables are posted to it.
     */
    private View rootView;
    private LinearLayout diamondKongLayout;
    private ToTopImageView toTopImage;

    public static boolean sHomeActive = false;

    private Banner bannerView;
    private LinearLayout indicatorLayout;
    private TextBannerView textBannerView;// 新闻轮播
    private TextView loginAccountText;
    /**
     * Created once per inflation and passed with every AnalyticsUtils event in this fragment, so
     * those events share one id while each also gets a fresh second id.
     */
    private String trackId;
    private ProfitAndNewsViewPagerLayout profitNewsPager;//新闻+收益播报
    //收益播报相关
    private String profitImage = "";//收益图
    private String profitJumpUrl = "";//收益XX用户的跳转链接
    private String profitMoney = "0";//收益XX用户的钱数
    /**
     * Popup fields are written by event 84 and read by messageHandler case 1 when the dialog
     * opens, so a field missing from the event keeps its older value.
     */
    private String popupImage = "";//弹窗图片
    private String popupJumpUrl = "";//弹窗跳转的网址
    private String popupCloseProfit = "";//弹窗预计收益
    private String popupProductName = "";//弹窗商品名称
    /**
     * Reloaded from the "is_frist_registered" preference on every refreshContent;
     * showFirstRegisterAd clears both this field and the preference when it has no ad to show.
     */
    private boolean isFirstRegistered = false;//是否是第一次注册用户
    /**
     * Replaced by each loadHaveOrders result, so an empty reply or a failed call leaves it empty
     * rather than holding older orders.
     */
    private List<HaveOderBean> haveOrderList = new ArrayList<>();
    private int itemLimit = 8;
    /**
     * Created with the no-argument constructor, so it runs posts on the looper of the thread that
     * constructs the fragment.
     */
    private Handler uiHandler = new Handler();
    /**
     * Fetches orders and then posts itself again 10,000 ms later, so one post from onResume keeps
     * the poll going until onPause removes the pending callback.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadHaveOrders();
            uiHandler.postDelayed(this, 10 * 1000);
        }
    };//每10秒刷新一次订单数据

    /**
     * Sets the status bar mode on every call, but inflates the layout, logs the page-view event
     * and binds views only the first time; later calls return the same rootView.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarMode(true, getActivity());
        if(rootView==null) {
            rootView = inflater.inflate(R.layout.fragment_home_tradehide_xg, null);
            trackId = AnalyticsUtils.createId();
            //首页的浏览次数
            AnalyticsUtils.onEvent(getActivity(), "home", "view", "home_view_frequency", "首页的浏览次数", "首页的页面浏览事件", trackId, AnalyticsUtils.createId());
            // Must run before refreshContent, which dereferences the views found here without null
            // checks.
            initViews();
            if(!TextUtils.isEmpty(UserManager.UserSession.secondaryToken)){
            }
        }
        return rootView;
    }

    private boolean isResumed;

    /**
     * Binds every view field from rootView and registers this fragment as click listener, so
     * onClick dispatches by view id. newSchoolLayout and rechargeLayout start hidden here.
     */
    private void initViews() {
        bannerView = (Banner) rootView.findViewById(R.id.banner_normal);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_indicator);
        textBannerView = (com.superluo.textbannerlibrary.TextBannerView) rootView.findViewById(R.id.tv_banner);
        loginAccountText = (TextView) rootView.findViewById(R.id.tv_login_account);
        loginAccountText.setOnClickListener(this);
        noviceGuidanceView = (TextView) rootView.findViewById(R.id.novice_guidance_entrance);
        noviceGuidanceView.setOnClickListener(this);
        kefuImage=(ImageView) rootView.findViewById(R.id.iv_kefu_home);
        kefuImage.setOnClickListener(this);
        newSchoolLayout = (LinearLayout) rootView.findViewById(R.id.tv_new_school);
        newSchoolLayout.setVisibility(View.GONE);
        newSchoolLayout.setOnClickListener(this);
        rechargeImage = (TextView) rootView.findViewById(R.id.img_recharge);
        rechargeImage.setOnClickListener(this);
        banner1Image = (ImageView) rootView.findViewById(R.id.iv_banner_1);
        banner2Image = (ImageView) rootView.findViewById(R.id.iv_banner_2);
        banner1Image.setOnClickListener(this);
        banner2Image.setOnClickListener(this);
        tradeRefreshLayout = (PullToRefreshScrollView)rootView.findViewById(R.id.home_trade_listview);
        // Closes the pull indicator at once, before any reload finishes, then reloads both banner
        // kinds and trade status, posts event 6, starts SocketService and refreshes the profit
        // pager. Unlike refreshContent it runs none of the recharge or coupon checks.
        tradeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                if (null != tradeRefreshLayout) {
                    tradeRefreshLayout.onRefreshComplete();
                }
                loadBanners("0");
                loadBanners("1");
                refreshTradeStatus();
                Log.e("BannerModel","刷新banner数据刷新监听");
                EventTracker.post(6);
                SocketService.start(getContext());
                if (AppHelper.isLoggedIn()) {
                }
                profitNewsPager.refresh();
            }
        });
        toTopImage= (ToTopImageView) rootView.findViewById(R.id.iv_zhiding);
        toTopImage.setOnClickListener(this);
        datongLayout = (LinearLayout) rootView.findViewById(R.id.ll_datong);
        xiguaLayout = (LinearLayout) rootView.findViewById(R.id.ll_xigua);
        diamondKongLayout = (LinearLayout) rootView.findViewById(R.id.home_diamond_kong_layout);
        diamondKongContainer = (LinearLayout) rootView.findViewById(R.id.ll_diamond_kong);
        noLoginLayout = (RelativeLayout) rootView.findViewById(R.id.ll_nologin);
        logonStatusLayout = (LinearLayout) rootView.findViewById(R.id.ll_logon_status);
        calendarLayout = (LinearLayout) rootView.findViewById(R.id.tv_calender);
        calendarLayout.setOnClickListener(this);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_recharge);
        rechargeLayout.setVisibility(View.GONE);
        rechargeLayout.setOnClickListener(this);
        couponProductTitleView = (TextView) rootView.findViewById(R.id.tv_Coupon_Product_title);
        couponProductNameView = (TextView) rootView.findViewById(R.id.tv_Coupon_Product_Name);
        activationView = (TextView) rootView.findViewById(R.id.tv_to_activation);
        activationView.setOnClickListener(this);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.ll_banner);
        headLayout = (LinearLayout) rootView.findViewById(R.id.ll_head);
        profitNewsPager = (ProfitAndNewsViewPagerLayout) rootView.findViewById(R.id.profit_and_news_layout);
        rechargeIcon = (ImageView) rootView.findViewById(R.id.iv_recharge);
        importantDataLayout = (RelativeLayout) rootView.findViewById(R.id.ll_important_data);
        importantDataLayout.setOnClickListener(this);
    }

    /**
     * Posts refreshTask with no delay, so the first order poll runs right away, then runs the
     * shared refreshContent.
     */
    @Override
    public void onResume() {
        super.onResume();
        uiHandler.post(refreshTask);
        refreshContent();
    }

    /**
     * Shared refresh for onResume and events 38 and 86. It sets the recharge prompt state, reloads
     * the first-register flag and may schedule its ad, restarts the carousel and marquee, reloads
     * banners and trade status, sets the login text, may hide the novice guide, refreshes the
     * profit pager and reinstalls the scroll listener.
     */
    private void refreshContent() {
        if(AppHelper.isLoggedIn()){
            rechargeImage.setVisibility(View.GONE);
            // Logged-in users go through the coupon chain, which ends in refreshRechargeState or
            // the first-recharge popup; logged-out users get the animated recharge icon instead.
            checkRechargeCoupon();
        }else{
            if(isRechargePending==true){
                EventTracker.post(118);
            }
            rechargeImage.setVisibility(View.GONE);
            // The cast on the next line relies on home_recharge_animation inflating to an
            // AnimationDrawable; start() then plays its frames.
            rechargeIcon.setImageResource(R.drawable.home_recharge_animation);
            AnimationDrawable animationDrawable = (AnimationDrawable) rechargeIcon.getDrawable();
            animationDrawable.start();
        }
        // Set true here and back to false in onStop.
        isResumed = true;
        isFirstRegistered = SpUtils.getBoolean(getActivity(), "is_frist_registered", false);
        MobclickAgent.onPageStart("HomeTradeFragment_XG");
        EventTracker.post(6);
        // Each call made while the flag is set schedules another showFirstRegisterAd 6,000 ms
        // later on rootView, so two refreshes within six seconds queue two requests.
        if(isFirstRegistered){
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstRegisterAd();
                }
            },6 * 1000);
        }
        if (null != tradeRefreshLayout) {
            tradeRefreshLayout.onRefreshComplete();
        }
        // Started here on every refresh and stopped in onStop, so the carousel and marquee animate
        // only while the fragment is at least started.
        bannerView.startAutoPlay();
        textBannerView.startViewAnimator();
        loadBanners("0");
        loadBanners("1");
        refreshTradeStatus();
        if (!AppHelper.isLoggedIn()) {
            loginAccountText.setText("请登录");
        } else{
            loginAccountText.setText(UserManager.UserSession.nickname);
        }
        // The stored account creation date is parsed as yyyy-MM-dd; a ParseException is only
        // printed and leaves date1 null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(SpUtils.getString(getActivity(), "user_create_time", "2018-02-05"));
            date2 = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Once a logged-in account is more than seven calendar days old by daysBetween, the guide
        // entry is hidden and both guide flags are reset to "0". Eight days passes the test and
        // exactly seven does not. The novice_guidance_entrance click writes "1" to the same keys.
        if(AppHelper.isLoggedIn() && daysBetween(date1, date2)>7){
            noviceGuidanceView.setVisibility(View.GONE);
            SpUtils.putString(getActivity(), "display_quote_home_guide", "0");
            SpUtils.putString(getActivity(), "show_market_bullet_window_guide", "0");
        }
        ViewAnimUtils.startHintAnim(activationView);
        profitNewsPager.refresh();//初始化收益数据
        // The touch listener is replaced on each refresh. It returns false, so the ScrollView
        // still scrolls normally, and on each ACTION_MOVE it asks toTopImage to check the scroll
        // position.
        final ScrollView scrollView = tradeRefreshLayout.getRefreshableView();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//对slidingView进行滑动监控
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        toTopImage.checkScroll(scrollView);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 检测是否充值
     */
    private void checkRechargeCoupon(){
        // Turns the first-recharge dialog off at once, then decides 1,000 ms later on the UI
        // thread. A stored recharged flag posts only event 118. Otherwise the coupon ids go to the
        // server, and no usable coupon, an empty reply or a failure runs the fallback of event
        // 118, refreshRechargeState, event 113 and clearing couponPopupShown. Within this
        // fragment, only checkHotMarket and showMarketPopup switch the dialog back on.
        FirstRechargeDialog.sDialogEnabled = false;
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String body = "";
                String isRecharge = SpUtils.getString(getActivity(), "is_recharge", "");
                // A stored is_recharge equal to AppState.RECHARGED skips the coupon lookup
                // entirely. An empty stored value never matches, even if the flag is empty too.
                if(!TextUtils.isEmpty(isRecharge) && TextUtils.equals(isRecharge, AppState.RECHARGED)){
                    AppState.couponPopupShown = false;
                    EventTracker.post(118);
                }else{
                    // Collects non-null coupons with non-empty ids. For example, three coupons
                    // where one has an empty id send two ids as {"couponList":[...]}, encrypted
                    // into the request body.
                    List<String> list = new ArrayList<>();
                    if(UserManager.UserSession.couponList != null && UserManager.UserSession.couponList.size()>0){
                        for (UserBalanceBean.CouponBean couponBean : UserManager.UserSession.couponList) {
                            if(couponBean!= null && !TextUtils.isEmpty(couponBean.couponId)){
                                list.add(couponBean.couponId);
                            }
                        }
                        if(list.size()>0) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("couponList", list);
                            body = RequestEncryptor.encrypt(jsonObject.toString());
                            ApiClient.getInstance().getApiService().checkCoupon(body).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<DoingsCouponBean>() {
                                @Override
                                public void onSuccess(DoingsCouponBean doingsCouponBean) {
                                    // A non-empty couponId from the server is kept in
                                    // UserSession.spareText and passed to the hot-market check; a
                                    // null bean or empty id takes the same fallback as a failed
                                    // call.
                                    if(doingsCouponBean!=null && !TextUtils.isEmpty(doingsCouponBean.couponId)){
                                        UserManager.UserSession.spareText = doingsCouponBean.couponId;
                                        checkHotMarket(doingsCouponBean.couponId);//检测是否有热门商品
                                    }else{
                                        EventTracker.post(118);
                                        refreshRechargeState();//刷新充值状态
                                        EventTracker.post(113);
                                        AppState.couponPopupShown = false;
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    EventTracker.post(118);
                                    refreshRechargeState();//刷新充值状态
                                    EventTracker.post(113);
                                    AppState.couponPopupShown = false;
                                }
                            });
                        }else{
                            EventTracker.post(118);
                            refreshRechargeState();//刷新充值状态
                            EventTracker.post(113);
                            AppState.couponPopupShown = false;
                        }
                    }else{
                        //优惠券为null
                        EventTracker.post(118);
                        refreshRechargeState();//刷新充值状态
                        EventTracker.post(113);
                        AppState.couponPopupShown = false;
                    }

                }
            }
        },1000);
    }

    /**
     * 检测是否有热门商品(hot为1表示热门商品)
     */
    private void checkHotMarket(final String couponId){
        // Runs 200 ms later on the UI thread and reads AppState.marketList as it is at that
        // moment.
        rootView.postDelayed(new Runnable() {
            // Each path ends in one of two outcomes: enabling the first-recharge dialog with
            // events 119 and 129, or posting 118 and clearing couponPopupShown. An empty or null
            // market list takes the second.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if(AppState.marketList!=null && AppState.marketList.size()>0){
                    //热门商品的开关
                    boolean hotMarketFlag = false;
                    HomeMarketBean hotBean = null;//热门商品
                    //判断是否有热门商品(遍历)
                    for(HomeMarketBean bean : AppState.marketList){
                        // The first bean whose hot field is "1" wins and the loop stops. Every
                        // non-hot bean passed before it clears couponPopupShown again.
                        if(bean!=null && TextUtils.equals("1",bean.hot)){//有热门商品
                            hotMarketFlag = true;
                            hotBean = bean;
                            break;
                        }
                        AppState.couponPopupShown = false;
                    }
                    //没有热门商品
                    if(hotMarketFlag==false){
                        showMarketPopup(AppState.marketList, couponId);
                        return;
                    }
                    //有热门商品
                    if(!TextUtils.isEmpty(hotBean.contract) && !TextUtils.isEmpty(hotBean.name)){
                        if(AppState.hasRecharged == false){
                            FirstRechargeDialog.sDialogEnabled = true;
                            EventTracker.post(119);
                            EventTracker.post(129);
                        }else{
                            EventTracker.post(118);
                            AppState.couponPopupShown = false;
                        }
                    }else{
                        EventTracker.post(118);
                        AppState.couponPopupShown = false;
                    }
                }else{
                    EventTracker.post(118);
                    AppState.couponPopupShown = false;
                }
            }
        },200);
    }

    /**
     * 有带合约的商品时开启首充弹窗
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showMarketPopup(List<HomeMarketBean> list, final String couponId) {
        // Stops at the first bean with a non-empty contract while the activity exists and is not
        // destroyed, enabling the first-recharge dialog and posting 119 then 129. If no bean
        // qualifies, because all lack a contract or the activity is gone, event 118 is posted.
        // Activity.isDestroyed needs API 17, which matches the annotation.
        boolean isPop = false;//是否符合弹窗的活动条件
        for(HomeMarketBean homeMarketBean : list){
            if(homeMarketBean==null || TextUtils.isEmpty(homeMarketBean.contract)){
                AppState.couponPopupShown = false;
            }else{
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    isPop = true;//符合弹窗条件
                    FirstRechargeDialog.sDialogEnabled = true;//开启首充红包
                    EventTracker.post(119);
                    EventTracker.post(129);
                    break;
                }
                AppState.couponPopupShown = false;
            }
        }
        if(isPop==false){//如果没有符合弹窗条件
            EventTracker.post(118);
        }
    }

    /**
     * 刷新充值图标的状态
     */
    private void refreshRechargeState() {
        // Logged-out users get the login screen opened, but the recharge query still runs.
        if(!AppHelper.isLoggedIn()){
            openActivity(LoginAndRegisterActivity.class);
        }
        ApiClient.getInstance().getApiService().checkMemberRecharge().compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String obj) {
                // A reply of exactly "true" counts as recharged: the capsule is hidden, the pager
                // margin is set to 13 and the static icon is shown. Any other string fetches the
                // first-popup ad, sets the margin to 80 and plays the icon animation.
                if(obj.equals("true")){
                    rechargeImage.setVisibility(View.GONE);
                    setBannerBottomMargin(13);
                    rechargeIcon.setImageResource(R.mipmap.home_recharge_icon);
                }else{
                    checkFirstPopupAd();
                    setBannerBottomMargin(80);
                    rechargeIcon.setImageResource(R.drawable.home_recharge_animation);
                    AnimationDrawable animationDrawable = (AnimationDrawable) rechargeIcon.getDrawable();
                    animationDrawable.start();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("msg------------",msg);
                // On failure only the popup-ad lookup runs; the pager margin and icon stay as they
                // were.
                checkFirstPopupAd();
            }
        });
    }

    /**
     * Converts the value with AppHelper.dp2px and applies it as profitNewsPager's bottom margin.
     * The cast requires the pager's parent to be a RelativeLayout. Callers pass 13, 80 or event
     * 132's value.
     */
    private void setBannerBottomMargin(int spValue){
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) profitNewsPager.getLayoutParams();
        bannerParams.bottomMargin = AppHelper.dp2px(getActivity(),  spValue);
        profitNewsPager.setLayoutParams(bannerParams);
    }

    /**
     * 获取未首冲弹窗的广告位(seatId 6)
     */
    private void checkFirstPopupAd(){
        // Asks for the seat "6" advertisement and goes on only when the bean has images, its
        // status is "0" and AppState.adPopupShown is false. A new Timer then runs
        // checkRedEnvelopeAd once with zero delay on the Timer's own thread and cancels itself so
        // that thread ends. A failed call only logs.
        org.json.JSONObject bodyJson = new org.json.JSONObject();
        try {
            bodyJson.put("seatId", "6");
            String body = RequestEncryptor.encrypt(bodyJson.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(body).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<AdvertisementBean>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(AdvertisementBean bean) {
                    Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc");
                    if (bean != null && !TextUtils.isEmpty(bean.images) && TextUtils.equals("0", bean.status) && AppState.adPopupShown==false) {
                        Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc bean！=null");
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                checkRedEnvelopeAd();
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 0);
                    }
                }
                @Override
                public void onFailure(int code, String msg) {
                    Log.e(getClass().getSimpleName(), "未首冲弹窗onError");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取未首冲胶囊弹窗的广告位(seatId 7)
     */
    private void checkRedEnvelopeAd() {
        // Asks for the seat "7" advertisement. Only a status of exactly "0" leaves rechargeImage
        // as it is. A null bean, a null, empty or other status, or a failed call hides it.
        org.json.JSONObject bodyJson = new org.json.JSONObject();
        try {
            bodyJson.put("seatId", "7");
            String body = RequestEncryptor.encrypt(bodyJson.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(body).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<AdvertisementBean>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(AdvertisementBean bean) {
                    Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc");
                    if (bean == null || bean.status== null || bean.status.equals("") || !bean.status.equals("0")) {
                        Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc  bean==null");
                        rechargeImage.setVisibility(View.GONE);
                    } else {
                        Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc  bean!=null");
                    }

                }
                @Override
                public void onFailure(int code, String msg) {
                    Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onError");
                    rechargeImage.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次注册用户登录，弹出大窗
     */
    private void showFirstRegisterAd(){
        // Asks for the seat "10" advertisement, using the fastjson builder. With images, it posts
        // 119 and 129 and shows the dialog, whose result callback runs checkRechargeCoupon while
        // the preference stays set. With no images, a null bean or a failed call, it clears the
        // preference and the field, then runs checkRechargeCoupon at once, so every path reaches
        // the coupon check.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("seatId","10");
        String body = RequestEncryptor.encrypt(bodyJson.toJSONString());
        ApiClient.getInstance().getApiService().getAdvertisement(body).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<AdvertisementBean>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(AdvertisementBean bean) {
                if(bean!=null){
                    if(!TextUtils.isEmpty(bean.images)){
                        EventTracker.post(119);
                        EventTracker.post(129);
                        DialogHelper.showNewActivityDialog(getActivity(), bean.images, bean, new DialogHelper.ResultCallback() {
                            @Override
                            public void onResult(Dialog dialog) {
                                checkRechargeCoupon();
                            }
                        });
                    }else{
                        SpUtils.putBoolean(getActivity(), "is_frist_registered", false);
                        isFirstRegistered = false;
                        checkRechargeCoupon();
                    }
                }else{
                    SpUtils.putBoolean(getActivity(), "is_frist_registered", false);
                    isFirstRegistered = false;
                    checkRechargeCoupon();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                SpUtils.putBoolean(getActivity(), "is_frist_registered", false);
                isFirstRegistered = false;
                checkRechargeCoupon();
            }
        });
    }


    /**
     * Removes the pending poll, so no order request starts while paused; onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        uiHandler.removeCallbacks(refreshTask);
        toTopImage.stopAnimation();
    }

    /**
     * Clears isResumed and stops the carousel autoplay and marquee started in refreshContent,
     * closing any pull indicator still showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        bannerView.stopAutoPlay();
        textBannerView.stopViewAnimator();
        if (null != tradeRefreshLayout) {
            tradeRefreshLayout.onRefreshComplete();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped here, before any branch runs.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            // Logged-out users are sent to the login screen; logged-in users go to the recharge
            // screen.
            case R.id.img_recharge: //充值按钮
                if (!AppHelper.isLoggedIn()) {
                    openActivity(LoginAndRegisterActivity.class);
                } else {
                    intent = new Intent();
                    intent.setClass(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_login_account:
                    // Acts only when logged out, showing the login dialog; logged-in users see
                    // their nickname and the tap does nothing.
                    if (!AppHelper.isLoggedIn()) {
                        showLoginDialog();
                    }
                break;
            case R.id.iv_kefu_home:
                AnalyticsUtils.onEvent(getActivity(), "home", "click", "home_click_service", "用户点击在线客服时", "在线客服的单击点击事件", trackId, AnalyticsUtils.createId());
                AppHelper.openCustomerService(getActivity());
                break;
            // Logged-out users get the login dialog, logged-in users the recharge screen; the
            // ll_recharge case behaves the same way.
            case R.id.tv_to_activation: //立即激活
                if (!AppHelper.isLoggedIn()) {
                    showLoginDialog();
                } else {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_banner_1: //新广告位1
                // Reads index 0 of sideBanners. The view is visible only after loadBanners
                // received one or two side banners, and iv_banner_2 below is visible only when
                // exactly two arrived.
                if (sideBanners != null && !TextUtils.isEmpty(sideBanners.get(0).url)) {
                    openBanner(sideBanners.get(0));
                }
                break;
            case R.id.iv_banner_2: //新广告位2
                if (sideBanners != null && !TextUtils.isEmpty(sideBanners.get(1).url)) {
                    openBanner(sideBanners.get(1));
                }
                break;
            case R.id.novice_guidance_entrance://弹窗新手引导
                // Writes "1" to both guide flags and posts event 23; refreshContent resets them to
                // "0" for accounts older than seven days.
                SpUtils.putString(getActivity(),"display_quote_home_guide", "1");
                SpUtils.putString(getActivity(),"show_market_bullet_window_guide", "1");
                EventTracker.post(23);
                break;
            case R.id.iv_zhiding:
                // Posting through a new Handler runs the scroll after the current click dispatch
                // finishes, and smoothScrollTo(0) takes the page back to the top.
                new Handler().post(new Runnable() {
                    public void run() {
                        tradeRefreshLayout.smoothScrollTo(0);
                    }
                });
                break;
            case R.id.tv_new_school://新手学堂
                AnalyticsUtils.onEvent(getActivity(), "home", "click", "home_click_school", "用户点击新手学堂时", "新手学堂的单击点击事件", trackId, AnalyticsUtils.createId());
                // An accountId that is null, empty or the literal string "null" counts as no
                // account and gets the fixed token; otherwise the session token is appended as the
                // token query parameter.
                if (UserManager.UserSession.accountId == null || "".equals(UserManager.UserSession.accountId) || "null".equals(UserManager.UserSession.accountId)) {
                    AppHelper.openUrl(getActivity(), WebUrls.getBeginnersUrl() + "?token=" + 123456789);
                } else {
                    AppHelper.openUrl(getActivity(), WebUrls.getBeginnersUrl() + "?token=" + UserManager.UserSession.token);
                }
                UmengUtils.onEvent(getActivity(), UmengEnum.HOME_SCHOOL_CLICK);
                break;
            case R.id.ll_important_data:
                AppHelper.openUrl(getActivity(), WebUrls.importDataUrl);
                break;
            case R.id.ll_recharge:
                if (!AppHelper.isLoggedIn()) {
                    showLoginDialog();
                } else {
                    intent = new Intent(getActivity(), RechargeActivity.class);
                    getActivity().startActivity(intent);
                }   break;
            case R.id.tv_calender:
                // Appends today's date as eight digits, year then month then day, to calendarUrl.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date curDate = new Date(System.currentTimeMillis());
                AppHelper.openCalendar(getActivity(), WebUrls.calendarUrl + sdf.format(curDate));
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductClick(String contractId) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Handles the app-wide events this page reacts to; any other action is ignored after the
     * superclass call. Events 83 and 84 do not open dialogs themselves but store data and queue a
     * message.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onEvent(int action, Bundle data) {
        super.onEvent(action, data);
        switch (action) {
            // 38 and 86 rerun onResume's refresh, including reloading the banners, but not its
            // polling start.
            case 38:
                refreshContent();
                break;
            case 83://收益播报跳转信息
                // Each key is copied only if present, so a partial event keeps the earlier value
                // of any field it omits.
                if (data.containsKey("image_profit")) {//图片连接
                    profitImage = data.getString("image_profit");
                }
                if (data.containsKey("jump_url_profit")) {//跳转链接
                    profitJumpUrl = data.getString("jump_url_profit");
                }
                if (data.containsKey("profit_money")) {//收益金额
                    profitMoney = data.getString("profit_money");
                }
                // Message what 2 selects the profit dialog in messageHandler.
                Message profitMessage = new Message();
                profitMessage.what = 2;
                messageHandler.sendMessage(profitMessage);
                break;
            case 84://弹窗数据
                if (data.containsKey("image")) {//图片连接
                    popupImage = data.getString("image");
                }
                if (data.containsKey("jump_url")) {//跳转链接
                    popupJumpUrl = data.getString("jump_url");
                }
                if (data.containsKey("close_Profit")) {//预计收益金额
                    popupCloseProfit = data.getString("close_Profit");
                }
                if (data.containsKey("product_Name")) {//商品名称
                    popupProductName = data.getString("product_Name");
                }
                // Message what 1 selects the popup dialog in messageHandler.
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                break;
            case 86:
                refreshContent();
                break;
            case 103:
                // Event 103 reruns the coupon chain alone, without the rest of refreshContent.
                checkRechargeCoupon();
                break;
            case 132:
                // Bundle.getInt returns 0 for a missing key, so an event without
                // "set_home_more_bottom" removes the bottom margin.
                setBannerBottomMargin(data.getInt("set_home_more_bottom"));
                break;
            default:
                break;
        }
    }

    /**
     * 打开广告位链接，并带上token
     */
    private void openBanner(HomeBannerBean bean) {
        // Picks the separator by whether the URL already has a query. "p.html" becomes
        // "p.html?token=…" and "p.html?a=1" becomes "p.html?a=1&token=…". Logged-out users and pages
        // that are not the app's own (WebUrls.isOwnPage) get the fixed token.
        if (bean.url.contains("?")) {
            if (WebUrls.isOwnPage(bean.url) && UserManager.UserSession.accountId != null && !"".equals(UserManager.UserSession.accountId) && !"null".equals(UserManager.UserSession.accountId)) {
                AppHelper.openUrl(getActivity(), bean.url + "&token=" + UserManager.UserSession.token);
            } else {
                AppHelper.openUrl(getActivity(), bean.url + "&token=123456789");
            }
        } else if (WebUrls.isOwnPage(bean.url) && UserManager.UserSession.accountId != null && !"".equals(UserManager.UserSession.accountId) && !"null".equals(UserManager.UserSession.accountId)) {
            AppHelper.openUrl(getActivity(), bean.url + "?token=" + UserManager.UserSession.token);
        } else {
            AppHelper.openUrl(getActivity(), bean.url + "?token=123456789");
        }
        // The banner-click analytics event is sent after whichever branch opened the URL.
        UmengUtils.onEvent(getActivity(), UmengEnum.HOME_BANNER_CLICK);
    }


    //接收收益弹窗信息的消息队列
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            // Bound to the main looper, so the dialogs open on the UI thread whichever thread
            // sends the message. The popup fields are read when the message is handled, so the
            // latest values from onEvent win.
            switch (msg.what) {
                case 1://弹窗消息
                    // Events 119 and 129 are posted before the dialog opens, the same pair posted
                    // wherever this fragment enables or shows a popup.
                    EventTracker.post(119);
                    EventTracker.post(129);
                    DialogHelper.showNewbieLossDialog(getActivity(), popupImage, popupJumpUrl, popupCloseProfit, popupProductName, new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onClose() {
                            // Closing the popup reruns the coupon chain, so the first-recharge
                            // checks follow the dialog.
                            checkRechargeCoupon();
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                    // Drops any still-queued messages with the same what, so several quick events
                    // open one dialog rather than one per event.
                    messageHandler.removeMessages(1);
                    break;
                case 2://收益播报消息
                    EventTracker.post(119);
                    EventTracker.post(129);
                    //展示收益弹窗
                    DialogHelper.showNewbieProfitDialog(getActivity(), profitImage, profitJumpUrl,profitMoney, null);
                    messageHandler.removeMessages(2);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 加载广告图
     * bannerType 0轮播图,其他为非轮播图
     */
    private void loadBanners(final String bannerType) {
        // Sends {"position":"1","bannerType":...} encrypted; type "0" fills the carousel and any
        // other type fills the side banners. refreshContent and the pull-to-refresh listener each
        // request both "0" and "1".
        org.json.JSONObject bodyJson = new org.json.JSONObject();
        try {
            bodyJson.put("position", "1");
            bodyJson.put("bannerType", bannerType);
            String body = RequestEncryptor.encrypt(bodyJson.toString());
            ApiClient.getInstance().getApiService().getHomeBanners(body).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<HomeBannerBean>>() {
                @Override
                public void onSuccess(List<HomeBannerBean> homeBanners) {
                    if (homeBanners != null && homeBanners.size() > 0) {
                        if(bannerType.equals("0")){//轮播图
                            // The server order is reversed before display, so [A, B, C] shows as
                            // C, B, A, and the indicators and cached list follow that reversed
                            // order.
                            Collections.reverse(homeBanners);
                            bannerView.setVisibility(View.VISIBLE);
                            if(topBanners != null && topBanners.size()>0){
                                topBanners.clear();
                            }
                            // Contents are replaced in place, so the list instance held by the
                            // Banner and the page listener stays the same.
                            topBanners.addAll(homeBanners);//实例化轮播图数据
                            bannerUrls.clear();
                            for (int i=0; i<topBanners.size();i++) {
                                bannerUrls.add(topBanners.get(i).url);
                            }
                            // Old indicator views must be removed first, because setupIndicators
                            // only adds views.
                            indicatorLayout.removeAllViews();
                            setupIndicators(topBanners.size());
                            InitBannerView();//轮播图配置
                            //缓存轮播图数据
                            try {
                                // Caches the reversed carousel list; the failure path reads it
                                // back under the same key.
                                com.anupcowkur.reservoir.Reservoir.put("reservoir_home_banner", topBanners);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{//非轮播图
                            sideBanners.clear();
                            sideBanners.addAll(homeBanners);
                            // Exactly two banners set both images with setImageDrawable. Exactly
                            // one sets banner 1's background and hides banner 2. Three or more
                            // hide both views, although sideBanners still holds every item.
                            if(homeBanners.size()==2){//两张
                                Glide.with(getActivity()).load(homeBanners.get(0).images).asBitmap().into(new SimpleTarget(){
                                    @Override
                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                        applyBitmap((Bitmap) resource,glideAnimation);
                                    }
                                    public void applyBitmap(final Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            banner1Image.setImageDrawable(bd);
                                        }
                                    }
                                });
                                Glide.with(getActivity()).load(homeBanners.get(1).images).asBitmap().into(new SimpleTarget(){
                                    @Override
                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                        applyBitmap((Bitmap) resource,glideAnimation);
                                    }
                                    public void applyBitmap(final Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            banner2Image.setImageDrawable(bd);
                                        }
                                    }
                                });
                                banner1Image.setVisibility(View.VISIBLE);
                                banner2Image.setVisibility(View.VISIBLE);
                            }else if(homeBanners.size()==1){//一张
                                Glide.with(getActivity()).load(homeBanners.get(0).images).asBitmap().into(new SimpleTarget(){
                                    @Override
                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                        applyBitmap((Bitmap) resource,glideAnimation);
                                    }
                                    public void applyBitmap(final Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            banner1Image.setBackground(bd);
                                        }
                                    }
                                });
                                banner1Image.setVisibility(View.VISIBLE);
                                banner2Image.setVisibility(View.GONE);
                            }else{//如果没有数据
                                banner1Image.setVisibility(View.GONE);
                                banner2Image.setVisibility(View.GONE);
                            }
                        }
                    } else if (bannerType.equals("0")) {
                        bannerView.setVisibility(View.GONE);
                    } else {
                        sideBanners.clear();
                        banner1Image.setVisibility(View.GONE);
                        banner2Image.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failure of either banner type restores the carousel from the cache when an
                    // entry exists and leaves the side banners untouched. With no entry nothing
                    // changes, while an IOException or an async read failure hides the carousel.
                    try {
                        if(com.anupcowkur.reservoir.Reservoir.contains("reservoir_home_banner") == true){
                            com.anupcowkur.reservoir.Reservoir.getAsync("reservoir_home_banner", bannerListType, new com.anupcowkur.reservoir.ReservoirGetCallback<List<HomeBannerBean>>() {
                                @Override
                                public void onSuccess(List<HomeBannerBean> result) {
                                    topBanners.clear();
                                    topBanners.addAll(result);//实例化轮播图数据
                                    bannerUrls.clear();
                                    for (int i=0; i<topBanners.size();i++) {
                                        bannerUrls.add(topBanners.get(i).url);
                                    }
                                    indicatorLayout.removeAllViews();
                                    setupIndicators(topBanners.size());
                                    InitBannerView();//轮播图配置
                                }
                                @Override
                                public void onFailure(Exception e) {
                                    bannerView.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        bannerView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one indicator per page and marks only the first as selected. The 4-pixel margins are
     * raw pixels, since LayoutParams margins are in px. Callers must empty indicatorLayout first,
     * as both callers do.
     */
    private void setupIndicators(int size) {
        indicatorViews.clear();
        for (int i = 0; i < size; i++) {
            ImageView indicatorImg=new ImageView(getActivity());
            indicatorImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=4;
            layoutParams.rightMargin=4;
            if (i == 0) {
                indicatorImg.setImageResource(selectedIndicatorRes);
            } else {
                indicatorImg.setImageResource(normalIndicatorRes);
            }
            indicatorViews.add(indicatorImg);
            indicatorLayout.addView(indicatorImg, layoutParams);
        }
    }

    /**
     * Starts the Banner with topBanners as pages, creating one BannerImageHolder per page, then
     * installs the page listener that moves the selected indicator.
     */
    private void InitBannerView() {
        currentBannerPosition = 0;
        Log.e("BannerModel","刷新banner数据2");
        bannerView.setAutoPlay(true).setBannerAnimation(com.ms.banner.Transformer.ScaleRight).setPages(topBanners, new com.ms.banner.holder.HolderCreator<com.ms.banner.holder.BannerViewHolder>() {
            @Override
            public com.ms.banner.holder.BannerViewHolder createViewHolder() {
                return new BannerImageHolder(getActivity());
            }
        }).setBannerStyle(0).start();
        // The page count is captured now, so a later change in topBanners needs another
        // InitBannerView call for the modulo to stay right.
        final int scale = topBanners.size();
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The (i + scale) % scale form maps the page index into 0..scale-1. With three
                // pages, i = 4 gives (4 + 3) % 3 = 1 and i = -1 gives (-1 + 3) % 3 = 2. The old
                // indicator is reset before the new one is selected, so exactly one stays
                // highlighted.
                indicatorViews.get((currentBannerPosition+scale)%scale).setImageResource(normalIndicatorRes);
                indicatorViews.get((i+scale)%scale).setImageResource(selectedIndicatorRes);
                currentBannerPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 设置交易状态
     */
    private void refreshTradeStatus(){
        // Sends the current Date.toString() as "dateType". A reply of "1" loads the marquee news,
        // shows xiguaLayout and hides datongLayout; any other reply, including null, does the
        // opposite. A failure only shows the message as a toast.
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("dateType", new Date().toString());
        String body = RequestEncryptor.encrypt(bodyJson.toJSONString());
        ApiClient.getInstance().getApiService().getMarketRestStatus(body).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String inFlag) {
                if (inFlag!=null && inFlag.equals("1")) {
                    loadBannerNews();
                    xiguaLayout.setVisibility(View.VISIBLE);
                    datongLayout.setVisibility(View.GONE);
                } else  {
                    xiguaLayout.setVisibility(View.GONE);
                    datongLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }


    /**
     * 获取首页跑马灯滚动的公告
     */
    private void loadBannerNews(){
        // Sends the current time as "yyyy-MM-dd HH:mm:ss". On success it empties the ViewFlipper
        // that is textBannerView's first child before setting the new lines, so old items do not
        // stay; a failure leaves the current marquee as it is.
        org.json.JSONObject bodyJson = new org.json.JSONObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String nowDate = format.format(new Date());
            bodyJson.put("timeStamp", nowDate);
            String body = RequestEncryptor.encrypt(bodyJson.toString());
            ApiClient.getInstance().getApiService().getRotationInfo(body).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<List<String>>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(List<String> list) {
                    ViewFlipper view = (ViewFlipper)textBannerView.getChildAt(0);
                    view.removeAllViews();
                    textBannerView.setDatas(list);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 已登录时刷新订单数据
     */
    private void loadHaveOrders() {
        // Runs only when logged in, so polls while logged out leave haveOrderList unchanged.
        if (AppHelper.isLoggedIn()) {
            ApiClient.getInstance().getApiService().getOrderList().compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<HaveOderBean>>() {
                @Override
                public void onSuccess(List<HaveOderBean> list) {
                    if (list != null && list.size() > 0) {
                        haveOrderList.clear();
                        haveOrderList.addAll(list);
                    } else {
                        haveOrderList.clear();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    haveOrderList.clear();
                }
            });
        }
    }

    /**
     * 显示登录的弹窗
     */
    public void showLoginDialog() {
        // Uses the fragment manager that hosts this fragment and shows the dialog under a fixed
        // tag.
        FragmentManager fm = getFragmentManager();
        LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
        loginRegisterDialog.show(fm, "fragment_loginregister_dialog");
    }

    /**
     * 计算两个时间的天数差，精确到天。
     *
     * @param smdate
     *            较小的时间
     * @param bdate
     *            较大的时间
     * @return 相差天数
     */

    public static int daysBetween(Date smdate, Date bdate) {
        // Both dates are truncated to midnight before subtracting, so only calendar days count.
        // For example, a start at 15:30 and an end at 09:00 eight days later give (8 × 86,400,000
        // ms) / 86,400,000 = 8. An earlier end date gives a negative result.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time1 = cal.getTime().getTime();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long time2 = cal.getTime().getTime();
        // 1000 * 3600 * 24 = 86,400,000 fits in an int, and long division truncates toward zero,
        // so a leftover part of a day is dropped.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    boolean fastClickTimer = false;
}
