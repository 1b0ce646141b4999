/*
 * Shows a promotion dialog at most once per calendar day for each account, with its title, tip,
 * button text, image and link supplied through setters before show(). The constructor reads the
 * date this dialog was last shown from the "BuyActivityDialog" preference store into the static
 * shownToday flag. show() does nothing while that flag is set; otherwise it fills the views, loads
 * the image with Glide and saves today's date under the same key. A background tap dismisses the
 * dialog, and confirm dismisses it and opens the link with the user's token appended.
 */
package com.kx.taojin.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.kx.taojin.R;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;

public class BuyActivityDialog extends Dialog {
    // 今天是否已经显示过
    public static boolean shownToday = false;
    // 活动标题
    @BindView(R.id.title)
    TextView titleTv;
    /**
     * Plain values held until show(); the views do not exist before onCreate binds them.
     */
    String title;
    // 活动提示信息
    @BindView(R.id.tip)
    TextView tipTv;
    String tip;
    // 确认按钮文字
    @BindView(R.id.confirm)
    TextView confirmTv;
    String confirmText;
    // 活动图片
    @BindView(R.id.icon)
    ImageView iconIv;
    String iconUrl;
    // 活动链接
    String link;

    public BuyActivityDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);

        String userId = UserManager.UserSession.accountId;
        // The key is per account so each user gets their own daily limit, e.g. account id "42"
        // gives "SHOW_TIME42", and an empty id falls back to "SHOW_TIME".
        String showTimeKey = TextUtils.isEmpty(userId) ? "SHOW_TIME" : "SHOW_TIME".concat(userId);
        String showTime = SPUtils.getInstance("BuyActivityDialog").getString(showTimeKey);
        // The flag is static, so creating any new instance overwrites it for every instance, based
        // on whether the stored date equals today's "yyyy-MM-dd" string.
        shownToday = TextUtils.equals(showTime, TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_activity);
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @OnClick(R.id.rootLayout)
    void onOutSideClick() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    void onConfirmClick() {
        dismiss();
        if (!TextUtils.isEmpty(link)) {
            // The token from UserManager.getTokenOrDefault() is appended to the link as a "token"
            // query parameter, and nothing is opened when the link is empty.
            String url = link + "?token=" + UserManager.getTokenOrDefault();
            AppHelper.openUrl(getContext(), url);
        }
    }

    @Override
    public void show() {
        // 每天只显示一次
        if (!shownToday) {
            // The flag is set before showing, so a second show() in the same process on the same
            // day returns without doing anything.
            shownToday = true;
            super.show();
            // This must come after super.show(), because that call runs onCreate, where
            // ButterKnife binds titleTv and the other views; before it, these fields are null.
            titleTv.setText(title);
            // The tip is parsed as HTML, so markup in the supplied string is rendered as styled
            // text.
            tipTv.setText(Html.fromHtml(tip));
            confirmTv.setText(confirmText);
            Glide.with(getContext()).load(iconUrl).into(iconIv);

            long time = System.currentTimeMillis();
            String userId = UserManager.UserSession.accountId;
            String showTimeKey = TextUtils.isEmpty(userId) ? "SHOW_TIME" : "SHOW_TIME".concat(userId);
            String showTime = TimeUtils.millis2String(time, "yyyy-MM-dd");
            // This writes the same key the constructor reads, so dialogs created later the same
            // day start with shownToday true.
            SPUtils.getInstance("BuyActivityDialog").put(showTimeKey, showTime);
        }
    }

}
