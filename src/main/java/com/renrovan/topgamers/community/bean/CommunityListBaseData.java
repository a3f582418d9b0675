/*
 * Holds one feed item whose payload stays an unparsed string. setData is the only setter, which
 * lets the payload be replaced after the item is built, and both flags default to false.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 社区信息流的一项；data 为该项的 JSON 原文，按 type 解析（如 4 为视频）。
 */
public class CommunityListBaseData implements Serializable {
    private int id;
    private int type;
    private String data;
    private boolean is_example;
    private boolean is_top;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isIs_example() {
        return is_example;
    }

    public boolean isIs_top() {
        return is_top;
    }

}
