/*
 * Full-screen transparent dialog that shows an advertising image loaded from a URL. Tapping the
 * image opens RechargeActivity and closes the dialog; the close icon only closes it. The static
 * flags are shared by every instance, and dismiss resets sIsDialogShowing.
 */
package com.kx.taojin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kx.taojin.R;
import com.kx.taojin.ui.activity.RechargeActivity;

public class FirstRechargeDialog extends Dialog {
    public static boolean sFirstShown = false;

    public static boolean sDialogEnabled = false;

    /**
     * Static, so it is shared by all instances; dismiss sets it back to false.
     */
    public static boolean sIsDialogShowing = false;

    private String advUrl;

    @BindView(R.id.iv)
    ImageView imageView;

    @BindView(R.id.close)
    ImageView closeIv;


    public FirstRechargeDialog(@NonNull Context context) {
        super(context, R.style.dialogTransparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adv);
        // Views exist only after setContentView, so binding must follow it.
        ButterKnife.bind(this);
        if (getWindow() != null) {
            // Stretches the window to the whole screen so the transparent dialog covers it.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    @Override
    public void show() {
        super.show();
        // The image loads after super.show() because the first show() runs onCreate, which binds
        // imageView; before that the field is null.
        Glide.with(getContext()).load(advUrl).into(imageView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sIsDialogShowing = false;
    }

    @OnClick(R.id.iv)
    protected void onAdvClick() {
        getContext().startActivity(RechargeActivity.createIntent(getContext(), 2));
        dismiss();
    }

    @OnClick(R.id.close)
    protected void onCloseClick() {
        dismiss();
    }
}
