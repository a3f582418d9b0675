/*
 * Callbacks through which VideoEncoder delivers encoded frames and format changes, and reports
 * finishing with the last presentation time.
 */
package com.renrovan.topgamers.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OnVideoEncodeListener {
    void onVideoEncodeFormatChange(MediaFormat format);
    void onVideoEncodeData(ByteBuffer byteBuffer, MediaCodec.BufferInfo info);
    void onVideoEncodeFinished(boolean noPendingData, long finalPts);
}
