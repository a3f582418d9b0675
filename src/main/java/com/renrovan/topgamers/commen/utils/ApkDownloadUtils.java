/*
 * Downloads an update APK into Config.APK_TEMP_PATH as update.apk, shows progress in a
 * notification, and installs the file when done. downloadApk posts the notification, creating its
 * channel on Android O and later. It then deletes any old update.apk and starts an asynchronous
 * OkHttpUtils GET. The callback updates the notification as data arrives. On success it installs
 * through installApk and cancels the notification; on error it only shows a toast.
 * mDownloadPercent is instance state, reset on each call and read by the callback to limit how
 * often the notification is updated.
 */
package com.renrovan.topgamers.commen.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class ApkDownloadUtils {
    private static ApkDownloadUtils instance;

    private int mDownloadPercent;
    /**
     * Notification id used to post, update and cancel the notification. No code here assigns it,
     * so it holds its default 0.
     */
    private int mDownloadId;

    private ApkDownloadUtils() {
    }

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static ApkDownloadUtils getInstance() {
        if(instance == null) {
            synchronized (ApkDownloadUtils.class) {
                instance = new ApkDownloadUtils();
            }
        }

        return instance;
    }

    public void downloadApk(Context context, String apkDownloadUrl) {
        ToastUtils.showToast("开始下载");
        mDownloadPercent = 0;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once; later downloads reuse the existing channel of that
            // id.
            if(manager.getNotificationChannel("高能时刻") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("高能时刻", "高能时刻", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.canBypassDnd();
                notificationChannel.canShowBadge();
                notificationChannel.enableVibration(true);
                notificationChannel.getGroup();
                notificationChannel.setBypassDnd(true);
                manager.createNotificationChannel(notificationChannel);
            }
            builder = new Notification.Builder(context)
                    .setChannelId("高能时刻")
                    .setContentTitle("下载")
                    .setSmallIcon(R.mipmap.logo)
                    .setProgress(100, 0, false)
                    .setContentText("正在下载");
        } else {
            builder = new Notification.Builder(context)
                    .setContentTitle("下载")
                    .setSmallIcon(R.mipmap.logo)
                    .setProgress(100, 0, false)
                    .setContentText("正在下载");
        }

        Notification notification = builder.build();
        manager.notify(mDownloadId, notification);
        FileUtils.mkFileDirctory(new File(Config.APK_TEMP_PATH));
        File targetFile = new File(Config.APK_TEMP_PATH, "update.apk");
        // Removes a previous update.apk before the new download writes to the same name.
        if (targetFile.exists()) {
            //文件存在就删除
            targetFile.delete();
        }

        OkHttpUtils.get().url(apkDownloadUrl).build().execute(new FileCallBack(Config.APK_TEMP_PATH, "update.apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast("下载失败,请稍后再试。");
            }

            @Override
            public void onResponse(File response, int id) {
                ToastUtils.showToast("下载完成");
                // The notification is cancelled only after installation has been started, and it
                // is left in place when the download fails.
                installApk(context);
                manager.cancel(mDownloadId);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a 0–1 fraction, and the threshold rises by 20 per update. For
                // example, 0.05 gives 5, which is at least 0, so the notification updates and the
                // threshold becomes 20. Then 0.18 is skipped, and 0.21 updates and sets the
                // threshold to 40. A jump to 0.65 still raises the threshold by only 20, so the
                // next few callbacks update again.
                float nowPercent = progress * 100;
                if (nowPercent >= mDownloadPercent) {
                    builder.setProgress(100, (int) nowPercent, false);//第3个参数代表是否是不确定的进度条
                    manager.notify(mDownloadId, builder.build());
                    mDownloadPercent += 20;
                }
            }
        });
    }

    public void installApk(Context context) {
        // Path and name are joined by string concatenation, while the download uses the
        // two-argument File. Both refer to the same file only when Config.APK_TEMP_PATH ends with
        // a separator.
        File file = new File(Config.APK_TEMP_PATH + "update.apk");
        if (file.exists()) {
            // The context must be an Activity or this cast throws; downloadApk passes its own
            // context here, so it needs an Activity too.
            new InstallApkUtils((Activity) context, file.getPath()).install();
        }
    }
}
