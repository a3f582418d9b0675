package com.renrovan.topgamers.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.renrovan.topgamers.media.configuration.AudioConfiguration;
import com.renrovan.topgamers.media.utils.AudioUtils;
import com.renrovan.topgamers.media.utils.MediaLog;

/**
 * Makes configured audio encoders.
 */
public class AudioMediaCodec {
    private static final String TAG = "AudioMediaCodec";

    public static MediaCodec getAudioMediaCodec(AudioConfiguration configuration) {
        return getAudioMediaCodec(AudioUtils.createAudioFormatByConfiguration(configuration));
    }

    /** An encoder configured for the format, or null when none can be made. */
    public static MediaCodec getAudioMediaCodec(MediaFormat format) {
        try {
            MediaCodec codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (Exception e) {
            MediaLog.i(TAG, "getAudioMediaCodec failed: " + e);
            return null;
        }
    }
}
