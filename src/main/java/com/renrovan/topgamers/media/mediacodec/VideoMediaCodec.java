package com.renrovan.topgamers.media.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.utils.MediaLog;

/**
 * Makes configured video encoders that take their frames from an input surface.
 */
public class VideoMediaCodec {
    private static final String TAG = "VideoMediaCodec";

    /** An encoder for the configuration (bit rate in kbps), or null when none can be made. */
    public static MediaCodec getVideoEncodeMediaCodec(VideoConfiguration configuration) {
        MediaFormat format = MediaFormat.createVideoFormat(configuration.mime, configuration.width, configuration.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, configuration.maxBps * 1024);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, configuration.fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, configuration.ifi);
        try {
            MediaCodec codec = MediaCodec.createEncoderByType(configuration.mime);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (Exception e) {
            MediaLog.i(TAG, "getVideoEncodeMediaCodec failed: " + e);
            return null;
        }
    }
}
