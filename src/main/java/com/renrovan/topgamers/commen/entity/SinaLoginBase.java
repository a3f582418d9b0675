package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微博登录取得的用户资料
 */
public class SinaLoginBase implements Serializable {

    /**
     * Holds the profile returned by a Weibo login, with snake-case avatar_hd kept as the response
     * names it. id is a String rather than a number.
     */
    public String id;
    public String name;
    public String avatar_hd;

    public String getAvatar_hd() {
        return avatar_hd;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
