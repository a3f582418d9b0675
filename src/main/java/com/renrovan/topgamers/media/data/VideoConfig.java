/*
 * Immutable output settings. The one video bitrate serves as both the minimum and the maximum, and
 * the key-frame interval is fixed at one second.
 */
package com.renrovan.topgamers.media.data;

/**
 * The output settings a preview player records with: size, frame rate, bit rates (video bit rate
 * as both bounds) and audio sample rate; one key frame a second.
 */
public class VideoConfig {
    private final int width;
    private final int height;
    private final int fps;
    private final int videoBitrate;
    private final int audioBitrate;
    private final int audioSampleRate;

    public VideoConfig(int width, int height, int fps, int videoBitrate, int audioBitrate, int audioSampleRate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.audioSampleRate = audioSampleRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getMinBps() {
        // Returns the same value as getMaxBps, so the range is a single rate.
        return videoBitrate;
    }

    public int getMaxBps() {
        return videoBitrate;
    }

    public int getIfi() {
        // Always 1; it is not a constructor argument.
        return 1;
    }
}
