/*
 * Callbacks from an audio decoder: each decoded buffer with its info, the end of decoding with its
 * direction, and a change of output format.
 */
package com.renrovan.topgamers.media.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface AudioDecodeListener {

    void onAudioDecode(ByteBuffer frameBuffer, MediaCodec.BufferInfo bufferInfo);

    void onAudioDecodeFinished(boolean isReverse);

    void onAudioDecodeFormatChange(MediaFormat format);
}
