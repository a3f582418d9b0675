/*
 * Read-only redirect pair for a prefecture web tab: a type string and a parameter string.
 */
package com.renrovan.topgamers.prefecture.bean;

import java.io.Serializable;

/**
 * 专区网页标签的跳转信息。
 */
public class htmlDetail implements Serializable {
    private String redirect_type;
    private String redirect_params;

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

}
