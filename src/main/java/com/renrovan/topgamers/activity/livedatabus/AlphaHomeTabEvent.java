/*
 * Immutable event carrying one hidden flag, set from the constructor argument and read through
 * isHidden.
 */
package com.renrovan.topgamers.activity.livedatabus;

public class AlphaHomeTabEvent {
    private boolean mIsHidden;

    public AlphaHomeTabEvent(boolean isMainPostFramgentHidden) {
        mIsHidden = isMainPostFramgentHidden;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

}
