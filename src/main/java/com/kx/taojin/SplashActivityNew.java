/*
 * Runs the splash screen: on creation it reports the install, checks for three font files, and for
 * four store channels asks the server whether to hide part of the splash before moving on, while
 * other channels move on at once. Every branch ends in jumpToNextPage, which opens the main screen
 * when a session account id is set and the login screen otherwise, then finishes this activity. On
 * creation it also switches which of two components is enabled, depending on whether AppHelper
 * reports the New Year period.
 */
package com.kx.taojin;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.receiver.PushManager;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.IntentHandler;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新的闪屏页面
 */
public class SplashActivityNew extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    @BindView(R.id.rl_splash)
    RelativeLayout rl_splash;
    /**
     * iv1 is hidden when the server replies "1", iv2 is pulled up in the New Year period and iv4
     * is removed then.
     */
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv4)
    ImageView iv4;
    private final int REQUEST_CODE_UNUSED = 0;
    private Boolean hasJumped = false;

    /**
     * The only permission checked before the IMEI is added to the install report; this class
     * checks it but does not request it.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        ButterKnife.bind(this);

        // The install report is sent without waiting for its reply, so it does not hold up
        // navigation.
        reportDeviceInfo();
        if (!fileExists(getAppDataDir() + "/SourceHanSansCN-Regular.otf")) {
            downloadRegularFont();
        }
        if (!fileExists(getAppDataDir() + "/SourceHanSansCN-Bold.otf")) {
            downloadBoldFont();
        }
        if (!fileExists(getAppDataDir() + "/SourceHanSansCN-Medium.otf")) {
            downloadMediumFont();
        }
        // Channel-to-type mapping sent to the server: huawei 1, yingyongbao 2, xiaomi 3, vivo 5.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", AppHelper.getChannel(this));
        if (AppHelper.getChannel(this).equals("huawei")) {
            jsonObject.put("type", 1);
            uploadChannelType(jsonObject);
        } else if (AppHelper.getChannel(this).equals("xiaomi")) {
            jsonObject.put("type", 3);
            uploadChannelType(jsonObject);
        } else if (AppHelper.getChannel(this).equals("vivo")) {
            jsonObject.put("type", 5);
            uploadChannelType(jsonObject);
        } else if (AppHelper.getChannel(this).equals("yingyongbao")) {
            jsonObject.put("type", 2);
            uploadChannelType(jsonObject);
        } else {
            // For any other channel the hide flag is reset to false, so a value stored on an
            // earlier launch does not carry over, and navigation starts without a server call.
            SpUtils.putBoolean(this, "IS_HIDE", false);
            // jumpToNextPage only posts its work, so the intent handling and image setup below
            // still run before the next screen starts.
            jumpToNextPage();
        }
        IntentHandler.handleIntent(this, getIntent());
        IntentHandler.handleIntentData(this, getIntent());

        // In the New Year period the alternate images are shown, iv4 is removed and iv2 gets a top
        // margin of -20dp, converted to pixels for this screen by dp2px.
        if (AppHelper.isNewYear()) {
            //过年期间时间
            iv_splash.setImageResource(R.mipmap.ic_splash_img_bg_newyear);
            iv1.setImageResource(R.mipmap.ic_splash_img1_newyear);
            iv2.setImageResource(R.mipmap.ic_splash_img2_newyear);
            iv4.setVisibility(View.GONE);
            RelativeLayout.LayoutParams iv2lp = (RelativeLayout.LayoutParams) iv2.getLayoutParams();
            iv2lp.topMargin = AppHelper.dp2px(this, -20f);
            iv2.setLayoutParams(iv2lp);
            // Disables this activity's own component and enables the other; DONT_KILL_APP keeps
            // the running process alive through the change. The else branch does the reverse, so
            // one of the two is enabled and the other disabled after each launch.
            PackageManager packageManager = getPackageManager();
            ComponentName componentNameS = new ComponentName(this, "com.kx.taojin.SplashActivityNew");
            packageManager.setComponentEnabledSetting(componentNameS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            ComponentName componentNameSpacilS = new ComponentName(this, "com.kx.taojin.activity_splash_s");
            packageManager.setComponentEnabledSetting(componentNameSpacilS, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } else {
            PackageManager packageManager = getPackageManager();
            ComponentName componentNameS = new ComponentName(this, "com.kx.taojin.activity_splash_s");
            packageManager.setComponentEnabledSetting(componentNameS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            ComponentName componentNameSpacilS = new ComponentName(this, "com.kx.taojin.SplashActivityNew");
            packageManager.setComponentEnabledSetting(componentNameSpacilS, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 上传渠道 type
     */
    private void uploadChannelType(JSONObject jsonObject) {
        // The request body is the channel JSON encrypted by RequestEncryptor.
        String postBody = RequestEncryptor.encrypt(jsonObject.toString());
        ApiClient.getInstance().getApiService().getChannelSwitch(postBody)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Only the exact reply "1" counts as hide; any other string, or null,
                        // gives false. For "1", iv1 becomes GONE and IS_HIDE is stored as true.
                        boolean hide = "1".equals(data);
                        if (hide) {
                            iv1.setVisibility(View.GONE);
                        }
                        SpUtils.putBoolean(SplashActivityNew.this, "IS_HIDE", hide);
                        jumpToNextPage();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the flag falls back to false and navigation still proceeds,
                        // so a server error does not leave the user on the splash.
                        SpUtils.putBoolean(SplashActivityNew.this, "IS_HIDE", false);
                        jumpToNextPage();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushManager.getInstance().onAppResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Posting with zero delay defers the switch until the current UI work, such as the rest of
     * onCreate, has finished. The target is chosen when the runnable runs, by whether
     * UserManager.UserSession.accountId is empty, and finish() means Back does not return to the
     * splash.
     */
    private void jumpToNextPage() {
        iv_splash.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(UserManager.UserSession.accountId)) {
                    Intent intent = new Intent(SplashActivityNew.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // Position 0 is passed under "login_register_position" for
                    // LoginAndRegisterActivity to read.
                    intent.putExtra("login_register_position", 0);
                    intent.setClass(SplashActivityNew.this, LoginAndRegisterActivity.class);
                    startActivity(intent);
                }
                finish();

            }
        }, 0);
    }

    /**
     * Returns true only when the path exists; any exception while checking yields false, the same
     * as a missing file.
     */
    public boolean fileExists(String strFile) {
        boolean ret = false;
        try {
            File f = new File(strFile);
            if (f.exists()) {
                ret = true;
            }
        } catch (Exception ex) {

        }
        return ret;
    }

    /**
     * Returns the parent of the files directory by cutting at its last slash, e.g.
     * "/data/data/pkg/files" gives "/data/data/pkg"; the font files are looked up directly in it.
     */
    public String getAppDataDir() {
        File filesdir = getFilesDir();
        File cachedir = getCacheDir();
        String appdir = filesdir.toString();
        String tmpdir = cachedir.toString();
        int iLoc = appdir.lastIndexOf("/");
        appdir = appdir.substring(0, iLoc);
        return appdir;
    }

    private void downloadRegularFont() {
    }

    private void downloadBoldFont() {
    }

    private void downloadMediumFont() {
    }

    /**
     * True only if every entry in permissions is granted.
     */
    private boolean hasPhonePermission() {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * Device and channel are always sent, the IMEI only when READ_PHONE_STATE is granted, all
     * encrypted; both callbacks ignore the outcome.
     */
    private void reportDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device", AppHelper.getDevice(this));
        if (hasPhonePermission()) {
            jsonObject.put("imei", AppHelper.getImei(this));
        }
        jsonObject.put("channel", AppHelper.getChannel(this));
        ApiClient.getInstance().getApiService().reportInstall(RequestEncryptor.encrypt(jsonObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
