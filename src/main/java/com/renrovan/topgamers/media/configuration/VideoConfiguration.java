/*
 * Immutable video encoding settings made through a Builder. The builder starts from the DEFAULT_
 * values, and the H.264 mime is always used. createDefault is simply an unchanged builder.
 */
package com.renrovan.topgamers.media.configuration;

import android.media.MediaFormat;

/**
 * Video encoding settings: size, bit rate range (kbps), frame rate and key-frame interval
 * (seconds), H.264.
 */
public final class VideoConfiguration {
    public static final int DEFAULT_WIDTH = 720;
    public static final int DEFAULT_HEIGHT = 1280;
    public static final int DEFAULT_FPS = 30;
    public static final int DEFAULT_MAX_BPS = 2500;
    public static final int DEFAULT_MIN_BPS = 1500;
    public static final int DEFAULT_IFI = 1;
    public static final String DEFAULT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;

    public final int width;
    public final int height;
    public final int minBps;
    public final int maxBps;
    public final int fps;
    public final int ifi;
    public final String mime;

    private VideoConfiguration(Builder builder) {
        width = builder.width;
        height = builder.height;
        minBps = builder.minBps;
        maxBps = builder.maxBps;
        fps = builder.fps;
        ifi = builder.ifi;
        // The mime type is not configurable, so every instance uses the default.
        mime = DEFAULT_MIME;
    }

    public static VideoConfiguration createDefault() {
        return new Builder().build();
    }

    /**
     * The builder's setters return it for chaining. For example, new Builder().setSize(1080,
     * 1920).build() keeps 1500 to 2500 kbps, 30 fps and ifi 1.
     */
    public static class Builder {
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private int minBps = DEFAULT_MIN_BPS;
        private int maxBps = DEFAULT_MAX_BPS;
        private int fps = DEFAULT_FPS;
        private int ifi = DEFAULT_IFI;

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBps(int minBps, int maxBps) {
            // Nothing here compares minBps with maxBps; the values are stored as given.
            this.minBps = minBps;
            this.maxBps = maxBps;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setIfi(int ifi) {
            this.ifi = ifi;
            return this;
        }

        public VideoConfiguration build() {
            // The values are copied into final fields, so changing the builder later does not
            // affect configurations already built.
            return new VideoConfiguration(this);
        }
    }
}
