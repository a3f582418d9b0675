package com.renrovan.topgamers.media.surface;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The surface a video decoder renders into: an external (OES) texture on the current GL context,
 * wrapped as a SurfaceTexture and a Surface.
 */
public class DecodeSurface {
    private final int mSurfaceTextureId;
    private final SurfaceTexture mSurfaceTexture;
    private final Surface mSurface;

    public DecodeSurface() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mSurfaceTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSurfaceTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(mSurfaceTextureId);
        mSurface = new Surface(mSurfaceTexture);
    }

    public int getSurfaceTextureId() {
        return mSurfaceTextureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return mSurfaceTexture;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void release() {
        mSurface.release();
        mSurfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{mSurfaceTextureId}, 0);
    }
}
