/*
 * Keeps a floating overlay view (QFloatView) and a recorder (GameService) alive inside one
 * service, and passes events between them and an outside OnFloatServerListener. onCreate builds
 * both objects and registers this service as the listener of each. A client in the same process
 * binds, gets the instance from the binder, sets the listener and calls showFloat with a result
 * code and intent that go to GameService before the overlay appears. Button events from the
 * overlay reach the recorder or the listener. Recorder results come back to the overlay, the
 * listener and StatisticsManager. mStartRecordTime is shared between the start callback and the
 * save callback, which uses it to measure how long the recording lasted.
 */
package com.renrovan.topgamers.floatserver.floatmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.floatserver.GameService;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;

/**
 * Implements both listener interfaces, so overlay button events and recorder results all arrive
 * here.
 */
public class QFloatViewService extends Service implements QFloatView.OnHandleGameServiceListener, GameService.OnStartRecordListener {

    private QFloatView mFloatView;
    private GameService mGameService;
    /**
     * Wall-clock milliseconds of the last successful recording start; it stays 0 until the first
     * onStartRecordSuccess.
     */
    private long mStartRecordTime;
    /**
     * Assigned from outside through setOnFloatServerListener; every use checks it for null first.
     */
    private OnFloatServerListener onFloatServerListener;

    public void setOnFloatServerListener(OnFloatServerListener onFloatServerListener) {
        this.onFloatServerListener = onFloatServerListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getService on the returned binder hands out this same instance, so a client in the same
        // process can call showFloat and hideFloat directly.
        return new FloatViewServiceBinder();

    }

    public class FloatViewServiceBinder extends Binder {
        public QFloatViewService getService() {
            return QFloatViewService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every startService call and reposts the same notification id 1. START_STICKY
        // asks the system to recreate the service after it kills it.
        startForeground(1, buildForegroundNotification());
        return START_STICKY;
    }

    private Notification buildForegroundNotification() {
        Notification.Builder b;
        // From Android O a notification needs a channel; the channel id "float_service" is reused
        // on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("float_service",
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(this, "float_service");
        } else {
            b = new Notification.Builder(this);
        }
        b.setSmallIcon(getApplicationInfo().icon);
        b.setOngoing(true);

        // Priority only matters before O; on newer systems the channel's IMPORTANCE_LOW decides
        // instead.
        b.setPriority(Notification.PRIORITY_MAX);
        return b.build();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service lifetime, then each is registered with this service as its
        // listener.
        mFloatView = new QFloatView(this);
        mGameService = new GameService(this);
        mGameService.setOnStartRecordListener(this);
        mFloatView.setOnHandleGameServiceListener(this);
    }

    public void showFloat(int resultCode, Intent resultIntent) {
        // The result is handed to GameService before the permission check, so the recorder is
        // configured even if the settings screen opens instead of the overlay.
        if (mGameService != null)
            mGameService.initConfig(resultCode, resultIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without overlay permission it opens the system permission screen, which needs
            // NEW_TASK when started from a Service, and shows nothing; showFloat must be called
            // again after the user grants permission.
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                if (mFloatView != null) {
                    mFloatView.showOnScreen();
                }
            }
        } else {
            if (mFloatView != null) {
                mFloatView.showOnScreen();
            }
        }
    }

    public void hideFloat() {
        if (mFloatView != null) {
            mFloatView.removeFromScreen();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the foreground notification, then releases the recorder and the overlay. Nulling
        // mFloatView turns later showFloat and hideFloat calls into no-ops.
        stopForeground(true);
        if (mGameService != null) {
            mGameService.onDestroy();
        }
        if (mFloatView != null) {
            mFloatView.onDestroy();
            mFloatView = null;
        }
    }

    @Override
    public void onSaveRecording() {
        if (mGameService != null)
            mGameService.saveRecord(true);
    }

    @Override
    public void onClickCloseButton() {
        if (onFloatServerListener != null) {
            onFloatServerListener.hidden();
        }
    }

    @Override
    public void onShowFloat() {
        if (onFloatServerListener != null) {
            onFloatServerListener.show();
        }
        if (mGameService != null) {
            mGameService.startRecord();
        }
    }


    @Override
    public void onStartRecordSuccess() {
        mStartRecordTime = System.currentTimeMillis();
    }

    @Override
    public void onStartRecordError(boolean isShowStartRecordError) {
        if (mFloatView != null) {
            mFloatView.showStartRecordError(isShowStartRecordError);
        }

        if (onFloatServerListener != null) {
            onFloatServerListener.hidden();
        }

    }

    @Override
    public void onSaveRecordSuccess(double startTime, double endTime) {
        long mSaveRecordTime = System.currentTimeMillis();

        // Elapsed milliseconds since the recorded start, turned into whole seconds by integer
        // division: 65900 ms gives 65. startTime and endTime pass through unchanged.
        long spend = mSaveRecordTime - mStartRecordTime;
        StatisticsManager.getInstance().sendRecordTime(this, startTime, endTime, spend / 1000);
    }
}
