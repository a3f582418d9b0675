/*
 * Mutable event payload, built with the default constructor and filled through setters. Both
 * fields are 0 until set.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 未读消息数事件：type 区分来源，count 为未读数
 */
public class UnReadMessageEvent {

    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
