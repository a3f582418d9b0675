/*
 * Pairs an encoded sample's bytes with its MediaCodec buffer info in public, mutable fields. The
 * references are stored as passed in.
 */
package com.renrovan.topgamers.media.data;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * One encoded sample kept aside: its bytes and its buffer info.
 */
public class VisualData {
    public ByteBuffer buffer;
    public MediaCodec.BufferInfo bufferInfo;

    public VisualData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        this.buffer = buffer;
        this.bufferInfo = bufferInfo;
    }
}
