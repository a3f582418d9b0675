package com.renrovan.topgamers.media.utils;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Vertex and texture coordinates of the full-screen quad drawn as a triangle strip.
 */
public class GlCoordUtil {

    private static final float[] VERTEX = {
            -1f, -1f, 0f,
            1f, -1f, 0f,
            -1f, 1f, 0f,
            1f, 1f, 0f};
    private static final float[] TEX_COORD = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f};
    /** Flipped vertically, for frames whose rows come top first. */
    private static final float[] TEX_COORD_FLIPPED = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f};

    public static FloatBuffer createVertexBuffer() {
        return createBuffer(VERTEX);
    }

    /** Type 0 is the plain quad; any other type the vertically flipped one. */
    public static FloatBuffer createTexCoordBuffer(int type) {
        return createBuffer(type == 0 ? TEX_COORD : TEX_COORD_FLIPPED);
    }

    public static FloatBuffer createRecordTexCoordBuffer() {
        return createBuffer(TEX_COORD_FLIPPED);
    }

    public static float[] createIdentityMtx() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    private static FloatBuffer createBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
