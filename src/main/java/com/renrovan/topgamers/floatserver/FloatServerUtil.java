/*
 * Keeps one lazily made instance that holds the bound service, its connection and the listener, so
 * every caller shares one recorder. mService is set only when binding completes and is cleared on
 * disconnect or release, which makes it the alive flag. The listener is stored here so it can be
 * handed to a service that binds later.
 */
package com.renrovan.topgamers.floatserver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.floatserver.floatmanager.QFloatViewService;
import com.renrovan.topgamers.floatserver.listener.OnFloatServerListener;

/**
 * Starts the floating screen recorder: asks for the overlay permission (request 100), then for
 * screen capture (request 101); the caller hands the capture result to
 * {@link #onActivityResult(int, Intent)}, which starts and binds {@link QFloatViewService} and
 * shows its float.
 */
public class FloatServerUtil {

    public static final int REQUEST_OVERLAY_PERMISSION = 100;
    public static final int REQUEST_SCREEN_CAPTURE = 101;

    private static FloatServerUtil sInstance;

    private QFloatViewService mService;
    private ServiceConnection mConnection;
    private OnFloatServerListener mOnFloatServerListener;

    public static synchronized FloatServerUtil getInstance() {
        if (sInstance == null) {
            sInstance = new FloatServerUtil();
        }
        return sInstance;
    }

    public void setOnFloatServerListener(OnFloatServerListener listener) {
        mOnFloatServerListener = listener;
        // If the service is already bound, the listener applies at once; otherwise
        // onServiceConnected applies the stored listener.
        if (mService != null) {
            mService.setOnFloatServerListener(listener);
        }
    }

    public boolean isServiceAlive() {
        return mService != null;
    }

    public void onClickRecord(Activity activity) {
        // Before Android 6.0, overlays need no runtime grant. Without the grant, this call opens
        // the settings screen and returns, so capture is asked for only on a later call once
        // permission is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
            return;
        }
        MediaProjectionManager manager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
    }

    public void onActivityResult(final int resultCode, final Intent data) {
        // A denied or cancelled capture prompt does nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (mService != null) {
            mService.showFloat(resultCode, data);
            return;
        }
        // Uses the application context, so the binding is not tied to the activity that asked for
        // it.
        Context context = TopGameApplication.getInstance();
        Intent intent = new Intent(context, QFloatViewService.class);
        // Starting the service before binding keeps it running after a later unbind, until
        // stopService is called.
        context.startService(intent);
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mService = ((QFloatViewService.FloatViewServiceBinder) binder).getService();
                mService.setOnFloatServerListener(mOnFloatServerListener);
                // The result code and grant data are captured by the callback, so the float
                // appears only after binding completes, which is after this method has returned.
                mService.showFloat(resultCode, data);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void releaseRecordService() {
        Context context = TopGameApplication.getInstance();
        if (mService != null) {
            mService.hideFloat();
        }
        if (mConnection != null) {
            context.unbindService(mConnection);
            mConnection = null;
        }
        // stopService is needed as well as unbind because the service was also started. Clearing
        // mService afterwards makes isServiceAlive report false.
        context.stopService(new Intent(context, QFloatViewService.class));
        mService = null;
    }
}
