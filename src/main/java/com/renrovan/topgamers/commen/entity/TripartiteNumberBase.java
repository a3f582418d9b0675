/*
 * Holds one linked third-party account; platform is a String code, not an int, so compare it as
 * text.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的第三方账号：platform "1" 微信，"2" QQ，"3" 微博
 */
public class TripartiteNumberBase implements Serializable {

    public String platform;
    public int id;

    public int getId() {
        return id;
    }

    public String getPlatform() {
        return platform;
    }

}
