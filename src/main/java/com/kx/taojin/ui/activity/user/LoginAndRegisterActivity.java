/*
 * Shows a two-tab screen with registration and login fragments in a ViewPager, plus an optional
 * promotional image fetched from the server. onCreate inflates the layout, binds the views, builds
 * the tabs and then requests the advertisement, so the views are bound before either step touches
 * them. The advertisement callback decides the image's visibility from the response and a stored
 * IS_HIDE flag. Both the back icon and the hardware back key open MainActivity and close this
 * screen.
 */
package com.kx.taojin.ui.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.usercenter.LoginFragment;
import com.kx.taojin.ui.usercenter.RegisterFragment;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.tablayout.LoginSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAndRegisterActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    LoginSlidingTabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ViewPager mViewPager;
    @BindView(R.id.img_activity)
    ImageView mImgActivity;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private List<PagerBean> pagerBeans = new ArrayList<>();
    private int currentTab = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_and_register);
        // Binding has to come before setupTabs and loadAdvertisement, because both read bound
        // fields.
        ButterKnife.bind(this);
        setupTabs();
        loadAdvertisement();
    }
    private void setupTabs() {
        RegisterFragment registerFragment = new RegisterFragment();
        LoginFragment loginFragment = new LoginFragment();

        // List order fixes the page index: register is page 0 and login is page 1, and TabAdapter
        // receives this list.
        pagerBeans.add(new PagerBean("注册", registerFragment));
        pagerBeans.add(new PagerBean("登录", loginFragment));


        TabAdapter adapter = new TabAdapter(this, getSupportFragmentManager(), pagerBeans);
        mViewPager.setAdapter(adapter);


        mTabLayout.setViewPager(mViewPager);
        // Index 0 is selected, so the screen opens on the register tab.
        mTabLayout.setCurrentTab(0);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        openActivity(MainActivity.class);
        finish();
    }

    /**
     * Builds a JSON body holding seatId, encrypts its text with RequestEncryptor and passes the
     * result to getAdvertisement. A JSONException from put is only logged, and no request is sent.
     */
    private void loadAdvertisement() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seatId", "1");
            String content = RequestEncryptor.encrypt(jsonObject.toString());
            ApiClient.getInstance().getApiService().getAdvertisement(content).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<AdvertisementBean>() {
                // isDestroyed, used below, is only available from API 17, hence this annotation.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onSuccess(AdvertisementBean result) {
                    // The image is considered only when a result arrives with non-empty images and
                    // a status of exactly "0"; any other response hides it.
                    if (result != null && !TextUtils.isEmpty(result.images) && !TextUtils.isEmpty(result.status) && "0".equals(result.status)) {
                        // IS_HIDE defaults to true, so the image's visibility is left unchanged
                        // unless false has been stored under that key.
                        boolean isHide = SpUtils.getBoolean(LoginAndRegisterActivity.this, "IS_HIDE", true);
                        if (isHide) {

                        } else {
                            mImgActivity.setVisibility(View.VISIBLE);
                            // Glide will not load into a destroyed activity, so this check keeps a
                            // response that arrives after the screen closed from crashing.
                            // DiskCacheStrategy.NONE keeps nothing on disk.
                            if (!LoginAndRegisterActivity.this.isDestroyed())
                                Glide.with(LoginAndRegisterActivity.this).load(result.images).diskCacheStrategy(DiskCacheStrategy.NONE).
                                        dontAnimate().into(mImgActivity);
                        }
                    } else {
                        mImgActivity.setVisibility(View.GONE);
                    }


                }

                // Network or server errors hide the image.
                @Override
                public void onFailure(int code, String msg) {
                    mImgActivity.setVisibility(View.GONE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to MainActivity rather than to the previous screen; returning true consumes
        // the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openActivity(MainActivity.class);
            finish();
            return true;
        }
        // Other keys return false without calling super.
        return false;
    }
}
