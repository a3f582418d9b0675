/*
 * Holds the profile returned by a QQ login. Field names are kept in their response form so
 * deserialization maps them by name.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * QQ 登录取得的用户资料
 */
public class QQUserInfoBase implements Serializable {

    public String nickname;
    /**
     * The avatar image URL field as named in the response.
     */
    public String figureurl_qq_2;

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public String getNickname() {
        return nickname;
    }

}
