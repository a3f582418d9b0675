/*
 * Immutable event carrying one hidden flag, fixed in the constructor and read back through
 * isFramgentHidden.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 描述: 主贴显示和隐藏状态
 */

public class ChangeFragmentStatusEvent {
    private boolean mIsHidden;

    public ChangeFragmentStatusEvent(boolean mIsMainPostFramgentHidden) {
        this.mIsHidden = mIsMainPostFramgentHidden;
    }

    public boolean isFramgentHidden() {
        return mIsHidden;
    }
}
