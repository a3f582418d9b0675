/*
 * Declares the startup steps an application presenter provides, one no-argument method per
 * framework or configuration to launch.
 */
package com.renrovan.topgamers.presenter.interfaces;

public interface ApplicationPresenterInterface {
    /**
     * 启动ButterKnife
     */
    void lauchButterKnife();

    /**
     * 启动CONFIG_FILE_NAME
     */
    void lauchConfig();

    /**
     * 启动图片加载框架
     */
    void lauchImageEngine();

    /**
     * 启动请求网络框架
     */
    void lauchOkHttpEngine();
}
