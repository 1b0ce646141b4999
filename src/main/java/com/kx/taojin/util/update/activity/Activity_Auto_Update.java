/*
 * Download progress is shared with Service_Update only through static fields of UpdateConfig that
 * the download thread writes: isDownloading, downloadPercent, totalSizeMb, sizeText, speedKbps and
 * speedText. download resets the flag and the percent before starting that service. fetch then
 * raises the percent chunk by chunk up to 99, and the finally block sets 100 whether the download
 * worked or not. Only then, and only after a full download, is the installer opened.
 */
package com.kx.taojin.util.update.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.update.config.UpdateConfig;
import com.kx.taojin.util.update.entity.UpdateEntity;
import com.kx.taojin.util.update.service.Service_Update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * The update screen: shows the new version (DialogHelper.showUpdateDialog, no way out when
 * is_force is "1"), downloads the package with the notification of Service_Update and opens the
 * installer. Started by Service_CheckUpdate with "command" 100 and the UpdateEntity.
 */
public class Activity_Auto_Update extends Activity {

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UpdateEntity entity = (UpdateEntity) getIntent().getSerializableExtra(UpdateEntity.class.getName());
        // Any other launch, without the entity or without command 100, closes at once and shows
        // nothing.
        if (entity == null || getIntent().getIntExtra("command", 0) != 100) {
            finish();
            return;
        }
        dialog = DialogHelper.showUpdateDialog(this, entity, new DialogHelper.UpdateListener() {
            @Override
            public void onLeave(Dialog dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onUpdate(Dialog dialog) {
                // The flag keeps a second tap, or a second launch of this screen, from starting
                // another download while one runs; the toast shows either way.
                if (!UpdateConfig.isDownloading) {
                    download(getApplicationContext(), entity.download_url);
                }
                ToastUtils.show("后台正在下载...");
                // For a forced update the dialog stays up after the tap, so the user cannot go
                // back into the app while the package downloads.
                if (!"1".equals(entity.is_force)) {
                    dialog.dismiss();
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from leaking when the activity is destroyed
        // while it still shows.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** Downloads on a thread of its own; Service_Update shows the progress until it passes 99. */
    private static void download(final Context context, final String url) {
        // Both fields are set before the service starts, so it never reads the percent left by an
        // earlier download.
        UpdateConfig.isDownloading = true;
        UpdateConfig.downloadPercent = 0;
        context.startService(new Intent(context, Service_Update.class));
        new Thread() {
            @Override
            public void run() {
                // The file lies in the app's private files directory; FileProvider.getUriForFile
                // in install throws IllegalArgumentException unless the ".fileprovider" authority
                // covers this path.
                File dir = new File(context.getFilesDir(), "update");
                File apk = new File(dir, UpdateConfig.apkFileName);
                boolean done = false;
                try {
                    fetch(url, apk);
                    done = true;
                } catch (IOException e) {
                    ToastUtils.show("下载失败，请稍后重试");
                } finally {
                    // Reached on success and failure alike, so the progress display always ends
                    // and isDownloading is cleared for a later retry.
                    UpdateConfig.downloadPercent = 100;
                    UpdateConfig.isDownloading = false;
                }
                // install runs only after the finally block, so the shared state already reads as
                // finished.
                if (done) {
                    install(context, apk);
                }
            }
        }.start();
    }

    private static void fetch(String url, File apk) throws IOException {
        if (TextUtils.isEmpty(url)) {
            // An empty address becomes an IOException so it takes the same failure path as a
            // network error.
            throw new IOException("no download address");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Any status but 200, including a redirect that HttpURLConnection does not follow
            // itself, counts as a failed download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // With no length from the server this is -1, so totalSizeMb turns negative and the
            // percent stays 0 until the finally block sets 100.
            long total = conn.getContentLength();
            // The result of mkdirs is not checked; if the directory cannot be made, the
            // FileOutputStream below throws FileNotFoundException, an IOException.
            apk.getParentFile().mkdirs();
            UpdateConfig.totalSizeMb = total / 1048576f;
            long start = System.currentTimeMillis();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // For 3,145,728 bytes read out of 10,485,760 this gives "3.00M/10.00M", and
                    // the percent below becomes 30.
                    UpdateConfig.sizeText = String.format(Locale.US, "%.2fM/%.2fM", read / 1048576f, UpdateConfig.totalSizeMb);
                    // The average speed since the start, as KB per millisecond times 1000; 524,288
                    // bytes after 2000 ms gives 256 KB/s, and max(1, …) avoids dividing by zero on
                    // a first chunk within the same millisecond.
                    UpdateConfig.speedKbps = read / 1024f / Math.max(1, System.currentTimeMillis() - start) * 1000;
                    UpdateConfig.speedText = String.format(Locale.US, "%.0fKB/s", UpdateConfig.speedKbps);
                    // Without a known length there is no percent to compute, and read * 100 /
                    // total would throw ArithmeticException on zero.
                    if (total > 0) {
                        // 100 is left for the end: Service_Update stops once the percent passes 99
                        UpdateConfig.downloadPercent = (int) Math.min(99, read * 100 / total);
                    }
                }
            }
        } finally {
            // The connection is released on success, on a bad status and on a failed read alike.
            conn.disconnect();
        }
    }

    private static void install(Context context, File apk) {
        // The content URI with the read grant lets the installer open the private file; NEW_TASK
        // is needed because the context here is the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app on the device handles the package type.
            ToastUtils.show("无法打开安装程序");
        }
    }
}
