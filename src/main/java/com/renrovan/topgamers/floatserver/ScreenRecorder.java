/*
 * Captures the screen into an MP4 file on its own thread. run prepares an AVC encoder whose input
 * surface backs a MediaProjection virtual display, optionally starts an AudioRecorder that shares
 * the same FileMuxer, and then drains encoded frames into the muxer until quit is called. Pause
 * and resume only decide which frames get written and shift a time offset, so written timestamps
 * stay continuous and increasing across gaps. The listener hears of a successful start and of any
 * exception, and then of the finish once resources are released. quit must come from another
 * thread to end the drain loop, after which a final end-of-stream pass flushes the remaining
 * frames.
 */
package com.renrovan.topgamers.floatserver;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.util.Log;
import android.view.Surface;

import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.floatserver.entity.VideoEntity;
import com.renrovan.topgamers.floatserver.utils.ConfigInfo;
import com.renrovan.topgamers.floatserver.utils.FileMuxer;
import com.renrovan.topgamers.floatserver.utils.VideoRecordSetting;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

// Records the screen through a MediaProjection virtual display into an MP4 file
public class ScreenRecorder extends Thread {
    private static final String TAG = "GameService";

    /**
     * Read by prepareAudioRecorder when run starts, so it must be set before the thread starts;
     * true adds an audio track and an AudioRecorder.
     */
    public boolean isAideo = true;

    /**
     * Callbacks arrive on the recorder thread. An exception thrown after onStartRecordSuccess
     * still triggers onStartRecordError, and onRecordFinish follows in every case.
     */
    public interface ScreenRecorderListener {
         void onStartRecordSuccess();
         void onStartRecordError();
         void onRecordFinish();
    }

    private int mWidth;
    private int mHeight;
    private ConfigInfo cf;
    private int mBitRate;
    /**
     * Created in prepareAudioRecorder and shared with the AudioRecorder; drainEncoder adds the
     * video track and starts it.
     */
    private FileMuxer mMuxer;
    private MediaCodec mEncoder;
    private Surface mSurface;
    /**
     * Stays false until the encoder reports its output format, and encoded buffers are dropped
     * until then.
     */
    private boolean mMuxerStarted = false;
    /**
     * Stays -1 until INFO_OUTPUT_FORMAT_CHANGED gives a real track index.
     */
    private int mVideoTrackIndex = -1;
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    private AudioRecorder mAudioRecorder;

    private VirtualDisplay mVirtualDisplay;
    private Context ctx;
    private MediaProjection mMediaProjection;
    private String mDstPath;
    private ScreenRecorderListener listener;
    private int mDpi;
    private MediaFormat videoFormat;
    private boolean isPause = false;
    /**
     * Microseconds subtracted from the wall clock in getPTSUs. It grows by each pause length and
     * shrinks when timestamps need to be pushed forward.
     */
    private long offsetPTSUs = 0;
    private long mLastPausedTimeUs;// 暂停时的时间戳
    // bitrate modes tried in order of preference: CBR, CQ, VBR
    private int[] mBitrateMode = {MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR};
    VideoEntity videoEntity;

    public ScreenRecorder(Context ctx, int width, int height, ConfigInfo cf, int bitrate, int dpi, MediaProjection mp, String dstPath, ScreenRecorderListener listener) {
        // Names the thread after TAG.
        super(TAG);
        this.ctx = ctx;
        this.mWidth = width;
        this.mHeight = height;
        this.cf = cf;
        this.mBitRate = bitrate;
        this.mDpi = dpi;
        this.mMediaProjection = mp;
        this.mDstPath = dstPath;
        this.listener = listener;
        videoEntity = new VideoEntity();
    }

    public long getVideoPresentationTimeUsLast() {
        return videoPresentationTimeUsLast;
    }

    public void setVideoPresentationTimeUsLast(long videoPresentationTimeUsLast) {
        this.videoPresentationTimeUsLast = videoPresentationTimeUsLast;
    }


    /**
     * Pauses only the audio recorder; video frames keep being written unless pauseRecording is
     * also called.
     */
    public void stopRecord(){
        if (mAudioRecorder != null) {
            mAudioRecorder.pauseRecording();
        }
    }
    /**
     * stop task
     */
    public final void quit() {
        // The drain loop checks this flag only between passes, so it can take up to one dequeue
        // timeout for the video side to stop.
        mQuit.set(true);
        if (mAudioRecorder != null) {
            mAudioRecorder.quit();
        }
    }

    @Override
    public void run() {
        goRun();
    }

    private void goRun(){
        try {
                // All per-recording state is reset before the encoder is prepared, so values from
                // an earlier session cannot leak into timestamps or muxer checks.
                mQuit = new AtomicBoolean(false);
                mMuxerStarted = false;
                mBufferInfo = new MediaCodec.BufferInfo();
                isPause = false;
                offsetPTSUs = 0;

                videoEntity.setTime(System.currentTimeMillis() + "");

                // Must run before createVirtualDisplay, because mSurface comes from the encoder
                // and mWidth and mHeight may be replaced by the 1080p fallback.
                prepareEncoder();

                // Creates the muxer, so it must come before any draining, which calls
                // mMuxer.addTrack.
                prepareAudioRecorder();

                // The display draws straight into the encoder's input surface, so frames reach the
                // encoder with no copying in this class.
                mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display",
                        mWidth, mHeight, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        mSurface, null, null);
            if (listener != null) {
                listener.onStartRecordSuccess();
            }

            // start encode
                recordVirtualDisplay();

        } catch (Exception e) {
            Log.d(TAG, "goRun error "+e.getLocalizedMessage());
            // Adds the requested size and dpi to the message, because a codec or display rejection
            // usually depends on them.
            String s = e.getMessage()+String.format(":width is %1$s ,height is %2$s ,dpi is %3$s",String.valueOf(mWidth),String.valueOf(mHeight),String.valueOf(mDpi)) ;
            StatisticsManager.getInstance().sendRecordException(ctx, s);
            FileUtils.createLog(new StringBuffer(s), "StartRecordError2_" + DateUtil.getDateToString(System.currentTimeMillis()).replace(" ", "_") + ".txt");

            if (listener != null) {
                listener.onStartRecordError();
            }
        } finally {
            // Runs after a normal end or an error; release catches its own exceptions, so
            // onRecordFinish is still delivered.
            release();
            if (listener != null) {
                listener.onRecordFinish();
            }

        }
    }
    private void prepareAudioRecorder() throws IOException {

        if (isAideo) {
            // The second argument is 2 here because an audio recorder writes to the same muxer,
            // and 1 in the video-only branch.
            mMuxer = new FileMuxer(new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), 2);
            mAudioRecorder = new AudioRecorder(ctx, mMuxer, MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
            mAudioRecorder.setConfInfo(cf);
            mAudioRecorder.start();
        } else {
            mMuxer = new FileMuxer(new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4), 1);
        }
    }

    private void recordVirtualDisplay() {
        while (!mQuit.get()) {
            drainEncoder(false);
        }

        // Reset so the flag is clear again after the loop, and then a single pass with endOfStream
        // drains every frame that is still queued.
        mQuit.set(false);
        drainEncoder(true);
    }

    private void drainEncoder(boolean endOfStream) {

        if (endOfStream) {
            // With surface input, this is the only way to tell the encoder that no more frames are
            // coming.
            mEncoder.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, VideoRecordSetting.getTimeoutUs());
            // With endOfStream set, the loop keeps polling after a timeout, and it leaves only
            // when a buffer carries the end-of-stream flag.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (mMuxerStarted) {
                    // A muxer cannot take a new track once started, so a second format change
                    // cannot be handled.
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mEncoder.getOutputFormat();
                videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);

                // The encoder's output format carries the codec config data, which is why
                // codec-config buffers are skipped below.
                mVideoTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (encoderStatus < 0) {
                // let's ignore it
            } else {
                ByteBuffer encodedData = encoderOutputBuffers[encoderStatus];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    mBufferInfo.size = 0;
                }

                // Buffers that come before the muxer has started are dropped, and paused buffers
                // are dequeued and released without being written.
                if (mBufferInfo.size != 0 && mMuxerStarted) {
                    // adjust the ByteBuffer values to match BufferInfo
                    encodedData.position(mBufferInfo.offset);
                    encodedData.limit(mBufferInfo.offset + mBufferInfo.size);
                    if (!isPause) {
                        // The encoder's own timestamp is replaced with a wall-clock time minus the
                        // pause offset, so the gaps left by pauses disappear from the file.
                        mBufferInfo.presentationTimeUs = getPTSUs();
                        mMuxer.writeSampleData(mVideoTrackIndex, encodedData, mBufferInfo);
                        videoPresentationTimeUsLast = mBufferInfo.presentationTimeUs;
                    }
                }

                // Every dequeued buffer is handed back, including dropped or paused ones;
                // otherwise the encoder would run out of output buffers and stall.
                mEncoder.releaseOutputBuffer(encoderStatus, false);

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        LogUtil.i(TAG, "reached end of stream unexpectedly");
                    } else {
                        LogUtil.i(TAG, "end of stream reached!!!!");
                    }
                    break;      // out of while
                }
            }
        }
    }

    protected long getPTSUs() {
        long result = System.nanoTime() / 1000L - offsetPTSUs;
        // keep timestamps monotonic: never go below the last written sample
        if (result < videoPresentationTimeUsLast) {
            // Example: the clock minus the offset gives 5,000,000 while the last written time is
            // 5,000,200. The diff is 200, the offset drops by 200, and the result becomes
            // 5,000,200, equal to the last time and not below it.
            long diff = videoPresentationTimeUsLast - result;
            offsetPTSUs -= diff;
            result += diff;
        }
        return result;
    }

    /**
     * Only sets the flag and stamps the time in microseconds. drainEncoder keeps running and
     * simply skips writes.
     */
    void pauseRecording() {
        isPause = true;
        mLastPausedTimeUs = System.nanoTime() / 1000L;
    }

    /**
     * A zero mLastPausedTimeUs means no pause is pending, so resuming twice leaves the offset
     * alone. For example, pausing at 10,000,000 and resuming at 13,000,000 sets the offset to
     * 3,000,000, which is the pause length. It is added to the earlier offset rather than
     * replacing it.
     */
    void resumeRecording() {
        if (mLastPausedTimeUs != 0) {
            offsetPTSUs += System.nanoTime() / 1000L - mLastPausedTimeUs;
            mLastPausedTimeUs = 0;
        }
        isPause = false;
    }

    /**
     * The last timestamp written to the muxer, which getPTSUs uses as a lower bound. It is also
     * reachable through the getter and setter.
     */
    long videoPresentationTimeUsLast = 0L;

    private void prepareEncoder() throws IOException {

        mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);

        // Holds an index into mBitrateMode and not the mode constant; -1 means no listed mode is
        // supported, so the encoder's default is left in place.
        int bitrateMode = -1;

        MediaCodecInfo.CodecCapabilities cap = mEncoder.getCodecInfo()
                .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (cap != null) {
            MediaCodecInfo.EncoderCapabilities ecap = cap.getEncoderCapabilities();
            for (int i = 0; i < mBitrateMode.length && ecap != null; i++) {
                if (ecap.isBitrateModeSupported(mBitrateMode[i])) {
                    bitrateMode = i;
                    break;
                }
            }

            MediaCodecInfo.CodecProfileLevel[] profileLevels = cap.profileLevels;
            if (cap.profileLevels != null) {
                // level follows each non-null entry until a High or High10 profile is found. If
                // neither appears, level ends up as the last entry's level and profile stays
                // unset.
                int level = -1;
                int profile = -1;
                for (MediaCodecInfo.CodecProfileLevel v : profileLevels) {
                    if (v != null) {
                        level = v.level;
                        if (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh == v.profile) {
                            profile = v.profile;
                            break;
                        } else if (MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10 == v.profile) {
                            profile = v.profile;
                            break;
                        }
                    }
                }
                if (level != -1) {
                    videoFormat.setInteger("level", level);
                }

                if (profile != -1) {
                    videoFormat.setInteger("profile", profile);
                }
            }
        }

        // Surface colour format is required so that createInputSurface can feed the encoder.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);

        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, VideoRecordSetting.getFrameRate());

        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, VideoRecordSetting.getIframeInterval());
        if (bitrateMode != -1) {
            videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitrateMode[bitrateMode]);
        }

        try {
            mEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        } catch (MediaCodec.CodecException e) {
            // fall back to 1080p when the encoder rejects the requested size
            e.printStackTrace();
            // A square size takes the portrait branch. Because the fields themselves change, the
            // virtual display is later created at this fallback size too.
            if (mWidth > mHeight) {
                mWidth = 1920;
                mHeight = 1080;
            } else {
                mWidth = 1080;
                mHeight = 1920;
            }
            videoFormat.setInteger(MediaFormat.KEY_HEIGHT, mHeight);
            videoFormat.setInteger(MediaFormat.KEY_WIDTH, mWidth);
            // A second rejection is not caught here, so it reaches goRun's error handling.
            mEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        }
        Log.d(TAG, "created video videoFormat: " + videoFormat);
        // Must be called after configure and before start, as MediaCodec requires.
        mSurface = mEncoder.createInputSurface();
        Log.d(TAG, "created input surface: " + mSurface);
        mEncoder.start();
    }

    private void release() {
        try {
            if (mAudioRecorder != null) {
                // Waits for the audio thread to finish writing before anything shared is released,
                // so the muxer is released last.
                mAudioRecorder.awaitQuit();
            }
            if (mAudioRecorder != null) {
                mAudioRecorder.release();
            }
            if (mMediaProjection != null) {
                mMediaProjection.stop();
            }

            if (null != mEncoder) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
            }
            if (mMuxer != null) {
                mMuxer.release();
            }
        } catch (Exception e) {
            // Any failure here is only printed, so later steps in this block are skipped but the
            // caller still reaches onRecordFinish.
            e.printStackTrace();
        }
    }

}
