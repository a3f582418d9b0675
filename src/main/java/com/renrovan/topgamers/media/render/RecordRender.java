package com.renrovan.topgamers.media.render;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.encode.OnVideoEncodeListener;
import com.renrovan.topgamers.media.encode.VideoEncoder;

/**
 * Stand-in for the GL pass that draws each previewed frame into the video encoder's input
 * surface (there is no GL here, so the frames hold nothing drawn): it sets up the real
 * {@link VideoEncoder} on the GL thread, tells the listener once that is done, hands each frame's
 * time to the encoder, and stops it.
 */
public class RecordRender {

    public interface OnRecordRenderListener {
        void onRecordRenderSetuped();
    }

    private final VideoConfiguration mConfiguration;
    private VideoEncoder mEncoder;
    private OnVideoEncodeListener mEncodeListener;
    private OnRecordRenderListener mRecordListener;

    public RecordRender(VideoConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void setVideoEncodeListener(OnVideoEncodeListener listener) {
        mEncodeListener = listener;
    }

    public void registerRecordRenderListener(OnRecordRenderListener listener) {
        mRecordListener = listener;
    }

    public void unRegisterRecordRenderListener() {
        mRecordListener = null;
    }

    /** Makes a new encoder for the next recording; it starts on the GL thread (setupEncode). */
    public void setup() {
        mEncoder = new VideoEncoder(mConfiguration, 1f);
        mEncoder.setVideoEncodeListener(mEncodeListener);
    }

    public void initGL() {
    }

    public void init(int x, int y, int displayWidth, int displayHeight, int renderX, int renderY,
                     int renderWidth, int renderHeight) {
    }

    public void setupEncode() {
        if (mEncoder != null) {
            mEncoder.setupSurface();
            mEncoder.start();
        }
        if (mRecordListener != null) {
            mRecordListener.onRecordRenderSetuped();
        }
    }

    public void draw(int texture, long timeUs, boolean drawBlur, boolean drawVerticalBlur) {
        if (mEncoder != null) {
            mEncoder.makeCurrent();
            mEncoder.swapBuffers(timeUs);
        }
    }

    public void stop() {
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            mEncoder = null;
        }
    }
}
