/*
 * Callbacks through which AudioEncoder passes encoded chunks and output format changes from
 * offerEncoder to a consumer.
 */
package com.renrovan.topgamers.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface OnAudioEncodeListener {
    void onAudioEncodeData(ByteBuffer byteBuffer,MediaCodec.BufferInfo bufferInfo);
    void onAudioEncodeFormatChange(MediaFormat format);
    void onAudioEncodeFinished(boolean success);
}
