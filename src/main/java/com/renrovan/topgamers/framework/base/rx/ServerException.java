/*
 * Carries a non-success code from the server next to its message, so subscribers can branch on the
 * code.
 */
package com.renrovan.topgamers.framework.base.rx;

/**
 * @describe 服务端返回的非成功code
 */
public class ServerException extends Exception {

    private final int mCode;

    public ServerException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
