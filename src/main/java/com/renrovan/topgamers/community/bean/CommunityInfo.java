/*
 * Serializable description of one community: name, id, several icon URLs, a "choose more" flag, a
 * recommended flag, a subscription count and a type. equals identifies a community only by name
 * and id and ignores icons, flags, counts and type, so two copies with different icons still
 * compare equal.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

public class CommunityInfo implements Serializable {

    /**
     * name : 测试社区1
     * id : 14
     * "icon": "https:://",
     * "menu_icon": "https:://",
     * "set_icon": "https:://", //设置页icon
     * "is_others": true //是否是“选择更多”对象
     * "rectangle_icon":"https:://" 长条icon
     * "is_recommend": true //是否为推荐
     * "subscription_num": 0
     */

    private String name;
    private int id;
    private String icon;
    private String menu_icon;
    private String set_icon;
    private String rectangle_icon;
    private boolean isOthers;
    private boolean is_recommend;
    private int subscription_num;
    private int type;// 0 ： 正常  1 ：关注人

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMenu_icon() {
        return menu_icon;
    }

    public void setMenu_icon(String menu_icon) {
        this.menu_icon = menu_icon;
    }

    public String getSet_icon() {
        return set_icon;
    }

    public String getRectangle_icon() {
        return rectangle_icon;
    }

    public void setRectangle_icon(String rectangle_icon) {
        this.rectangle_icon = rectangle_icon;
    }

    public void setSet_icon(String set_icon) {
        this.set_icon = set_icon;
    }

    public boolean isOthers() {
        return isOthers;
    }

    public void setOthers(boolean others) {
        isOthers = others;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getSubscription_num() {
        return subscription_num;
    }

    public void setSubscription_num(int subscription_num) {
        this.subscription_num = subscription_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {

        // Uses an exact class comparison rather than instanceof, so an instance of a subclass
        // never equals a plain CommunityInfo.
        if (null == obj || !(obj.getClass().equals(this.getClass()))) {
            return false;
        }
        CommunityInfo communityInfo = (CommunityInfo) obj;
        // Two entries with null names are equal only when both ids are 0. For example null/0 vs
        // null/0 is true, but null/5 vs null/5 falls through to the next branch and is false
        // because the other name is null.
        if (communityInfo.getName() == null && this.getName() == null && communityInfo.getId() == 0 && this.getId() == 0) {
            return true;
        } else if (communityInfo.getName() != null && communityInfo.getName().equals(this.getName()) && this.getId() == communityInfo.getId()) {
            return true;
        } else {
            return false;
        }
    }
}
