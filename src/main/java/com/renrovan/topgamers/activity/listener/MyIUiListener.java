/*
 * Handles the result of a Tencent login UI call. A non-empty JSON response is passed as text to
 * the IThirdAccountHelper behind a weak reference, which gets initOpenidAndToken and then
 * updateUserInfo. An empty result shows a toast, and errors and cancels are only logged.
 */
package com.renrovan.topgamers.activity.listener;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Desc: QQIUiListener监听
 */

public class MyIUiListener implements IUiListener {

    /**
     * Weak, so this listener does not keep the helper alive; if the helper has already been
     * collected, a successful response is dropped without notice.
     */
    private WeakReference<IThirdAccountHelper> mRefeference;

    public MyIUiListener(WeakReference<IThirdAccountHelper> mRefeference) {
        this.mRefeference = mRefeference;
    }

    @Override
    public void onComplete(Object response) {
        LogUtil.i("", "response:" + response);
        if (response == null) {
            ToastUtils.showToast("返回为空,登录失败");
            return;
        }
        JSONObject jo = (JSONObject) response;
        if (jo == null || jo.length() == 0) {
            ToastUtils.showToast("返回为空,登录失败");
            return;
        }
        if (null != mRefeference && null != mRefeference.get()) {
            IThirdAccountHelper thirdAccountHelper = mRefeference.get();
            thirdAccountHelper.initOpenidAndToken(response.toString());
            thirdAccountHelper.updateUserInfo();
        }

    }

    @Override
    public void onError(UiError uiError) {
        Log.i("", "" + uiError.errorMessage);

    }

    @Override
    public void onCancel() {
        Log.i("", "onCancel");

    }
}
