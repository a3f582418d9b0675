/*
 * Fixed audio settings. Every field is a final instance constant, so every instance, including the
 * one from createDefault, holds the same values.
 */
package com.renrovan.topgamers.media.configuration;

import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Audio capture and encoding settings: 44.1 kHz stereo 16-bit PCM encoded to AAC-LC.
 */
public final class AudioConfiguration {
    public static final int DEFAULT_FREQUENCY = 44100;
    public static final int DEFAULT_MAX_BPS = 64;
    public static final int DEFAULT_MIN_BPS = 32;
    public static final int DEFAULT_CHANNEL_COUNT = 2;
    public static final int DEFAULT_AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

    public final int minBps = DEFAULT_MIN_BPS;
    public final int maxBps = DEFAULT_MAX_BPS;
    public final int frequency = DEFAULT_FREQUENCY;
    public final int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public final int channelCount = DEFAULT_CHANNEL_COUNT;
    public final int aacProfile = DEFAULT_AAC_PROFILE;
    public final String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * Echo cancellation is always off.
     */
    public final boolean aec = false;

    public static AudioConfiguration createDefault() {
        return new AudioConfiguration();
    }
}
