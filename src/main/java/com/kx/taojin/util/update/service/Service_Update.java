/*
 * Shows and refreshes a status-bar progress notification for an APK download whose progress is
 * kept in the shared UpdateConfig fields. A handler runs again and again through short-lived
 * threads, each time reading UpdateConfig.downloadPercent. It redraws the notification only when
 * the percentage has grown. Once the percentage passes 99 it removes the notification and stops
 * the service. onCreate starts this loop itself.
 */
package com.kx.taojin.util.update.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.kx.taojin.R;
import com.kx.taojin.util.update.activity.Activity_Auto_Update;
import com.kx.taojin.util.update.config.UpdateConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 版本更新在通知栏显示的对象
 * 
 */
public class Service_Update extends Service {

	/**
	 * Last percentage drawn. An unchanged or lower value does not rebuild the notification.
	 */
	private int lastProgress = 0;
	private NotificationManager notificationManager;
    private boolean notifyAlert = false;      // 通知只在创建时出声
	/** 通知显示的时间 */
	String timeText;
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onCreate() {
		super.onCreate();

        notifyAlert = true;
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		System.out.println(UpdateConfig.downloadPercent + "==");
		// Calls handleMessage directly on the current thread, which starts the refresh loop
		// without waiting for the message queue.
		progressHandler.handleMessage(new Message());

		// 设置通知显示的时间
		SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");
		timeText = mDateFormat.format(new Date());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 更新通知栏进度条
	 * 
	 * @param percent
	 *            进度条百分比
	 */
	private void showProgressNotification(int percent) {
		// 显示进度条状态栏通知
		Intent intent = new Intent(this, Activity_Auto_Update.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(Service_Update.this, 0, intent, 0);
		Notification notification = new Notification(R.drawable.ic_upload_ing, getString(R.string.app_name) + "正在下载，正载完成后会自动提示安装", System.currentTimeMillis());
		if(notifyAlert || UpdateConfig.downloadPercent > 98){
            // 只在新建时和下载最后通知警报
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

		// The ongoing flag keeps the user from swiping the notification away while the download
		// runs.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;

		// 设置自定义View notification样式
		RemoteViews mContentView = new RemoteViews(getPackageName(), R.layout.update_notification);
		mContentView.setTextViewText(R.id.notification_title, getResources().getString(R.string.app_name));
		mContentView.setTextViewText(R.id.notification_time, timeText);
		mContentView.setProgressBar(R.id.notification_progress, 100, percent, false);
		notification.contentView = mContentView;
		// 设置通知和进度条
		notification.contentIntent = pendingIntent;
		// Id 0 is the same id that the handler cancels when the download completes.
		notificationManager.notify(0, notification);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	/**
	 * This field is initialized while the service is constructed on the main thread, so the
	 * handler binds to the main looper and every redraw runs there.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Above 99 means 100 or more. The notification is removed, the service is stopped, and
			// the shared downloading flag is reset so a new download can begin.
			if (UpdateConfig.downloadPercent > 99) {
				notificationManager.cancel(0);
				stopSelf();
				UpdateConfig.isDownloading = false;
			} else {
				if (UpdateConfig.downloadPercent > lastProgress) {
					showProgressNotification(UpdateConfig.downloadPercent);
				}

				// Each pass starts a thread that at once queues another message. The handler
				// therefore keeps polling the shared percentage until it completes.
				new Thread() {
					@Override
					public void run() {
                        // After the first pass no sound plays again until the percentage passes
                        // 98.
                        notifyAlert = false;
						Message message = progressHandler.obtainMessage();
						progressHandler.sendMessage(message);
					}
				}.start();
				lastProgress = UpdateConfig.downloadPercent;
			}
		};
	};
}
