/*
 * Contract implemented by the base activity and fragment so that presenters can drive navigation,
 * toasts, dialogs, loading indicators and closing without knowing which kind of screen they hold.
 */
package com.renrovan.topgamers.framework.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * ***************************   视图接口  ***********************************
 * UI层(Activity、Fragment)对应的接口
 * 为了方便在BasePersenter中进行视图调用统一接口
 */
public interface BaseView  {

    /**
     * activity跳转
     *
     * @param cls 目标Activity
     */
    void jumpActivity(Class<?> cls, Bundle bundle);


    /**
     * activity跳转
     */
    void jumpActivity(Intent intent);

    void jumpActivityForResult(Intent intent, int requestCode);

    /**
     * The base activity implements this as a no-op; only the base fragment performs the
     * replacement.
     */
    void jumpFragment(int containerRes, Fragment fragment);
    /**
     * 展示吐司
     *
     * @param text 需要吐司的文本
     */
    void showToast(String text);

    /**
     * 展示对话框
     */
    void showDialog(String msg, String title, String leftBtnName, String rightBtnName, Class jumpView, boolean isFinishView);

    /**
     * 展示加载框
     */
    void showLoading();

    /**
     * Both base classes share one loading dialog with showLoading, so full-screen mode applies
     * only if this call creates it.
     */
    void showFullScreenLoading();
    /**
     * 关闭加载框
     */
    void dismissLoading();

    /**
     * 关闭页面
     */
    void finishView();
}
