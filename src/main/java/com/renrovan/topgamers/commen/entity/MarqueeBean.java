/*
 * Describes one bullet comment: its id, posting time, like count, author details and level, text,
 * mentions, floor and nested second-level replies. Extra fields track a filtered reply, a dot
 * flag, a numbers-only display flag, the last second-level reply id and the id of the main
 * commenter. It is Serializable, so each field type it holds must be serializable too for
 * serialization to succeed.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;

import java.io.Serializable;
import java.util.List;

public class MarqueeBean implements Serializable {
    private SecondLevelBulletBean filterData;
    /**
     * The id defaults to -2, not 0, so a bean whose id was never set reads as -2.
     */
    private int id = -2;//弹幕id
    private long createDate;//发表弹幕时间
    private int supportCount;//赞的个数
    private int memberId;//发表弹幕的人的id
    private String memberName;//发表者昵称
    private String memberAvatar;//发表者头像
    /**
     * level has no setter, so it stays null unless written by means other than these methods; its
     * getter is named getLevelBean.
     */
    private LevelBean level;
    private String avatarWidget;//头像挂件
    private String context;//弹幕内容
    /**
     * Mentions in the comment text, stored by the setter and returned by the getter as the same
     * list.
     */
    private List<AtBulletBean> at_contents;
    private int floor;//楼层id
    /**
     * Nested replies under this comment; the list is held by reference, so changes a caller makes
     * to it show here.
     */
    private List<SecondLevelBulletBean> viceReplys;
    /**
     * A plain flag toggled through setOnlyShowNumbers; it defaults to false.
     */
    private boolean isOnlyShowNumbers;
    private int lastSecondCommentId;//最后一条二级评论Id
    private int toMemberId;//主评论人Id

    /**
     * dot defaults to false and changes only through setDot.
     */
    private boolean dot;
    public boolean isDot() {
        return dot;
    }

    public void setDot(boolean dot) {
        this.dot = dot;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    /**
     * getContext returns the comment text, not an Android Context.
     */
    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public List<AtBulletBean> getAt_contents() {
        return at_contents;
    }

    public void setAt_contents(List<AtBulletBean> at_contents) {
        this.at_contents = at_contents;
    }

    public List<SecondLevelBulletBean> getViceReplys() {
        return viceReplys;
    }

    public void setViceReplys(List<SecondLevelBulletBean> viceReplys) {
        this.viceReplys = viceReplys;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getAvatarWidget() {
        return avatarWidget;
    }

    public void setAvatarWidget(String avatarWidget) {
        this.avatarWidget = avatarWidget;
    }

    public LevelBean getLevelBean() {
        return level;
    }

    public boolean isOnlyShowNumbers() {
        return isOnlyShowNumbers;
    }

    public void setOnlyShowNumbers(boolean onlyShowNumbers) {
        isOnlyShowNumbers = onlyShowNumbers;
    }

    public int getLastSecondCommentId() {
        return lastSecondCommentId;
    }

    public void setLastSecondCommentId(int lastSecondCommentId) {
        this.lastSecondCommentId = lastSecondCommentId;
    }

    /**
     * filterData is a single second-level reply, kept apart from the viceReplys list.
     */
    public SecondLevelBulletBean getFilterData() {
        return filterData;
    }

    public void setFilterData(SecondLevelBulletBean filterData) {
        this.filterData = filterData;
    }

    public int getToMemberId() {
        return toMemberId;
    }

    public void setToMemberId(int toMemberId) {
        this.toMemberId = toMemberId;
    }
}
