/*
 * Carries a WeChat user's openid, nickname and avatar image URL as public fields, each with a
 * plain getter.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微信登录取得的用户资料
 */
public class WXUserInfo implements Serializable {

    public String openid;
    public String nickname;
    public String headimgurl;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

}
