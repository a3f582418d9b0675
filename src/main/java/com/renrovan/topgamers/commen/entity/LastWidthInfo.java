/*
 * Pairs a last width with a count; videoLastFrameIndex returns allCount unchanged, so the count
 * serves as that index.
 */
package com.renrovan.topgamers.commen.entity;

public class LastWidthInfo {
    public int mLastWidth;
    public int allCount;

    public LastWidthInfo(int mLastWidth, int allCount) {
        this.mLastWidth = mLastWidth;
        this.allCount = allCount;
    }

    public int getLastWidth() {
        return mLastWidth;
    }

    public int videoLastFrameIndex() {
        return allCount;
    }
}
