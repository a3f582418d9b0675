/*
 * Wraps GLES20 calls, which need a thread with a current GL context. createProgram compiles both
 * shaders through loadShader and links them. A failed link is logged, not thrown. createFBO,
 * createFBOTexture and bindFBO together set up an offscreen target whose color attachment is an
 * RGBA texture. checkGlError logs any pending error under an operation label.
 */
package com.renrovan.topgamers.media.utils;

import android.opengl.GLES20;

/**
 * OpenGL ES 2 helpers: shader programs, frame buffers and error checks.
 */
public class GlUtil {
    private static final String TAG = "GlUtil";

    /**
     * Returns the program id even when linking failed. Compile status is not checked, so compile
     * errors show up only in the link log.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            MediaLog.i(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static int createFBO() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        return ids[0];
    }

    /**
     * Storage is allocated with null data, so contents are undefined until drawn; for example,
     * 720×1280 RGBA takes 3,686,400 bytes.
     */
    public static int createFBOTexture(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // GLES 2 treats a non-power-of-two texture as incomplete unless it uses clamp-to-edge
        // wrapping and has no mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding keeps later texture calls from changing this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return ids[0];
    }

    /**
     * Leaves the frame buffer bound, so later draws go into the texture until frame buffer 0 is
     * bound again.
     */
    public static void bindFBO(int fboId, int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    public static void checkGlError(String op) {
        // glGetError returns and clears one error flag, so each call reports at most one error.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            MediaLog.i(TAG, op + ": glError " + error);
        }
    }
}
