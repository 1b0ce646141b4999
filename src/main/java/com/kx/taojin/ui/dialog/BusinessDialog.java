package com.kx.taojin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kx.taojin.R;
import com.kx.taojin.entity.BusinessBanner;
import com.kx.taojin.util.tools.AppHelper;

/**
 * Business (advertising) popup of the home, holding and my tabs. The pending flags start true and
 * are cleared by MainFragmentV2 when it shows the popup for that tab. dialogCount counts the popups
 * on screen: this one and DialogHelper's raise it on show and lower it on dismiss.
 */
public class BusinessDialog extends Dialog {
    public static boolean sHomePending = true;
    public static boolean sHomeDelayed = false;
    public static boolean sHoldingPending = true;
    public static boolean sMyPending = true;
    public static int dialogCount = 0;

    @BindView(R.id.iv)
    ImageView imageView;

    @BindView(R.id.close)
    ImageView closeIv;

    private BusinessBanner banner;

    public BusinessDialog(@NonNull Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adv);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setBanner(BusinessBanner banner) {
        this.banner = banner;
    }

    @Override
    public void show() {
        boolean wasShowing = isShowing();
        super.show();
        if (!wasShowing) {
            dialogCount++;
        }
        if (banner != null) {
            Glide.with(getContext()).load(banner.images).into(imageView);
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            dialogCount--;
        }
        super.dismiss();
    }

    @OnClick(R.id.iv)
    void onAdvClick() {
        if (banner != null && !TextUtils.isEmpty(banner.url)) {
            AppHelper.openUrlWithToken(getContext(), banner.url);
        }
        dismiss();
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        dismiss();
    }
}
