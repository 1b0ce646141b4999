/*
 * Checks with the server whether a newer app build exists and, if one does, opens the update
 * screen. The IntentService worker only reads the needTips flag and hands the check to the main
 * looper. The request sends the installed version code and channel as JSON, encrypted before
 * sending. The reply's v_code is compared with the installed code. needTips decides whether
 * outcomes meaning "nothing newer" are shown to the user.
 */
package com.kx.taojin.util.update.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.update.activity.Activity_Auto_Update;
import com.kx.taojin.util.update.entity.UpdateEntity;

/**
 * 基本信息后台更新服务
 * 
 */
public class Service_CheckUpdate extends IntentService {

    private static final String logTag = Service_CheckUpdate.class.getSimpleName();
    private String message = "";
    Context context = this;

    public Service_CheckUpdate() {
        super("");
    }
    @Override
    protected void onHandleIntent(Intent intent) {

        intent.getStringExtra("message_in");
        // needTips defaults to false, so an intent without this extra stays silent when no update
        // exists.
        final boolean needTips = intent.getBooleanExtra("needTips", false);
        // checkUpdate runs on the UI thread, and onHandleIntent returns as soon as it has posted,
        // so the request outlives this call.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                checkUpdate(needTips);
            }
        });
    }

    private void checkUpdate(final boolean needTips) {
        JSONObject object=new JSONObject();
        
        object.put("versionNo", AppHelper.getVersionCode(this));
        object.put("channelNumber", AppHelper.getChannel(this));
        Log.e("getAppVersionCode------",AppHelper.getVersionCode(this)+ "------" + AppHelper.getChannel(this));
        ApiClient.getInstance().getApiService().checkAppVersion(RequestEncryptor.encrypt(object.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<UpdateEntity>() {
                    @Override
                    public void onSuccess(UpdateEntity updateEntity) {
                        if(updateEntity!=null){
                            Log.e("getAppVersionCode------", "" + updateEntity.v_code);
                            // An equal or lower server code means no update. For example, server
                            // 12 against installed 12 shows the up-to-date toast, but only when
                            // needTips is set.
                            if(updateEntity.v_code<= AppHelper.getVersionCode(context)){
                                if(needTips){
                                    ToastUtils.show("已经是最新版本");
                                }
                            }else {
                                Intent intent = new Intent();
                                // The activity is started from a service context, which has no
                                // task of its own, so this flag is needed.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Bundle bundle = new Bundle();
                                bundle.putInt("command", 100);
                                // The entity is stored with its class name as the key, so the
                                // update activity must read it back with that same key.
                                bundle.putSerializable(UpdateEntity.class.getName(),updateEntity);
                                intent.putExtras(bundle);
                                intent.setClass(context,Activity_Auto_Update.class);
                                context.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if(needTips){
                            // Only this exact code and message pair is treated as "already
                            // current". Every other failure stays silent, even when needTips is
                            // true.
                            if(code==500&&msg.equals("暂无数据")){
                                ToastUtils.show("已经是最新版本");
                            }
                        }
                    }
                });
    }
}
