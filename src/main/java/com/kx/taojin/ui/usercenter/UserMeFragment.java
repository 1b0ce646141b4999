/*
 * Shows the user's "me" page and edits the user's avatar and nickname. Each onResume refreshes the
 * page: it checks for a newer app version, loads balances for two platforms and refreshes name and
 * avatar. It then switches between a logged-out view (banners, advert background, profit ticker)
 * and a logged-in view, where a first-recharge check decides whether the ticker loads. The edit
 * flow runs showModifyUserDialog, then showPhotoPicker, then a camera or gallery result in
 * onActivityResult, then cropImage and onActivityResult again, which reopens the dialog with the
 * cropped file. Confirming uploads a local image through uploadAvatar before updateUserInfo saves
 * both values. croppedImagePath, cameraFilePath, cropOutputUri, pendingNickname and the two popups
 * carry state between these steps.
 */
package com.kx.taojin.ui.usercenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProfitSquareTickerAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.ProfitSquareBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.entity.UsermeRechargeBanner;
import com.kx.taojin.holder.RechargeBannerImageHolder;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.activity.MessageCenterActivity;
import com.kx.taojin.ui.activity.MineAddressActivity;
import com.kx.taojin.ui.activity.SettingActivity;
import com.kx.taojin.util.AnalyticsUtils;
import com.kx.taojin.util.FileUtils;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.UserManager.UserSession;
import com.kx.taojin.util.ViewAnimUtils;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.update.config.UpdateConfig;
import com.kx.taojin.util.update.config.UpdateManager;
import com.kx.taojin.util.update.entity.UpdateEntity;
import com.kx.taojin.views.AutoPollRecyclerView;
import com.kx.taojin.views.CommonPopup;
import com.kx.taojin.views.MineMenuLayout;
import com.kx.taojin.views.ScaleImageView;
import com.kx.taojin.views.UsermeTopLayout;
import com.kx.taojin.views.dialog.LoginRegisterDialog;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions callbacks so that the camera and storage request made from the photo
 * picker reports back here; only the denial callback has a body.
 */
public class UserMeFragment extends CommonFragment implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.unlogin_layout)
    RelativeLayout unloginLayout;
    @BindView(R.id.me_user_icon)
    CircleImageView meUserIcon;
    @BindView(R.id.txt_login_name)
    TextView txtLoginName;
    @BindView(R.id.login_layout)
    RelativeLayout loginLayout;
    @BindView(R.id.unme_user_icon)
    ImageView unmeUserIcon;

    /**
     * Background image of the logged-out area; loadSeatAdvertisement fills it with the image
     * returned for seat "20".
     */
    @BindView(R.id.login_out_layout)
    ImageView loginOutLayoutBgIb;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_modify_user_information)
    ImageView iv_modify_user_information;
    @BindView(R.id.unlogin_tv)
    TextView unloginTv;

    @BindView(R.id.shape_bg_mine_top)
    ScaleImageView shape_bg_mine_top;

    @BindView(R.id.usermeTopLayout)
    UsermeTopLayout usermeTopLayout;

    @BindView(R.id.layout_top)
    ViewGroup layoutTop;

    @BindView(R.id.banner_layout)
    View bannerLayout;

    @BindView(R.id.mIvBanner)
    Banner mIvBanner;

    /**
     * Auto-scrolling ticker of profit-square entries; loadProfitSquare gives it a fresh adapter on
     * each non-empty result and hides it otherwise.
     */
    @BindView(R.id.vf_flipper)
    AutoPollRecyclerView mVfFlipper;

    /**
     * Menu row that shows the installed version name and, after checkAppVersion, a tip when the
     * server reports a higher version code.
     */
    @BindView(R.id.ly_check_version)
    MineMenuLayout checkVersionLayout;

    @BindView(R.id.lijilingqu)
    View lijilingquIv;

    /**
     * Shared list handed to the banner by initBanner; loadBanners clears and refills it before
     * each initBanner call, so the banner always pages over the latest server list.
     */
    List<UsermeRechargeBanner> bannerList = new ArrayList<>();

    /**
     * Cached root view, so that inflating, binding and the one-time setup in onCreateView happen
     * only on the first call; later calls return the same view with its bound fields intact.
     */
    private View rootView;

    /**
     * Analytics id created once per inflated view and sent with both the page-view event here and
     * the stay-time event in onDestroy, which lets the two events be matched.
     */
    private String statsId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent container; the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.fragment_usercenter_xgjj, null);
            // Binding must precede every use of the annotated fields, including the version text
            // and initViews just below.
            ButterKnife.bind(this, rootView);
            statsId = AnalyticsUtils.createId();
            AnalyticsUtils.onEvent(getActivity(), "my", "view", "my_view_frequency", "我的页面的浏览次数", "我的页面的页面浏览事件", statsId, AnalyticsUtils.createId());
            // The description is the prefix text followed by the installed version name.
            checkVersionLayout.setDesc("版本号v" + AppHelper.getVersionName(getContext()));
            initViews();
            // The animation is started here on first creation and again on each logged-out
            // onResume.
            ViewAnimUtils.startLijilingquAnimation(lijilingquIv);
        }
        return rootView;
    }

    private void initViews() {
        // The ticker is a RecyclerView, so it needs a layout manager before loadProfitSquare sets
        // an adapter on it.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mVfFlipper.setLayoutManager(manager);

        setRechargeBannerShown(true);

        // On days AppHelper reports as the new-year period, the top background is swapped for the
        // seasonal image.
        if (AppHelper.isNewYear()){
            shape_bg_mine_top.setBackgroundResource(R.mipmap.shape_bg_mine_top_newyear);
        }

        // The platform-change listener has an empty body, so a platform switch in the top layout
        // triggers no reload here.
        usermeTopLayout.setOnPlatformChangeListener(new UsermeTopLayout.OnPlatformChangeListener() {
            @Override
            public void onPlatformChanged(int platform) {
            }
        });
    }

    /**
     * Configures the banner to autoplay with a scale-right page transition over bannerList,
     * creating one RechargeBannerImageHolder per page, and then starts it. It is called each time
     * loadBanners receives a non-empty list.
     */
    public void initBanner() {
        mIvBanner.setAutoPlay(true)
                .setBannerAnimation(Transformer.ScaleRight)
                .setPages(bannerList, new com.ms.banner.holder.HolderCreator<com.ms.banner.holder.BannerViewHolder>() {
                    @Override
                    public com.ms.banner.holder.BannerViewHolder createViewHolder() {
                        return new RechargeBannerImageHolder(getActivity());
                    }
                })
                .setBannerStyle(0)
                .start();
    }


    private void setRechargeBannerShown(boolean shown) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the shared order-dialog flag and dismisses an order dialog that is still on
        // screen whenever this page starts.
        DialogHelper.orderDialogEnabled = false;
        if (DialogHelper.orderDialog != null && DialogHelper.orderDialog.isShowing()) {
            DialogHelper.orderDialog.dismiss();
        }
    }

    /**
     * Refreshes the whole page. It runs on every resume, when the tab becomes visible again
     * (onHiddenChanged) and after a successful profile update (updateUserInfo). The version,
     * balance and user-info requests run first for both states; the branch below then picks the
     * logged-in or logged-out extras.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserMeFragment");
        checkAppVersion();
        loadUserBalances();
        refreshUserInfo();
        if (!AppHelper.isLoggedIn()) {
            // Logged out: banners, the seat-"20" advert image and the profit ticker load directly,
            // with no first-recharge check.
            loadBanners();
            loadSeatAdvertisement("20");
            unloginTv.setVisibility(View.VISIBLE);
            setRechargeBannerShown(false);
            // Shown as VISIBLE here but as INVISIBLE, not GONE, in the logged-in branch, so the
            // view keeps its space in the layout in both states.
            rootView.findViewById(R.id.login_out_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.sub_top_layout).setVisibility(View.GONE);
            ViewAnimUtils.startLijilingquAnimation(lijilingquIv);
            loadProfitSquare();
        } else {
            // Logged in: the ticker and banners depend on the first-recharge answer, so
            // checkFirstRecharge loads them in its callback.
            checkFirstRecharge();
            unloginTv.setVisibility(View.GONE);
            rootView.findViewById(R.id.login_out_layout).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.sub_top_layout).setVisibility(View.VISIBLE);
        }
        layoutTop.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        // Called with true on every resume and with false after balances arrive in
        // loadUserBalances.
        usermeTopLayout.refreshPlatform(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab group shows a tab again without resuming it: refresh as onResume does.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserMeFragment");
    }

    /**
     * Handles events passed through the base fragment; only request code 73 is acted on.
     */
    @Override
    public void onEvent(int requestCode, Bundle data) {
        super.onEvent(requestCode, data);
        switch (requestCode) {
            case 73:
                // Sets both balances in the top layout to -1.0; every other request code is
                // ignored.
                usermeTopLayout.updateBalance(-1.0, -1.0);
                break;
            default:
                break;
        }
    }

    /**
     * Requests profit-square entries with "row" = "1" and "pageSize" = "30", so at most one page
     * of 30 entries is asked for. It is called on each logged-out resume and when the
     * first-recharge check does not answer "true".
     */
    private void loadProfitSquare() {
        Map map = new HashMap(2);
        try {
            map.put("row", "1");
            map.put("pageSize", "30");
            ApiClient.getInstance().getApiService()
                    .getProfitSquareList(map)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<ProfitSquareBean>>() {
                        @Override
                        public void onSuccess(List<ProfitSquareBean> data) {
                            // A null or empty list hides the ticker exactly as a failed request
                            // does; a non-empty list gets a new adapter, and scrolling starts
                            // before the ticker is made visible.
                            if (data != null && data.size() > 0) {
                                ProfitSquareTickerAdapter adapter = new ProfitSquareTickerAdapter(getActivity(), data);
                                mVfFlipper.setAdapter(adapter);
                                mVfFlipper.start();
                                mVfFlipper.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                mVfFlipper.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            mVfFlipper.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the member has recharged and adjusts the page to the answer. It does
     * nothing when logged out; onResume only calls it in the logged-in branch anyway.
     */
    private void checkFirstRecharge() {
        if (AppHelper.isLoggedIn()) {
            ApiClient.getInstance().getApiService().checkMemberRecharge()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The comparison is case-insensitive, so "TRUE" also matches. Any
                            // other string, null included, takes the else branch, which shows the
                            // recharge banner and loads the ticker.
                            if ("true".equalsIgnoreCase(result)) {
                                setRechargeBannerShown(false);
                                mVfFlipper.setVisibility(View.GONE);
                                usermeTopLayout.setFirstRecharge(true);
                            } else {
                                setRechargeBannerShown(true);
                                loadProfitSquare();
                                usermeTopLayout.setFirstRecharge(false);
                            }
                            // Banners load after either answer; if the request fails, onFailure
                            // does nothing, so no banners load on this path.
                            loadBanners();
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
        }
    }

    /**
     * Loads banner entries with explicit io and main-thread schedulers and plain consumers rather
     * than ApiCallback, so every error reaches the second consumer, which hides the banner area.
     */
    private void loadBanners() {
        ApiClient.getInstance().getApiService().getMyBanners()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UsermeRechargeBanner>>() {
                    @Override
                    public void accept(List<UsermeRechargeBanner> advertisementBeans) throws Exception {
                        // The list is replaced only when the result is non-empty; an empty or null
                        // result hides the area and leaves the previous bannerList contents
                        // unchanged.
                        if (advertisementBeans != null && advertisementBeans.size() != 0) {
                            bannerList.clear();
                            bannerList.addAll(advertisementBeans);
                            initBanner();
                            bannerLayout.setVisibility(View.VISIBLE);
                        } else {
                            bannerLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        bannerLayout.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Builds {"seatId": seatId}, encrypts it with RequestEncryptor and requests the advert for
     * that seat. onResume only calls it with "20".
     */
    private void loadSeatAdvertisement(String seatId) {
        JSONObject object = new JSONObject();
        try {
            object.put("seatId", seatId);
            String param = object.toString();
            // The server receives only the encrypted form of the JSON text, not the plain JSON.
            param = RequestEncryptor.encrypt(param);
            Disposable disposable = ApiClient.getInstance().getApiService().getAdvertisement(param)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ApiCallback<AdvertisementBean>() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        @Override
                        public void onSuccess(AdvertisementBean result) {
                            // Only seat "20" has a target view; a result for any other seat is
                            // dropped. seatId is read from the enclosing method, which works
                            // because it is never reassigned.
                            if (seatId.equals("20")) {
                                Glide.with(getActivity()).load(result.images).into(loginOutLayoutBgIb);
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

    /**
     * Sends the installed version code and channel, encrypted, and toggles the update tip on the
     * version row from the answer.
     */
    private void checkAppVersion() {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("versionNo", AppHelper.getVersionCode(getContext()));
        data.put("channelNumber", AppHelper.getChannel(getActivity()));
        String params = RequestEncryptor.encrypt(data.toString());

        ApiClient.getInstance().getApiService().checkAppVersion(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity responseData) {
                        // The tip shows only for a strictly higher server code: server 12 against
                        // installed 11 shows it, while 11 against 11, a null response or a failed
                        // request hides it.
                        if (responseData != null && responseData.v_code > AppHelper.getVersionCode(getContext())) {
                            checkVersionLayout.setVersionTipVisible(true);
                        } else {
                            checkVersionLayout.setVersionTipVisible(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        checkVersionLayout.setVersionTipVisible(false);
                    }
                });
    }



    /**
     * Fetches the balances of platform 2 and platform 1 in parallel and stores both in UserSession
     * before showing them. It does nothing when logged out.
     */
    private void loadUserBalances() {
        if (AppHelper.isLoggedIn()) {
            com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
            // One JSON object is reused: it is encrypted once with platform 2, then its key is
            // replaced with 1 and it is encrypted again, giving two separate parameter strings.
            data.put("platform", 2);
            String paramsZiying = RequestEncryptor.encrypt(data.toString());
            data.remove("platform");
            data.put("platform", 1);
            String paramsDatong = RequestEncryptor.encrypt(data.toString());
            // zip waits for both responses and pairs them into a map under "ziying" (platform 2)
            // and "datong" (platform 1). If either request fails, the whole stream fails and goes
            // to the error consumer.
            Disposable dis = Observable.zip(ApiClient.getInstance().getApiService().queryUnusedCoupon(paramsZiying),
                                   ApiClient.getInstance().getApiService().queryUnusedCoupon(paramsDatong),
                            new BiFunction<UserBalanceBean, UserBalanceBean, Map> () {
                                @Override
                                public Map apply(UserBalanceBean userBalanceBeanZiying, UserBalanceBean userBalanceBeanDatong) throws Exception {
                                    HashMap<String, UserBalanceBean> balancesMap = new HashMap<>();
                                    balancesMap.put("ziying", userBalanceBeanZiying);
                                    balancesMap.put("datong", userBalanceBeanDatong);
                                    return balancesMap;
                                }
                            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Map>() {
                                   @Override
                                   public void accept(Map balances) throws Exception {
                                       // Reads both beans back out of the map by the keys set in
                                       // the zip function; the raw Map type needs the casts.
                                       UserBalanceBean ziying = (UserBalanceBean) balances.get("ziying");
                                       UserBalanceBean datong = (UserBalanceBean) balances.get("datong");
                                       //更新UserSession存储的余额
                                       UserManager.UserSession.updateBalances(ziying, datong);
                                       // The shown amount is the balance field nested inside each
                                       // bean's balance object.
                                       usermeTopLayout.updateBalance(ziying.balance.balance, datong.balance.balance);
                                       usermeTopLayout.refreshPlatform(false);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // On any error from either request, the coupon list in
                                       // UserSession is set to null; balances and the top layout
                                       // are left unchanged.
                                       UserManager.UserSession.setCouponList(null);
                                   }
                               }
                    );
            // Registered with the base fragment's addDisposable, unlike the other subscriptions in
            // this class.
            addDisposable(dis);
        }
    }


    /**
     * Switches between the logged-in and logged-out header from AppHelper.isLoggedIn, filling name
     * and avatar from UserSession.
     */
    private void refreshUserInfo() {
        if (AppHelper.isLoggedIn()) {
            unloginLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // An empty nickname leaves the text already shown in place rather than clearing it.
            if (!TextUtils.isEmpty(UserSession.nickname)) {
                txtLoginName.setText(UserSession.nickname);
            }
            if (!TextUtils.isEmpty(UserSession.headIcon)) {
                // Disk caching is off and animation is skipped, so a new avatar saved by
                // updateUserInfo is fetched again instead of read from Glide's disk cache.
                Glide.with(this).load(UserSession.headIcon).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(meUserIcon);
            }
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * One handler for every clickable view in the page layout, dispatched by view id.
     */
    @OnClick({
            R.id.unlogin_layout,
            R.id.me_user_icon,
            R.id.iv_modify_user_information,
            R.id.tv_message,
            R.id.tv_address,
            R.id.tv_phone_kefu,
            R.id.ly_check_version,
            R.id.tv_about_us,
            R.id.login_out_bg,
            R.id.lijilingqu,
            R.id.tv_online_service,
            R.id.tv_online_service_login_out,
            R.id.image_setting,
    })
    public void onViewClicked(View view) {
        // Repeated taps that ScreenUtils reports as too fast are dropped before any branch runs.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_address:
                // The actions that need an account are passed as the LoginCallback of
                // AppHelper.requireLogin instead of being started directly.
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        startActivity(MineAddressActivity.newIntent(getContext()));
                    }
                });
                break;
            case R.id.image_setting:
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        UserMeFragment.this.openActivity(SettingActivity.class);
                    }
                });
                break;
            case R.id.unlogin_layout:
                showLoginDialog();
                break;
            // The avatar and the edit icon both open the edit dialog, seeded with the session's
            // current avatar and nickname.
            case R.id.me_user_icon:
                showModifyUserDialog(getActivity(), UserManager.UserSession.headIcon, UserManager.UserSession.nickname);
                break;
            case R.id.iv_modify_user_information:
                showModifyUserDialog(getActivity(), UserManager.UserSession.headIcon, UserManager.UserSession.nickname);
                break;
            case R.id.tv_message:
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        UserMeFragment.this.openActivity(MessageCenterActivity.class);
                    }
                });
                break;
            case R.id.tv_phone_kefu:
                DialogHelper.showTelephoneServicePrompt(getActivity());
                break;
            case R.id.ly_check_version:
                // While UpdateConfig reports a download in progress, only a toast is shown;
                // otherwise UpdateManager.checkUpdate runs with true as its second argument.
                if (UpdateConfig.isDownloading) {
                    ToastUtils.show("后台正在下载...");
                } else {
                    startAutoUpdate();
                }
                break;
            case R.id.tv_about_us:
                AppHelper.openUrl(getContext(), WebUrls.getAboutUrl());
                break;
            case R.id.login_out_bg:
            case R.id.lijilingqu:
                // The callback body is empty, so these two views only trigger requireLogin's own
                // behaviour.
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                    }
                });
                break;
            case R.id.tv_online_service_login_out:
            case R.id.tv_online_service:
                AppHelper.openCustomerService(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Shows a new LoginRegisterDialog through the fragment manager under a fixed tag.
     */
    public void showLoginDialog() {
        FragmentManager fm = getFragmentManager();
        LoginRegisterDialog editNameDialog = new LoginRegisterDialog();
        editNameDialog.show(fm, "fragment_loginregister_dialog");
    }

    private void startAutoUpdate() {
        UpdateManager.checkUpdate(getActivity(), true);
    }

    /**
     * Sends the stay-time event with the same statsId as the view event from onCreateView, so the
     * two belong to one page visit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsUtils.onEvent(getActivity(), "my", "view", "my_view_time", "我的页面的停留时长", "我的页面的页面浏览事件", statsId, AnalyticsUtils.createId());
    }


    // 修改相关代码
    CommonPopup modifyNameDialog, photoPickerDialog;

    /**
     * croppedImagePath is the local file saved from the last crop; cameraFilePath is the file the
     * camera was told to write to. showModifyUserDialog resets both to "" each time it opens.
     */
    String croppedImagePath, cameraFilePath;

    /**
     * Sends the image at uri to the system crop action for a square 320×320 JPEG, written to
     * small.jpg on external storage, with the result coming back as REQUEST_CROP. A null uri does
     * nothing, so no dialog reopens in that case.
     */
    private void cropImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的veiw可以剪裁
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);

            // Stored in the field before the crop starts, because onActivityResult reads the crop
            // result from this URI rather than from the returned intent.
            cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP);
        }
    }


    // 返回拍照的照片uri
    Uri cameraUri;
    // 返回裁剪后的图片
    Uri cropOutputUri;
    // 选择相册返回的结果
    private final int REQUEST_PICK_PHOTO = 10001;
    // 调拍照接口
    private final int REQUEST_CAMERA = 10003;
    // 裁剪返回的结果
    private final int REQUEST_CROP = 10002;

    /**
     * Routes the three picker results. Each path either continues to cropImage or reopens the edit
     * dialog with the best image known so far and pendingNickname. croppedImagePath is passed as
     * an argument before showModifyUserDialog resets the field, so the dialog still receives the
     * path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                //从相册选择图片返回
                if (data != null && data.getData() != null) {
                    //得到图片的uri
                    Uri uri = data.getData();
                    cropImage(uri);
                } else {
                    if (croppedImagePath != null && croppedImagePath.length() > 0) {
                        showModifyUserDialog(getActivity(), croppedImagePath, pendingNickname);
                    } else {
                        showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
                    }
                }
                break;
            case REQUEST_CROP:
                // 0 is Activity.RESULT_CANCELED: a cancelled crop reopens the dialog with the
                // session's current avatar.
                if (resultCode == 0) {
                    showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
                } else {
                    L.e("裁剪图片地址->" + cropOutputUri);
                    try {
                        //根据uri得到bitmap
                        Bitmap cropImg = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropOutputUri);
                        //存入本地
                        croppedImagePath = FileUtils.saveBitmap(getActivity(), "crop.jpg", cropImg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    L.e("裁剪图片地址->" + croppedImagePath);
                    photoPickerDialog.dismiss();
                    // A missing or empty saved path falls back to the session avatar; otherwise
                    // the dialog gets the local file, which confirm will upload.
                    if (croppedImagePath == null || croppedImagePath.equals("")) {
                        showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
                    } else {
                        showModifyUserDialog(getActivity(), croppedImagePath, pendingNickname);
                    }
                }
                break;
            case REQUEST_CAMERA:
                // A successful shot with a known output file is looked up or registered in the
                // media store, and the resulting content URI is cropped; any other outcome reopens
                // the dialog.
                if (resultCode != 0) {
                    if (cameraFilePath == null || cameraFilePath.equals("")) {
                        if (croppedImagePath == null || croppedImagePath.equals("")) {
                            showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
                        } else {
                            showModifyUserDialog(getActivity(), croppedImagePath, pendingNickname);
                        }
                    } else {
                        Uri contentUri = getImageContentUri(new File(cameraFilePath));//这种方式可以读出Uri中的图片本身
                        cropImage(contentUri);
                    }
                } else {
                    if (croppedImagePath == null || croppedImagePath.equals("")) {
                        showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
                    } else {
                        showModifyUserDialog(getActivity(), croppedImagePath, pendingNickname);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 设置昵称过滤器
     */
    public void setNicknameFilter(EditText nick) {
        // Checks each inserted chunk of text. A single space is rejected with a toast. An empty
        // source, as in a deletion, returns "", which keeps the edit. Other text must fully match
        // a class of ASCII letters, digits, the '|' character and the range U+4E00–U+9FA5, or the
        // whole chunk is rejected with a toast. Returning null accepts the chunk unchanged. For
        // example, typing "a1" is accepted, while pasting "ab c" fails matches() because the space
        // is not in the class.
        nick.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is compiled again on every keystroke, since it sits inside filter().
                Pattern p = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");
                Matcher m = p.matcher(source.toString());
                if (source.equals(" ")) {
                    ToastUtils.show("昵称不能包含空格");
                    return "";
                } else if (source.equals("")) {
                    return "";
                } else {
                    if (!m.matches()) {
                        ToastUtils.show("昵称只能包含中英文和数字");
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    //上传头像图片到服务器
    private void uploadAvatar(String filePath, String nickName) {
        // Uploads the file at filePath as a two-part multipart request: "uploadFile" carries the
        // file under its own name, and "fileType" is "headImage". On success the returned string
        // is used as the new avatar address in updateUserInfo together with nickName. On failure a
        // toast is shown and the edit dialog stays open.
        MediaType MEDIA_TYPE = MediaType.parse("multipart/form-data");
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part filePart1 = MultipartBody.Part.createFormData("uploadFile", file.getName(), body);
        MultipartBody.Part filePart2 = MultipartBody.Part.createFormData("fileType", "headImage");
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(filePart1);
        parts.add(filePart2);
        ApiClient.getInstance().getApiService().uploadImage(parts)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        L.e("文件上传成功->" + result);
                        updateUserInfo(nickName, result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show("头像上传失败！");
                        L.e("文件上传失败->" + msg);
                    }
                });
    }


    //上传用户名和头像地址到服务器
    private void updateUserInfo(String nickname, String img) {
        // Sends the nickname and avatar address as encrypted JSON under "nickname" and "headimg".
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("nickname", nickname);
        data.put("headimg", img);
        String params = RequestEncryptor.encrypt(data.toString());
        ApiClient.getInstance().getApiService().updateUserInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(result);
                        L.e("上传用户名和头像地址成功->" + result);
                        // On success the dialog closes and UserSession takes the new values before
                        // onResume runs, because refreshUserInfo reads the name and avatar from
                        // the session.
                        modifyNameDialog.dismiss();
                        UserSession.setHeadIcon(img);
                        UserSession.setNickname(nickname);
                        onResume();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server's message is shown and the dialog stays open, so
                        // the user can retry.
                        ToastUtils.show(msg);
                        L.e("上传用户名和头像地址失败->" + msg);
                    }
                });
    }


    /**
     * 修改头像和昵称的对话框
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showModifyUserDialog(final Activity activity, final String headImage, final String nickname) {
        // Clears the previous crop and camera state each time the dialog opens, so an old crop is
        // never reused after a fresh start.
        croppedImagePath = "";
        cameraFilePath = "";
        cropOutputUri = null;
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.popup_modify_users, null);

        CircleImageView iv = (CircleImageView) contentView.findViewById(R.id.iv_user_img_head);
        final EditText nick = (EditText) contentView.findViewById(R.id.tv_user_name);
        TextView bt_ok = (TextView) contentView.findViewById(R.id.tv_confirm);

        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);
        final ImageView clean = (ImageView) contentView.findViewById(R.id.iv_empty_username);
        ImageView arrow = (ImageView) contentView.findViewById(R.id.iv_next_step);
        // The field starts unfocused with no cursor; the click listener below turns the cursor on
        // when the field is tapped.
        nick.clearFocus();
        nick.setCursorVisible(false);


        // The filter is installed before the nickname is prefilled at the end of this method;
        // setText also passes through input filters, so the prefilled value is checked like typed
        // text.
        setNicknameFilter(nick);
        modifyNameDialog = new CommonPopup.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setTouchable(true)
                .setClippingEnabled(true)
                .build();

        // ADJUST_RESIZE makes the popup resize when the soft keyboard opens, keeping the name
        // field and confirm button on screen.
        modifyNameDialog.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        modifyNameDialog.show(activity);

        // Enforces the 8-character limit and shows the clear button. Typing a 9th character shows
        // a toast and cuts the text back to its first 8 characters. That setText call fires this
        // watcher again with 8 characters, which passes, and the cursor is then moved to the end.
        nick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    if (s.toString().length() > 8) {
                        ToastUtils.show("最大可输入8个字符");
                        nick.setText(s.toString().substring(0, 8));
                        nick.setSelection(nick.getText().length());
                    }
                    // The clear button appears only while the field is focused; nameFieldFocused
                    // is kept by the focus listener below.
                    if (nameFieldFocused) {
                        clean.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) nick.getLayoutParams();
                        // removeRule needs API 17, which is why the method carries
                        // @TargetApi(JELLY_BEAN_MR1). Swapping the rules puts the field to the
                        // left of the clear icon instead of against the right edge.
                        layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.iv_empty_username);
                        nick.setLayoutParams(layoutParams1);
                    }
                } else {
                    // Empty text hides the clear button and puts the field back against the right
                    // edge.
                    clean.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nick.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(RelativeLayout.LEFT_OF);
                    nick.setLayoutParams(layoutParams);
                }
            }
        });

        nick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("tv_user_name", "tv_user_name获取到焦点了。。。。。。");
                    nameFieldFocused = true;
                } else {
                    Log.e("tv_user_name", "tv_user_name失去焦点了。。。。。。");
                    nameFieldFocused = false;
                }
            }
        });

        // A tap moves the cursor to the end and shows the cursor. The clear button appears only if
        // the trimmed text is non-empty, so text of spaces only does not show it.
        nick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nick.setSelection(nick.getText().length());
                if (nick.getText().toString().trim().length() > 0) {
                    clean.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) nick.getLayoutParams();
                    layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams1.addRule(RelativeLayout.LEFT_OF, R.id.iv_empty_username);
                    nick.setLayoutParams(layoutParams1);
                }
                nick.setCursorVisible(true);
            }
        });

        clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above, which hides the clear button again.
                nick.setText("");
            }
        });

        bt_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty head image without "http" in it is taken as a local file and uploaded
                // first, and the returned address is then saved with the nickname. Anything else
                // is sent as it is.
                if (!TextUtils.isEmpty(headImage) && !headImage.contains("http")) {
                    uploadAvatar(headImage, nick.getText().toString().trim());
                } else {
                    updateUserInfo(nick.getText().toString().trim(), headImage);
                }
            }
        });

        // Before the picker opens, the typed nickname is saved to pendingNickname, so every path
        // that reopens this dialog can restore it.
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNameDialog.dismiss();
                showPhotoPicker(activity);
                pendingNickname = nick.getText().toString().trim();
            }
        });

        // The arrow does the same as tapping the avatar image.
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNameDialog.dismiss();
                showPhotoPicker(activity);
                pendingNickname = nick.getText().toString().trim();
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNameDialog.dismiss();
            }
        });

        // The prefill runs after the listeners are attached, so the watcher and the filter both
        // apply to it.
        if (nickname != null && !nickname.equals("")) {
            nick.setText(nickname);
        }

        if (headImage != null && !headImage.equals("")) {
            // Loads either a URL or a local crop path, with no disk cache, so a new crop saved
            // under the same name is shown fresh.
            Glide.with(activity).load(headImage).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(iv);
        }


    }


    /**
     * Shared between the focus listener and the text watcher in showModifyUserDialog; the watcher
     * shows the clear button only while this is true.
     */
    private boolean nameFieldFocused = false;
    /**
     * Nickname typed before the user left the edit dialog for the picker; it is passed back in
     * each time the dialog reopens from the picker or a camera, gallery or crop result.
     */
    private String pendingNickname;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showPhotoPicker(final Activity activity) {

        // Builds the choose-photo popup. The rl_picture row starts the camera and the rl_photo row
        // starts a gallery pick; both require the same permissions first.
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.popup_choose_photo_picture, null);

        RelativeLayout picture = (RelativeLayout) contentView.findViewById(R.id.rl_picture);
        RelativeLayout photo = (RelativeLayout) contentView.findViewById(R.id.rl_photo);
        TextView bt_ok = (TextView) contentView.findViewById(R.id.tv_cancel);

        ImageView close = (ImageView) contentView.findViewById(R.id.iv_close);

        photoPickerDialog = new CommonPopup.PopupBuilder(activity)
                .setContentView(contentView)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setFocusable(true)
                .setTouchable(true)
                .setClippingEnabled(true)
                .build();

        photoPickerDialog.show(activity);

        // The cancel text and the close icon both return to the edit dialog with the session
        // avatar and the pending nickname.
        bt_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickerDialog.dismiss();
                showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
            }
        });

        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPickerDialog.dismiss();
                showModifyUserDialog(getActivity(), UserSession.headIcon, pendingNickname);
            }
        });

        picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted. Otherwise
                // EasyPermissions asks for them with request code 341 and the picker stays open.
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    photoPickerDialog.dismiss();
                    openCamera(getActivity());
                } else {
                    // 没有权限， 去申请相机和拍照权限
                    EasyPermissions.requestPermissions(UserMeFragment.this, "需要拍照和读取照片权限", 341, perms);
                }
            }
        });

        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (EasyPermissions.hasPermissions(getContext(), perms)) {
                    photoPickerDialog.dismiss();
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The gallery result returns as REQUEST_PICK_PHOTO and goes on to cropImage in
                    // onActivityResult.
                    startActivityForResult(i, REQUEST_PICK_PHOTO);
                } else {
                    // 没有权限， 去申请相机和拍照权限
                    EasyPermissions.requestPermissions(UserMeFragment.this, "需要拍照和读取照片权限", 341, perms);
                }
            }
        });

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Acts only when at least one permission was denied with "don't ask again". The dialog's
        // positive button opens this app's system settings page through a package URI; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AlertDialog.Builder(getContext())
                    .setMessage("勾选了不在询问后功能不能继续,需要去设置页面打开相应权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent in = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            in.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            startActivity(in);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    //拍照
    private void openCamera(Activity activity) {
        // Needs mounted external storage; otherwise only a toast is shown and the picker stays
        // open.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            File photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                //如果现在的sdk是7.0以上的就必须通过FileProvider.getUriForFile获取Uri，否则就直接通过Uri.fromFile(file)得到
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    cameraUri = Uri.fromFile(photoFile);
                } else {
                    cameraUri = FileProvider.getUriForFile(getActivity(),
                            getActivity().getPackageName() + ".fileprovider", photoFile);
                }
                //指定拍照结果保存到该Uri
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                // The picker closes only after the camera launches; if the file could not be
                // created, nothing happens here.
                photoPickerDialog.dismiss();
            }
        } else {
            ToastUtils.show("SD卡不可用");
        }
    }

    //创建照片文件
    private File createImageFile() {
        // Creates an empty JPEG in OriPicture under the app's external pictures directory. The
        // prefix is a fixed text plus a yyyyMMdd_HHmmss timestamp, and createTempFile adds its own
        // unique digits before ".jpg", so two shots in the same second still get different files.
        // On IOException a toast is shown and null is returned.
        File image = null;
        try {
            String imageFileName = "HomePic_Kxtj_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File dirPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageRoot = new File(dirPath.getAbsolutePath() + "/OriPicture");
            if (!imageRoot.exists()) {
                imageRoot.mkdirs();
            }
            image = File.createTempFile(imageFileName, ".jpg", imageRoot);
            cameraFilePath = image.getAbsolutePath();
        } catch (IOException e) {
            ToastUtils.show("未找到相机应用");
            Log.e("未找到相机应用", e.getMessage());
        }
        return image;
    }

    //根据文件路径查询媒体库中的图片Uri，查不到且文件存在时插入媒体库
    private Uri getImageContentUri(File imageFile) {
        // Finds the media-store row whose DATA column equals this file's path and builds a content
        // URI from its _ID. If no row is found but the file exists, a new row is inserted and its
        // URI returned; if the file is missing, null is returned, and cropImage then does nothing.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, since the id has already
            // been read.
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

}
