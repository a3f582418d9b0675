/*
 * Shows a short toast through the application context, so no Activity is needed;
 * BaseApplication.isShowToast is not consulted here.
 */
package com.renrovan.topgamers.framework.utils;

import android.widget.Toast;

import com.renrovan.topgamers.framework.base.BaseApplication;

/**
 * @describe 吐司工具
 */
public class ToastUitl {

    public static void showShort(CharSequence text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
