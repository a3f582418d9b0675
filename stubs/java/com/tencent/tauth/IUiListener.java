// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. QQ sign-in and
// sharing are not rebuilt: this plain stand-in answers every QQ sign-in, share and profile request as failed.
package com.tencent.tauth;

/** Outcome of a QQ request; onComplete receives the answer as a JSONObject. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
