/*
 * Shows a trading screen with three tabs (holdings, pending orders, deals) in a pager that cannot
 * be swiped, plus a switch between platform 1 (datong) and platform 2 (ziying). onResume starts
 * the loading: it checks recharge status, which may fetch two advertisement banners, then fetches
 * both platforms' balances and both platforms' held orders in paired requests. Results land in
 * UserManager.UserSession and in two order lists that are refilled in place, and refreshSummary
 * and updateTabCount then render whichever platform is selected. onEvent reacts to numeric bus
 * events by reloading data or by switching tab and platform after a short delay. The static
 * firstLoad and lastRefreshTime fields, and the AppState flags, are shared beyond a single
 * instance.
 */
package com.kx.taojin.ui.transaction;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.CouponActivity;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.usercenter.RegisterFragment;
import com.kx.taojin.util.BankCardUtil;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.PlatformSelectedLayout;
import com.kx.taojin.views.ViewPagerEx;
import com.kx.taojin.views.tablayout.SlidingTabLayout;
import com.kx.taojin.views.tablayout.listener.TabSelectListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Leans on CommonFragment for addDisposable, openActivity and the onEvent dispatch that drives
 * reloads and tab switches from elsewhere in the app.
 */
public class HomeTransactionFragmentXGJJ extends CommonFragment {

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPagerEx mViewPager;
    @BindView(R.id.txt_all_floating_money)
    TextView txtAllFloatingMoney;
    @BindView(R.id.txt_all_money)
    TextView txtAllMoney;
    @BindView(R.id.platform_selected)
    PlatformSelectedLayout platformSelectedLayout;

    @BindView(R.id.iv_first_recharge)
    ImageView iv_first_recharge;
    @BindView(R.id.img_have_activity)
    ImageView mImgHaveActivity;
    @BindView(R.id.txt_transaction_recharge)
    TextView txtRecharge;
    @BindView(R.id.txt_coupon_count)
    TextView txtCouponCount;

    /**
     * Order matters: index 0 is holdings, 1 is pending orders and 2 is deals. The tab indices
     * hard-coded in onResume and onEvent, and the index passed to updateTabCount, all assume this
     * order.
     */
    List<PagerBean> pagers = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Set to 1 while onPageScrolled resets the tab, so that any scroll callback raised during that
     * reset skips the login check instead of resetting again.
     */
    int tabSwitching = 0;
    /**
     * Gates the throttled reload for event 19. It is kept in step with setUserVisibleHint, and
     * onResume forces it to true.
     */
    boolean userVisible;

    /**
     * Static, so it is shared by every instance and lasts for the process. Only the first
     * successful loadOrders picks the default platform.
     */
    public static boolean firstLoad = true;
    /**
     * Created once per inflated root view and passed to every analytics event in onClick, so
     * clicks from one view lifetime share an id.
     */
    String sessionId;
    View rootView;
    /**
     * Holds the title from the last successful recharge-banner load, or "" once the user is known
     * to have recharged. It lets a switch to platform 2 restore the button text without a new
     * request.
     */
    private String rechargeBannerTitle;

    /**
     * Both lists are cleared and refilled in place by loadOrders on the main thread, so references
     * handed out by the getters stay the same objects.
     */
    List<HaveOderBean> secondPlatformOrders = new ArrayList<>(); // ziying
    List<HaveOderBean> firstPlatformOrders = new ArrayList<>(); // datong

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached across view re-creation, so inflation, tab setup and the
        // platform listener are registered only once.
        if (null== rootView) {
            rootView=inflater.inflate(R.layout.fragment_home_transaction_new_xgjj,null);
            // On the first creation this binding is followed by the one below. On later calls only
            // the lower binding runs, which rebinds the fields to the cached view after
            // onDestroyView's unbind has cleared them.
            ButterKnife.bind(this, rootView);
            initTabs();
            sessionId = AnalyticsUtils.createId();
            platformSelectedLayout.setOnCheckChangeListener(new PlatformSelectedLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(int platform) {
                    // Switching platform needs no request. Coupons and balance come from the
                    // cached session, and the tab count comes from the lists loadOrders last
                    // filled.
                    EventTracker.post(2);
                    refreshSummary();

                    // The selected state of mImgHaveActivity is set by loadBanner when an image
                    // was loaded. Platform 1 always hides the banner, and platform 2 shows it only
                    // when that flag is on.
                    if (platform == 1 && mImgHaveActivity != null) mImgHaveActivity.setVisibility(View.GONE);
                    if (platform == 2 && mImgHaveActivity != null && mImgHaveActivity.isSelected())
                        mImgHaveActivity.setVisibility(View.VISIBLE);
                    // Platform 1 always shows the plain recharge text. Platform 2 shows the cached
                    // banner title when there is one.
                    if (platform == 1) setRechargeButton(false, "");
                    if (platform == 2) {
                        if (!TextUtils.isEmpty(rechargeBannerTitle)) {
                            setRechargeButton(true, rechargeBannerTitle);
                        } else {
                            setRechargeButton(false, "");
                        }
                    }
                    // refresh tab count for already loaded fragments
                    if (platform == 1) updateTabCount(0, firstPlatformOrders.size());
                    if (platform == 2) updateTabCount(0, secondPlatformOrders.size());

                    EventTracker.post(263);
                }
            });
        }
        // Keeps the Unbinder of the latest binding, which is the one onDestroyView releases.
        unbinder= ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recorded so onEvent can skip periodic reloads while the page is hidden.
        userVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Jump to the deal tab when the launching intent asks for it
        if (getActivity().getIntent().getStringExtra("to_home_transaction_deal") != null
                && getActivity().getIntent().getStringExtra("to_home_transaction_deal").equals("to_home_transaction_deal")) {
            getActivity().getIntent().removeExtra("to_home_transaction_deal");
            // Index 2 is the deals tab in the pagers order.
            mViewPager.setCurrentItem(2);
        }

        EventTracker.post(4);
        resetTabIfNotLoggedIn();

        // showGuide clears this flag as soon as the dialog is shown, so the guide appears at most
        // once per setting of the flag.
        if (AppState.guideNeeded) {
            showGuide();
        }
        // The flag is consumed here, and the tab change is posted 100 ms later. The null check
        // covers a view that was unbound in the meantime.
        if (AppState.resetTab) {
            AppState.resetTab=false;
            if (rootView != null) {
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(0);
                    }
                },100);
            }
        }

        // The three loads are independent requests that may finish in any order. refreshSummary
        // runs after both the balance load and a successful recharge-status load, so the summary
        // reflects whichever finishes last.
        loadFirstRechargeStatus();  // also loads the banners when not yet recharged
        loadUserBalances();
        // Forced here so that event 19 reloads can run even when setUserVisibleHint was not called
        // for this resume.
        userVisible = true;
        // Called whatever the login state; the balance and recharge-status loaders return at once
        // when logged out.
        loadOrders();
    }

    private void showGuide() {
        // The confirm callback only records an analytics event. The guide flag is cleared right
        // after the dialog is shown, not on confirm.
        DialogHelper.showCloseOrderDialog(getActivity(),new DialogHelper.ActionCallback() {
            @Override
            public void onConfirm() {
                EventTracker.post(64);
            }
        });
        AppState.guideNeeded=false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * If not logged in, always reset to first tab
     */
    private void resetTabIfNotLoggedIn() {
        // Only a tab beyond the first is reset; a logged-out user already on tab 0 is left alone.
        if (!AppHelper.isLoggedIn() && mTabLayout !=null && mTabLayout.getCurrentTab()>0) {
            mTabLayout.setCurrentTab(0);
        }
    }

    private void initTabs() {
        // With swiping off, tabs change only through the tab layout or setCurrentTab, which is
        // where the login checks sit.
        mViewPager.setScrollEnabled(false);
        BankCardUtil.getStringArray(R.array.transaction_arrays_new);

        TransactionHaveOderFragmentXGJJ transactionHaveOderFragment = new TransactionHaveOderFragmentXGJJ();
        PendingOrderFragmentXGJJ pendingOrderFragmentXGJJ = new PendingOrderFragmentXGJJ();
        TransactionDealFragmentXGJJ transactionDealFragment = new TransactionDealFragmentXGJJ();

        // Each counted title must start with a two-character label followed by the count, because
        // updateTabCount keeps the first two characters and appends "(n)". The deals tab carries
        // no count.
        pagers.add(new PagerBean("持仓"+"(0)", transactionHaveOderFragment));
        pagers.add(new PagerBean("挂单"+"(0)", pendingOrderFragmentXGJJ));
        pagers.add(new PagerBean("成交", transactionDealFragment));

        // With three pages, a limit of 3 keeps every page's fragment alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(), pagers);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

        // The selected position is stored as a string and reset to "0" whenever the tabs are set
        // up.
        SpUtils.put(getActivity(), "get_home_transaction_position", "0");

        mTabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                SpUtils.put(getActivity(), "get_home_transaction_position", position + "");
                // Tabs other than holdings need a login. When logged out, the tab snaps back to 0
                // and the login screen opens.
                if (position != 0) {
                    if (!AppHelper.isLoggedIn()) {
                        mTabLayout.setCurrentTab(0);
                        openActivity(LoginAndRegisterActivity.class);
                    }
                }
                EventTracker.post(2);
            }

            @Override
            public void onTabReselected(int position) {
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Guards tab 0 during scrolls: a logged-out user is forced back to the first tab.
                if (position == 0) {
                    if (tabSwitching == 0) {
                        tabSwitching = 1;
                        if (!AppHelper.isLoggedIn()) {
                            mTabLayout.setCurrentTab(0);
                        }
                        tabSwitching = 0;
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. The cached rootView itself is kept for the
        // next onCreateView.
        unbinder.unbind();
    }


    //--- Load balances ---

    private void loadUserBalances() {
        // When logged out, nothing is requested and the cached session balances stay as they were.
        if (AppHelper.isLoggedIn()) {
            JSONObject param = new JSONObject();
            // One JSON object is reused. It is encrypted with platform 2 first, then its platform
            // is replaced with 1 and it is encrypted again, so each encrypted string carries a
            // single platform.
            param.put("platform", 2);
            String encryptedZiying = RequestEncryptor.encrypt(param.toString());
            param.remove("platform");
            param.put("platform", 1);
            String encryptedDatong = RequestEncryptor.encrypt(param.toString());

            // zip emits only after both coupon queries return. If either fails, the error consumer
            // drops it and the session keeps its previous values.
            addDisposable(Observable.zip(
                    ApiClient.getInstance().getApiService().queryUnusedCoupon(encryptedZiying),
                    ApiClient.getInstance().getApiService().queryUnusedCoupon(encryptedDatong),
                    new BiFunction<UserBalanceBean, UserBalanceBean, Map<String, UserBalanceBean>>() {
                        @Override
                        public Map<String, UserBalanceBean> apply(UserBalanceBean ziyingBalance, UserBalanceBean datongBalance) throws Exception {
                            // The keys "ziying" and "datong" are read back in the subscriber below
                            // and must match.
                            Map<String, UserBalanceBean> balances = new HashMap<>();
                            balances.put("ziying", ziyingBalance);
                            balances.put("datong", datongBalance);
                            return balances;
                        }
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map<String, UserBalanceBean>>() {
                        @Override
                        public void accept(Map<String, UserBalanceBean> balances) throws Exception {
                            // updateBalances takes the ziying result first and the datong result
                            // second, then the summary is redrawn from the session.
                            UserManager.UserSession.updateBalances(balances.get("ziying"), balances.get("datong"));
                            refreshSummary();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // errors are ignored
                        }
                    })
            );
        }
    }


    @Override
    public void onEvent(int what, Bundle bundle) {
        super.onEvent(what, bundle);
        switch (what) {
            // Case 2 has no break and falls into case 4, so a balance reload is always followed by
            // an order reload.
            case 2:
                //reload balances, then fall through to reload the orders
                loadUserBalances();
            case 4:
                //update ui, and request order data
                loadOrders();
                break;

            case 19:
                // Throttled reload while visible. lastRefreshTime starts at 0, so the first event
                // passes. An event at time T loads, one at T+1500 ms is skipped (1500 is not over
                // 2000), and one at T+2001 ms loads again.
                long time = System.currentTimeMillis();
                if (userVisible) {
                    if (time - lastRefreshTime > 2000) {
                        lastRefreshTime = time;
                        loadOrders();
                    }
                }
                break;
            // Logout clears the profit display and empties both order lists in place, so
            // references handed out by the getters see the empty lists.
            case 73:
                //logout
                if (platformSelectedLayout != null)
                    platformSelectedLayout.showProfit(false, false, 0, 0);
                secondPlatformOrders.clear();
                firstPlatformOrders.clear();
                EventTracker.post(263);
                break;
            // The switch events below share one pattern: after 100 ms they set the tab (0
            // holdings, 1 pending, 2 deals) and, for the platform-specific ones, the platform (1
            // datong, 2 ziying). The delay lets other UI changes settle first. Only mTabLayout is
            // null-checked before the views are used.
            case 105:
                //switch to the deal tab
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(2);
                    }
                },100);
                break;
            // Deals tab on platform 1.
            case 258:
                //switch to the datong deal tab
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(2);
                            platformSelectedLayout.setCheck(1);
                        }
                    }
                },100);
                break;
            // Deals tab on platform 2.
            case 259:
                //switch to the ziying deal tab
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(2);
                            platformSelectedLayout.setCheck(2);
                        }
                    }
                },100);
                break;
            // Holdings tab on platform 1.
            case 150:
                //switch to datong hold order
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(0);
                            platformSelectedLayout.setCheck(1);
                        }
                    }
                },100);
                break;
            // Holdings tab on platform 2.
            case 151:
                //switch to ziying hold order
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(0);
                            platformSelectedLayout.setCheck(2);
                        }
                    }
                },100);
                break;
            // Pending-order tab on platform 1.
            case 148:
                //switch to datong pending order
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(1);
                            platformSelectedLayout.setCheck(1);
                        }
                    }
                },100);
                break;
            // Pending-order tab on platform 2.
            case 149:
                //switch to ziying pending order
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null) {
                            mTabLayout.setCurrentTab(1);
                            platformSelectedLayout.setCheck(2);
                        }
                    }
                },100);
                break;
        }
    }

    /**
     * Static, so the 2-second throttle in onEvent is shared by all instances of this fragment.
     */
    static long lastRefreshTime = 0;


    /**
     * Redraws the coupon count and balance for the selected platform from UserManager.UserSession.
     * It does nothing while the views are unbound, which the txtCouponCount check detects.
     */
    private void refreshSummary() {
        if (txtCouponCount != null) {
            // Show coupon count based on selected platform from cached UserSession
            int couponCount = 0;
            // A null coupon list counts as 0. Any platform value other than 1 or 2 leaves both the
            // count and the balance at 0.
            if (platformSelectedLayout.getCheck() == 1 && UserManager.UserSession.datongCoupons != null) {
                couponCount = UserManager.UserSession.datongCoupons.size();
            }
            if (platformSelectedLayout.getCheck() == 2 && UserManager.UserSession.ziyingCoupons != null) {
                couponCount = UserManager.UserSession.ziyingCoupons.size();
            }
            txtCouponCount.setText(String.valueOf(couponCount));

            // Show the balance of the selected platform
            double balance = 0;
            // Example: with platform 2 selected and a ziyingBalance of 1234.5, the balance text
            // becomes that value as formatted by formatTrimmedDecimals.
            if (platformSelectedLayout.getCheck() == 1) {
                balance = UserManager.UserSession.datongBalance;
            }
            if (platformSelectedLayout.getCheck() == 2) {
                balance = UserManager.UserSession.ziyingBalance;
            }
            txtAllFloatingMoney.setText(NumberUtil.formatTrimmedDecimals(balance));
        }
    }

    /**
     * From the holdings page: money is their floating profit, floatMoney the total (balance plus
     * the positions' value), shown as 总资产. The floating figure of each platform is the
     * platform layout's (showProfit); txtAllFloatingMoney keeps the balance refreshSummary shows.
     */
    public void updateMoney(double money, double floatMoney) {
        if (txtAllMoney != null) {
            txtAllMoney.setText(NumberUtil.formatTrimmedDecimals(floatMoney));
        }
    }

    public void updateTabCount(int tabIndex, int count) {
        if (mTabLayout != null) {
            // Keeps the two-character label and swaps the count: a title of "持仓(0)" with count 7
            // becomes "持仓(7)". tabIndex must be a valid pagers index, and the title must have at
            // least two characters.
            String title = pagers.get(tabIndex).title.subSequence(0, 2) + "(" + count + ")";
            pagers.get(tabIndex).title = title;
            // The PagerBean is edited in place inside the same list that was given to TabAdapter,
            // after which the tab layout is asked to redraw its titles.
            mTabLayout.refreshTitles();
        }
    }

    /**
     * Only the exact string "true" counts as already recharged. Any other result, and any failure,
     * loads both banners instead.
     */
    private void loadFirstRechargeStatus() {
        if (AppHelper.isLoggedIn()) {
            ApiClient.getInstance().getApiService().checkMemberRecharge()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (iv_first_recharge != null) {
                                // The recharged branch hides the banner and recharge badge, clears
                                // the selected flag and the cached title, and restores the plain
                                // recharge text.
                                if ("true".equals(result)) {
                                    iv_first_recharge.setVisibility(View.GONE);
                                    mImgHaveActivity.setVisibility(View.GONE); // hide banner if already recharged
                                    mImgHaveActivity.setSelected(false);
                                    rechargeBannerTitle = "";
                                    setRechargeButton(false, "");
                                } else {
                                    // not recharged yet, load banner and title
                                    loadBanner();
                                    loadRechargeBanner();
                                }
                                // The summary is refreshed only on success; the failure path
                                // leaves it as it was.
                                refreshSummary();
                            }
                        }
                        @Override
                        public void onFailure(int code, String message) {
                            if (iv_first_recharge != null) {
                                loadBanner();
                                loadRechargeBanner();
                            }
                        }
                    });
        }
    }

    @OnClick({
            R.id.txt_transaction_recharge,
            R.id.img_have_activity,
            R.id.coupon_layout
    })
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_have_activity: //banner
                AnalyticsUtils.onEvent(getActivity(), "deal", "click", "deal_hold_banner", "用户点击banner时", "banner的单击事件", sessionId, AnalyticsUtils.createId());
                // bannerUrl is treated as an action keyword: "recharge" opens recharge for
                // platform 2, and "register" opens login and register. "order" and any other value
                // do nothing, and an empty value skips everything.
                if (!TextUtils.isEmpty(bannerUrl)) {
                    if ("recharge".equals(bannerUrl)) {
                        // The banner is only visible while platform 2 is selected, which is why
                        // the recharge is opened for platform 2.
                        startActivity(RechargeActivity.createIntent(getContext(),2));

                    } else if ("register".equals(bannerUrl)) {
                        openActivity(LoginAndRegisterActivity.class);
                    } else if ("order".equals(bannerUrl)) {

                    }
                }
                return;
            case R.id.txt_transaction_recharge:
                AnalyticsUtils.onEvent(getActivity(), "deal", "click", "deal_hold_recharge", "用户点击充值按钮时", "充值按钮的单击事件", sessionId, AnalyticsUtils.createId());
                // The recharge screen opens for the selected platform. A value other than 1 or 2
                // opens nothing.
                if (platformSelectedLayout.getCheck() == 1) {
                    startActivity(RechargeActivity.createIntent(getContext(),1));
                }
                if (platformSelectedLayout.getCheck() == 2) {
                    startActivity(RechargeActivity.createIntent(getContext(),2));
                }
                return;
            case R.id.coupon_layout:
                // The coupon count is recomputed from the session in the same way as in
                // refreshSummary, so a stale label cannot open an empty coupon screen.
                int platform = platformSelectedLayout.getCheck();
                int couponCount = 0;

                if (platform == 1) {
                    couponCount = UserManager.UserSession.datongCoupons != null ? UserManager.UserSession.datongCoupons.size() : 0;
                }
                if (platform == 2) {
                    couponCount = UserManager.UserSession.ziyingCoupons != null ? UserManager.UserSession.ziyingCoupons.size() : 0;
                }
                // The coupon screen opens only when the selected platform has at least one unused
                // coupon.
                if (couponCount>0) {
                    startActivity(CouponActivity.createIntent(getContext(), platform));
                }
                return;
            default:
                break;
        }
    }

    /**
     * The action keyword from the last banner load; it is reset to "" when the load fails or
     * returns no bean.
     */
    String bannerUrl = "";

    /**
     * Requests the advertisement for seat "9" and shows it in mImgHaveActivity. The view's
     * selected state records whether an image was loaded, for later platform switches.
     */
    private void loadBanner() {
        org.json.JSONObject params = new org.json.JSONObject();
        // The catch covers a JSONException from put and any exception raised while building or
        // encrypting the request. Such errors are only printed.
        try {
            params.put("seatId", "9");
            Disposable bannerDisposable = ApiClient.getInstance().getApiService().getAdvertisement(RequestEncryptor.encrypt(params.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSuccess(AdvertisementBean bean) {
                            if (mImgHaveActivity != null) {
                                if (bean != null) {
                                    bannerUrl = bean.url;
                                    if (!TextUtils.isEmpty(bean.images)) {
                                        // The image loads whatever the platform, but it is only
                                        // made visible when platform 2 is selected.
                                        mImgHaveActivity.setVisibility(platformSelectedLayout.getCheck() != 2 ? View.GONE : View.VISIBLE);
                                        mImgHaveActivity.setSelected(true);
                                        Glide.with(getActivity())
                                                .load(bean.images)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .dontAnimate()
                                                .into(mImgHaveActivity);
                                    } else {
                                        // A bean without an image still sets bannerUrl, but the
                                        // banner stays hidden and unselected, so its click cannot
                                        // fire.
                                        mImgHaveActivity.setVisibility(View.GONE);
                                        mImgHaveActivity.setSelected(false);
                                    }
                                } else {
                                    bannerUrl = "";
                                    mImgHaveActivity.setVisibility(View.GONE);
                                    mImgHaveActivity.setSelected(false);
                                }
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                            bannerUrl="";
                            if (mImgHaveActivity != null) {
                                mImgHaveActivity.setVisibility(View.GONE);
                                mImgHaveActivity.setSelected(false);
                            }
                        }
                    });
            addDisposable(bannerDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the advertisement for seat "17" and uses its title as the recharge button text. The
     * title is cached so platform switches can show or hide it later.
     */
    private void loadRechargeBanner() {
        org.json.JSONObject params = new org.json.JSONObject();
        try {
            params.put("seatId", "17");
            Disposable rechargeBannerDisposable = ApiClient.getInstance().getApiService().getAdvertisement(RequestEncryptor.encrypt(params.toString()))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(AdvertisementBean bean) {
                            if (iv_first_recharge != null) {
                                String rechargeBanner = bean.title;
                                rechargeBannerTitle = rechargeBanner; // reused when switching platforms
                                // The title is shown only while platform 2 is selected; otherwise
                                // the button keeps the plain text.
                                if (!TextUtils.isEmpty(rechargeBanner) && platformSelectedLayout.getCheck() == 2) {
                                    setRechargeButton(true,rechargeBanner);
                                } else {
                                    setRechargeButton(false,"");
                                }
                                // The selected state of txtRecharge follows whether a title
                                // exists, independent of the selected platform.
                                txtRecharge.setSelected(!TextUtils.isEmpty(rechargeBanner));
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            if (iv_first_recharge != null) {
                                txtRecharge.setSelected(false);
                                setRechargeButton(false,"");
                            }
                        }
                    });
            addDisposable(rechargeBannerDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the badge and the given title together, or hides the badge and shows the plain
     * recharge text. The views are used without null checks, so it must run only while they are
     * bound.
     */
    private void setRechargeButton(boolean isShow,String bannerTitle) {
        iv_first_recharge.setVisibility(isShow ? View.VISIBLE : View.GONE);
        txtRecharge.setText(!isShow ? "去充值" : bannerTitle);
    }

    //--- order ---

    public int getSelectedPlatform() {
        // Falls back to platform 2 while the layout is unbound.
        return platformSelectedLayout == null ? 2 : platformSelectedLayout.getCheck();
    }
    
    /**
     * Fetches held orders for both platforms together. The zip function prepares both lists on an
     * io thread, and the main thread then replaces both stored lists. The result array is always
     * [datong profit, ziying profit]. If
     * either request fails, nothing changes.
     */
    private void loadOrders() {
        // Prepare params for datong
        JSONObject datongParams = new JSONObject();
        // Each platform gets its own parameter object, so the two encrypted requests differ only
        // in platform.
        datongParams.put("platform", 1);
        String datongEncrypted = RequestEncryptor.encrypt(datongParams.toJSONString());

        // Prepare params for ziying
        JSONObject ziyingParams = new JSONObject();
        ziyingParams.put("platform", 2);
        String ziyingEncrypted = RequestEncryptor.encrypt(ziyingParams.toJSONString());

        // These lists are filled on the io thread inside apply. The main-thread subscriber reads
        // them only after apply has returned.
        final List<HaveOderBean> loadedFirst = new ArrayList<>();
        final List<HaveOderBean> loadedSecond = new ArrayList<>();
        Observable.zip(
                ApiClient.getInstance().getApiService().queryOrderList(datongEncrypted),
                ApiClient.getInstance().getApiService().queryOrderList(ziyingEncrypted),
                new BiFunction<List<HaveOderBean>, List<HaveOderBean>, Double[]>() {
                    @Override
                    public Double[] apply(List<HaveOderBean> firstPlatOrders, List<HaveOderBean> secondPlatOrders) throws Exception {
                        // 1: datong, 2: ziying
                        for (HaveOderBean orderBean : secondPlatOrders) orderBean.setPlatform(2);
                        for (HaveOderBean orderBean : firstPlatOrders) orderBean.setPlatform(1);
                        loadedSecond.addAll(secondPlatOrders);
                        loadedFirst.addAll(firstPlatOrders);
                        // calculateProfit also sorts the list and writes display fields on each
                        // order, so it runs on the loaded lists before they replace the stored ones.
                        double ziyingProfit = calculateProfit(loadedSecond);
                        double datongProfit = calculateProfit(loadedFirst);
                        // Index 0 is datong and index 1 is ziying; the subscriber reads them in
                        // that order.
                        return new Double[]{datongProfit, ziyingProfit};
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Double[]>() {
                    @Override
                    public void accept(Double[] profits) throws Exception {
                        // Clearing and refilling, rather than reassigning, keeps the list objects
                        // returned by the getters the same.
                        secondPlatformOrders.clear();
                        firstPlatformOrders.clear();
                        secondPlatformOrders.addAll(loadedSecond);
                        firstPlatformOrders.addAll(loadedFirst);
                        boolean hasZiying = secondPlatformOrders.size() > 0;
                        boolean hasDatong = firstPlatformOrders.size() > 0;

                        double datongProfit = profits[0];
                        double ziyingProfit = profits[1];

                        // showProfit takes ziying's flag and profit first, the reverse of the
                        // profits array order.
                        platformSelectedLayout.showProfit(hasZiying, hasDatong, ziyingProfit, datongProfit);

                        // update the tab count for already loaded orders
                        int platformSelected = platformSelectedLayout.getCheck();
                        // Only the selected platform's count is written into the holdings tab
                        // title; onCheckChanged swaps it on the next switch.
                        if (platformSelected == 1) {
                            updateTabCount(0, firstPlatformOrders.size()); // datong
                        }
                        if (platformSelected == 2) {
                            updateTabCount(0, secondPlatformOrders.size()); // ziying
                        }

                        EventTracker.post(263);
                        // The default platform is chosen once per process: ziying, unless ziying
                        // has no orders and datong has some. For example, 0 ziying and 3 datong
                        // orders gives 1, 0 and 0 gives 2, and 2 and 5 gives 2.
                        if (firstLoad) {
                            firstLoad = false;

                            int newPlatformSelected = 2; // ziying
                            if (secondPlatformOrders.size() == 0 && firstPlatformOrders.size() > 0) {
                                newPlatformSelected = 1; // datong
                            }
                            platformSelectedLayout.setCheck(newPlatformSelected);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {}
                });
    }

    /**
     * Returns the sum of strQuoteChange over the list, and 0 for a null or empty list. It also
     * fills each order's price, colour, change and value from the matching market entry, sorts the
     * list, and sets header and divider flags. Orders with no matching contract keep their earlier
     * values, and orders with no open price get only the price and colour.
     */
    static double calculateProfit(List<HaveOderBean> orderList) {
        // totalProfit is the returned sum. The market lookup below mutates each order in the list.
        double totalProfit = 0;
        double totalMargin = 0;
        if (orderList != null && orderList.size() > 0) {
            for (HaveOderBean haveOderBean : orderList) {
                // Without market data, every order only gets the neutral colour, and its price and
                // profit fields keep their earlier values.
                if (AppState.marketList != null && AppState.marketList.size() > 0) {
                    inner_block:
                    for (HomeMarketBean marketBean : AppState.marketList) {
                        // Matches the order's typeId against a market contract; only the first
                        // match is used, because of the labelled break.
                        if (marketBean != null && TextUtils.equals(marketBean.contract, haveOderBean.typeId)) {
                            double tempPrice = marketBean.price;
                            double tempClore = marketBean.close;

                            // Price above the previous close uses the first colour, below uses the
                            // second, and equal uses the neutral one.
                            if (tempPrice > tempClore) {
                                haveOderBean.priceTextColor = R.color.color_FF424A;
                            } else if (tempPrice < tempClore) {
                                haveOderBean.priceTextColor = R.color.color_00AA3B;
                            } else {
                                haveOderBean.priceTextColor = R.color.color_333333;
                            }
                            haveOderBean.mCurrentPrice = tempPrice;
                            if (TextUtils.isEmpty(haveOderBean.openPrice)) {
                                // With no open price no profit can be worked out, so only the
                                // current price and colour are updated.
                                break inner_block;
                            }
                            // Profit magnitude = (current - open) * fluPrice * quantity /
                            // Product.getTime(typeId), rounded. For example, a current price of
                            // 105, open 100, fluPrice 2, quantity 3 and a divisor of 1 give 30.
                            float float2Digits = TextFormatUtil.roundFloat((float) ((tempPrice - Double.parseDouble(haveOderBean.openPrice)) * haveOderBean.fluPrice * haveOderBean.quantity / Product.getTime(haveOderBean.typeId)));
                            float absFloat2Digits = Math.abs(float2Digits);
                            // The magnitude comes from the formula and the sign from the
                            // direction. For flag 2 a price at or above the open is a gain; for
                            // any other flag a price at or below the open is a gain. So with flag
                            // 1, open 100 and price 105, the 30 becomes -30.
                            if (haveOderBean.flag == 2) {
                                if (tempPrice >= Float.parseFloat(haveOderBean.openPrice))
                                    haveOderBean.strQuoteChange = absFloat2Digits;
                                else
                                    haveOderBean.strQuoteChange = -absFloat2Digits;
                            } else {
                                if (tempPrice <= Float.parseFloat(haveOderBean.openPrice))
                                    haveOderBean.strQuoteChange = absFloat2Digits;
                                else
                                    haveOderBean.strQuoteChange = -absFloat2Digits;
                            }

                            // orders without a coupon add their amount; coupon orders never go below zero
                            if (TextUtils.isEmpty(haveOderBean.couponId)) {
                                // Example: a change of -30 on an amount of 100 gives 70 without a
                                // coupon. The same change on a coupon order gives 0, and a change
                                // of +30 on a coupon order gives 30.
                                haveOderBean.strAllValue = haveOderBean.strQuoteChange + TextFormatUtil.roundFloat((float) haveOderBean.amount);
                            } else {
                                if (haveOderBean.strQuoteChange >= 0) {
                                    haveOderBean.strAllValue = haveOderBean.strQuoteChange;
                                } else {
                                    haveOderBean.strAllValue = 0.0F;
                                }
                            }
                            haveOderBean.growthSize = NumberUtil.parseDouble(marketBean.decline);
                            haveOderBean.quoteChange = marketBean.declinePercent;
                            break inner_block;
                        }
                    }
                } else {
                    haveOderBean.priceTextColor = R.color.color_333333;
                }
            }

            // The comparison is reversed (o2 before o1) with the Chinese-locale collator, so
            // typeIds come out in descending order and equal typeIds sit next to each other. That
            // adjacency is what the header and divider pass relies on. A null typeId is compared
            // as the text "null".
            Collections.sort(orderList, new Comparator<HaveOderBean>() {
                @Override
                public int compare(HaveOderBean o1, HaveOderBean o2) {
                    return Collator.getInstance(Locale.CHINA).compare(o2.typeId + "", o1.typeId + "");
                }
            });

            //如下为布局设置分割线
            //1、如果当前typId与上一个typId相等，则不显示当前类程头部布局
            //2、如果当前类程是第一个，则显示头部布局
            //3、如果当前typId与上一个typId相等，则隐藏上一个分割线
            for (int i = 0; i < orderList.size(); i++) {
                HaveOderBean item = orderList.get(i);
                if (i == 0) {
                    orderList.get(0).isShowHeader = true;
                } else if (item.typeId.equals(orderList.get(i - 1).typeId)) {
                    item.isShowHeader = false;
                } else {
                    item.isShowHeader = true;
                }

                if (i != 0) {
                    if (item.typeId.equals(orderList.get(i - 1).typeId)) {
                        orderList.get(i - 1).isShowDivide = false;
                    } else {
                        orderList.get(i - 1).isShowDivide = true;
                    }
                }
            }
            for (HaveOderBean item : orderList) {
                // Only orders that have a strAllValue count, so orders with no market match or no
                // open price are counted only if an earlier pass filled that value.
                if (item != null && item.strAllValue != null) {
                    totalProfit = totalProfit + item.strQuoteChange;
                    totalMargin += item.strAllValue;
                }
            }
            totalMargin = TextFormatUtil.roundDouble(Double.valueOf(UserManager.UserSession.balance)) + totalMargin;
        }
        // Returns 0 for a null or empty list, or when the orders that count sum to zero.
        return totalProfit;
    }

    /**
     * Both getters return the live lists that loadOrders clears and refills on the main thread.
     */
    public List<HaveOderBean> getSecondPlatformOrders() {
        return secondPlatformOrders;
    }
    /**
     * Returns the live datong list, with the same sharing as the ziying getter.
     */
    public List<HaveOderBean> getFirstPlatformOrders() {
        return firstPlatformOrders;
    }
}
