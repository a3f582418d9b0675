/*
 * Immutable event pairing an int community tag id with a long start time, both fixed at
 * construction.
 */
package com.renrovan.topgamers.activity.livedatabus;

public class CommunityTagIdEvent {

    private int tagId;

    private long startTime;

    public CommunityTagIdEvent(int tagId, long startTime) {
        this.tagId = tagId;
        this.startTime = startTime;
    }

    public int getTagId() {
        return tagId;
    }

    public long getStartTime() {
        return startTime;
    }
}
