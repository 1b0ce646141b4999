/*
 * A DialogFragment shown at the bottom of the screen, holding register and login pages in a
 * ViewPager under a sliding tab bar, plus an optional advertisement image. onCreateView inflates
 * the layout, makes the close text and the image dismiss the dialog, and sizes the window to the
 * screen width. onViewCreated then builds the two pages and requests the advertisement. The image
 * is shown or hidden according to the server's reply.
 */
package com.kx.taojin.views.dialog;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.usercenter.LoginFragment;
import com.kx.taojin.ui.usercenter.RegisterFragment;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.tablayout.LoginSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterDialog extends DialogFragment {
    LoginSlidingTabLayout tabLayout;
    ViewPager viewPager;
    ImageView activityImage;
    TextView  closeTv;
    /**
     * This is overwritten by initPager with AppState.loginTab, which initPager has just reset to
     * 0.
     */
    private int tabIndex = 1;
    /**
     * The list order fixes the tab positions: index 0 is register and index 1 is login.
     */
    private List<PagerBean> pagerItems=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loginregister, null);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.ViewPager);
        activityImage=view.findViewById(R.id.img_activity);
        closeTv=view.findViewById(R.id.top_close);
        closeTv.setOnClickListener(v -> dismiss());
        activityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // DialogFragment creates its Dialog before onCreateView, so getDialog() here returns the
        // dialog that hosts this view.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置显示位置
        params.gravity = Gravity.BOTTOM;
        //设置宽度
        params.width = this.getActivity().getResources().getDisplayMetrics().widthPixels;
        //设置生效
        window.setAttributes(params);
        // Back presses and taps outside the window both close the dialog.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The width is reapplied once the dialog has started, using the display width, while the
        // window's current height is kept.
        getDialog().getWindow().setLayout(outMetrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initPager();
        loadAdvertisement();
    }

    /**
     * 初始化viewpager
     */
    private void initPager() {
        // Resetting the shared AppState.loginTab means every opening starts from tab 0, whatever a
        // previous screen left there.
        AppState.loginTab=0;
        tabIndex = AppState.loginTab;
        RegisterFragment registerFragment = new RegisterFragment();
        LoginFragment loginFragment = new LoginFragment();
        pagerItems.add(new PagerBean("注册", registerFragment));
        pagerItems.add(new PagerBean("登录", loginFragment));
        TabAdapter adapter = new TabAdapter(getActivity(), getChildFragmentManager(),pagerItems);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Position 0 is the register page, so the dialog always opens on registration.
        tabLayout.setCurrentTab(0);
    }

    /**
     * 加载广告
     */
    private void loadAdvertisement() {
        //显示广告图片
        JSONObject data = new JSONObject();
        try {
            // The request body is the JSON {"seatId":"19"}, passed through
            // RequestEncryptor.encrypt before it is sent as the request parameter.
            data.put("seatId", "19");
            String params = RequestEncryptor.encrypt(data.toString());
            ApiClient.getInstance().getApiService()
                    .getAdvertisement(params)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<AdvertisementBean>() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                        public void onSuccess(AdvertisementBean model) {
                            // The image is kept only when the reply has a non-empty images value,
                            // status "0", and the fragment is still attached to an activity; any
                            // other reply hides it.
                            if (model != null && !TextUtils.isEmpty(model.images) && !TextUtils.isEmpty(model.status) && "0".equals(model.status)&& LoginRegisterDialog.this.getActivity()!=null) {
                               // The "IS_HIDE" preference defaults to true, and in that case the
                               // view shows a plain red background instead of loading the
                               // advertisement.
                               if(SpUtils.getBoolean(LoginRegisterDialog.this.getContext(),"IS_HIDE",true)){
                                    activityImage.setVisibility(View.VISIBLE);
                                    activityImage.setBackgroundColor(LoginRegisterDialog.this.getResources().getColor(R.color.red));
                                }else {
                                    activityImage.setVisibility(View.VISIBLE);
                                    // Activity.isDestroyed needs API 17, hence the @RequiresApi on
                                    // onSuccess, and skipping the Glide load for a destroyed
                                    // activity avoids starting a request tied to it.
                                    if(!LoginRegisterDialog.this.getActivity().isDestroyed())
                                    Glide.with(LoginRegisterDialog.this.getActivity()).load(model.images)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(activityImage);
                                }

                            } else {
                                activityImage.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // On any request failure the image is removed from the layout.
                            activityImage.setVisibility(View.GONE);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
