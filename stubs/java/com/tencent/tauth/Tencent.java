// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. QQ sign-in and
// sharing are not rebuilt: this plain stand-in answers every QQ sign-in, share and profile request as failed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/** QQ session: sign-in, sharing and the token. */
public class Tencent {
    private final QQToken mToken = new QQToken();

    /**
     * appId and context are not used here, and each call returns a new instance with its own empty
     * token, while the QQ SDK keeps the app id and hands back one shared instance for it.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** True when the QQ app is on the device. */
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    /** Results of QQ's own screens; none are started, so none are handled here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    /** Tells the listener, on the main thread, that the QQ SDK is not present. */
    public static void notAvailable(final IUiListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-1, "QQ SDK is not available", null));
            }
        });
    }
}
