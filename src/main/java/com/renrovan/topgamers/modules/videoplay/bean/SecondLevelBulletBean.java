/*
 * Holder for one reply under a top-level comment. It carries the author's id, name, avatar, level
 * and avatar widget, the reply text and its @ mentions, the member being replied to, the like
 * count and whether it was liked, and a pinned flag. Most fields are read-only. Only supportCount,
 * dot and top have setters, so those are the values the UI can change in place after a like or a
 * pin.
 */
package com.renrovan.topgamers.modules.videoplay.bean;

import com.renrovan.topgamers.commen.entity.LevelBean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级评论（一级评论 MarqueeBean 下的回复）
 */
public class SecondLevelBulletBean implements Serializable {
    private int id;//评论id
    private long createDate;//发表时间
    private int supportCount;//赞的个数
    private int memberId;//发表者id
    private String memberName;//发表者昵称
    private String memberAvatar;//发表者头像
    /**
     * Read through getLevelBean, not getLevel.
     */
    private LevelBean level;
    private String avatarWidget;//头像挂件
    /**
     * The reply text is kept in a field named context and read through getContext, which is
     * unrelated to an Android Context.
     */
    private String context;//评论内容
    /**
     * Each AtBulletBean holds one mention's user id, text and start position within the reply
     * text.
     */
    private List<AtBulletBean> at_contents;
    private int toMemberId;//被回复人id
    private String toMemberName;//被回复人昵称
    private boolean dot;//是否已点赞
    private boolean top;//是否置顶显示

    public int getId() {
        return id;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getSupportCount() {
        return supportCount;
    }

    /**
     * A like or unlike updates the count in place along with setDot, so the shown number can
     * change without reloading the reply.
     */
    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public LevelBean getLevelBean() {
        return level;
    }

    public String getAvatarWidget() {
        return avatarWidget;
    }

    public String getContext() {
        return context;
    }

    public List<AtBulletBean> getAt_contents() {
        return at_contents;
    }

    public int getToMemberId() {
        return toMemberId;
    }

    public String getToMemberName() {
        return toMemberName;
    }

    public boolean isDot() {
        return dot;
    }

    public void setDot(boolean dot) {
        this.dot = dot;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
