/*
 * Holds one user entry for search, such as a comment-king ranking row, as plain mutable fields
 * with getter and setter pairs and no validation; the ints start at 0 and the strings at null
 * until set.
 */
package com.renrovan.topgamers.search.bean;

/**
 * 搜索用户数據
 */

public class CommentKingBean {
    private int member_id;
    private int value;
    private String nick;
    private String avata;
    /**
     * A String rather than a boolean, so callers compare its text instead of testing a flag.
     */
    private String isMutualFollow;
    /**
     * 头像挂件
     */
    private String avatarWidget;

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvata() {
        return avata;
    }

    public void setAvata(String avata) {
        this.avata = avata;
    }

    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }

    public String getAvatarWidget() {
        return avatarWidget;
    }

    public void setAvatarWidget(String avatarWidget) {
        this.avatarWidget = avatarWidget;
    }
}
