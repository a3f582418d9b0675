/*
 * Three bandwidth ints labelled poor, moderate and good, saved and loaded through
 * SharedPreferencesUtil by package-private saveData and readData. Fields have no initializers, so
 * a fresh instance holds 0 in each until set or read. readData gives NULL_VALUE for any key never
 * saved.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;

public class VideoWatchBean {

    /**
     * A stored -1 reads back the same as a missing key, since both come back as this marker.
     */
    public static final int NULL_VALUE = -1;

    private int poorBandwidth;
    private int moderateBandwidth;
    private int goodBandwidth;

    private final String SP_KEY_POOR_BANDWIDTH = "videoWatchConfigBean_poor_bandwidth";
    private final String SP_KEY_MODERATE_BANDWIDTH = "videoWatchConfigBean_moderate_bandwidth";
    private final String SP_KEY_GOOD_BANDWIDTH = "videoWatchConfigBean_good_bandwidth";

    /**
     * Saves whatever is held, so an unset 0 is written and later read back as if it were a real
     * value.
     */
    void saveData() {
        SharedPreferencesUtil.saveInt(SP_KEY_POOR_BANDWIDTH, poorBandwidth);
        SharedPreferencesUtil.saveInt(SP_KEY_MODERATE_BANDWIDTH, moderateBandwidth);
        SharedPreferencesUtil.saveInt(SP_KEY_GOOD_BANDWIDTH, goodBandwidth);
    }

    void readData() {
        poorBandwidth = SharedPreferencesUtil.getInt(SP_KEY_POOR_BANDWIDTH, NULL_VALUE);
        moderateBandwidth = SharedPreferencesUtil.getInt(SP_KEY_MODERATE_BANDWIDTH, NULL_VALUE);
        goodBandwidth = SharedPreferencesUtil.getInt(SP_KEY_GOOD_BANDWIDTH, NULL_VALUE);
    }

    public int getPoorBandwidth() {
        return poorBandwidth;
    }

    public void setPoorBandwidth(int poorBandwidth) {
        this.poorBandwidth = poorBandwidth;
    }

    public int getModerateBandwidth() {
        return moderateBandwidth;
    }

    public void setModerateBandwidth(int moderateBandwidth) {
        this.moderateBandwidth = moderateBandwidth;
    }

    public int getGoodBandwidth() {
        return goodBandwidth;
    }

    public void setGoodBandwidth(int goodBandwidth) {
        this.goodBandwidth = goodBandwidth;
    }
}
