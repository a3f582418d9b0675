/*
 * Immutable event payload. Any int is accepted for type, because this class does not limit it to
 * 0, 1 or 2.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 帖子详情局部刷新事件（"postChangeEvent"）：type 0 点赞，1 收藏，2 分享；flag 为新的状态
 */
public class PostChangeInfoEvent {

    private int type;
    private boolean flag;

    public PostChangeInfoEvent(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }
}
