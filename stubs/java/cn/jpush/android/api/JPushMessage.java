// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves. Push is not rebuilt: this plain stand-in
// keeps the alias in memory and answers each alias call to the app's JPushMessageReceiver, as the SDK does.
package cn.jpush.android.api;

/** Result of an alias or tag operation. */
public class JPushMessage {
    /**
     * Holds only the error code; the SDK's JPushMessage also carries alias, tags and sequence.
     */
    private final int mErrorCode;

    public JPushMessage(int errorCode) {
        mErrorCode = errorCode;
    }

    /** 0 on success. */
    public int getErrorCode() {
        return mErrorCode;
    }
}
