/*
 * Describes one audio input for mixing: its path, volume share, start position, duration and skip
 * amount. Setting the path also reads the file's length through MediaMetadata, so durationMs is
 * filled as a side effect of setFilePath rather than only by setDuration.
 */
package com.renrovan.topgamers.media.ffmpeg;

import android.text.TextUtils;

import com.renrovan.topgamers.media.data.MediaMetadata;

public class MediaFileData {
    public static final int NO_ERROR = 0x00;
    public static final int ERROR_PATH_NULL = 0x01;
    // 文件路径
    private String filePath;
    // 音量占比
    private float volume;
    // 混音位置：开始时间
    private long startTimeMs;
    // 混音时长
    private long durationMs;
    // 音频跳过的时长
    private long skipMs;

    public String getFilePath() {
        return filePath;
    }

    /**
     * Returns ERROR_PATH_NULL for a null or empty path and leaves every field unchanged. Otherwise
     * it stores the path, overwrites durationMs with the length read from the file and returns
     * NO_ERROR. Call setDuration after this to use a different length, because a later setFilePath
     * replaces it again.
     */
    public int setFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return ERROR_PATH_NULL;
        } else {
            this.filePath = filePath;
            MediaMetadata mediaMetadata = new MediaMetadata();
            mediaMetadata.setPath(this.filePath);
            this.durationMs = mediaMetadata.getDurationMs();
        }
        return NO_ERROR;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /**
     * Overrides the duration taken from the file. Calling setFilePath afterwards replaces this
     * value.
     */
    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    public long getSkipMs() {
        return skipMs;
    }

    public void setSkipMs(long skipMs) {
        this.skipMs = skipMs;
    }
}
