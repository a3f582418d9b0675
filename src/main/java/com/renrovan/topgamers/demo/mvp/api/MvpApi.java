/*
 * Declares the login check and the entry into the MVP screen for other modules.
 */
package com.renrovan.topgamers.demo.mvp.api;

import android.content.Context;

public interface MvpApi {

    /**
     *  获取是否登陆。
     * @return
     */
    boolean isLogin();

    /**
     * 跳转到其他业务的界面
     */
    void startMvpView(Context context);
}
