package com.renrovan.topgamers.activity.listener;

/**
 * Desc: 第三方账号工具类
 */

public interface IThirdAccountHelper {
    /**
     * 更新用户信息
     */
    void updateUserInfo();

    /**
     * 初始化
     *
     * @param result 登录返回的数据
     */
    void initOpenidAndToken(String result);
}
