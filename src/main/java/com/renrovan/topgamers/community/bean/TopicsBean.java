/*
 * Holds one topic's name and its redirect strings read-only. The three redirect fields are kept
 * raw for the code handling a tap to interpret.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 社区话题：名称与点击跳转。
 */
public class TopicsBean implements Serializable {
    private String name;
    private String redirect_type;
    private String redirect_params;
    private String redirect_additional;

    public String getName() {
        return name;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

    public String getRedirect_additional() {
        return redirect_additional;
    }

}
