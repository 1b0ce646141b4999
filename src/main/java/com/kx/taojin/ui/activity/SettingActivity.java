/*
 * Shows account settings. It has two trading-password rows, which are shown or relabelled from
 * flags stored in SpUtils, a login-password row and logout. Password rows open ResetPwdActivity
 * with a "reset_pwd" mode, and trading-password rows also pass a PLATFORM number. Logout asks for
 * confirmation, fires a server logout whose reply is ignored, and clears local user state
 * immediately.
 */
package com.kx.taojin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.UserManager.UserSession;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.dialog.DialogBuilder;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_reset_transaction_pwd)
    TextView tv_reset_transaction_pwd;
    @BindView(R.id.tv_reset_transaction_pwd_ziying)
    TextView tv_reset_transaction_pwd_ziying;

    /**
     * Both flags are read once in onCreate, so the rows are not refreshed if the stored values
     * change while the screen is open.
     */
    private int fundPasswordState,ziyingPasswordState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // Flag 1 relabels the row, and 0 (also the default when nothing is stored) hides it. Any
        // other value leaves the layout's text visible. String.valueOf of an int is never empty,
        // so the inner checks alone decide.
        fundPasswordState = SpUtils.getInt(ApplicationEntrance.getInstance(), "fund_password", 0);
        if (!TextUtils.isEmpty(String.valueOf(fundPasswordState))) {
            if (fundPasswordState == 1) {
                tv_reset_transaction_pwd.setText("重置示例平台2交易密码");
            } else if (fundPasswordState == 0) {
                tv_reset_transaction_pwd.setVisibility(View.GONE);
            }
        }
        // The same rule applies to the second platform's flag and row.
        ziyingPasswordState = SpUtils.getInt(ApplicationEntrance.getInstance(), "fund_password_ziying", 0);
        if (!TextUtils.isEmpty(String.valueOf(ziyingPasswordState))) {
            if (ziyingPasswordState == 1) {
                tv_reset_transaction_pwd_ziying.setText("重置示例平台1交易密码");
            } else if (ziyingPasswordState == 0) {
                tv_reset_transaction_pwd_ziying.setVisibility(View.GONE);
            }
        }

    }


    /**
     * A fresh Intent is built for each click, and only the reset rows use it.
     */
    @OnClick({R.id.tv_reset_transaction_pwd, R.id.tv_reset_transaction_pwd_ziying,R.id.tv_reset_login_pwd, R.id.logout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_reset_transaction_pwd://重置交易密码
                // PLATFORM 1 and 2 choose which trading password ResetPwdActivity resets in mode
                // 1, and the number is sent as its platform field.
                intent.putExtra("PLATFORM", 1);
                intent.putExtra("reset_pwd", 1);
                intent.setClass(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_transaction_pwd_ziying://重置交易密码
                intent.putExtra("PLATFORM", 2);
                intent.putExtra("reset_pwd", 1);
                intent.setClass(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reset_login_pwd://重置登录密码
                // No PLATFORM is added, so ResetPwdActivity reads 0 for it.
                intent.putExtra("reset_pwd", 2);
                intent.setClass(this, ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    //=======================================  登出  ==========================================================

    private void showLogoutDialog() {
        // The dialog can be dismissed with back or an outside touch; only the positive button logs
        // out.
        DialogBuilder.create(SettingActivity.this)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle("退出登录", R.color.color_ff9300, R.dimen.dimen_18sp)
                .setMessage("确定退出登录?", R.color.color_323232, R.dimen.dimen_16sp)
                .setNegativeButtonStyle(R.dimen.dimen_18sp, R.color.color_878787, R.color.white)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonStyle(R.dimen.dimen_18sp, R.color.white, R.color.color_FF3635)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The logout request's result is not used
                        ApiClient
                                .getInstance()
                                .getApiService()
                                .logout()
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                        // Local logout runs right after the request is subscribed, without waiting
                        // for a reply. It clears the session, the cached user data and the Unicorn
                        // cache and login, posts four event ids to EventTracker, and closes the
                        // screen.
                        ToastUtils.show(getResources().getString(R.string.toast_outlogin_success));
                        UserSession.clearUser();
                        AppHelper.clearUserCache(SettingActivity.this);
                        Unicorn.clearCache();
                        Unicorn.logout();
                        EventTracker.post(73);
                        EventTracker.post(113);
                        EventTracker.post(116);
                        EventTracker.post(6);
                        finish();
                    }
                })
                .setShowNegativeButton(true)
                .setShowPositiveButton(true)
                .build()
                .show();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume to Umeng analytics, paired with the onPause call.
        MobclickAgent.onResume(SettingActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(SettingActivity.this);
    }

}
