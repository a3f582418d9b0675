/*
 * Holds the authorization code from a WeChat login callback, read through one getter.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微信登录回调中的授权码
 */
public class WXBaseRespEntity implements Serializable {

    public String code;

    public String getCode() {
        return code;
    }

}
