/*
 * Foreground service that owns a QFloatWebEntryView and shows it when a bound client asks. A
 * client binds, gets the service from FloatViewServiceBinder, then calls showFloat. From Android M
 * on, showFloat first checks the overlay permission and opens the system settings screen if it is
 * missing. onStartCommand moves the service to the foreground with an ongoing notification.
 * onCreate also subscribes to network changes, and a disconnect hands teardown to
 * FloatWebServerUtil.
 */
package com.renrovan.topgamers.floatserver.floatmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Surface;
import android.view.WindowManager;

import com.renrovan.topgamers.account.business.NetworkChangeReceiver;
import com.renrovan.topgamers.floatserver.FloatWebServerUtil;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;

import java.util.List;

public class QFloatWebViewService extends Service implements NetworkChangeReceiver.NetStateChangeObserver {

    /**
     * Created in onCreate and nulled in onDestroy; the null checks keep calls made after
     * destruction from failing.
     */
    private QFloatWebEntryView mFloatView;
    private OnFloatServerListener onFloatServerListener;
    private static final int ORITATION_LANDSCAP = 1;
    private WindowManager mWindowManager;
    private Activity activity;
    private int curOrientation = 0;

    private long mStartRecordTime;

    public QFloatWebViewService() {
    }

    public void setOnFloatServerListener(OnFloatServerListener onFloatServerListener) {
        this.onFloatServerListener = onFloatServerListener;
    }

    public void setActivity(Activity mActivity) {
        activity = mActivity;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reusing id 1 on each start replaces the single notification instead of adding more.
        startForeground(1, buildForegroundNotification());
        return START_STICKY;
    }

    private Notification buildForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every build; creating a channel whose id already exists only updates it
            // on Android O and later.
            manager.createNotificationChannel(new NotificationChannel("float_web_service",
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "float_web_service");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setOngoing(true);
        // Priority matters only below Android O; from O on, the channel's IMPORTANCE_LOW governs.
        builder.setPriority(Notification.PRIORITY_MAX);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mFloatView = new QFloatWebEntryView(this);
        //注册观察者,监听Wifi/Mobile状态
        NetworkChangeReceiver.registerReceiver(this);
        // The service registers both the receiver and itself as observer here; only onDisconnect
        // undoes this.
        NetworkChangeReceiver.registerObserver(this);
    }

    public void showFloat(Activity attachedContext, String webUrl) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                if (mFloatView != null) {
                    mFloatView.showOnScreen(attachedContext, webUrl);
                }
            } else {
                // Without the permission nothing is shown, and nothing retries, so showFloat must
                // be called again after the user grants it.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // 从Service启动Activity需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            if (mFloatView != null) {
                mFloatView.showOnScreen(attachedContext, webUrl);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        if (mFloatView != null) {
            mFloatView.destroyAllFloatView();
            mFloatView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        // Rotation 1 is left alone, rotation 270 only sets curOrientation to 1, and rotations 0
        // and 180 call showOnScreen with null arguments and then removeWebView.
        curOrientation = mWindowManager.getDefaultDisplay().getRotation();

        if (curOrientation == ORITATION_LANDSCAP) {
            // 横屏时不处理
        } else if (curOrientation == Surface.ROTATION_270) {
            curOrientation = ORITATION_LANDSCAP;
        } else {
            if (mFloatView != null) {
                mFloatView.showOnScreen(null, null);
                mFloatView.removeWebView();
            }
        }
    }

    @Override
    public void onWifiConnect() {
    }

    @Override
    public void onMobileConnect() {
    }

    /**
     * 网络断开时注销监听并销毁悬浮窗
     */
    @Override
    public void onDisconnect() {
        // The observer is dropped before the receiver, so no further network callbacks reach this
        // service after a disconnect.
        NetworkChangeReceiver.unRegisterObserver(this);
        NetworkChangeReceiver.unRegisterReceiver(this);
        FloatWebServerUtil.getInstance().onDestroy();
    }

    /**
     * 检测activity是否在前台（可见状态）
     */
    private boolean isAppOnForeground() {
        // Blocks the calling thread for one second before querying, including the main thread if
        // called there.
        SystemClock.sleep(1000);
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A match needs the app's own process name together with foreground importance; any
            // other importance returns false.
            if (appProcess.processName.equals("com.renrovan.topgamers") && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public class FloatViewServiceBinder extends Binder {
        public QFloatWebViewService getService() {
            // Returning the service instance itself works only for clients that bind from the same
            // process.
            return QFloatWebViewService.this;
        }
    }

    private void getOri(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
    }
}
