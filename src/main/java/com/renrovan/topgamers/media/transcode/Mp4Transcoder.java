/*
 * Cuts the time range [mStartTimeUs, mEndTimeUs] out of a local MP4 and writes it to a new MP4.
 * Video is decoded onto a decode surface, drawn through a TextureRenderer with render filters and
 * an optional watermark, and encoded from an EGL surface. Frame filters can splice extra frames
 * into the stream, either at a set time or after the end. Audio runs through a separate
 * AudioTranscoder and is cached in the processor, which muxes both. Callers set paths, time, size
 * and filters, then call prepare(), start(), and optionally stop(); results arrive as listener
 * calls posted to the main looper.
 */
package com.renrovan.topgamers.media.transcode;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.mediacodec.VideoMediaCodec;
import com.renrovan.topgamers.media.processor.LocalMp4Processor;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.media.utils.WeakHandler;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own decoder, encoder and audio transcoder, so the stream callbacks
 * below drive the whole pipeline.
 */
public class Mp4Transcoder implements Mp4VideoDecoder.DecoderListener, Mp4VideoEncoder.EncoderListener,
        AudioTranscoder.AudioTranscodeListener {

    /** Error code. */
    public static final int NO_ERROR = 10000;
    /** Error code. */
    public static final int ERROR_PATH = 10001;
    /** Error code. */
    public static final int ERROR_TIME = 10002;
    /** Error code. */
    public static final int ERROR_SIZE = 10003;
    /** Error code. */
    public static final int ERROR_NO_TRACK = 10004;
    /** Error code. */
    public static final int ERROR_DECODE = 10005;
    /** Error code. */
    public static final int ERROR_ENCODE = 10006;
    /** Error code. */
    public static final int ERROR_MUXER = 10007;

    // 待处理输入文件路径
    private String mInputPath;
    // 输出文件路径
    private String mOutputPath;
    // 开始时间
    private long mStartTimeUs;
    // 结束时间
    private long mEndTimeUs;
    // 总时长
    private long mVideoDurationMs;
    // 视频宽
    private int mVideoWidth;
    // 视频高
    private int mVideoHeight;
    // 源视频fps
    private int mVideoFps = 30;
    // 结束标志
    private boolean videoEncodeFinish = true;
    /**
     * Completion flags are set false by start() and true by the matching callbacks; finish() reads
     * them to decide when every active stream is done.
     */
    private boolean videoDecodeFinish = true;
    private boolean audioFinish = true;
    /**
     * Stays true while idle, so start() refuses to begin a second run until finish() sets it
     * again.
     */
    private boolean finish = true;
    // 是否中断
    private boolean interrupted = false;
    // 是否准备完成
    private boolean prepared;
    // 进度
    private int mProgress;

    private Mp4VideoDecoder mVideoDecoder;
    private Mp4VideoEncoder mVideoEncoder;
    private MediaExtractor mVideoExtractor;

    public static final String TAG = "Mp4Transcoder";

    // 水印图片
    private Bitmap mWatermark;

    private OnTranscodeListener mListener;

    /**
     * Listener calls are posted through this handler on the main looper, so onProgress, onFinished
     * and the others run on the main thread whatever thread raised them.
     */
    private WeakHandler mHandler = new WeakHandler(Looper.getMainLooper());
    /**
     * Set in prepare() when the input has a video track; start, stop and finish only touch the
     * video side when this is true.
     */
    private boolean copyVideo;
    /**
     * A second extractor separate from mVideoExtractor, so each one can select its own track.
     */
    private MediaExtractor mAudioExtractor;
    private AudioTranscoder mAudioTransformer;
    /**
     * Set in prepare() when the input has an audio track.
     */
    private boolean copyAudio;

    /**
     * Source of duration, size and fps for the input file; it may be created early by
     * addCustomFilterTemplate.
     */
    private MediaMetadata mMetadata;

    /**
     * Only filters whose processor model is MODEL_PROCESSER_TRANSCODE are kept in these two lists.
     */
    private List<IRenderFilter> mRenderFilterList;
    private List<IFrameFilter> mFrameFilterList;

    /**
     * Encoder settings passed to MediaUtil.checkForamt in prepare(); width and height must be
     * non-zero or prepare() returns ERROR_SIZE.
     */
    private int mEncodeMaxWidth;
    private int mEncodeMaxHeight;
    private int mEncodeBitrate;
    private int mEncodeFps;
    private int mEncodeIFrameInterval;
    private TextureRenderer mTextureRenderer;
    private DecodeSurface mDecodeSurface;
    private EncodeSurface mEncodeSurface;
    private LocalMp4Processor mProcessor;
    /**
     * Total time of frames spliced in by insertVideo; it is added to every later decoded timestamp
     * so the output timeline stays increasing.
     */
    private long mStaticFrameDurationUs;

    /**
     * Draws repeated frames into the encoder starting one frame after startTimeUs until the pts
     * reaches startTimeUs + durationUs. With fps 30, frameDurationUs is 33333; for startTimeUs 0
     * and durationUs 100000, frames go out at 33333, 66666, 99999 and 133332, and 133332 is added
     * to mStaticFrameDurationUs. A zero fps would throw ArithmeticException here.
     */
    private void insertVideo(long durationUs, long startTimeUs, int fps) {
        long frameDurationUs = 1000000 / fps;
        long totalPts = startTimeUs + durationUs;

        MediaLog.i(TAG, "insertVideo , totalPts = " + totalPts);

        long currentInsertPts = startTimeUs;
        // The check runs before the increment, so the last frame may pass totalPts by up to one
        // frame duration.
        for (; currentInsertPts < totalPts;) {
            currentInsertPts = currentInsertPts + frameDurationUs;
            MediaLog.i(TAG, "insertVideo , currentInsertPts = " + currentInsertPts);
            // The EGL context is made current and released around each frame because it is
            // released again at the end of prepare().
            mEncodeSurface.makeCurrent();
            mTextureRenderer.updateImage();
            mTextureRenderer.drawImage(currentInsertPts);
            // EGL presentation times are in nanoseconds while pts here is in microseconds, hence
            // the factor of 1000.
            mEncodeSurface.setPresentationTime(currentInsertPts * 1000);
            mEncodeSurface.swapBuffers();
            mEncodeSurface.releaseEGLContext();
        }

        // Counts the full overshoot, not durationUs, so later decoded frames are shifted past the
        // last inserted one.
        mStaticFrameDurationUs += (currentInsertPts - startTimeUs);
    }

    /**
     * Replaces both filter lists with the transcode filters of the given template;
     * addCustomFilterTemplate appends instead.
     */
    public void setCustomFilterTemplate(CustomFilterTemplate customFilterTemplate) {

        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        } else {
            mFrameFilterList.clear();
        }

        if (mRenderFilterList == null) {
            mRenderFilterList = new ArrayList<>();
        } else {
            mRenderFilterList.clear();
        }

        addCustomFilterTemplate(customFilterTemplate);
    }

    public void addCustomFilterTemplate(CustomFilterTemplate customFilterTemplate) {

        if (mFrameFilterList == null) {
            mFrameFilterList = new ArrayList<>();
        }

        if (mRenderFilterList == null) {
            mRenderFilterList = new ArrayList<>();
        }

        // Metadata created here uses the current input path, so setPath should be called before
        // adding a template whose filters rely on the duration.
        if (mMetadata == null) {
            mMetadata = new MediaMetadata();
            mMetadata.setPath(mInputPath);
        }

        List<IRenderFilter> tempRenderFilterList = customFilterTemplate.getRenderFilters();
        for (int i = 0; i < tempRenderFilterList.size(); i++) {
            IRenderFilter iRenderFilter = tempRenderFilterList.get(i);
            // A render filter with start time -1 has its time updated from the full source
            // duration before it is kept.
            if (iRenderFilter.getProcesserModel() == IFilter.MODEL_PROCESSER_TRANSCODE) {
                // 未指定开始时间的滤镜按视频总时长更新
                if (iRenderFilter.getStartTimeUs() == -1) {
                    iRenderFilter.updateTimeUs(mMetadata.getDurationUs());
                }
                mRenderFilterList.add(iRenderFilter);
            }
        }

        List<IFrameFilter> tempFrameFilterList = customFilterTemplate.getFrameFilters();
        for (int i = 0; i < tempFrameFilterList.size(); i++) {
            IFrameFilter iFrameFilter = tempFrameFilterList.get(i);
            // Frame filters are kept as they are; the -1 start time is handled when video is
            // spliced in onVideoDecode and onDecodeFinished.
            if (iFrameFilter.getProcesserModel() == IFilter.MODEL_PROCESSER_TRANSCODE) {
                mFrameFilterList.add(iFrameFilter);
            }
        }
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        mEncodeMaxWidth = maxWidth;
        mEncodeMaxHeight = maxHeight;
    }

    public void setPath(String inputPath, String outputPath) {
        mInputPath = inputPath;
        mOutputPath = outputPath;
    }

    public void setTime(long startTimeUs, long endTimeUs) {
        mStartTimeUs = startTimeUs;
        mEndTimeUs = endTimeUs;
    }

    public void setWatermark(Bitmap watermark) {
        mWatermark = watermark;
    }

    public void setListener(OnTranscodeListener listener) {
        mListener = listener;
    }

    public void setBitrate(int bitrate) {
        mEncodeBitrate = bitrate;
    }

    public void setFps(int fps) {
        mEncodeFps = fps;
    }

    public void setIFrameInterval(int iFrameInterval) {
        mEncodeIFrameInterval = iFrameInterval;
    }

    /**
     * Checks run in this order: size, path strings, file existence, time range, tracks, codecs.
     * The first failure returns its code and leaves prepared false. On success, it builds the
     * audio transcoder, the video decoder and encoder joined by surfaces, and the output
     * processor.
     */
    public int prepare() {
        MediaLog.d(TAG, "Transformer prepare.");
        prepared = false;
        if (mEncodeMaxHeight == 0 || mEncodeMaxWidth == 0) {
            return ERROR_SIZE;
        }
        if (TextUtils.isEmpty(mInputPath) || TextUtils.isEmpty(mOutputPath)) {
            MediaLog.d(TAG, "Prepare fail, error path");
            return ERROR_PATH;
        }

        MediaLog.d(TAG, "prepare,mInputPath = " + mInputPath);

        File file = new File(mInputPath);
        if (!file.exists()) {
            MediaLog.d(TAG, "Prepare fail, error path");
            return ERROR_PATH;
        }
        // An end time past the source duration is allowed here and is clamped below; only a
        // negative start or an end before the start is rejected.
        if (mStartTimeUs < 0 || mEndTimeUs < mStartTimeUs) {
            MediaLog.d(TAG, "Prepare fail, error time");
            return ERROR_TIME;
        }

        // A failed extractor or track lookup is only logged and leaves the index at -1; the input
        // is rejected only when both audio and video are missing.
        int audioIndex = -1;
        try {
            mAudioExtractor = MediaUtil.createExtractor(mInputPath);
            audioIndex = MediaUtil.getAndSelectAudioTrackIndex(mAudioExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int videoIndex = -1;
        try {
            mVideoExtractor = MediaUtil.createExtractor(mInputPath);
            videoIndex = MediaUtil.getAndSelectVideoTrackIndex(mVideoExtractor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (audioIndex == -1 && videoIndex == -1) {
            MediaLog.d(TAG, "Prepare fail, no track");
            return ERROR_NO_TRACK;
        }

        if (mMetadata == null) {
            mMetadata = new MediaMetadata();
        }
        mMetadata.setPath(mInputPath);

        // Clamping keeps the range and progress math within the real file; for example, start
        // 2,000,000 and end 9,000,000 on a 7,500,000 µs file give mVideoDurationMs 5500.
        if (mEndTimeUs > mMetadata.getDurationUs()) {
            mEndTimeUs = mMetadata.getDurationUs();
        }

        mVideoWidth = mMetadata.getWidth();
        mVideoHeight = mMetadata.getHeight();
        mVideoFps = mMetadata.getFps();
        // 获取裁剪过后的视频总时长
        mVideoDurationMs = (mEndTimeUs - mStartTimeUs) / 1000;

        // The encoder size, bitrate, fps and I-frame interval come only from the setters; source
        // width, height and fps are read only for the getters and for insertVideo timing.
        VideoConfiguration configuration = MediaUtil.checkForamt(new VideoConfiguration.Builder()
                .setSize(mEncodeMaxWidth, mEncodeMaxHeight)
                .setBps(mEncodeBitrate, mEncodeBitrate)
                .setFps(mEncodeFps)
                .setIfi(mEncodeIFrameInterval).build());

        MediaFormat audioFrmt = null;
        if (audioIndex != -1) {
            copyAudio = true;
            MediaLog.d(TAG, "Copy audio");
            audioFrmt = mAudioExtractor.getTrackFormat(audioIndex);
        }
        MediaFormat videoFrmt = null;
        if (videoIndex != -1) {
            copyVideo = true;
            MediaLog.d(TAG, "Copy video");
            videoFrmt = mVideoExtractor.getTrackFormat(videoIndex);
        }
        if (copyAudio) {
            mAudioTransformer = new AudioTranscoder(mAudioExtractor, audioFrmt, mStartTimeUs, mEndTimeUs);
            mAudioTransformer.setListener(this);
        }
        if (copyVideo) {

            // The decoder is picked by the source track's MIME type, so any format with a platform
            // decoder can be trimmed.
            String decodedMimeType = MediaUtil.getMimeTypeFor(videoFrmt);

            MediaCodec decodeMediaCodec = null;
            try {
                decodeMediaCodec = MediaCodec.createDecoderByType(decodedMimeType);
            } catch (IOException e) {
                e.printStackTrace();
                MediaLog.d(TAG, "Prepare fail, can not init decode MediaCodec");
                return ERROR_DECODE;
            }

            MediaCodec videoEncodeMediaCodec = null;
            try {
                videoEncodeMediaCodec = VideoMediaCodec.getVideoEncodeMediaCodec(configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mVideoEncoder = new Mp4VideoEncoder(videoEncodeMediaCodec);

            // A null input surface means no usable encoder, and it is reported as ERROR_DECODE.
            Surface encodeInputSurface = mVideoEncoder.getSurface();

            if (encodeInputSurface == null) {
                Log.e(TAG, "surface null");
                return ERROR_DECODE;
            }

            mEncodeSurface = new EncodeSurface(encodeInputSurface);
            mEncodeSurface.makeCurrent();

            mDecodeSurface = new DecodeSurface();
            Surface sourceSurface = mDecodeSurface.getSurface();
            // The decoder renders into the decode surface's Surface, whose frames the
            // TextureRenderer draws into the encoder input.
            decodeMediaCodec.configure(videoFrmt, sourceSurface, null, 0);

            mVideoDecoder = new Mp4VideoDecoder(mVideoExtractor, decodeMediaCodec, mStartTimeUs, mEndTimeUs);

            mTextureRenderer = new TextureRenderer(mDecodeSurface,
                    configuration.width, configuration.height, mRenderFilterList);

            if (mWatermark != null) {
                mTextureRenderer.setWatermark(mWatermark);
            }

            mVideoEncoder.setListener(this);
            mVideoDecoder.setListener(this);
            mEncodeSurface.releaseEGLContext();
        }

        // The processor gets its output path now; its formats arrive later through
        // onVideoFormatChange and onAudioFormatChange.
        mProcessor = new LocalMp4Processor();
        mProcessor.setPath(mOutputPath);
        prepared = true;
        MediaLog.d(TAG, "Transformer prepare success");
        return NO_ERROR;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public long getVideoDuration() {
        return mVideoDurationMs;
    }

    /* 开始剪切 */
    public void start() {
        MediaLog.d(TAG, "Transformer start.");
        if (!prepared) {
            MediaLog.d(TAG, "Transformer haven't prepared before.");
            return;
        }
        if (!finish) {
            MediaLog.d(TAG, "Transformer already in transforming.");
            return;
        }

        videoEncodeFinish = false;
        videoDecodeFinish = false;
        audioFinish = false;
        finish = false;
        interrupted = false;
        mProgress = 0;

        if (copyVideo) {
            mVideoDecoder.start();
            mVideoEncoder.start();
        }
        if (copyAudio) {
            mAudioTransformer.start();
        }
    }

    /**
     * Only the decoder and the audio transcoder are stopped directly; the encoder is stopped from
     * onDecodeFinished with the same interrupted flag, and the final callback then comes through
     * finish().
     */
    public void stop() {
        MediaLog.d(TAG, "Transformer stop.");
        if (!videoDecodeFinish && copyVideo && mVideoDecoder != null) {
            mVideoDecoder.stop();
        }
        if (!audioFinish && copyAudio && mAudioTransformer != null) {
            mAudioTransformer.stop();
        }
    }

    /**
     * Runs once from finish() after all streams end, releasing the extractors, processor, renderer
     * and both surfaces. The processor's release errors are only logged.
     */
    private void clear() {
        MediaLog.d(TAG, "Transformer clear.");
        if (mAudioExtractor != null) {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }
        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }
        if (mProcessor != null) {
            try {
                mProcessor.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mTextureRenderer != null) {
            mTextureRenderer.release();
        }

        if (mEncodeSurface != null) {
            mEncodeSurface.release();
            mEncodeSurface = null;
        }
        if (mDecodeSurface != null) {
            mDecodeSurface.getSurface().release();
            mDecodeSurface = null;
        }
    }

    /**
     * For each decoded frame, any timed frame filter whose start has been reached is fired once.
     * Its frames are spliced in first, then the decoded frame is drawn. For example, a filter at
     * 1,000,000 µs lasting 100000 µs at 30 fps, with a frame decoded at 1,000,010, inserts four
     * frames ending at 1,133,332. The frame itself then goes out at 1,133,342.
     */
    @Override
    public void onVideoDecode(MediaCodec.BufferInfo info) {
        // 输出时间戳需加上已插入的静态帧总时长
        long outputPts = info.presentationTimeUs + mStaticFrameDurationUs;

        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); ++i) {
            IFrameFilter iFrameFilter = mFrameFilterList.get(i);
            long startTime = iFrameFilter.getStartTimeUs();
            if (startTime != -1) {
                if (outputPts >= startTime) {
                    // State 0 means the filter has not fired; setting it to 1 stops a second
                    // insertion on later frames.
                    if (iFrameFilter.getState() == 0) {
                        iFrameFilter.setState((byte) 1); // 设置完成状况
                        insertVideo(iFrameFilter.getDurationUs(), iFrameFilter.getStartTimeUs(), mVideoFps);
                    }
                }
            }
        }

        // Recomputed because insertVideo may have grown mStaticFrameDurationUs inside the loop.
        outputPts = info.presentationTimeUs + mStaticFrameDurationUs;
        MediaLog.d(TAG, "onVideoDecode , pts = " + outputPts);
        mEncodeSurface.makeCurrent();
        // Decoded frames wait for the decoder's image with awaitImage, while inserted frames in
        // insertVideo use updateImage.
        mTextureRenderer.awaitImage();
        mTextureRenderer.drawImage(outputPts);
        mEncodeSurface.setPresentationTime(outputPts * 1000);
        mEncodeSurface.swapBuffers();
        mEncodeSurface.releaseEGLContext();
    }

    @Override
    public void onDecodeFinished(boolean interrupted) {
        if (interrupted) {
            MediaLog.d(TAG, "Video decode interrupted.");
        } else {
            MediaLog.d(TAG, "Video decode finish.");
        }

        // 视频解码结束，处理未指定开始时间的帧滤镜
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); ++i) {
            IFrameFilter iFrameFilter = mFrameFilterList.get(i);
            long startTime = iFrameFilter.getStartTimeUs();
            if (startTime == -1) {
                if (iFrameFilter.getState() == 0) {
                    iFrameFilter.setState((byte) 1); // 设置完成状况
                    insertVideo(iFrameFilter.getDurationUs(), mEndTimeUs + mStaticFrameDurationUs, mVideoFps);
                }
            }
        }
        videoDecodeFinish = true;
        mVideoEncoder.stop(interrupted);
    }

    @Override
    public void onVideoData(ByteBuffer bb, MediaCodec.BufferInfo info) {

        MediaLog.d(TAG, "onVideoData, pts = " + info.presentationTimeUs);

        if (mProcessor != null) {
            mProcessor.flushVideo();
            mProcessor.checkCacheVideo(bb, info);
            mProcessor.muxVideo(bb, info);
        }
        updateProgress(info);
    }

    /**
     * Progress is the percentage of the trimmed range covered by this pts. With start 0, end
     * 10,000,000 and pts 2,500,000 it is 25. A listener post happens only when the integer value
     * changes.
     */
    private void updateProgress(MediaCodec.BufferInfo info) {
        int progress = (int) ((info.presentationTimeUs - mStartTimeUs) * 100 / (mEndTimeUs - mStartTimeUs));
        if (Math.abs(progress - mProgress) >= 1) {
            mProgress = progress;
            MediaLog.d(TAG, "Progress: " + mProgress);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onProgress(mProgress);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoFormatChange(MediaFormat format) {
        MediaLog.d(TAG, "Video format arrive.");
        if (mProcessor != null) {
            mProcessor.setVideoFormat(format);
            mProcessor.setup();
        }
    }

    @Override
    public void onEncodeFinished(boolean interrupted) {
        if (interrupted) {
            MediaLog.d(TAG, "Video encode interrupted.");
        } else {
            MediaLog.d(TAG, "Video encode finish.");
        }
        videoEncodeFinish = true;
        this.interrupted = interrupted;

        if (copyAudio) {
            mProcessor.flushAudio();
        }
        finish();
    }

    @Override
    public void onTranscodeFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onTranscodeFaild();
                }
            }
        });
    }

    @Override
    public void onAudioData(ByteBuffer bb, MediaCodec.BufferInfo info) {
        if (mProcessor != null) {
            mProcessor.cacheAudio(bb, info);
        }
    }

    @Override
    public void onAudioFormatChange(MediaFormat format) {
        MediaLog.d(TAG, "Audio format arrive.");
        if (mProcessor != null) {
            mProcessor.setAudioFormat(format);
            mProcessor.setup();
        }
    }

    @Override
    public void onAudioFinished(boolean interrupted) {
        if (interrupted) {
            MediaLog.d(TAG, "Audio interrupted.");
        } else {
            MediaLog.d(TAG, "Audio finish.");
        }
        audioFinish = true;
        this.interrupted = interrupted;
        finish();
    }

    /**
     * Synchronized, because the video and audio callbacks may call it from different threads. The
     * finish flag makes clear() and the single notification happen once. This happens only when
     * every active stream, encoded video and audio, has reported done.
     */
    private synchronized void finish() {
        if (finish) {
            return;
        }
        if ((!copyVideo || videoEncodeFinish) && (!copyAudio || audioFinish)) {
            finish = true;
            clear();
            if (interrupted) {
                MediaLog.d(TAG, "interrupted.");
                notifyInterrupted();
            } else {
                MediaLog.d(TAG, "finish.");
                notifyFinished();
            }
        }
    }

    private void notifyInterrupted() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onInterrupted();
                }
            }
        });
    }

    private void notifyFinished() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFinished();
                }
            }
        });
    }

    /**
     * All methods are invoked through mHandler on the main looper.
     */
    public interface OnTranscodeListener {

        void onProgress(int progress);

        void onFinished();

        void onTranscodeFaild();

        void onInterrupted();
    }
}
