/*
 * TextureView that runs a Renderer's callbacks on its own HandlerThread instead of the UI thread.
 * setRenderer must come first: it creates the thread and handler, and until then size changes and
 * render requests are ignored. The first non-zero size posts onSurfaceCreated once, and then
 * onSurfaceChanged on every size change. Each requestRender posts one onDrawFrame, which is
 * dropped until the surface has been created. The GL10 and EGLConfig arguments are always passed
 * as null. mSurfaceReady is read and written only on the render thread, so it needs no locking.
 */
package com.renrovan.topgamers.media.view;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a TextureView with its own GL thread, as GLSurfaceView offers for a SurfaceView
 * (there is no GL here, so no EGL context is made and the renderer's GL calls draw nothing): it
 * runs the renderer's surface callbacks on its render thread once it has a size, and a frame on
 * each requestRender.
 */
public class GLTextureView extends TextureView {

    public interface Renderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    private Renderer mRenderer;
    private HandlerThread mThread;
    private Handler mHandler;
    /**
     * Set only inside posted Runnables, so it changes in the same order as the posted work on the
     * render thread.
     */
    private boolean mSurfaceReady;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These three setters ignore their arguments; they only let calls meant for GLSurfaceView be
     * made here.
     */
    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setRenderMode(int renderMode) {
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
        // Each call starts a new HandlerThread, and the renderer must not be null, because the
        // posted Runnables call it without a check.
        mThread = new HandlerThread("GLTextureView");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped, so onSurfaceCreated never sees an empty surface.
        if (mHandler == null || w == 0 || h == 0) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the first posted size change creates the surface; later ones, such as after
                // a rotation, only call onSurfaceChanged.
                if (!mSurfaceReady) {
                    mSurfaceReady = true;
                    mRenderer.onSurfaceCreated(null, null);
                }
                mRenderer.onSurfaceChanged(null, w, h);
            }
        });
    }

    public void requestRender() {
        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A frame requested before the first size change is dropped, not queued.
                if (mSurfaceReady) {
                    mRenderer.onDrawFrame(null);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach clears mThread, so a view attached again after that gets a fresh render thread
        // for its existing renderer.
        if (mRenderer != null && mThread == null) {
            mThread = new HandlerThread("GLTextureView");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mThread != null) {
            // quitSafely still runs the work that is already due before the looper stops.
            mThread.quitSafely();
            mThread = null;
        }
    }
}
