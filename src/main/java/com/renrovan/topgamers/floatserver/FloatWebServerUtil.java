/*
 * Keeps one shared instance holding the bound web float service and the URL last asked for. The
 * URL is recorded before any binding, so getShowingWebUrl reports the requested page even while
 * the service is still connecting. onDestroy clears the URL.
 */
package com.renrovan.topgamers.floatserver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatWebViewService;

/**
 * Starts and binds {@link QFloatWebViewService}, shows its floating web entry for a page and
 * remembers which page that is; {@link #onDestroy()} closes it again.
 */
public class FloatWebServerUtil {

    private static FloatWebServerUtil sInstance;

    private QFloatWebViewService mService;
    private ServiceConnection mConnection;
    private String mShowingWebUrl;

    public static synchronized FloatWebServerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWebServerUtil();
        }
        return sInstance;
    }

    public String getShowingWebUrl() {
        return mShowingWebUrl;
    }

    public void showFloatEntryView(final Activity activity, final String webUrl) {
        mShowingWebUrl = webUrl;
        // When the service is already bound, it is pointed at the new activity and page directly,
        // with no rebinding.
        if (mService != null) {
            mService.setActivity(activity);
            mService.showFloat(activity, webUrl);
            return;
        }
        Context context = TopGameApplication.getInstance();
        Intent intent = new Intent(context, QFloatWebViewService.class);
        // Starts and binds through the application context. The activity and URL are captured by
        // the callback, so the float appears only once binding completes.
        context.startService(intent);
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = ((QFloatWebViewService.FloatViewServiceBinder) binder).getService();
                mService.setActivity(activity);
                mService.showFloat(activity, webUrl);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void onDestroy() {
        mShowingWebUrl = null;
        // With no connection there is nothing to unbind or stop, so only the URL is cleared.
        if (mConnection == null) {
            return;
        }
        Context context = TopGameApplication.getInstance();
        // Both unbinding and stopping are needed, because the service was started as well as
        // bound.
        context.unbindService(mConnection);
        mConnection = null;
        mService = null;
        context.stopService(new Intent(context, QFloatWebViewService.class));
    }
}
