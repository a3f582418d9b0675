/*
 * Plays an MV clip and a matching mask clip as one overlay. Two MediaCodec decoders render into
 * separate SurfaceTextures, and a shader takes color from the MV frame and alpha from the red
 * channel of the mask frame, blending the result over what is already drawn. prepare() opens the
 * files and builds decoders for both videos and, when present, the MV audio, which is decoded to
 * PCM and played through an AudioPlayer; it then starts playback. Decoder threads pace frames
 * against the wall clock through one shared reference time, sleeping on a monitor between frames,
 * while onDraw latches the newest frame of each texture on the GL thread. mState (0 → 1 → 2) gates
 * start and drawing, and a seek requested before prepare is cached and replayed afterward.
 */
package com.renrovan.topgamers.media.filter.renderFilter;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.decode.AudioDecodeListener;
import com.renrovan.topgamers.media.decode.IAudioDecoder;
import com.renrovan.topgamers.media.decode.IVideoDecoder;
import com.renrovan.topgamers.media.decode.PreviewAudioDecoder;
import com.renrovan.topgamers.media.decode.PreviewVideoDecoder;
import com.renrovan.topgamers.media.decode.VideoDecodeListener;
import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.MVTransparentFilterParam;
import com.renrovan.topgamers.media.player.AudioPlayer;
import com.renrovan.topgamers.media.surface.DecodeSurface;
import com.renrovan.topgamers.media.utils.GlCoordUtil;
import com.renrovan.topgamers.media.utils.GlUtil;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Works as a render filter and also as the audio decode listener for the MV file's sound track;
 * its listener type lets callers receive seek completion.
 */
public class MVTransparentFilter extends
        BaseRenderFilter<MVTransparentFilter.MVTransparentFilterOnPlayerListener, MVTransparentFilterParam>
        implements AudioDecodeListener {

    /**
     * Path, I-frame time list and duration of the MV (color) clip, rebuilt by setMVSource.
     */
    private MediaMetadata mMVFileData;

    /**
     * Decode target for the MV video: the codec writes frames into its Surface, and the
     * SurfaceTexture exposes them as an external OES texture with the id below.
     */
    private DecodeSurface mMVDecodeSurface;
    private SurfaceTexture mMVSurfaceTexture;
    private int mMVSurfaceTextureId;

    /**
     * Created in onAudioDecodeFormatChange, so it stays null when the MV has no audio track or
     * before the first format change; every use checks for null.
     */
    private AudioPlayer mAudioPlayer;

    /**
     * Full-quad geometry and texture coordinates used by the draw; mPosMtx stays identity in this
     * class, so the quad fills the viewport set in onDraw.
     */
    private final FloatBuffer mNormalVtxBuf = GlCoordUtil.createVertexBuffer();
    private FloatBuffer mNormalTexCoordBuf = GlCoordUtil.createTexCoordBuffer(0);
    private float[] mPosMtx = GlCoordUtil.createIdentityMtx();

    /**
     * Metadata of the mask clip, whose red channel becomes the output alpha.
     */
    private MediaMetadata mTransparentFileData;

    private DecodeSurface mTransparentDecodeSurface;
    private SurfaceTexture mTransparentSurfaceTexture;
    private int mTransparentSurfaceTextureId;

    /**
     * Program and shader variable locations filled by init(); -1 means not yet looked up.
     */
    private int mProgram = -1;

    private int mAPositionHandle = -1;
    private int mATexCoordHandle = -1;
    private int mMvInputTextureHandle = -1;
    private int mTransparentInputTextureHandle = -1;
    private int mUPosMtxHandle = -1;
    private int mUMVTexMtxHandle = -1;
    private int mUTransparentTexMtxHandle;

    /**
     * Per-frame texture transforms copied from each SurfaceTexture in onDraw, so each video is
     * sampled with its own crop and orientation.
     */
    private float[] mMVTexMtx = GlCoordUtil.createIdentityMtx();
    private float[] mTransparentTexMtx = GlCoordUtil.createIdentityMtx();

    /**
     * Seek target used once as an offset when the next decoded frame re-anchors the clock; the
     * sync methods reset it to 0 after reading it.
     */
    private long mSeekToTimeUs;
    private IAudioDecoder mAudioDecoder;
    private IVideoDecoder mMVVideoDecoder;
    /**
     * Wall-clock anchor shared by both video decoders, in System.nanoTime units; -1 makes the next
     * rendered frame of either video set a new anchor, and start, resume and each seek set it to
     * -1.
     */
    private long mVideoReferenceTime;
    /**
     * Monitor a decoder thread sleeps on between frames; notifyMVVideo wakes it early.
     */
    private final Object mMVVideoWait = new Object();

    private long mMVVideoDecodeTimeGap = -1;//视频pts与系统时间偏移量
    /**
     * Counterpart of the gap above for the mask decoder.
     */
    private long mTransparentVideoDecodeTimeGap = -1;
    /**
     * Reused PCM copy buffer, reallocated only when the decoded chunk size changes.
     */
    private byte[] mAudioChunk;

    /**
     * Seek requested while mState is 0, replayed by prepare once playback has started; -1 means
     * none.
     */
    private long mCacheSeekTimeUs = -1;

    // 0: not prepared, 1: prepared, 2: playing
    private int mState = 0;

    /**
     * Builds fresh metadata for both clips and scans each for I-frame times, which prepare later
     * hands to the decoders along with the duration.
     */
    private void setMVSource(String mv, String transparent) {
        mMVFileData = new MediaMetadata();
        mMVFileData.setPath(mv);
        mMVFileData.analysisIFrameTime();

        mTransparentFileData = new MediaMetadata();
        mTransparentFileData.setPath(transparent);
        mTransparentFileData.analysisIFrameTime();
    }

    /**
     * Leaves both sources unset, so analysisParam has to supply them before prepare reads the two
     * metadata objects.
     */
    public MVTransparentFilter() {
        super(1);
    }

    /**
     * Sets both sources at construction and starts the filter hidden through mVisibility.
     */
    public MVTransparentFilter(String mv, String alpha) {
        super(1);
        mVisibility = false;
        setMVSource(mv, alpha);
    }

    /**
     * Same as above, but passes the given type to the base filter.
     */
    public MVTransparentFilter(int type, String mv, String alpha) {
        super(type);
        mVisibility = false;
        setMVSource(mv, alpha);
    }

    @Override
    void analysisParam(MVTransparentFilterParam Param) {
        // Clears the end time and takes both file paths and the listener from the parameter; the
        // cast throws ClassCastException if the parameter carries a listener of another type.
        mEndTimeUs = -1;
        setMVSource(Param.getMvFilePath(), Param.getTransFilePath());
        mListener = (MVTransparentFilterOnPlayerListener) Param.getListener();
    }

    /**
     * Nothing to convert here: geometry comes from the fixed buffers and the per-frame texture
     * matrices.
     */
    @Override
    void onCoordinateConversion() {

    }

    @Override
    public void releaseFilter() {
        MediaLog.i(TAG, "release");

        // stop() wakes sleeping decoder threads and stops decoders before anything they use is
        // released.
        stop();

        if (mAudioPlayer != null) {
            mAudioPlayer.release();
            mAudioPlayer = null;
        }

        if (mMVDecodeSurface != null) {
            mMVDecodeSurface.release();
            mMVDecodeSurface = null;
        }

        if (mTransparentDecodeSurface != null) {
            mTransparentDecodeSurface.release();
            mTransparentDecodeSurface = null;
        }

        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.stop();
        }

        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.stop();
        }

        // Deletes both external textures whose ids came from the decode surfaces; this and the
        // unbinding below must run on the GL thread.
        int[] textures = {mMVSurfaceTextureId, mTransparentSurfaceTextureId};
        GLES20.glDeleteTextures(2, textures, 0);

        GLES20.glDisableVertexAttribArray(mAPositionHandle);
        GLES20.glDisableVertexAttribArray(mATexCoordHandle);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glUseProgram(0);

        // Back to unprepared with no cached seek, so prepare can build everything again from the
        // stored metadata.
        mState = 0;
        mCacheSeekTimeUs = -1;
    }

    @Override
    public void init() {
        // Compiles the two-input shader and looks up its variable locations; call it on the GL
        // thread before onDraw. The fragment shader outputs the MV frame's RGB with the mask
        // frame's red value as alpha, so a white mask pixel is opaque and a black one fully
        // transparent.
        MediaLog.i(TAG, "AnimationImageFilter INIT");
        GlUtil.checkGlError("initGL_S");
        mProgram = GlUtil.createProgram("attribute vec4 a_position;\nattribute vec4 a_inputTextureCoordinate;\nvarying   vec2 v_mvTextureCoordinate;\nvarying   vec2 v_transparentTextureCoordinate;\nuniform   mat4 u_posMtx;\nuniform   mat4 u_mvTexMtx;\nuniform   mat4 u_transparentTexMtx;\nvoid main() {\n  gl_Position = u_posMtx * a_position;\n  v_mvTextureCoordinate   = (u_mvTexMtx * a_inputTextureCoordinate).xy;\n  v_transparentTextureCoordinate   = (u_transparentTexMtx * a_inputTextureCoordinate).xy;\n}\n",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES u_mvInputTexture;\nuniform samplerExternalOES u_transparentInputTexture;\nvarying vec2 v_mvTextureCoordinate;\nvarying vec2 v_transparentTextureCoordinate;\nvoid main() {\nvec4 vMVTextureColor = texture2D(u_mvInputTexture, v_mvTextureCoordinate);\nvec4 vTransparentTextureColor = texture2D(u_transparentInputTexture, v_transparentTextureCoordinate);\n  gl_FragColor = vec4(vMVTextureColor.rgb, vTransparentTextureColor.r);\n}\n");
        GlUtil.checkGlError("initGL_E");

        mAPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_position");
        mATexCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_inputTextureCoordinate");
        mMvInputTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_mvInputTexture");
        mTransparentInputTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_transparentInputTexture");

        mUPosMtxHandle = GLES20.glGetUniformLocation(mProgram, "u_posMtx");
        mUMVTexMtxHandle = GLES20.glGetUniformLocation(mProgram, "u_mvTexMtx");
        mUTransparentTexMtxHandle = GLES20.glGetUniformLocation(mProgram, "u_transparentTexMtx");

        GlUtil.checkGlError("initGL_E");
    }

    /**
     * Decoder for the mask video, created in prepare after the MV decoder.
     */
    private IVideoDecoder mTransparentVideoDecoder;

    @Override
    public void prepare() {

        // Runs only from the unprepared state; a call while prepared or playing does nothing.
        if (mState != 0) {
            return;
        }

        Log.d(TAG, "prepare");

        // The MV file is opened by two separate extractors, one selecting its audio track and one
        // its video track, so each decoder reads its own stream position. A failure is printed and
        // leaves the track index at -1.
        MediaExtractor mvAudioExtractor = null;
        int audioTrackIndex = -1;
        boolean mvHaveAudio = true;
        try {
            mvAudioExtractor = MediaUtil.createExtractor(mMVFileData.getFilePath());
            audioTrackIndex = MediaUtil.getAndSelectAudioTrackIndex(mvAudioExtractor);
            mvHaveAudio = audioTrackIndex != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaExtractor mvVideoExtractor = null;
        int mvVideoTrackIndex = -1;
        try {
            mvVideoExtractor = MediaUtil.createExtractor(mMVFileData.getFilePath());
            mvVideoTrackIndex = MediaUtil.getAndSelectVideoTrackIndex(mvVideoExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MediaExtractor transparentExtractor = null;
        int transparentTrackIndex = -1;
        try {
            transparentExtractor = MediaUtil.createExtractor(mTransparentFileData.getFilePath());
            transparentTrackIndex = MediaUtil.getAndSelectVideoTrackIndex(transparentExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setup continues only when both video track lookups succeeded; the audio track is
        // optional.
        if (mvVideoTrackIndex != -1 && transparentTrackIndex != -1) {

            /*
             * mv
             */

            MediaFormat videoFormat = mvVideoExtractor.getTrackFormat(mvVideoTrackIndex);

            // The decode surface and its texture are created before the codec so the codec can be
            // configured to output into that surface.
            mMVDecodeSurface = new DecodeSurface();
            mMVSurfaceTextureId = mMVDecodeSurface.getSurfaceTextureId();
            mMVSurfaceTexture = mMVDecodeSurface.getSurfaceTexture();
            String videoMime = MediaUtil.getMimeTypeFor(videoFormat);
            MediaCodec videoCodec;
            // A codec creation or configuration failure returns early with mState still 0, so
            // onDraw never draws.
            try {
                videoCodec = MediaCodec.createDecoderByType(videoMime);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                videoCodec.configure(videoFormat, mMVDecodeSurface.getSurface(), null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Frame rate falls back to 30 when the container does not state one.
            int videoFrameRate = 30;
            if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                videoFrameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }

            // The decoder receives the I-frame list and duration gathered by setMVSource; the last
            // argument is a log tag.
            mMVVideoDecoder = new PreviewVideoDecoder(mvVideoExtractor, videoCodec,
                    mMVFileData.getIFrameTimeUsList(), mMVFileData.getDurationUs(), videoFrameRate, TAG + "mv");
            mMVVideoDecoder.setListener(new VideoDecodeListener() {
                @Override
                public void onVideoDecode(MediaCodec.BufferInfo bi, boolean doRender, long totalTimeUs, long remainTimeUs) {
                    MediaLog.i(TAG, "onVideoDecode ,pts = " + bi.presentationTimeUs);
                    if (doRender) {
                        long waitTime = processMVVideoSyn(bi);
                        if (waitTime > 0) {
                            mvVideoWait(waitTime);
                        }
                    }
                }

                @Override
                public void onVideoDecodeFinished(boolean interrupted) {
                    MediaLog.i(TAG, "onVideoDecodeFinished , interrupted = " + interrupted);
                    pause();
                }

                @Override
                public void onSeekTo(long seekToTimeUs, long decodeTimeUs) {
                    MediaLog.i(TAG, "mMVVideoDecoder onSeekTo, currentPts = " + seekToTimeUs);
                    if (mListener != null) {
                        mListener.onSeekFinish(seekToTimeUs);
                    }
                }
            });

            /*
             * transparent
             */

            MediaFormat transparentVideoFormat = transparentExtractor.getTrackFormat(transparentTrackIndex);

            mTransparentDecodeSurface = new DecodeSurface();
            mTransparentSurfaceTextureId = mTransparentDecodeSurface.getSurfaceTextureId();
            mTransparentSurfaceTexture = mTransparentDecodeSurface.getSurfaceTexture();
            String transparentVideoMime = MediaUtil.getMimeTypeFor(transparentVideoFormat);
            MediaCodec transparentVideoCodec;
            try {
                transparentVideoCodec = MediaCodec.createDecoderByType(transparentVideoMime);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            transparentVideoCodec.configure(transparentVideoFormat, mTransparentDecodeSurface.getSurface(), null, 0);

            int transparentVideoFrameRate = 30;
            if (transparentVideoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                transparentVideoFrameRate = transparentVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }

            mTransparentVideoDecoder = new PreviewVideoDecoder(transparentExtractor, transparentVideoCodec,
                    mTransparentFileData.getIFrameTimeUsList(), mTransparentFileData.getDurationUs(),
                    transparentVideoFrameRate, TAG +"transparent");
            mTransparentVideoDecoder.setListener(new VideoDecodeListener() {
                @Override
                public void onVideoDecode(MediaCodec.BufferInfo bi, boolean doRender, long totalTimeUs, long remainTimeUs) {
                    MediaLog.i(TAG, "onVideoDecode ,pts = " + bi.presentationTimeUs);
                    if (doRender) {
                        // Uses the same shared reference time as the MV decoder, so both videos
                        // pace against one clock; the sleep uses the MV wait monitor, which
                        // notifyMVVideo releases.
                        long waitTime = processTransparentVideoSyn(bi);
                        if (waitTime > 0) {
                            mvVideoWait(waitTime);
                        }
                    }
                }

                @Override
                public void onVideoDecodeFinished(boolean interrupted) {
                    MediaLog.i(TAG, "onVideoDecodeFinished , interrupted = " + interrupted);
                    pause();
                }

                @Override
                public void onSeekTo(long seekToTimeUs, long decodeTimeUs) {

                }
            });

            /*
             * audio
             */

            if (mvHaveAudio) {
                // Audio comes only from the MV file; the mask file is opened for video alone.
                MediaFormat audioFormat = mvAudioExtractor.getTrackFormat(audioTrackIndex);
                String audioMime = MediaUtil.getMimeTypeFor(audioFormat);
                MediaCodec audioCodec;
                try {
                    audioCodec = MediaCodec.createDecoderByType(audioMime);
                    audioCodec.configure(audioFormat, null, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // Duration stays 0 when the format lacks KEY_DURATION.
                long audioDurationUs = 0;
                if (audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                    audioDurationUs = audioFormat.getLong(MediaFormat.KEY_DURATION);
                }
                mAudioDecoder = new PreviewAudioDecoder(mvAudioExtractor, audioCodec, audioFormat, audioDurationUs);
                // Decoded PCM and format changes then arrive through the AudioDecodeListener
                // callbacks below.
                mAudioDecoder.setListener(this);
            }

            // Marks prepared so start() accepts the call; start then moves the state on to
            // playing.
            mState = 1;

            start(true);

            // A seek requested before preparation is applied now that the decoders exist.
            if (mCacheSeekTimeUs != -1) {
                directSeekTo(mCacheSeekTimeUs);
                mCacheSeekTimeUs = -1;
            }
        }
    }

    /**
     * Starts audio before video and clears the reference time so the first rendered frame
     * re-anchors the clock; does nothing unless mState is exactly 1, so it cannot restart a filter
     * that is already playing.
     */
    private void start(boolean playFromStart) {
        if (mState != 1) {
            return;
        }
        MediaLog.i(TAG, "start");
        if (mAudioDecoder != null) {
            mAudioDecoder.start(playFromStart, 0);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.play();
        }
        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.start(playFromStart);
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.start(playFromStart);
        }
        mVideoReferenceTime = -1;
        mState = 2;
    }

    @Override
    public synchronized void pause() {
        MediaLog.i(TAG, "pause");
        super.pause();
        if (mAudioDecoder != null) {
            mAudioDecoder.pause();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.pause();
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.pause();
        }
    }

    @Override
    public synchronized void resume() {
        super.resume();
        MediaLog.i(TAG, "resume , mState = " + mState);

        mVideoReferenceTime = -1;

        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.resume();
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.resume();
        }
        if (mAudioDecoder != null) {
            mAudioDecoder.resume();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.resume();
        }
    }

    /**
     * Audio stops first, then both wait monitors are notified before the video decoders stop, so a
     * decoder thread sleeping between frames is woken instead of finishing its wait.
     */
    public synchronized void stop() {
        MediaLog.i(TAG, "stop");

        if (mAudioDecoder != null) {
            mAudioDecoder.stop();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }

        notifyTransparentVideo();
        notifyMVVideo();

        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.stop();
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.stop();
        }
    }

    @Override
    public synchronized void waitSeekTo(long timeUs) {
        MediaLog.i(TAG, "seekTo + " + timeUs + ",mState = " + mState + "");
        super.waitSeekTo(timeUs);
        waitVideoSeek(timeUs);
        waitAudioSeek(timeUs);
    }

    @Override
    public synchronized void directSeekTo(long timeUs) {
        MediaLog.i(TAG, "seekTo + " + timeUs + ",mState = " + mState + "");

        super.directSeekTo(timeUs);

        // Before prepare the target is cached and replayed at the end of prepare; otherwise both
        // videos and the audio seek at once.
        if (mState == 0) {
            mCacheSeekTimeUs = timeUs;
        } else {
            directVideoSeek(timeUs);
            directAudioSeek(timeUs);
        }
    }

    /**
     * Stores the target so the next rendered frame folds it into the new reference time, and
     * clears the reference to force that re-anchor.
     */
    private void directVideoSeek(long seekToTimeUs) {
        MediaLog.i(TAG, "directVideoSeek: mSeekToTimeUs = " + seekToTimeUs);
        mSeekToTimeUs = seekToTimeUs;
        mVideoReferenceTime = -1;
        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.directSeekTo(mSeekToTimeUs);
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.directSeekTo(mSeekToTimeUs);
        }
    }

    private void directAudioSeek(long audioSeekTimeUs) {
        MediaLog.i(TAG, "directVideoSeek: mSeekToTimeUs = " + audioSeekTimeUs);
        if (mAudioDecoder != null) {
            mAudioDecoder.directSeekTo(audioSeekTimeUs);
        }
    }

    /**
     * Wakes any decoder thread sleeping in a frame wait before asking the decoders to seek, so a
     * thread paced for the old position does not keep sleeping.
     */
    private void waitVideoSeek(long videoSeekTimeUs) {
        MediaLog.i(TAG, "waitTimeVideoSeek:" + videoSeekTimeUs);
        mSeekToTimeUs = videoSeekTimeUs;
        mVideoReferenceTime = -1;
        notifyTransparentVideo();
        notifyMVVideo();
        if (mMVVideoDecoder != null) {
            mMVVideoDecoder.waitSeekTo(mSeekToTimeUs);
        }
        if (mTransparentVideoDecoder != null) {
            mTransparentVideoDecoder.waitSeekTo(mSeekToTimeUs);
        }
    }

    private void waitAudioSeek(long seekTimeUs) {
        MediaLog.i(TAG, "audioSeek:" + seekTimeUs);
        if (mAudioDecoder != null) {
            mAudioDecoder.waitSeekTo(seekTimeUs);
        }
    }

    @Override
    public void onAudioDecodeFinished(boolean interrupted) {
        MediaLog.i(TAG, "onAudioDecodeFinished , interrupted = " + interrupted);
    }

    @Override
    public void onAudioDecode(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        MediaLog.i(TAG, "onAudioData ,pts= " + info.presentationTimeUs + "bi.size = " + info.size);
        // Restricts the buffer to the valid bytes, offset to offset + size, so get copies exactly
        // info.size bytes. Example: offset 0 and size 4096 fill a 4096-byte array, and a later
        // 2048-byte chunk allocates a new one.
        buffer.position(info.offset);
        buffer.limit(info.offset + info.size);
        if (mAudioChunk == null || mAudioChunk.length != info.size) {
            mAudioChunk = null;
            mAudioChunk = new byte[info.size];
        }
        buffer.get(mAudioChunk);
        if (mAudioPlayer != null) {
            mAudioPlayer.writePcmToAudioTrack(mAudioChunk);
        }
    }

    @Override
    public void onAudioDecodeFormatChange(MediaFormat mediaFormat) {
        MediaLog.i(TAG, "onAudioData ,onAudioDecodeFormatChange");
        // Creates the player on the first format report and re-prepares it on each later change,
        // playing at full volume.
        if (mAudioPlayer == null) {
            mAudioPlayer = new AudioPlayer();
        }
        mAudioPlayer.prepare(mediaFormat);
        mAudioPlayer.setVolume(1.0f);
        mAudioPlayer.play();
    }


    @Override
    void onDraw(long currentTimeUs, int currentFrame) {
        // Draws nothing unless playing and the current time is before the start plus duration kept
        // by the base class.
        if (mState != 2) {
            return;
        }
        if (currentTimeUs < getStartTimeUs() + getDurationUs()) {
            // Latches the newest frame each decoder has rendered, with its transform; this must
            // run on the GL thread that owns these textures.
            mMVSurfaceTexture.updateTexImage();
            mMVSurfaceTexture.getTransformMatrix(mMVTexMtx);

            mTransparentSurfaceTexture.updateTexImage();
            mTransparentSurfaceTexture.getTransformMatrix(mTransparentTexMtx);

            GlUtil.checkGlError("initProgram start");
            GLES20.glViewport(mPosX, mPosY, mDisplayWidth, mDisplayHeight);
            GLES20.glUseProgram(mProgram);
            // Standard alpha blending composites the MV over existing content using the
            // mask-derived alpha.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GlUtil.checkGlError("initProgram end");


            mNormalVtxBuf.position(0);
            // Each vertex is three floats (12-byte stride) and each texture coordinate two floats
            // (8-byte stride).
            GLES20.glVertexAttribPointer(mAPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mNormalVtxBuf);
            GLES20.glEnableVertexAttribArray(mAPositionHandle);
            mNormalTexCoordBuf.position(0);
            GLES20.glVertexAttribPointer(mATexCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mNormalTexCoordBuf);
            GLES20.glEnableVertexAttribArray(mATexCoordHandle);

            // MV texture goes on unit 1 and the mask on unit 0; each sampler uniform is set to the
            // matching unit number.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mMVSurfaceTextureId);
            GLES20.glUniform1i(mMvInputTextureHandle, 1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTransparentSurfaceTextureId);
            GLES20.glUniform1i(mTransparentInputTextureHandle, 0);

            // A location is -1 when the uniform is absent from the linked program, and the upload
            // is skipped in that case.
            if (mUPosMtxHandle >= 0) {
                GLES20.glUniformMatrix4fv(mUPosMtxHandle, 1, false, mPosMtx, 0);
            }
            if (mUMVTexMtxHandle >= 0) {
                GLES20.glUniformMatrix4fv(mUMVTexMtxHandle, 1, false, mMVTexMtx, 0);
            }
            if (mUTransparentTexMtxHandle >= 0) {
                GLES20.glUniformMatrix4fv(mUTransparentTexMtxHandle, 1, false, mTransparentTexMtx, 0);
            }

            // Four vertices as a triangle strip form the full quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Restores GL state so later filters start with no bound texture and no program.
            GLES20.glDisableVertexAttribArray(mAPositionHandle);
            GLES20.glDisableVertexAttribArray(mATexCoordHandle);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
            GLES20.glUseProgram(0);

            GlUtil.checkGlError("onDrawFrame end");

        }
    }

    /**
     * Returns how many milliseconds to sleep before the frame at bi.presentationTimeUs is due:
     * elapsed = now - reference (ns), and wait = (pts - elapsed/1000)/1000. Example: the first
     * frame at pts 100000 µs with no seek sets the reference so elapsed is 100000 µs and the wait
     * is 0; a frame at 133333 µs arriving 20 ms later sees elapsed 120000 µs and waits 13 ms.
     */
    private long processMVVideoSyn(MediaCodec.BufferInfo bi) {
        long ptsGap = bi.presentationTimeUs;
        long currentTime = System.nanoTime();
        if (mVideoReferenceTime == -1) {
            // mSeekToTimeUs is subtracted only here, on the first frame after a re-anchor, then
            // cleared below so later frames ignore it.
            mVideoReferenceTime = currentTime - ptsGap * 1000 - mSeekToTimeUs;
            mMVVideoDecodeTimeGap = -1;
        }
        long timeGap = currentTime - mVideoReferenceTime;

        // After a late frame, elapsed time is frozen at the value stored then instead of read from
        // the clock. Example: a frame at 133333 µs with elapsed 150000 µs gives -16 ms and stores
        // 150000000 ns; the next frame at 166666 µs then waits 16 ms, and the freeze clears.
        if (mMVVideoDecodeTimeGap != -1) {
            timeGap = mMVVideoDecodeTimeGap;
        }
        long waitTime = (ptsGap - timeGap / 1000) / 1000;
        MediaLog.i(TAG, "processMVVideoSyn ："
                + Thread.currentThread().getName()
                + "，waitTime" + waitTime
                + "，ptsGap = " + ptsGap
                + "，currentPts = " + ptsGap
                + "timeGap = " + timeGap
                + "，currentTime = " + currentTime
                + "，mVideoReferenceTime = " + mVideoReferenceTime
                + "，mSeekToTimeUs = " + mSeekToTimeUs
                + " + bi.presentationTimeUs = " + bi.presentationTimeUs
        );

        mSeekToTimeUs = 0;
        if (waitTime >= 0) {
            mMVVideoDecodeTimeGap = -1;
        } else {
            mMVVideoDecodeTimeGap = timeGap;
        }

        // A frame at pts 0 never waits, whatever the computed value.
        return bi.presentationTimeUs == 0 ? 0 : waitTime;
    }

    /**
     * Same pacing as processMVVideoSyn with its own freeze value but the same shared reference
     * time, so whichever video renders first after a re-anchor sets the clock for both.
     */
    private long processTransparentVideoSyn(MediaCodec.BufferInfo bi) {
        long ptsGap = bi.presentationTimeUs;
        long currentTime = System.nanoTime();
        if (mVideoReferenceTime == -1) {
            mVideoReferenceTime = currentTime - ptsGap * 1000 - mSeekToTimeUs;
            mTransparentVideoDecodeTimeGap = -1;
        }
        long timeGap = currentTime - mVideoReferenceTime;

        if (mTransparentVideoDecodeTimeGap != -1) {
            timeGap = mTransparentVideoDecodeTimeGap;
        }
        long waitTime = (ptsGap - timeGap / 1000) / 1000;
        MediaLog.i(TAG, "processTransparentVideoSyn ："
                + Thread.currentThread().getName()
                + "，waitTime" + waitTime
                + "，ptsGap = " + ptsGap
                + "，currentPts = " + ptsGap
                + "timeGap = " + timeGap
                + "，currentTime = " + currentTime
                + "，mVideoReferenceTime = " + mVideoReferenceTime
                + "，mSeekToTimeUs = " + mSeekToTimeUs
                + " + bi.presentationTimeUs = " + bi.presentationTimeUs
        );

        mSeekToTimeUs = 0;
        if (waitTime >= 0) {
            mTransparentVideoDecodeTimeGap = -1;
        } else {
            mTransparentVideoDecodeTimeGap = timeGap;
        }

        return bi.presentationTimeUs == 0 ? 0 : waitTime;
    }
    /**
     * Sleeps the calling decoder thread for up to waitTime ms; callers pass only positive values,
     * since wait(0) would block until notified. An interrupt is printed and ends the wait early.
     */
    private void mvVideoWait(long waitTime) {
        synchronized (mMVVideoWait) {
            try {
                mMVVideoWait.wait(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    private final Object mTransparentVideoWait = new Object();

    /**
     * Same timed sleep on the mask monitor; notifyTransparentVideo ends it early.
     */
    private void transparentVideoWait(long waitTime) {
        synchronized (mTransparentVideoWait) {
            try {
                mTransparentVideoWait.wait(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wakes all threads sleeping in mvVideoWait; stop and waitVideoSeek call it before stopping or
     * seeking the decoders.
     */
    private void notifyMVVideo() {
        synchronized (mMVVideoWait) {
            mMVVideoWait.notifyAll();
        }
    }

    private void notifyTransparentVideo() {
        synchronized (mTransparentVideoWait) {
            mTransparentVideoWait.notifyAll();
        }
    }

    /**
     * Callbacks for users of this filter; within this class only onSeekFinish is called, from the
     * MV decoder's seek handler.
     */
    public interface MVTransparentFilterOnPlayerListener extends IFilter.IFilterListener {
        void onPlayAudioDuration(long duration);

        void onPlayVideoDuration(long duration);

        void onPlayVideoFinish(boolean interrupted);

        void onPlayAudioFinish(boolean interrupted);

        void onSurfaceChanged(int width, int height);

        void onRender();

        void onSeekFinish(long timeUs);
    }

}
