package com.renrovan.topgamers.commen.utils;

import android.app.Activity;

import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.framework.base.AppManager;

/**
 * 关闭当前界面的加载框
 */
public class LoadingDialogUtil {

    public static void dismissLoadingDialog() {
        Activity activity = AppManager.getAppManager().currentActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoading();
        }
    }
}
