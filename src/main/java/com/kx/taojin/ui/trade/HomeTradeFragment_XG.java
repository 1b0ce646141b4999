/*
 * Builds a home screen fragment with a top image carousel, two side banners, a scrolling news
 * ticker, voucher and recharge prompts and a chain of promotional dialogs, all filled from
 * encrypted requests sent through the shared API client. The view is inflated once and kept in
 * rootView. Each onResume posts a ten-second order poll, which onPause removes, and calls
 * refreshContent, which takes the logged-in or logged-out path and reloads banners and market
 * status. The registration popup, the loss popup and the novice dialog can each pass control to
 * showNoviceDialog, which falls back to refreshRechargeStatus and then to the seat 6 and seat 7
 * advertisement requests. onEvent either re-renders directly or forwards to messageHandler on the
 * main looper.
 */
package com.kx.taojin.ui.trade;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.adapter.HomeProductAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.BBSArticleListBean;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.HomeBannerBean;
import com.kx.taojin.entity.NovicePopUpInfoBean;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.entity.VoucherConfigurationBean;
import com.kx.taojin.holder.BannerImageHolder;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.service.SocketService;
import com.kx.taojin.ui.activity.ImportantDataActivity;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.FirstRechargeDialog;
import com.kx.taojin.ui.home.HomeBottomTabView;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.ViewAnimUtils;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.AnalyticsUtils;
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

public class HomeTradeFragment_XG extends CommonFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HomeProductAdapter.ProductClickListener {

    /**
     * Static flag that is declared here but never read or written anywhere else in this class.
     */
    public static boolean isRechargeDialogShowing = false;
    private PullToRefreshScrollView refreshLayout;
    private LinearLayout xiguaLayout,datongLayout,calendarLayout;
    /**
     * Set to true by the first successful startup-ad response, whatever its content. After that,
     * refreshContent posts event 118 on each logged-out refresh.
     */
    private boolean isHeaderAdLoaded = false;
    private LinearLayout diamondKongLayout;
    private LinearLayout diamondKongContainer;
    private RelativeLayout noLoginLayout;
    private LinearLayout logonStatusLayout;
    private TextView couponProductName, couponProductTitle;
    /**
     * Timestamp taken once when the view is first built. It is reused as the tracking id for the
     * page-view event and every later click event, so all events from one fragment instance share
     * it.
     */
    private String trackingId;
    private Banner topBanner;
    private LinearLayout newSchoolLayout;
    private TextBannerView noticeBanner;
    private ImageView banner1Image, banner2Image;
    private RelativeLayout bannerLayout;
    private ToTopImageView toTopImage;
    /**
     * Holds one dot per top-banner page. addIndicators fills it and the page-change listener in
     * setupBannerView toggles the dots.
     */
    private LinearLayout indicatorLayout; //banner下方小指示器
    List<BBSArticleListBean> articleList = new ArrayList<>();
    /**
     * Current top-carousel pages in display order, after the reversal in loadBanners. It is
     * cleared and refilled in place rather than replaced, because setupBannerView hands this same
     * list to the carousel.
     */
    private List<HomeBannerBean> bannerBeans = new ArrayList<>();
    /**
     * Side-banner entries. onClick reads index 0 for the first image and index 1 for the second,
     * so the positions must line up with banner1Image and banner2Image.
     */
    private List<HomeBannerBean> sideBannerBeans = new ArrayList<>();//两个滚动图片
    /**
     * Kept in step with the children of indicatorLayout. Index i is the dot for page i, which is
     * why callers clear the layout before calling addIndicators.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Link of each top-banner page, rebuilt whenever bannerBeans is refilled so that both lists
     * have the same length and order.
     */
    List<String> bannerUrls = new ArrayList<>();
    private int selectedIndicatorRes = R.drawable.indicator_selected, normalIndicatorRes = R.drawable.indicator_normal;
    /**
     * Index of the page whose dot is currently highlighted. setupBannerView resets it to 0 to
     * match addIndicators, which always selects the first dot.
     */
    private int currentBannerIndex = 0;

    Type articleListType = new JsonUtil.TypeToken<List<BBSArticleListBean>>() {
    }.getType();
    /**
     * Generic list type handed to the Reservoir cache, so a cached top-banner list is read back as
     * HomeBannerBean objects and not as raw maps.
     */
    private Type bannerListType = new JsonUtil.TypeToken<List<HomeBannerBean>>() {
    }.getType();
    private ProfitAndNewsViewPagerLayout profitAndNewsLayout;
    /**
     * Profit popup fields, filled from the event 83 bundle and read when messageHandler handles
     * message 2. Keys missing from the bundle leave the previous value in place.
     */
    private String profitImageUrl = "";
    private String profitJumpUrl = "";
    private String profitMoney = "0";
    /**
     * Loss popup fields, filled from the event 84 bundle and read when messageHandler handles
     * message 1.
     */
    private String popupImageUrl = "";
    private String popupJumpUrl = "";
    private String closeProfit = "";
    private String popupProductName = "";
    /**
     * Copied from the "is_frist_registered" preference on each refresh. When it is true, the
     * registration popup is requested six seconds later.
     */
    private boolean isFirstRegistered = false;
    private RelativeLayout importantDataLayout;
    private View rootView;
    private TextView activationText;
    private TextView noviceGuidanceEntrance;
    /**
     * Open orders from the latest poll. An empty response or a failure clears it instead of
     * keeping stale entries.
     */
    private List<HaveOderBean> haveOrders = new ArrayList<>();
    private int defaultBottomMargin = 8;
    private LinearLayout headLayout;
    private ImageView kefuImage;
    private TextView loginAccountText;
    private LinearLayout rechargeLayout;
    private ImageView rechargeIcon, calendarIcon, importantDataIcon, newSchoolIcon, importantDataVersionIcon;
    private ImageView rechargeImage;
    /**
     * True between refreshContent and onStop. It is assigned but not read anywhere in this class.
     */
    private boolean isResumed;
    /**
     * Latest version number from the server, or null until the first response arrives. The
     * important-data click stores it only when it is non-null.
     */
    private Integer importantDataVersion;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the status bar mode on every view creation, including the case where the cached
        // rootView is reused.
        StatusBarUtils.setStatusBarMode(false, getActivity());

        // The inflated view is kept for the life of the fragment instance. Recreating the view
        // returns the same tree, so initViews, the page-view event and the startup ad run only
        // once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_trade_xg, null);

            trackingId = AnalyticsUtils.getTimestamp();

            // Uses trackingId as the event id and a fresh timestamp as the event time, the same
            // pair the click events below send.
            AnalyticsUtils.onEvent(getActivity(), "home", "view", "home_view_frequency", "首页的浏览次数", "首页的页面浏览事件", trackingId, AnalyticsUtils.getTimestamp());


            initViews();

            // The startup advertisement is requested only when the session has no secondary token.
            if (TextUtils.isEmpty(UserManager.UserSession.secondaryToken))
                loadStartupAd();
        }

        return rootView;
    }

    private void initViews() {
        topBanner = rootView.findViewById(R.id.banner_normal);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);
        noticeBanner = rootView.findViewById(R.id.tv_banner);
        loginAccountText = rootView.findViewById(R.id.tv_login_account);
        loginAccountText.setOnClickListener(this);

        noviceGuidanceEntrance = rootView.findViewById(R.id.novice_guidance_entrance);
        noviceGuidanceEntrance.setOnClickListener(this);


        kefuImage = rootView.findViewById(R.id.iv_kefu_home);
        kefuImage.setOnClickListener(this);//在线客服

        newSchoolLayout = rootView.findViewById(R.id.tv_new_school);
        newSchoolLayout.setOnClickListener(this);//新手学堂

        rechargeImage = rootView.findViewById(R.id.img_recharge);
        rechargeImage.setOnClickListener(this);

        banner1Image = rootView.findViewById(R.id.iv_banner_1);
        banner2Image = rootView.findViewById(R.id.iv_banner_2);

        banner1Image.setOnClickListener(this);
        banner2Image.setOnClickListener(this);
        refreshLayout = rootView.findViewById(R.id.home_trade_listview);

        // Pull-to-refresh ends the refresh indicator at once and then starts the reloads, so the
        // spinner does not wait for any request to finish. The requests update the views on their
        // own as they return.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
                if (refreshLayout != null) {
                    refreshLayout.onRefreshComplete();
                }

                // Type "0" loads the top carousel and type "1" loads the side images. Each runs
                // its own request with its own callbacks.
                loadBanners("0");
                loadBanners("1");
                loadDateStatus();
                Log.e("BannerModel", "刷新banner数据刷新监听");
                EventTracker.post(6);
                SocketService.start(getContext());

                // Logged-in users get the member recharge check, which can itself fall through to
                // the voucher config. Logged-out users go straight to the voucher config.
                if (AppHelper.isLoggedIn()) {
                    loadVoucherStatus();
                } else {
                    loadVoucherConfig();
                }

                profitAndNewsLayout.refresh();

            }
        });
        toTopImage = rootView.findViewById(R.id.iv_zhiding);
        toTopImage.setOnClickListener(this);
        datongLayout = rootView.findViewById(R.id.ll_datong);
        xiguaLayout = rootView.findViewById(R.id.ll_xigua);
        diamondKongLayout = rootView.findViewById(R.id.home_diamond_kong_layout);
        diamondKongContainer = rootView.findViewById(R.id.ll_diamond_kong);

        noLoginLayout = rootView.findViewById(R.id.ll_nologin);
        logonStatusLayout = rootView.findViewById(R.id.ll_logon_status);

        calendarLayout = rootView.findViewById(R.id.tv_calender);
        calendarLayout.setOnClickListener(this);//日历

        rechargeLayout = rootView.findViewById(R.id.ll_recharge);
        rechargeLayout.setOnClickListener(this);//理财

        couponProductTitle = rootView.findViewById(R.id.tv_Coupon_Product_title);
        couponProductName = rootView.findViewById(R.id.tv_Coupon_Product_Name);  //代金券标题、名称
        activationText = rootView.findViewById(R.id.tv_to_activation);//激活充值
        activationText.setOnClickListener(this);
        bannerLayout = rootView.findViewById(R.id.ll_banner);
        headLayout = rootView.findViewById(R.id.ll_head);

        profitAndNewsLayout = rootView.findViewById(R.id.profit_and_news_layout);
        ((ViewGroup) rootView.findViewById(R.id.fl_home_bottom)).addView(new HomeBottomTabView(getActivity()).rootView);


        rechargeIcon = rootView.findViewById(R.id.iv_recharge);

        importantDataLayout = rootView.findViewById(R.id.ll_important_data);
        importantDataLayout.setOnClickListener(this);
        calendarIcon = rootView.findViewById(R.id.iv_calender_home);
        importantDataIcon = rootView.findViewById(R.id.iv_important_data_home);
        newSchoolIcon = rootView.findViewById(R.id.iv_new_school_home);
        importantDataVersionIcon = rootView.findViewById(R.id.iv_important_data_version);

        // In the new-year period, four home icons and the header background are swapped for their
        // new-year versions. Later code resets the recharge icon only when it is not new year, so
        // these swaps stay in place.
        if (AppHelper.isNewYear()) {
            newSchoolIcon.setImageResource(R.mipmap.home_school_icon_newyear);

            importantDataIcon.setImageResource(R.mipmap.icon_important_data_home_newyear);
            rechargeIcon.setImageResource(R.mipmap.home_recharge_icon_newyear);
            calendarIcon.setImageResource(R.mipmap.home_calendar_icon_newyear);
            headLayout.setBackgroundResource(R.mipmap.icon_ll_head_bg_newyear);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Enables order dialogs through DialogHelper each time the fragment becomes visible.
        DialogHelper.orderDialogEnabled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the order poll at once. Because onPause removes pollRunnable, each pause/resume
        // cycle runs exactly one chain of ten-second reposts.
        pollHandler.post(pollRunnable);
        refreshContent();
    }

    /**
     * Re-renders the whole page for the current login state. It is called from onResume and for
     * events 38, 40, 48, 86 and 264, so every request below may run again on each of those.
     */
    private void refreshContent() {
        if (AppHelper.isLoggedIn()) {
            // The capsule recharge image is hidden on both paths. Only loadCapsulePopupAd, reached
            // through the novice and recharge chain, can show it again.
            rechargeImage.setVisibility(View.GONE);
            // For a logged-in user, this starts the popup chain: novice dialog, then recharge
            // check, then the seat 6 and seat 7 ads.
            showNoviceDialog();

            loadVoucherStatus();

        } else {

            if (isHeaderAdLoaded)
                EventTracker.post(118);

            rechargeImage.setVisibility(View.GONE);
            loadVoucherConfig();
            if (AppHelper.isNewYear() == false) {
                rechargeIcon.setImageResource(R.mipmap.home_recharge_icon);
            }
        }

        isResumed = true;

        isFirstRegistered = SpUtils.get(getActivity(), "is_frist_registered", false);

        MobclickAgent.onPageStart("HomeTradeFragment_XG");
        EventTracker.post(6);
        if (isFirstRegistered) {
            // A first-time registration delays the registration popup by 6000 ms (six seconds)
            // after resume, so the popup appears after the page has settled.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadRegistrationPopup();
                }
            }, 6000);
        }

        // Ends any refresh indicator left over from an earlier pull before the reloads below
        // start.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }

        // Restarts the carousel and ticker animations that onStop paused.
        topBanner.startAutoPlay();
        noticeBanner.startViewAnimator();

        loadBanners("0");
        loadBanners("1");
        loadDateStatus();

        if (!AppHelper.isLoggedIn())
            loginAccountText.setText("请登录");
        else
            loginAccountText.setText(UserManager.UserSession.nickname);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date date2 = null;
        try {
            // Reads the account creation date stored as yyyy-MM-dd, falling back to the hardcoded
            // default when nothing is stored. The current moment is taken only if parsing
            // succeeds.
            date = sdf.parse(SpUtils.get(getActivity(), "user_create_time", "2018-02-05"));
            date2 = new Date();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //用户创建至今超过7天时隐藏新手引导入口
        if (AppHelper.isLoggedIn()) {
            // Counts whole calendar days since creation. For example, a creation eight calendar
            // days back gives 8, which is more than 7, so the entry is hidden and both guide flags
            // are written as "0". Exactly seven days gives 7 and keeps the entry visible.
            int day = daysBetween(date, date2);
            if (day > 7) {
                noviceGuidanceEntrance.setVisibility(View.GONE);
                SpUtils.put(getActivity(), "display_quote_home_guide", "0");
                SpUtils.put(getActivity(), "show_market_bullet_window_guide", "0");
            } else {
                noviceGuidanceEntrance.setVisibility(View.VISIBLE);
            }
        } else {
            noviceGuidanceEntrance.setVisibility(View.GONE);
        }

        //未登录激活提示动画
        ViewAnimUtils.startHintAnim(activationText);

        profitAndNewsLayout.refresh();


        // Sets a new touch listener on each resume, replacing the previous one. It returns false
        // so the ScrollView still handles the gesture itself, and it only lets toTopImage check
        // the scroll position on each move.
        ScrollView scrollView = (ScrollView) refreshLayout.getRefreshableView();
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        toTopImage.checkScroll(scrollView);
                        break;
                }

                return false;

            }
        });

        loadImportantDataVersion();


    }

    /**
     * Shows the important-data badge when the server version is newer than the one last stored on
     * tapping. For example, server 5 against stored 4 shows the badge. After a tap stores 5, the
     * next resume compares 5 > 5 and hides it.
     */
    private void loadImportantDataVersion() {
        ApiClient.getInstance().getApiService().getImportantDataVersion()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer version) {
                        importantDataVersion = version;
                        // A missing preference reads as 0, so any positive server version shows
                        // the badge until the first tap.
                        if (version > SpUtils.get(getContext(), "IMPORTANT_DATA_VERSION_CODE", 0)) {
                            importantDataVersionIcon.setVisibility(View.VISIBLE);
                        } else {
                            importantDataVersionIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Fetches open orders and schedules itself again 10 * 1000 = 10000 ms later on pollHandler.
     * pollHandler is declared after this field but is only read when run executes, by which time
     * both fields are initialised.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            loadHaveOrders();

            pollHandler.postDelayed(this, 10 * 1000);
        }
    };

    private Handler pollHandler = new Handler();

    @Override
    public void onPause() {
        super.onPause();
        // Stops the poll chain. Without this, the runnable would keep reposting itself while the
        // fragment is not visible.
        pollHandler.removeCallbacks(pollRunnable);
        toTopImage.stopAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the carousel and ticker started in refreshContent, so they do not animate while
        // the fragment is not visible.
        isResumed = false;
        topBanner.stopAutoPlay();
        noticeBanner.stopViewAnimator();
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**************** 点击事件***************/
    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, so one tap cannot open the same page or dialog twice.
        if (ScreenUtils.isFastClick())
            return;
        switch (v.getId()) {

            //激活激活代金券
            case R.id.tv_to_activation:
                if (!AppHelper.isLoggedIn()) {
                    showLoginDialog();
                } else {
                    startActivity(RechargeActivity.createIntent(getContext(), 2));
                }
                break;
            case R.id.iv_banner_1:
                // The first side image opens entry 0 of sideBannerBeans. An entry with an empty
                // url is ignored.
                if (sideBannerBeans == null || TextUtils.isEmpty(sideBannerBeans.get(0).url)) {
                    break;
                }

                openBannerLink(sideBannerBeans.get(0));
                break;
            case R.id.iv_banner_2:
                // The second side image opens entry 1, which loadBanners only shows when the list
                // has exactly two entries.
                if (sideBannerBeans == null || TextUtils.isEmpty(sideBannerBeans.get(1).url)) {
                    break;
                }

                openBannerLink(sideBannerBeans.get(1));
                break;

            //未登录情况登录
            case R.id.tv_login_account:
                    if (!AppHelper.isLoggedIn())
                        showLoginDialog();
                break;

            //新手引导入口
            case R.id.novice_guidance_entrance:
                // Writes "1" to both guide flags so the home and quote pages show their guides.
                // refreshContent writes "0" once the account is older than seven days.
                SpUtils.put(getActivity(), "display_quote_home_guide", "1");
                SpUtils.put(getActivity(), "show_market_bullet_window_guide", "1");//行情页用于展示的标识
                EventTracker.post(23);
                break;
            case R.id.iv_zhiding:
                // Posts the scroll to the top instead of running it inside the click callback, so
                // it runs as a separate message on the UI thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.smoothScrollTo(0);
                    }
                });
                break;
            //在线客服
            case R.id.iv_kefu_home:

                AnalyticsUtils.onEvent(getActivity(), "home", "click", "home_click_service", "用户点击在线客服时", "在线客服的单击点击事件", trackingId, AnalyticsUtils.getTimestamp());

                AppHelper.openCustomerService(getActivity());

                break;

            //日历
            case R.id.tv_calender:
                // Appends today's date as yyyyMMdd to the calendar base URL, so the calendar opens
                // on the current day.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date curDate =  new Date(System.currentTimeMillis());//获取当前时间
                String str = formatter.format(curDate);
                AppHelper.openCalendar(getActivity(),WebUrls.calendarUrl+str);
                break;

            //理财
            case R.id.ll_recharge:
                if (!AppHelper.isLoggedIn()) {
                    showLoginDialog();
                } else {
                    startActivity(RechargeActivity.createIntent(getContext(), 2));
                }
                break;

            case R.id.img_recharge:
                if (!AppHelper.isLoggedIn()) {
                    openActivity(LoginAndRegisterActivity.class);
                } else {
                    startActivity(RechargeActivity.createIntent(getContext(), 2));
                }
                break;

            //新手学堂
            case R.id.tv_new_school:
                AnalyticsUtils.onEvent(getActivity(), "home", "click", "home_click_school", "用户点击新手学堂时", "新手学堂的单击点击事件", trackingId, AnalyticsUtils.getTimestamp());
                // The beginners page gets the session token only when accountId is set. A null,
                // empty or literal "null" id sends the fixed literal token instead.
                if (UserManager.UserSession.accountId == null || "".equals(UserManager.UserSession.accountId) || "null".equals(UserManager.UserSession.accountId)) {
                    AppHelper.openUrl(getActivity(), WebUrls.getBeginnersUrl() + "?token=" + "123456789");
                } else {
                    AppHelper.openUrl(getActivity(), WebUrls.getBeginnersUrl() + "?token=" + UserManager.UserSession.token);
                }

                UmengUtils.onEvent(getActivity(), UmengEnum.HOME_SCHOOL_CLICK);
                break;
            //重要数据
            case R.id.ll_important_data:
                // Storing the fetched version marks it as seen, which clears the badge on the next
                // loadImportantDataVersion comparison.
                if (importantDataVersion != null) {
                    SpUtils.put(getContext(), "IMPORTANT_DATA_VERSION_CODE", importantDataVersion);
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImportantDataActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onProductClick(String type) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEvent(int what, Bundle params) {
        super.onEvent(what, params);
        switch (what) {

            // Codes 40 and 48 first close any open order dialog and then re-render. Codes 38, 86
            // and 264 only re-render.
            case 40:
                if (DialogHelper.orderDialog != null && DialogHelper.orderDialog.isShowing()) {
                    DialogHelper.orderDialog.dismiss();
                }
                refreshContent();
                break;
            case 38:
                refreshContent();
                break;
            case 132:
                // Code 132 sets the bottom margin of the profit and news layout from the bundle
                // value, given in dp.
                setBannerBottomMargin(params.getInt("set_home_more_bottom"));
                break;

            case 86:
                refreshContent();
                break;

            case 264:
                refreshContent();
                break;

            case 48:
                if (DialogHelper.orderDialog != null && DialogHelper.orderDialog.isShowing()) {
                    DialogHelper.orderDialog.dismiss();
                }
                refreshContent();
                break;
            case 83:
                // Only keys present in the bundle overwrite the stored profit fields, and the
                // dialog itself is shown through message 2 on messageHandler.
                if (params.containsKey("image_profit")) {
                    profitImageUrl = params.getString("image_profit");
                }

                if (params.containsKey("jump_url_profit")) {
                    profitJumpUrl = params.getString("jump_url_profit");
                }

                if (params.containsKey("profit_money")) {
                    profitMoney = params.getString("profit_money");
                }

                Message message2 = new Message();
                message2.what = 2;
                messageHandler.sendMessage(message2);
                break;
            case 84:
                // Only keys present in the bundle overwrite the stored loss-popup fields, and the
                // dialog is shown through message 1 on messageHandler.
                if (params.containsKey("image")) {
                    popupImageUrl = params.getString("image");
                }

                if (params.containsKey("jump_url")) {
                    popupJumpUrl = params.getString("jump_url");
                }

                if (params.containsKey("close_Profit")) {
                    closeProfit = params.getString("close_Profit");
                }

                if (params.containsKey("product_Name")) {
                    popupProductName = params.getString("product_Name");
                }

                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                break;

            // Code 103 re-runs the novice dialog chain directly.
            case 103:
                showNoviceDialog();
                break;
        }
    }

    /**
     * Shows the login/register dialog fragment through the fragment manager under a fixed tag.
     */
    public void showLoginDialog() {
        FragmentManager fm = getFragmentManager();
        LoginRegisterDialog editNameDialog = new LoginRegisterDialog();
        editNameDialog.show(fm, "fragment_loginregister_dialog");
    }

    /**************** 其他点击事件***************/

    private void openBannerLink(HomeBannerBean bannerBean) {
        // Picks the query separator: a URL that already has "?" gets "&token=", otherwise
        // "?token=". For example, "page?id=3" becomes "page?id=3&token=…" and "page" becomes
        // "page?token=…".
        if (bannerBean.url.contains("?")) {
            // The session token is appended only for pages that WebUrls.isOwnPage accepts and only
            // when the account id is set. Every other link gets the fixed literal token.
            if (!WebUrls.isOwnPage(bannerBean.url) || UserManager.UserSession.accountId == null || "".equals(UserManager.UserSession.accountId) || "null".equals(UserManager.UserSession.accountId)) {
                AppHelper.openUrl(getActivity(), bannerBean.url + "&token=" + "123456789");
            } else {
                AppHelper.openUrl(getActivity(), bannerBean.url + "&token=" + UserManager.UserSession.token);
            }
        } else {
            if (!WebUrls.isOwnPage(bannerBean.url) || UserManager.UserSession.accountId == null || "".equals(UserManager.UserSession.accountId) || "null".equals(UserManager.UserSession.accountId)) {
                AppHelper.openUrl(getActivity(), bannerBean.url + "?token=" + "123456789");
            } else {
                AppHelper.openUrl(getActivity(), bannerBean.url + "?token=" + UserManager.UserSession.token);
            }
        }

        UmengUtils.onEvent(getActivity(), UmengEnum.HOME_BANNER_CLICK);
    }

    /**
     * Returns the number of calendar days from smdate to bdate by truncating both to local
     * midnight before subtracting. For example, 23:00 one day and 01:00 eight days later both drop
     * to midnight, giving 8 × 86,400,000 ms / 86,400,000 = 8. A bdate earlier than smdate gives a
     * negative count.
     */
    public static int daysBetween(Date smdate, Date bdate) {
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
        // The divisor 1000 * 3600 * 24 = 86,400,000 ms is one day and fits in an int. Integer
        // division drops any remainder, such as the extra hour on a daylight-saving day.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    /**
     * Tied to the main looper, so dialogs from onEvent are always shown on the UI thread, whatever
     * thread posts the message.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //关停产品弹窗
                case 1:
                    EventTracker.post(119);
                    EventTracker.post(129);

                    // Closing the loss dialog continues to the novice dialog chain. Confirming
                    // does nothing further here.
                    DialogHelper.showNewbieLossDialog(getActivity(), popupImageUrl, popupJumpUrl, closeProfit, popupProductName, new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onClose() {
                            //点击关闭
                            showNoviceDialog();
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });

                    // Drops any further message 1 still queued, so repeated 84 events already
                    // waiting are not shown again after this dialog.
                    messageHandler.removeMessages(1);
                    break;
                //盈利多次弹窗-----------------
                case 2:
                    EventTracker.post(119);
                    EventTracker.post(129);

                    // Passes a null callback, so closing the profit dialog does not continue the
                    // novice chain.
                    DialogHelper.showNewbieProfitDialog(getActivity(), profitImageUrl, profitJumpUrl, profitMoney, null);

                    messageHandler.removeMessages(2);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /*  新手专享——新手礼包/充值礼包弹窗   */
    private void showNoviceDialog() {
        // Disables FirstRechargeDialog up front. Only showNoviceRechargePopup sets it back to
        // true, and only when it actually shows the order dialog.
        FirstRechargeDialog.sDialogEnabled = false;
        // A zero delay still defers the work to a later message on the view's thread, after the
        // current callback returns.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String is_recharge = SpUtils.get(getActivity(), "is_recharge", "");
                //已充值时不再请求弹窗信息
                if (!TextUtils.isEmpty(is_recharge) && TextUtils.equals(is_recharge, AppState.RECHARGED)) {
                    AppState.noviceDialogPending = false;
                    EventTracker.post(118);
                    return;
                }
                JSONObject param = new JSONObject();
                param.put("typeName", "");
                ApiClient.getInstance().getApiService().getNovicePopUpInfo(RequestEncryptor.encrypt(param.toString()))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiCallback<NovicePopUpInfoBean>() {
                               @Override
                               public void onSuccess(NovicePopUpInfoBean info) {

                                   // The popup needs a response with a non-empty coupon id and the
                                   // popup flag set. Otherwise the fallback path runs the recharge
                                   // check, which can lead on to the advertisement popups.
                                   if (info != null && !TextUtils.isEmpty(info.getCouponId()) && info.getPopup()) {   //是否弹窗
                                       // Keeps the coupon id on the session before the popup is
                                       // shown.
                                       UserManager.UserSession.spareText = info.getCouponId();

                                       showNoviceRechargePopup(info);
                                   } else {
                                       EventTracker.post(118);
                                       refreshRechargeStatus();
                                       EventTracker.post(113);
                                       AppState.noviceDialogPending = false;
                                   }
                               }

                               // A failed request takes the same fallback path as a response that
                               // asks for no popup.
                               @Override
                               public void onFailure(int code, String msg) {
                                   EventTracker.post(118);
                                   refreshRechargeStatus();
                                   EventTracker.post(113);
                                   AppState.noviceDialogPending = false;
                               }
                           }
                        );
            }
        }, 0);
    }

    private void showNoviceRechargePopup(NovicePopUpInfoBean info) {

        rootView.postDelayed(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                // Shows the order dialog only when the type id and type name are both present and
                // AppState.noviceDialogBlocked is false. Every other case just posts event 118 and
                // clears the pending flag.
                if (TextUtils.isEmpty(info.getTypeId()) || TextUtils.isEmpty(info.getTypeName())) {
                    EventTracker.post(118);
                    AppState.noviceDialogPending = false;
                } else {
                    if (!AppState.noviceDialogBlocked) {
                        FirstRechargeDialog.sDialogEnabled = true;
                        EventTracker.post(119);
                        EventTracker.post(129);
                        DialogHelper.showOrderDialog(getActivity(), info.getTypeName(), info.getTypeId(), info, new DialogHelper.ResultCallback() {
                            @Override
                            public void onResult(Dialog dialog) {
                                // The pending flag is cleared only when the order dialog reports a
                                // result, not when it opens.
                                AppState.noviceDialogPending = false;
                                EventTracker.post(102);
                            }
                        });
                    } else {
                        EventTracker.post(118);
                        AppState.noviceDialogPending = false;
                    }
                }
            }
        }, 0);
    }

    /*  代金券弹窗-----------------------------*/
    private void loadVoucherStatus() {
        // Opens the login screen for a logged-out user but still sends the request below.
        if (!AppHelper.isLoggedIn()) {
            openActivity(LoginAndRegisterActivity.class);
        }
        ApiClient.getInstance().getApiService().checkMemberRecharge()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(final String voucherStatus) {
                        // The response is compared as the exact string "true". On a match the
                        // voucher card is collapsed: the status block is pulled up by 50 dp, the
                        // banner sits 12 dp below it and the header is 135 dp tall. Any other
                        // value defers to loadVoucherConfig.
                        if (voucherStatus.equals("true")) {
                            // Remembers that the voucher is done, so a later loadVoucherConfig
                            // that shows the card uses the tighter −8 dp banner offset.
                            isVoucherReceived = true;

                            noLoginLayout.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) logonStatusLayout.getLayoutParams();
                            lp.setMargins(0, AppHelper.dp2px(getActivity(), -50), 0, 0);
                            logonStatusLayout.requestLayout();

                            diamondKongLayout.setBackgroundResource(R.drawable.layer_white_bg);

                            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
                            lp2.setMargins(AppHelper.dp2px(getActivity(), 16), AppHelper.dp2px(getActivity(), 12), AppHelper.dp2px(getActivity(), 16), 0);
                            bannerLayout.requestLayout();

                            ViewGroup.LayoutParams headLayoutParams = headLayout.getLayoutParams();
                            headLayoutParams.height = AppHelper.dp2px(getActivity(), 135);
                            headLayout.setLayoutParams(headLayoutParams);

                        } else {
                            loadVoucherConfig();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    /*  充值按钮刷新  */
    private void refreshRechargeStatus() {
        // Opens the login screen for a logged-out user but still sends the request below.
        if (!AppHelper.isLoggedIn()) {
            openActivity(LoginAndRegisterActivity.class);
        }
        ApiClient.getInstance().getApiService().checkMemberRecharge()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(final String voucherStatus) {
                        // A recharged member loses the capsule image and gets a 13 dp bottom
                        // margin. Otherwise the seat 6 ad is requested and the margin grows to 80
                        // dp.
                        if (voucherStatus.equals("true")) {
                            rechargeImage.setVisibility(View.GONE);
                            setBannerBottomMargin(13);
                            if (AppHelper.isNewYear() == false) {
                                rechargeIcon.setImageResource(R.mipmap.home_recharge_icon);
                            }
                        } else {
                            //加载弹窗
                            loadFirstPopupAd();
                            setBannerBottomMargin(80);
                            if (AppHelper.isNewYear() == false) {
                                rechargeIcon.setImageResource(R.mipmap.home_recharge_icon);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed recharge check still goes on to the advertisement request.
                        Log.e("msg------------", msg);
                        loadFirstPopupAd();
                    }
                });
    }

    /**
     * Converts marginBottom from dp to pixels and applies it to the profit and news layout. For
     * example, 80 dp is 240 px at a density factor of 3.
     */
    private void setBannerBottomMargin(int marginBottom) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) profitAndNewsLayout.getLayoutParams();
        lp.bottomMargin = AppHelper.dp2px(getActivity(), marginBottom);
        profitAndNewsLayout.setLayoutParams(lp);
    }

    /**
     * Requests advertisement seat 6. Only a response with images, status "0" and no
     * AppState.capsulePopupBlocked continues to the seat 7 capsule request. Nothing is shown from
     * the seat 6 response itself.
     */
    private void loadFirstPopupAd() {

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("seatId", "6");
            String content = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(content)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(final AdvertisementBean bean) {
                            Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc");

                            if (bean != null && !TextUtils.isEmpty(bean.images) && TextUtils.equals("0", bean.status)) {
                                if (!AppState.capsulePopupBlocked) {

                                    Log.e(getClass().getSimpleName(), "未首冲弹窗onSucc bean！=null");

                                    // The Timer runs loadCapsulePopupAd once on its own thread
                                    // right away. Cancelling it inside the task ends that thread
                                    // after the single run.
                                    final Timer timer = new Timer();
                                    TimerTask task = new TimerTask() {
                                        @Override
                                        public void run() {
                                            loadCapsulePopupAd();
                                            timer.cancel();
                                        }
                                    };
                                    timer.schedule(task, 0);


                                }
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
     * Requests advertisement seat 7. Status "0" shows the capsule recharge image with the ad image
     * as its background, and any other status or a failure hides it.
     */
    private void loadCapsulePopupAd() {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("seatId", "7");
            String content = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(content)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(final AdvertisementBean bean) {
                            Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc");

                            if (bean != null && bean.status != null && !bean.status.equals("") && bean.status.equals("0")) {
                                Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc  bean!=null");
                                rechargeImage.setVisibility(View.VISIBLE);

                                Glide.with(getActivity()).load(bean.images).asBitmap().into(new SimpleTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                        showBitmap((Bitmap) resource, glideAnimation);
                                    }

                                    public void showBitmap(final Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation) {
                                        //为控件设置Drawable背景图
                                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                                        // View.setBackground exists only from API level 16, so on
                                        // older levels the image stays visible with its current
                                        // background.
                                        if (Build.VERSION.SDK_INT >= 16) {
                                            rechargeImage.setBackground(bd);
                                        }
                                    }
                                });

                            } else {
                                Log.e(getClass().getSimpleName(), "未首冲胶囊弹窗onSucc  bean==null");
                                rechargeImage.setVisibility(View.GONE);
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

    //-----注册礼包弹窗--------
    private void loadRegistrationPopup() {
        // Requests advertisement seat 10. With images, a dialog is shown and its result continues
        // to the novice chain. With no bean, no images or a failure, the first-registration flag
        // is cleared in both preferences and memory before continuing, so that case is not retried
        // on later resumes.
        JSONObject param = new JSONObject();
        param.put("seatId", "10");//推荐位标识
        ApiClient.getInstance().getApiService().getAdvertisement(RequestEncryptor.encrypt(param.toJSONString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<AdvertisementBean>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(final AdvertisementBean bean) {
                        if (bean != null) {
                            if (!TextUtils.isEmpty(bean.images)) {
                                EventTracker.post(119);
                                EventTracker.post(129);

                                DialogHelper.showNewActivityDialog(getActivity(), bean.images, bean, new DialogHelper.ResultCallback() {
                                    @Override
                                    public void onResult(Dialog dialog) {
                                        showNoviceDialog();
                                    }
                                });
                            } else {
                                SpUtils.put(getActivity(), "is_frist_registered", false);
                                isFirstRegistered = false;
                                showNoviceDialog();
                            }

                        } else {
                            SpUtils.put(getActivity(), "is_frist_registered", false);
                            isFirstRegistered = false;
                            showNoviceDialog();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        SpUtils.put(getActivity(), "is_frist_registered", false);
                        isFirstRegistered = false;
                        showNoviceDialog();
                    }
                });
    }

    /**
     * Shared by loadVoucherStatus and loadVoucherConfig. Once true, it stays true for this
     * fragment instance.
     */
    boolean isVoucherReceived = false;

    /**
     * Shows or collapses the voucher card depending on the server config. When shown, the status
     * block is pulled up 77 dp and the header grows to 159 dp, 24 dp taller than the collapsed 135
     * dp.
     */
    private void loadVoucherConfig() {

        ApiClient.getInstance().getApiService().getVoucherConfiguration()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<VoucherConfigurationBean>() {
                    @Override
                    public void onSuccess(VoucherConfigurationBean configurationResult) {
                        if (configurationResult != null && configurationResult.isShow()) {

                            noLoginLayout.setVisibility(View.VISIBLE);
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) logonStatusLayout.getLayoutParams();
                            lp.setMargins(0, AppHelper.dp2px(getActivity(), -77), 0, 0);
                            logonStatusLayout.requestLayout();

                            diamondKongLayout.setBackgroundResource(R.color.white);
                            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
                            lp2.setMargins(AppHelper.dp2px(getActivity(), 16), AppHelper.dp2px(getActivity(), 2), AppHelper.dp2px(getActivity(), 16), 0);
                            bannerLayout.requestLayout();
                            // A user whose voucher is already done gets the banner raised to −8
                            // dp, overriding the 2 dp offset set just above.
                            if (isVoucherReceived) {
                                ViewGroup.MarginLayoutParams lp3 = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
                                lp3.setMargins(AppHelper.dp2px(getActivity(), 16), AppHelper.dp2px(getActivity(), -8), AppHelper.dp2px(getActivity(), 16), 0);
                                bannerLayout.requestLayout();

                            }

                            ViewGroup.LayoutParams headLayoutParams = headLayout.getLayoutParams();
                            headLayoutParams.height = AppHelper.dp2px(getActivity(), 159);
                            headLayout.setLayoutParams(headLayoutParams);


                            // Builds the coupon label as amount + "元" + product name + "劵". For
                            // example, amount 10 and product name X give "10元X劵".
                            couponProductName.setText(configurationResult.getCouponAmount() + "元" + configurationResult.getProductName() + "劵");
                            couponProductTitle.setText(configurationResult.getReceiveDescribe());
                        } else {
                            // A config with show off counts as received and uses the same
                            // collapsed layout as a "true" member check.
                            isVoucherReceived = true;
                            noLoginLayout.setVisibility(View.GONE);
                            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) logonStatusLayout.getLayoutParams();
                            lp.setMargins(0, AppHelper.dp2px(getActivity(), -50), 0, 0);
                            logonStatusLayout.requestLayout();

                            diamondKongLayout.setBackgroundResource(R.drawable.layer_white_bg);

                            ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
                            lp2.setMargins(AppHelper.dp2px(getActivity(), 16), AppHelper.dp2px(getActivity(), 12), AppHelper.dp2px(getActivity(), 16), 0);
                            bannerLayout.requestLayout();

                            ViewGroup.LayoutParams headLayoutParams = headLayout.getLayoutParams();
                            headLayoutParams.height = AppHelper.dp2px(getActivity(), 135);
                            headLayout.setLayoutParams(headLayoutParams);

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure, the card is hidden and the status block raised, but the
                        // banner margins and header height keep their previous values.
                        ToastUtils.show(msg);

                        noLoginLayout.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) logonStatusLayout.getLayoutParams();
                        lp.setMargins(0, AppHelper.dp2px(getActivity(), -50), 0, 0);
                        logonStatusLayout.requestLayout();

                        diamondKongLayout.setBackgroundResource(R.drawable.layer_white_bg);
                    }
                });
    }

    /**
     * Sends the current Date.toString() as the date parameter. A response of exactly "1" loads the
     * news ticker and shows the xigua layout. Any other value, including null, shows the datong
     * layout and leaves the ticker as it was.
     */
    private void loadDateStatus() {
        JSONObject param = new JSONObject();
        param.put("dateType", new Date().toString());
        ApiClient.getInstance().getApiService().getMarketRestStatus(RequestEncryptor.encrypt(param.toJSONString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override

                    public void onSuccess(final String dateType) {
                        if (dateType != null && dateType.equals("1")) {
                            loadNewsTicker();
                            xiguaLayout.setVisibility(View.VISIBLE);
                            datongLayout.setVisibility(View.GONE);
                        } else {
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

    private void loadNewsTicker() {

        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // Sends the current local time as yyyy-MM-dd HH:mm:ss.
            jsonObject.put("timeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String content = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getRotationInfo(content)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<List<String>>() {
                               @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                               @Override
                               public void onSuccess(List<String> newsTickers) {

                                   // Empties the ticker's first child, a ViewFlipper, before
                                   // setting the new list, so the new items are added to an empty
                                   // flipper. A failure leaves the old ticker running.
                                   ViewFlipper vf = (ViewFlipper) noticeBanner.getChildAt(0);
                                   vf.removeAllViews();
                                   noticeBanner.setDatas(newsTickers);

                               }

                               @Override
                               public void onFailure(int code, String msg) {
                               }
                           }
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads banner position "1". Type "0" rebuilds the top carousel and caches it, and type "1"
     * fills the side images. An empty or null list hides the views for that type only.
     */
    private void loadBanners(final String bannerType) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("position", "1");//推荐位标识
            jsonObject.put("bannerType", bannerType);//类型（0大banner，1小banner）
            ApiClient.getInstance().getApiService().getHomeBanners(RequestEncryptor.encrypt(jsonObject.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<HomeBannerBean>>() {
                        @Override
                        public void onSuccess(List<HomeBannerBean> bannerList) {

                                if (bannerList != null && bannerList.size() > 0) {
                                    if (bannerType.equals("0")) {
                                        // The server list is reversed before display. For example,
                                        // [A, B, C] is shown as C, B, A. The cache stores the
                                        // reversed list, so the failure path restores it without
                                        // reversing again.
                                        Collections.reverse(bannerList);
                                    topBanner.setVisibility(View.VISIBLE);
                                    if(bannerBeans!=null&&bannerBeans.size()>0)
                                    {
                                        bannerBeans.clear();//清除所有子元素
                                    }

                                    bannerBeans.addAll(bannerList);

                                        bannerUrls.clear();
                                        for (int index = 0; index < bannerBeans.size(); index++) {
                                            bannerUrls.add(bannerBeans.get(index).url);
                                        }

                                        // Indicators are rebuilt from scratch so that
                                        // indicatorLayout children and indicatorImages match the
                                        // new page count.
                                        indicatorLayout.removeAllViews();
                                        addIndicators(bannerBeans.size());
                                        setupBannerView();

                                        try {
                                            // Saves the displayed top list under
                                            // "reservoir_home_banner" so a later failed request
                                            // can still show the carousel. A write error is only
                                            // printed.
                                            com.anupcowkur.reservoir.Reservoir.put("reservoir_home_banner", bannerBeans);
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        sideBannerBeans.clear();
                                        sideBannerBeans.addAll(bannerList);

                                        // Exactly two entries fill both side images. One entry
                                        // fills only the first image, as a background rather than
                                        // the image drawable. Three or more entries hide both.
                                        if (bannerList.size() == 2) {

                                            Glide.with(getActivity()).load(bannerList.get(0).images).asBitmap().into(new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                    showBitmap((Bitmap) resource, glideAnimation);
                                                }

                                                public void showBitmap(final Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation) {

                                                    //为控件设置Drawable图片
                                                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                                                    // The image drawable is set only on API level 16 and
                                                    // above, the same check used for the background
                                                    // below.
                                                    if (Build.VERSION.SDK_INT >= 16) {
                                                        banner1Image.setImageDrawable(bd);
                                                    }
                                                }
                                            });

                                            Glide.with(getActivity()).load(bannerList.get(1).images).asBitmap().into(new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                    showBitmap((Bitmap) resource, glideAnimation);
                                                }

                                                public void showBitmap(final Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation) {

                                                    //为控件设置Drawable图片
                                                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                                                    if (Build.VERSION.SDK_INT >= 16) {
                                                        banner2Image.setImageDrawable(bd);
                                                    }
                                                }
                                            });

                                            banner1Image.setVisibility(View.VISIBLE);
                                            banner2Image.setVisibility(View.VISIBLE);

                                        } else if (bannerList.size() == 1) {

                                            Glide.with(getActivity()).load(bannerList.get(0).images).asBitmap().into(new SimpleTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                                    showBitmap((Bitmap) resource, glideAnimation);
                                                }

                                                public void showBitmap(final Bitmap bitmap, final GlideAnimation<? super Bitmap> glideAnimation) {

                                                    //为控件设置Drawable背景图
                                                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                                                    if (Build.VERSION.SDK_INT >= 16) {
                                                        banner1Image.setBackground(bd);
                                                    }
                                                }
                                            });

                                            banner1Image.setVisibility(View.VISIBLE);
                                            banner2Image.setVisibility(View.GONE);
                                        } else {
                                            banner1Image.setVisibility(View.GONE);
                                            banner2Image.setVisibility(View.GONE);
                                        }

                                    }
                                } else if (bannerType.equals("0")) {
                                    topBanner.setVisibility(View.GONE);
                                } else {
                                    banner1Image.setVisibility(View.GONE);
                                    banner2Image.setVisibility(View.GONE);
                                }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // This failure path runs for either bannerType, so a failed
                            // side-banner request also rebuilds the top carousel from the cache.
                            // With no cached entry nothing changes, and a cache read error hides
                            // the top banner.
                            try {
                                if (com.anupcowkur.reservoir.Reservoir.contains("reservoir_home_banner")) {
                                    com.anupcowkur.reservoir.Reservoir.getAsync("reservoir_home_banner", bannerListType, new com.anupcowkur.reservoir.ReservoirGetCallback<List<HomeBannerBean>>() {
                                        @Override
                                        public void onSuccess(List<HomeBannerBean> result) {
                                                bannerBeans.clear();
                                                bannerBeans.addAll(result);

                                                bannerUrls.clear();
                                                for (int index = 0; index < bannerBeans.size(); index++) {
                                                    bannerUrls.add(bannerBeans.get(index).url);
                                                }

                                                indicatorLayout.removeAllViews();
                                                addIndicators(bannerBeans.size());
                                                setupBannerView();
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            topBanner.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                topBanner.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds count dots, each spaced by 4 raw pixels on either side, with only the first dot
     * selected. The caller must remove old dots first, because this clears only indicatorImages
     * and not the layout.
     */
    private void addIndicators(int count) {

        indicatorImages.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            if (i == 0) {
                imageView.setImageResource(selectedIndicatorRes);
            } else {
                imageView.setImageResource(normalIndicatorRes);
            }

            indicatorImages.add(imageView);
            indicatorLayout.addView(imageView, params);
        }
    }

    private void setupBannerView() {
        currentBannerIndex = 0;

        Log.e("BannerModel", "刷新banner数据2");

        // Hands bannerBeans itself to the carousel with autoplay, the scale transition and style
        // 0, each page drawn by a BannerImageHolder.
        topBanner.setAutoPlay(true).setBannerAnimation(com.ms.banner.Transformer.ScaleRight).setPages(bannerBeans, new com.ms.banner.holder.HolderCreator<com.ms.banner.holder.BannerViewHolder>() {
            @Override
            public com.ms.banner.holder.BannerViewHolder createViewHolder() {
                return new BannerImageHolder(getActivity());
            }
        }).setBannerStyle(0).start();

        // The page count is captured once here. A later reload replaces the listener along with
        // the count, so each listener uses the size of its own load.
        final int count = bannerBeans.size();
        topBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps indices in range when the carousel reports positions past the
                // last page. For example, with count 3, position 4 lights dot (4 + 3) % 3 = 1 and
                // the previously stored index is dimmed the same way.
                indicatorImages.get((currentBannerIndex + count) % count).setImageResource(normalIndicatorRes);
                indicatorImages.get((position + count) % count).setImageResource(selectedIndicatorRes);

                currentBannerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*  开机广告弹窗  */
    private void loadStartupAd() {
        // Requests advertisement seat 2. The ad dialog is shown only for a response with images,
        // status exactly "0" and no AppState.startupAdBlocked.
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("seatId", "2");
            String content = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(content)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(final AdvertisementBean bean) {
                            // Set for every successful response, even one that shows no dialog.
                            isHeaderAdLoaded = true;

                            if (bean != null && !TextUtils.isEmpty(bean.images) && !TextUtils.isEmpty(bean.status)
                                    && String.valueOf(0).equals(bean.status) && !AppState.startupAdBlocked) {
                                EventTracker.post(119);
                                EventTracker.post(129);

                                DialogHelper.showGuideRegisterDialog(rootView.getContext(), bean.images,
                                        new DialogHelper.ConfirmCallback() {
                                            @Override
                                            public void onClose() {
                                                EventTracker.post(112);
                                            }

                                            @Override
                                            public void onConfirm() {
                                                EventTracker.post(112);
                                                // Confirming selects login tab 0 before opening the
                                                // login dialog. Both buttons post event 112.
                                                AppState.loginTab = 0;
                                                showLoginDialog();
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //------------------------ 持仓数据

    private void loadHaveOrders() {
        // Runs only for a logged-in user, so a logged-out poll tick sends no request and leaves
        // haveOrders as it was.
        if (AppHelper.isLoggedIn()) {

            ApiClient.getInstance().getApiService().getOrderList()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<HaveOderBean>>() {
                        @Override
                        public void onSuccess(final List<HaveOderBean> haveOrderResults) {
                            if (haveOrderResults != null && haveOrderResults.size() > 0) {
                                haveOrders.clear();
                                haveOrders.addAll(haveOrderResults);
                            } else {
                                haveOrders.clear();

                            }

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            haveOrders.clear();
                        }
                    });

        }
    }

}
