/*
 * Encodes raw audio into compressed chunks with an Android MediaCodec and hands each chunk to an
 * OnAudioEncodeListener. Call setConfig or setForamt first, then start, which builds and starts
 * the codec. Each offerEncoder call queues one input chunk and then drains whatever output is
 * ready, all on the caller's thread. release stops and frees the codec. mMediaCodecLock is held by
 * start, release and offerEncoder, so a codec is never fed while it is being replaced or freed.
 */
package com.renrovan.topgamers.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.renrovan.topgamers.media.configuration.AudioConfiguration;
import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.mediacodec.AudioMediaCodec;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioEncoder {

    private OnAudioEncodeListener mListener;
    private String TAG = "AudioEncoder";
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private MediaCodec mMediaCodec;
    private Object mMediaCodecLock = new Object();
    private MediaFormat mMediaFormat;
    private AudioConfiguration mAudioConfiguration;
    private final int STATE_INIT = 1;
    private final int STATE_START = 2;
    private final int STATE_RELEASE = 3;
    /**
     * State moves from INIT to START to RELEASE, and start returns early only in START, so start
     * after release builds a new codec.
     */
    private  int mState = STATE_INIT;

    public void setOnAudioEncodeListener(OnAudioEncodeListener listener){
        mListener = listener;
    }

    public void setConfig(AudioConfiguration conifg){
        mAudioConfiguration = conifg;
    }
    public void setForamt(MediaFormat format){
        mMediaFormat = format;
    }

    public void start(){
        MediaLog.i(TAG,"start,mState = " + mState);
        if (mState == STATE_START){
            return;
        }

        synchronized (mMediaCodecLock){
            // An AudioConfiguration wins over a MediaFormat. If neither is set, mMediaCodec stays
            // null but the state still becomes START, and offerEncoder then returns without doing
            // anything.
            if (mAudioConfiguration != null){
                mMediaCodec = AudioMediaCodec.getAudioMediaCodec(mAudioConfiguration);
            }else {
                if (mMediaFormat != null){
                    mMediaCodec = AudioMediaCodec.getAudioMediaCodec(mMediaFormat);
                }
            }

            if (mMediaCodec != null) {
                mMediaCodec.start();
            }
            mState = STATE_START;
        }
    }

    public void release(){
        MediaLog.i(TAG,"release,mState = " + mState);
        if (mState != STATE_START){
            return;
        }
        synchronized (mMediaCodecLock){
            if (mMediaCodec != null) {
                mMediaCodec.stop();
                mMediaCodec.release();
                mMediaCodec = null;
            }
            mState = STATE_RELEASE;
        }
    }

    public void stop(){

    }

    /**
     * If no input buffer frees up within 12000 µs, the chunk is dropped without notice, but the
     * output drain below still runs.
     */
    public void offerEncoder(byte[] input, int offsetInBytes, int sizeInBytes, long presentationTimeUs){
        MediaLog.i(TAG,"offerEncoder,mMediaCodec = " + mMediaCodec + " , mState = " + mState);
        synchronized (mMediaCodecLock){
            if (mMediaCodec == null){
                return;
            }
            ByteBuffer[] inputBuffers = mMediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mMediaCodec.getOutputBuffers();

            int inputIndex = mMediaCodec.dequeueInputBuffer(12000);
            if (inputIndex >= 0){
                ByteBuffer buffer = inputBuffers[inputIndex];
                ((Buffer) buffer).clear();
                buffer.put(input,offsetInBytes,sizeInBytes);
                mMediaCodec.queueInputBuffer(inputIndex,0,sizeInBytes,presentationTimeUs,0);
            }
            // The first dequeue waits up to 12 ms. The loop's later dequeues use a zero timeout,
            // so they take only output that is already ready.
            int outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo,12000);
            // A format change returns a negative index, so the loop below is skipped and any
            // pending output is drained on the next call.
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                MediaFormat newFormat = mMediaCodec.getOutputFormat();
                if (mListener != null){
                    mListener.onAudioEncodeFormatChange(newFormat);
                }
            }
            while (outputIndex >= 0){
                // The data is taken out before releaseOutputBuffer, because the codec may reuse
                // that buffer once it is released.
                VisualData visualData = MediaUtil.clone(outputBuffers[outputIndex], mBufferInfo);
                mMediaCodec.releaseOutputBuffer(outputIndex,false);
                if (mListener != null){
                    mListener.onAudioEncodeData(visualData.buffer, visualData.bufferInfo);
                }
                outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo,0);
            }
        }
    }
}
