package com.renrovan.topgamers.framework.base.rx;

/**
 * @describe 打开登录页的动作，由账号模块实现
 */
public interface ILoginAction {

    /**
     * @param reson   登录原因
     * @param enReson 登录原因（英文）
     */
    void startLoginView(String reson, String enReson);
}
