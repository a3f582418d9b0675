package com.renrovan.topgamers.commen.utils;

import android.text.TextUtils;

/**
 * 登录输入校验
 */
public class LoginUtils {

    /**
     * 11 位大陆手机号：1 开头，第二位 3-9
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码 6-16 位，只含字母和数字
     */
    public static boolean ispsd(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[a-zA-Z0-9]{6,16}");
    }
}
