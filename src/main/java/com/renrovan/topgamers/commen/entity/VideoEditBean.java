/*
 * Video edit settings with defaults of 1920 by 1080, bitrate bounds 8000 to 24000, 60 fps and ifi
 * 2, stored through SharedPreferencesUtil. saveData writes each value under its own key and
 * readData loads them back, falling back to the same defaults for missing keys. Both are
 * package-private, so only classes in this package can persist or reload, and a new instance shows
 * only the defaults until readData runs.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;

public class VideoEditBean {

    private int height = 1080;
    private int width = 1920;
    private int min_bps = 8000;
    private int max_bps = 24000;
    private int fps = 60;
    private int ifi = 2;

    /**
     * Each key starts with VideoEditConfigBean_ rather than this class's name; renaming a key
     * leaves values saved under the old one unread.
     */
    private final String SP_KEY_WIDTH = "VideoEditConfigBean_width";
    private final String SP_KEY_HEIGHT = "VideoEditConfigBean_height";
    private final String SP_KEY_MIN_BPS = "VideoEditConfigBean_min_bps";
    private final String SP_KEY_MAX_BPS = "VideoEditConfigBean_max_bps";
    private final String SP_KEY_FPS = "VideoEditConfigBean_fps";
    private final String SP_KEY_IFI = "VideoEditConfigBean_ifi";

    @Override
    public String toString() {
        return "VideoEditBean{" +
                "height=" + height +
                ", width=" + width +
                ", minBps=" + min_bps +
                ", maxBps=" + max_bps +
                ", fps=" + fps +
                ", ifi=" + ifi +
                '}';
    }

    /**
     * Writes all six current values as they are; nothing checks that min_bps stays at or below
     * max_bps.
     */
    void saveData() {
        SharedPreferencesUtil.saveInt(SP_KEY_WIDTH,width);
        SharedPreferencesUtil.saveInt(SP_KEY_HEIGHT,height);
        SharedPreferencesUtil.saveInt(SP_KEY_MIN_BPS,min_bps);
        SharedPreferencesUtil.saveInt(SP_KEY_MAX_BPS,max_bps);
        SharedPreferencesUtil.saveInt(SP_KEY_FPS,fps);
        SharedPreferencesUtil.saveInt(SP_KEY_IFI,ifi);
    }

    /**
     * Fallbacks must match the field initializers: with nothing stored, width reads back as 1920,
     * the same as on construction.
     */
    void readData() {
        width = SharedPreferencesUtil.getInt(SP_KEY_WIDTH,1920);
        height = SharedPreferencesUtil.getInt(SP_KEY_HEIGHT,1080);
        min_bps = SharedPreferencesUtil.getInt(SP_KEY_MIN_BPS,8000);
        max_bps = SharedPreferencesUtil.getInt(SP_KEY_MAX_BPS,24000);
        fps = SharedPreferencesUtil.getInt(SP_KEY_FPS,60);
        ifi = SharedPreferencesUtil.getInt(SP_KEY_IFI,2);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMin_bps() {
        return min_bps;
    }

    public void setMin_bps(int min_bps) {
        this.min_bps = min_bps;
    }

    public int getMax_bps() {
        return max_bps;
    }

    public void setMax_bps(int max_bps) {
        this.max_bps = max_bps;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getIfi() {
        return ifi;
    }

    public void setIfi(int ifi) {
        this.ifi = ifi;
    }
}
