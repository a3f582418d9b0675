/*
 * Holds the result of exchanging a WeChat authorization code. Field names keep the snake-case
 * response keys so they map directly.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微信授权码换取的 access_token 与 openid
 */
public class WXAccessTokenEntity implements Serializable {

    public String access_token;
    public String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

}
