/*
 * getDefault builds a fresh settings object from the values VideoRecordSetting holds at call time.
 * Each call reflects the latest saved choices, and editing the returned fields does not change
 * those saved values.
 */
package com.renrovan.topgamers.floatserver.utils;

/**
 * One recording's settings: resolution as "WIDTHxHEIGHT", orientation (0 portrait, 1 landscape)
 * and whether sound is recorded.
 */
public class ConfigInfo {
    public String resolution_rate;
    public int orientation;
    public boolean audioEnabled;

    public static ConfigInfo getDefault() {
        ConfigInfo info = new ConfigInfo();
        info.resolution_rate = VideoRecordSetting.getResolutionRate();
        info.orientation = VideoRecordSetting.getScreenOrientation();
        info.audioEnabled = VideoRecordSetting.isAudioEnabled();
        return info;
    }
}
