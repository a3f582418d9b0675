/*
 * Plain account record extending BaseBean, with six private fields: user id, signSecret, login
 * token, user agent, member and the isNew flag. toString prints every one of them by name.
 */
package com.renrovan.topgamers.demo.mvp.bean;

import com.renrovan.topgamers.framework.base.bean.BaseBean;

/**
 * 账号实体类
 */
public class AccountBean extends BaseBean {

    private long userId;
    private String signSecret;
    private String loginToken;
    private String userAgent;
    private String member;
    private int isNew;

    @Override
    public String toString() {
        return "AccountBean{" +
                "userId=" + userId +
                ", signSecret='" + signSecret + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", member='" + member + '\'' +
                ", isNew=" + isNew +
                '}';
    }
}
