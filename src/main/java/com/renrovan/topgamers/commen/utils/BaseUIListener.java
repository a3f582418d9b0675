/*
 * A default IUiListener that only logs each QQ result under one tag, and subclasses override a
 * method to act on that result.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享/登录结果的回调基类，记录结果日志；子类覆盖需要处理的结果
 */
public class BaseUIListener implements IUiListener {

    private static final String TAG = "BaseUIListener";
    /**
     * Kept for subclasses; this class never reads it.
     */
    protected final Context mContext;

    public BaseUIListener(Context context) {
        mContext = context;
    }

    @Override
    public void onComplete(Object response) {
        LogUtil.i(TAG, "onComplete " + response);
    }

    @Override
    public void onError(UiError error) {
        // A null error is logged with an empty detail instead of throwing.
        LogUtil.i(TAG, "onError " + (error == null ? "" : error.errorCode + " " + error.errorMessage));
    }

    @Override
    public void onCancel() {
        LogUtil.i(TAG, "onCancel");
    }
}
