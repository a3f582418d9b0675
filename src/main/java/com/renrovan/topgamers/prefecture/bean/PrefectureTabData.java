/*
 * Serializable description of one prefecture tab; id, name and type are read-only.
 */
package com.renrovan.topgamers.prefecture.bean;

import java.io.Serializable;

/**
 * 专区的一个标签页：type 0 视频，1 网页，2 模板；position 为标签序号，fragmentPosition 为页面序号。
 */
public class PrefectureTabData implements Serializable {
    private int id;
    private String name;
    private int type;
    /**
     * Only position and fragmentPosition have setters, so both are assigned in code after loading;
     * keep them apart, since a tab's index and its page's index need not match.
     */
    private int position;
    private int fragmentPosition;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFragmentPosition() {
        return fragmentPosition;
    }

    public void setFragmentPosition(int fragmentPosition) {
        this.fragmentPosition = fragmentPosition;
    }

}
