/*
 * Callbacks from a video decoder: each decoded frame's info with texture and static-frame offset
 * data, the end of decoding, and a seek result.
 */
package com.renrovan.topgamers.media.decode;

import android.media.MediaCodec;

public interface VideoDecodeListener {

    void onVideoDecode(MediaCodec.BufferInfo bufferInfo, boolean bindTexture , long staticFrameOffsetUs, long pts);

    void onVideoDecodeFinished(boolean isReverse);

    void onSeekTo(long timeUs, long durationUs);
}
