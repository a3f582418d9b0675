/*
 * Exercises the native helpers in AudioJniUtils. audioMix must weight two little-endian 16-bit PCM
 * buffers, add them, clip the sums and write them into the caller's own target array. putString
 * must return its argument unchanged, non-ASCII text included.
 */
package com.renrovan.topgamers.commen.utils.video.jni;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * native-lib as built by Maven from src/main/cpp: mixing two 16-bit PCM tracks and the string
 * round trip.
 */
public class AudioJniUtilsTest {

    /**
     * Each int is cut to a short and written as two little-endian bytes, so n samples make 2n
     * bytes.
     */
    private static byte[] pcm(int... samples) {
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int sample : samples) {
            buffer.putShort((short) sample);
        }
        return buffer.array();
    }

    @Test
    public void audioMixScalesAddsAndClipsIntoTheTarget() {
        byte[] target = new byte[8];
        // Per sample, first × 1.0 plus second × 0.5: 1000+250=1250, −1000+300=−700,
        // 30000+5000=35000 clipped to 32767, and −30000 plus nothing.
        byte[] mixed = AudioJniUtils.audioMix(pcm(1000, -1000, 30000, -30000), pcm(500, 600, 10000),
                target, 1.0f, 0.5f);

        assertSame(target, mixed);
        // the voice track is shorter: past its end only the background plays
        assertArrayEquals(pcm(1250, -700, 32767, -30000), mixed);
    }

    @Test
    public void putStringHandsTheStringBack() {
        assertEquals("配音 dub", AudioJniUtils.putString("配音 dub"));
    }
}
