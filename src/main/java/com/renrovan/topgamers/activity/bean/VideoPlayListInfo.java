/*
 * Keeps string key-value state for the playback page in one shared instance. saveData overwrites
 * any earlier value for a key, and getData returns null for a key never saved.
 */
package com.renrovan.topgamers.activity.bean;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 播放页保存一些状态
 *
 */
public class VideoPlayListInfo {

    private Map<String, String> map = new HashMap<>();

    private VideoPlayListInfo() {

    }

    public static VideoPlayListInfo getInstance() {
        return VideoPlayListInfoInner.instance;
    }

    /**
     * The JVM runs this holder's initialiser once, on the first getInstance call, so the instance
     * is created lazily exactly once.
     */
    private static class VideoPlayListInfoInner {
        private static VideoPlayListInfo instance = new VideoPlayListInfo();
    }

    public void saveData(String key, String value) {
        map.put(key, value);
    }

    public String getData(String key) {
        return map.get(key);
    }
}
