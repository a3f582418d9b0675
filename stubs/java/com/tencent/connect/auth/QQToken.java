// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. QQ sign-in and
// sharing are not rebuilt: this plain stand-in answers every QQ sign-in, share and profile request as failed.
package com.tencent.connect.auth;

/** The access token and open id of a QQ session. */
public class QQToken {
    private String mAccessToken;
    private String mOpenId;
    private long mExpiresAt;

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        mAccessToken = accessToken;
        long seconds = 0;
        // A bad expiry counts as 0 seconds, leaving the session already expired; the SDK's method
        // throws.
        try {
            seconds = Long.parseLong(expiresInSeconds);
        } catch (NumberFormatException ignored) {
        }
        mExpiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** A session is valid with a token and open id that have not expired. */
    public boolean isSessionValid() {
        return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
    }
}
