/*
 * Holds one selectable community. select is the only field with a setter, so the selection can
 * change while the rest stays as loaded, and it starts as false.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

/**
 * 可选择的社区：id、名称、头像、互动人数与是否选中。
 */
public class SelectCommunityBean implements Serializable {
    private int id;
    private String name;
    private String icon;
    private int subscription_num;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getSubscription_num() {
        return subscription_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
