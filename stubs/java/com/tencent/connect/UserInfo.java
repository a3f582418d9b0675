// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. QQ sign-in and
// sharing are not rebuilt: this plain stand-in answers every QQ sign-in, share and profile request as failed.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/** Asks QQ for the signed-in user's profile. */
public class UserInfo {
    /**
     * Both arguments are ignored; the SDK's UserInfo keeps the token.
     */
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.notAvailable(listener);
    }
}
