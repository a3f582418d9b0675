// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), which no registry serves. QQ sign-in and
// sharing are not rebuilt: this plain stand-in answers every QQ sign-in, share and profile request as failed.
package com.tencent.tauth;

/** Why a QQ request failed. */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
