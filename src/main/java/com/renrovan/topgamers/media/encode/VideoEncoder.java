/*
 * Encodes video from a surface, using a MediaCodec with an EGL input surface. setupSurface creates
 * and starts the codec, and start launches EncodeThread, which drains encoded output to an
 * OnVideoEncodeListener. The caller draws after makeCurrent and submits each frame with
 * swapBuffers. stop or release signals end of input, and the drain thread then frees the codec and
 * surface, sets the state back to INIT and signals mWaitCondition. That signal unblocks a
 * setupMediaCodec waiting to begin the next session. mReleaseLock serialises this teardown against
 * swapBuffers, so a frame is never drawn on a surface being freed.
 */
package com.renrovan.topgamers.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.mediacodec.VideoMediaCodec;
import com.renrovan.topgamers.media.surface.EncodeSurface;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class VideoEncoder {

    private MediaCodec mMediaCodec;
    private EncodeSurface mInputSurface;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * The field is volatile because caller threads read it while EncodeThread writes it. States
     * run INIT to START (setupSurface), then STOP (stop/release), then RELEASE, and back to INIT
     * (drain thread).
     */
    private volatile int mState;
    private VideoConfiguration mConfiguration;
    private OnVideoEncodeListener mListener;
    /**
     * Above 1, only every (int)mSpeed-th frame is encoded. For example, 2.5 truncates to 2, so
     * frames 2, 4, 6 and so on are kept.
     */
    private float mSpeed = 1.0f;
    private int mFrameIndex = 0;
    private EncodeThread mEncodeThread;
    private String TAG = "VideoEncoder";
    private final int STATE_INIT = 0;
    private final int STATE_START = 1;
    private final int STATE_STOP = 2;
    private final int STATE_RELEASE = 3;
    /**
     * A value of 0 means no first timestamp has been taken yet. stop and release reset it, so the
     * next session's timestamps start from its own first frame.
     */
    private volatile long mFistPts;
    /**
     * This holds the last pts given to swapBuffers. It is used to skip repeated frames and is
     * never reset.
     */
    private long oldPts;
    private ReentrantLock mReleaseLock = new ReentrantLock();
    private Condition mWaitCondition = mReleaseLock.newCondition();

    public VideoEncoder(VideoConfiguration configuration, float speed){
        mConfiguration = configuration;
        mBufferInfo = new MediaCodec.BufferInfo();
        mSpeed = speed;
        setState(STATE_INIT);
    }

    public void setVideoEncodeListener(OnVideoEncodeListener listener){
        mListener = listener;
    }
    private void setState(int state){
        mState = state;
    }


    /**
     * Returns false only when a surface already exists. It returns true even if setup threw; in
     * that case the exception is printed and the state is not changed to START.
     */
    public boolean setupSurface(){
        MediaLog.i(TAG,"setupSurface,start mState = " + mState + ", currentThread = " + Thread.currentThread().getName() + "mInputSurface = " + mInputSurface);
        if (mInputSurface != null){
            return false;
        }
        try {
            setupMediaCodec();
            // MediaCodec requires createInputSurface before start, which is why the codec is
            // started only afterwards.
            mInputSurface = new EncodeSurface(mMediaCodec.createInputSurface());
            mMediaCodec.start();
            setState(STATE_START);

        }catch (Exception e){
            e.printStackTrace();
        }
        MediaLog.i(TAG,"setupSurface,end mState = " + mState + ",mMediaCodec = " + mMediaCodec);
        return true;
    }

    public boolean setupMediaCodec() throws Exception {
        MediaLog.i(TAG,"setupMediaCodec, mMediaCodec = " + mMediaCodec + ",mState = " + mState + ", currentThread = " + Thread.currentThread().getName() + "mInputSurface = " + mInputSurface);
        // This blocks until the previous session's drain thread has set the state back to INIT. On
        // first use the state is already INIT, so it does not wait. An interrupt surfaces as
        // InterruptedException.
        mReleaseLock.lock();
        try {
            while (mState != STATE_INIT){
                mWaitCondition.await();
            }
        }finally {
            mReleaseLock.unlock();
        }

        if (mMediaCodec != null){
            return false;
        }
        mMediaCodec =  VideoMediaCodec.getVideoEncodeMediaCodec(mConfiguration);
        return true;
    }

    /**
     * Each call starts a fresh drain thread and drops the old reference without stopping that
     * thread. The thread returns at once if the codec is null, so setupSurface must run first.
     */
    public void start(){
        if (mEncodeThread != null){
            mEncodeThread = null;
        }

        mEncodeThread = new EncodeThread();
        Thread.State state = mEncodeThread.getState();
        Log.i(TAG,"Thread.State = " + state);
        mEncodeThread.start();
    }

    public void makeCurrent(){
        if (mInputSurface != null){
            mInputSurface.makeCurrent();
        }
    }

    /**
     * These unlocked checks are cheap early exits. The state and surface are checked again under
     * the lock, because the drain thread may free them in between.
     */
    public void swapBuffers(long pts){
        if (mMediaCodec == null){return;}
        if (mState != STATE_START) {return;}
        if (mInputSurface == null) {return;}
        if (oldPts == pts){return;}
        oldPts = pts;
        mReleaseLock.lock();
        try {
            if (mState != STATE_START || mInputSurface == null) {return;}
            if (mSpeed > 1){
                mFrameIndex ++;
                if (mFrameIndex % (int)mSpeed != 0){
                    return;
                }
            }
            // Times are made relative to the first kept frame and then scaled by 1000. For
            // example, a first pts of 5000 and a pts of 5033 give 33000. A pts earlier than the
            // first one uses the absolute value instead: 4000 gives 4000000.
            if (mFistPts == 0){
                mFistPts = pts;
            }
            long finalPts = pts - mFistPts;
            if (finalPts < 0){
                finalPts = pts * 1000;
            }else {
                finalPts = finalPts * 1000;
            }
            Log.i(TAG,"swapBuffers , finalPts = " + finalPts + ",pts = " + pts);
            mInputSurface.setPresentationTime(finalPts);
            mInputSurface.swapBuffers();
        }finally {
            mReleaseLock.unlock();
        }
    }

    /**
     * When a session is active, this signals end of input and the drain thread later calls
     * onVideoEncodeFinished(false, ...). Otherwise no drain will come, so the listener is told at
     * once, with true and the last presentationTimeUs.
     */
    public void stop(){
        MediaLog.i(TAG,"stop,mMediaCodec = " + mMediaCodec + ", mState = " + mState);
        if (mMediaCodec != null && mState != STATE_INIT){
            mReleaseLock.lock();
            try {
                // Only START moves to STOP, so repeated stop calls signal end of input just once.
                if (mState == STATE_START) {
                    setState(STATE_STOP);
                    mFistPts = 0;
                    mFrameIndex = 0;
                    mMediaCodec.signalEndOfInputStream();
                }
            }finally {
                mReleaseLock.unlock();
            }
        }else {
            if (mListener != null){
                mListener.onVideoEncodeFinished(true,mBufferInfo != null ? mBufferInfo.presentationTimeUs : 0);
            }
        }
    }

    /**
     * Does the same work as stop's locked branch, but when nothing is active it does not call the
     * listener.
     */
    public void release(){
        MediaLog.i(TAG,"release,mMediaCodec = " + mMediaCodec + ", mState = " + mState);
        mReleaseLock.lock();
        try {
            if (mMediaCodec != null && mState == STATE_START) {
                setState(STATE_STOP);
                mFistPts = 0;
                mFrameIndex = 0;
                mMediaCodec.signalEndOfInputStream();
            }
        }finally {
            mReleaseLock.unlock();
        }
    }


    private class EncodeThread extends Thread{
        EncodeThread(){
            super("VideoEncodeThread");
        }

        @Override
        public void run() {
            if (mMediaCodec == null){
                return;
            }
            int index = -1;
            while (true){
                // The 12 ms timeout makes the loop poll. Other negative indices simply loop again,
                // and the loop ends only on an end-of-stream buffer.
                index = mMediaCodec.dequeueOutputBuffer(mBufferInfo,12000);

                if (index >= 0){
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0){
                        Log.i(TAG,"Video end signal arrive");
                        mMediaCodec.releaseOutputBuffer(index,false);
                        setState(STATE_RELEASE);
                        // Teardown runs under mReleaseLock so swapBuffers cannot draw on the
                        // surface while it is released.
                        mReleaseLock.lock();
                        try {
                            if (mMediaCodec != null) {
                                mMediaCodec.stop();
                                mMediaCodec.release();
                                mMediaCodec = null;
                            }
                            if (mInputSurface != null) {
                                mInputSurface.release();
                                mInputSurface = null;
                            }
                            // Back to init before signaling so a waiting setupMediaCodec can proceed
                            // without blocking again.
                            setState(STATE_INIT);
                            mWaitCondition.signal();
                        }finally {
                            mReleaseLock.unlock();
                        }
                        MediaLog.i(TAG,"release");
                        if (mListener != null){
                            // false marks completion through end of stream; the time passed is the
                            // end-of-stream buffer's presentationTimeUs.
                            mListener.onVideoEncodeFinished(false,mBufferInfo == null ? 0 : mBufferInfo.presentationTimeUs);
                        }
                        if (mState == STATE_STOP){
                            setState(STATE_RELEASE);
                            mReleaseLock.lock();
                            try {
                                if (mMediaCodec != null) {
                                    mMediaCodec.stop();
                                    mMediaCodec.release();
                                    mMediaCodec = null;
                                }
                                if (mInputSurface != null) {
                                    mInputSurface.release();
                                    mInputSurface = null;
                                }
                                setState(STATE_INIT);
                                mWaitCondition.signal();
                            }finally {
                                mReleaseLock.unlock();
                            }
                            MediaLog.i(TAG,"release");
                        }
                        break;
                    }

                    //不需要处理的数据丢掉
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
                        // mediaCodec.start()后，第一次会收到这个flag，这时候，会带上sps和pps，不需要处理
                        mMediaCodec.releaseOutputBuffer(index,false);
                        // Buffers flagged as codec config are released and never passed to the
                        // listener.
                        continue;
                    }
                    // The data is taken out before release, because the codec may overwrite the
                    // buffer once it is returned.
                    VisualData visualData = MediaUtil.clone(mMediaCodec.getOutputBuffer(index),mBufferInfo);
                    mMediaCodec.releaseOutputBuffer(index,false);
                    if (mListener != null){
                        Log.i(TAG,"onVideoEncodeData，presentationTimeUs = " + visualData.bufferInfo.presentationTimeUs);
                        mListener.onVideoEncodeData(visualData.buffer,visualData.bufferInfo);
                    }
                }else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                    // A format change is reported from the drain thread, so listener callbacks run
                    // on VideoEncodeThread, not the caller's thread.
                    MediaFormat mediaFormat = mMediaCodec.getOutputFormat();
                    if (mListener != null){
                        mListener.onVideoEncodeFormatChange(mediaFormat);
                    }
                }
            }
        }
    }
}
