/*
 * Computes byte sizes of 16-bit PCM frames from a channel count fixed at creation.
 */
package com.renrovan.topgamers.VideoEditTerritory;

/**
 * Sizes of 16-bit PCM audio decoded in frames of 1024 samples per channel.
 */
public class PCMAnalyser {
    private static final int SAMPLES_PER_FRAME = 1024;
    private static final int BYTES_PER_SAMPLE = 2;

    private final int mChannelCount;

    private PCMAnalyser(int channelCount) {
        mChannelCount = channelCount;
    }

    public static PCMAnalyser createPCMAnalyser(int channelCount) {
        return new PCMAnalyser(channelCount);
    }

    /** Bytes in one frame: 1024 samples of each channel, two bytes each. */
    public int bytesPerFrame() {
        // Stereo gives 1024 × 2 × 2 = 4096 bytes and mono gives 2048; the channel count is not
        // checked, so 0 gives 0.
        return SAMPLES_PER_FRAME * BYTES_PER_SAMPLE * mChannelCount;
    }
}
