/*
 * Plain data holder for a user's push-notification settings, with getters and setters and no logic
 * of its own. Each push kind is stored as an int flag rather than a boolean, and the shown code
 * does not fix which values mean on or off.
 */
package com.renrovan.topgamers.account.bean;

/**
 * 推送配置bean
 */
public class PushConfigBean {

    /**
     * 用户主键ID
     */
    private long id;
    /**
     * 定时推送
     */
    private int timingPush;
    /**
     * AT我的推送
     */
    private int atPush;
    /**
     * 私信推送
     */
    private int privatePush;
    /**
     * 新作品推送
     */
    private int newVideoPush;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTimingPush() {
        return timingPush;
    }

    public void setTimingPush(int timingPush) {
        this.timingPush = timingPush;
    }

    public int getAtPush() {
        return atPush;
    }

    public void setAtPush(int atPush) {
        this.atPush = atPush;
    }

    public int getPrivatePush() {
        return privatePush;
    }

    public void setPrivatePush(int privatePush) {
        this.privatePush = privatePush;
    }

    public int getNewVideoPush() {
        return newVideoPush;
    }

    public void setNewVideoPush(int newVideoPush) {
        this.newVideoPush = newVideoPush;
    }
}
