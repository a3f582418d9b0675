/*
 * Shared audio settings: 44.1 kHz mono 16-bit PCM in 1024-sample frames, plus channel-count
 * limits.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.media.AudioFormat;

public interface AudioConfig {
    int AUDIO_SAMPLE_RATE =  44100;
    int AUDIO_IN_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    int SAMPLES_PER_FRAME = 1024 ;
    int MAX_SUPPORT_CHANNEL_COUNT = 8;
    int BEAT_CHANNEL_COUNT = 1;

}
