/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it. Until onCreate runs, all three getters return null, and afterwards they all return the
 * same object.
 */
package com.renrovan.topgamers.framework.base;

import android.app.Application;
import android.content.Context;

/**
 * @describe Application的基类，保存全局的Application实例
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * 为 false 时 BaseActivity.showToast 不再弹出吐司
     */
    public static boolean isShowToast = true;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }
}
