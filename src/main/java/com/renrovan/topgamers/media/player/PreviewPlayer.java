/*
 * Plays a list of local media files as one continuous preview, decoding video onto a surface drawn
 * by a Renderer and decoded audio into an AudioPlayer, and can record what is shown as a series of
 * MP4 segment files. prepare builds extractors, decoders and, when recording is enabled, a
 * LocalMp4Processor for the file at mVideoFilePathIndex; start, pause, resume, stop and release
 * then move mState through INIT, PREPARE, PLAY, RECORD and PAUSE. The decoder and encoder
 * callbacks come back into this class: video frames are paced against a wall-clock reference, PCM
 * goes to the player, and encoded data goes to the processor with timestamps rebased to the
 * segment. When a file ends, the player releases and re-prepares for the next file; while that
 * switch runs, user state changes are held in mCacheState and replayed afterwards. Recorded
 * segments are tracked in mRecordTempVideoList, whose durations add up to the running output
 * length.
 */
package com.renrovan.topgamers.media.player;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.renrovan.topgamers.media.configuration.AudioConfiguration;
import com.renrovan.topgamers.media.configuration.VideoConfiguration;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.data.RecordVideoData;
import com.renrovan.topgamers.media.data.VideoConfig;
import com.renrovan.topgamers.media.data.VisualData;
import com.renrovan.topgamers.media.decode.AudioDecodeListener;
import com.renrovan.topgamers.media.decode.IAudioDecoder;
import com.renrovan.topgamers.media.decode.IVideoDecoder;
import com.renrovan.topgamers.media.decode.PreviewAudioDecoder;
import com.renrovan.topgamers.media.decode.PreviewVideoDecoder;
import com.renrovan.topgamers.media.decode.VideoDecodeListener;
import com.renrovan.topgamers.media.encode.AudioEncoder;
import com.renrovan.topgamers.media.encode.OnAudioEncodeListener;
import com.renrovan.topgamers.media.encode.OnVideoEncodeListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.StaticFrameFilter;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.processor.IProcessor;
import com.renrovan.topgamers.media.processor.LocalMp4Processor;
import com.renrovan.topgamers.media.render.RecordRender;
import com.renrovan.topgamers.media.render.Renderer;
import com.renrovan.topgamers.media.surface.DecodeSurface;
import com.renrovan.topgamers.media.utils.DirUtil;
import com.renrovan.topgamers.media.utils.FileUtil;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览播放器
 */
public class PreviewPlayer implements AudioDecodeListener, VideoDecodeListener, IPlayer, OnVideoEncodeListener, OnAudioEncodeListener, IProcessor.CallBack {

    public static final String TAG = "PreviewPlayer";

    /**
     * Set by prepare from the audio track lookup when audio is allowed; gates the audio steps in
     * start, pause, resume, stop and release.
     */
    private boolean mPlayAudio;
    /**
     * Set true by prepare once a video track is found; gates the video steps in the lifecycle
     * methods.
     */
    private boolean mPlayVideo;
    /**
     * Read only by prepare: when true the renderer gets a recorder and a new LocalMp4Processor is
     * created.
     */
    private boolean mEnableRecord;
    private AudioPlayer mAudioPlayer;
    private IAudioDecoder mAudioDecoder;
    private IVideoDecoder mVideoDecoder;
    private OnPlayerListener mOnPlayerListener;
    private OnPlayerEncodeListener mOnPlayerEncodeListener;
    private Renderer mRenderer;
    private DecodeSurface mDecodeSurface;
    private AudioEncoder mAudioEncoder;
    /**
     * Receives encoded audio and video for the current segment, caches it and muxes it into the
     * segment path given in startRecord.
     */
    private LocalMp4Processor mProcessor;
    //播放结束后索引已重置，下次录制/恢复时需要重新准备
    private boolean mFileIndexReset;
    /**
     * 当前录制段的编码时长
     */
    private long mCuttentRecordVideoEncodeTimeUs;
    /**
     * 当前视频累计解码总时长
     */
    private long mCuttentTotalVideoDecodeTimeUs;
    /**
     * 当前文件的解码时长
     */
    private long mCuttentVideoDecodeTimeUs;
    /**
     * Seek target in microseconds, folded into the next sync reference by processVideoSyn and then
     * cleared to zero.
     */
    private long mSeekToTimeUs;
    /**
     * 最后一段录制是否已被自动移除
     */
    private volatile boolean mAutoRemoveLastRecord;

    @Override
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }

    //切换数据源期间缓存的状态
    private State mCacheState;
    private OnErrorListener mOnErrorListener;
    /**
     * The list passed to setDataSource is stored as is, so addMedia appends to that same object;
     * every cross-file time is a sum of getDurationUs over earlier entries.
     */
    private List<MediaMetadata> mMetadataList;
    /**
     * Optional separate audio file; when empty, prepare reads audio from the current video file.
     */
    private String mAudioFilePath;
    private VideoConfig mVideoConfig;
    /**
     * Replay start times; start begins audio at the audio one, and single-file looping seeks back
     * to both.
     */
    private long mStartVideoTimeUs;
    private long mStartAudioTimeUs;
    /**
     * -1 means no end limit; otherwise onVideoDecode ends playback at the first synced frame whose
     * file time reaches it.
     */
    private long mEndVideoTimeUs = -1;
    /**
     * -1 means no end limit; otherwise onAudioDecode ends audio at the first buffer whose pts
     * reaches it.
     */
    private long mEndAudioTimeUs = -1;
    /**
     * 此刻播放视频序号
     */
    private int mVideoFilePathIndex;
    /**
     * Applied whenever onAudioDecodeFormatChange prepares a player.
     */
    private float mVolume = 1;
    /**
     * Written by the lifecycle methods and read inside the decode callbacks, hence volatile.
     */
    private volatile IPlayer.State mState = State.INIT;
    /**
     * Error found by prepare; start reports it instead of starting, and the next prepare resets
     * it.
     */
    private int mErrorState = OnErrorListener.NO_ERROR;
    /**
     * On by default: a single file seeks back to its start times, a file list wraps to index 0.
     */
    private boolean mLoop = true;
    //视频同步参考时间
    private long mVideoReferenceTime;

    //成片时间
    private long mRecordVideoEncodeDuration;
    /**
     * Audio left in the processor when a segment ends; replayed through onAudioEncodeData at the
     * next startRecord and cleared by audio seeks.
     */
    private List<VisualData> mAudioCache;
    /**
     * Recorded segments in order; the last entry is the segment being or last recorded, and its
     * duration is filled in by onVideoEncodeFinished.
     */
    private List<RecordVideoData> mRecordTempVideoList = new ArrayList<>();
    /**
     * Set by autoRemoveLastRecord so the next startRecord marks its segment as not auto; that call
     * clears it.
     */
    private volatile boolean mRecordTempDelete;
    private boolean mAllowAudio = true;
    /**
     * Guards the recording handshake in startRecord, the body of stopRecord and the end-of-file
     * handling in onVideoDecodeFinished.
     */
    private Object mRecordLock = new Object();
    /**
     * Guards the decode surface and renderer, which prepare builds, onVideoDecode draws with and
     * release frees.
     */
    private Object mRenderLock = new Object();

    private Object mAudioPlayerLock = new Object();
    /**
     * True while moving from one file to the next; user calls to record, stop recording, pause and
     * resume only store their target in mCacheState until the switch completes.
     */
    private volatile boolean mSwitchSourceing;
    /**
     * Set when the video decoder reports a file end; seekTo then re-prepares even when the target
     * lies in the current file.
     */
    private volatile boolean videoDecodeFinished;
    /**
     * Reused PCM copy buffer, reallocated only when a decoded buffer has a different size.
     */
    private byte[] mAudioChunk;
    /**
     * Clock position held while video lags behind; -1 means frames are paced against live
     * wall-clock time.
     */
    private long mVideoDecodeTimeGap = -1;
    /**
     * Frame filters shared by both decoders; StaticFrameFilter entries also add to getDurationUs.
     */
    private List<IFrameFilter> mFrameFilterList = new ArrayList<>();

    /**
     * Starts a new recorded segment. Ignored while already recording or before prepare; during a
     * file switch a user call only caches RECORD. auto marks segments started internally after a
     * switch, which removeLastRecord and getCurrentRecordList treat as one unit with the segment
     * before them.
     */
    void startRecord(boolean auto, boolean renderRecord) throws Exception {
        if (mState == State.RECORD || mState == State.INIT) return;
        if (mSwitchSourceing && !auto) {
            mCacheState = State.RECORD;
            return;
        }

        // Leftover audio from the previous segment is fed back through the encode path first, so
        // it is rebased and cached ahead of the new segment's data.
        if (mAudioCache != null) {
            for (int i = 0; i < mAudioCache.size(); i++) {
                onAudioEncodeData(mAudioCache.get(i).buffer, mAudioCache.get(i).bufferInfo);
            }
        }

        synchronized (mRecordLock) {
            //第一次录制时间记录为0
            mCuttentRecordVideoEncodeTimeUs = 0;
            //每次录制开始，默认不能移除最后一段视频
            mAutoRemoveLastRecord = false;
            // Each segment gets its own temp file, named by the current millisecond time.
            String tempPath = DirUtil.getPathTemp() + "/" + System.currentTimeMillis() + ".mp4";
            FileUtil.createFile(tempPath);
            RecordVideoData recordVideoData = new RecordVideoData();
            recordVideoData.setPath(tempPath);
            //确保非断点录制不会因为一次自动录制提前存入
            recordVideoData.setAuto(mRecordTempDelete ? false : auto);
            mRecordTempDelete = false;
            MediaLog.i(TAG, "startRecord：isAuto = " + auto + ",path = " + tempPath);
            mRecordTempVideoList.add(recordVideoData);
            // The processor is restarted and, if playback had ended without looping, the sources
            // are rebuilt from the first file before the renderer begins recording.
            mProcessor.restart();
            checkReset();
            // This callback runs when the render-side recorder is ready and wakes the wait below;
            // it can take mRecordLock because wait releases it.
            mRenderer.startRecord(renderRecord, new RecordRender.OnRecordRenderListener() {
                @Override
                public void onRecordRenderSetuped() {
                    MediaLog.i(TAG, "startRecord：mRecordLock notifyAll");
                    synchronized (mRecordLock) {
                        mRecordLock.notifyAll();
                    }
                }
            });
            try {
                MediaLog.i(TAG, "startRecord：mRecordLock wait");
                // Blocks until onRecordRenderSetuped notifies; an interrupt is only logged and
                // recording goes on.
                mRecordLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Playback resumes before the processor gets its path and audio encoding starts;
            // mState becomes RECORD last, so stopRecord ignores calls made before this point.
            resume(auto);
            mProcessor.setPath(tempPath);
            if (mAudioDecoder != null) {
                mAudioDecoder.startEncode();
            }
            mState = State.RECORD;
            MediaLog.i(TAG, "startRecord：mState = " + mState);
        }
    }

    /**
     * 停止录制
     *
     * @param isAll 是否为内部自动调用
     */
    void stopRecord(boolean isAll) {
        // Acts only while recording. The processor gets this class as listener first, so when no
        // data has been written yet the call returns with mState still RECORD and the processor's
        // onProcessorStop callback can call stopRecord again.
        MediaLog.i(TAG, "stopRecord：mState = " + mState);
        if (mState != State.RECORD) return;
        if (mProcessor != null) {
            mProcessor.setListener(this);
        }
        //还未写入数据直接返回
        if (mProcessor != null)
            if (!mProcessor.isWriteData()) return;

        //切换数据源期间只缓存状态
        if (mSwitchSourceing && !isAll) {
            mCacheState = State.STOPRECORD;
            return;
        }
        MediaLog.i(TAG, "stopRecord：isAuto = " + isAll);
        //将processor回调清空，停止编码
        if (mProcessor != null)
            mProcessor.unListener();
        // Audio encoding and playback are paused along with the video decoder, and mState drops to
        // PAUSE before the renderer stops recording; the segment's duration is set later in
        // onVideoEncodeFinished.
        synchronized (mRecordLock) {
            if (mPlayAudio) {
                if (mAudioDecoder != null) {
                    mAudioDecoder.stopEncode();
                }
                if (mAudioPlayer != null)
                    mAudioPlayer.pause();
            }
            if (mPlayVideo) {
                mVideoDecoder.pause();
            }
            mState = State.PAUSE;
            if (mRenderer != null)
                mRenderer.stopRecord();

        }
    }

    /**
     * 是否开启录制，为true时prepare会创建录制器
     *
     * @param enableRecord
     */
    void enableRecord(boolean enableRecord) {
        mEnableRecord = enableRecord;
    }

    /**
     * 自动删除上一次录制
     */
    private void autoRemoveLastRecord() {
        // Called when the muxer fails to release: the last segment is dropped, the total is
        // recomputed from the rest and reported in ms, and the flags make getCurrentRecordList
        // return null and the next segment non-auto. Example: segments of 2,000,000 and 1,500,000
        // us with the last removed give 2,000,000 us, reported as 2000.
        MediaLog.i(TAG, "autoRemoveLastRecord");
        if (mRecordTempVideoList != null && mRecordTempVideoList.size() > 0) {
            mRecordTempVideoList.remove(mRecordTempVideoList.size() - 1);
            mRecordTempDelete = true;
            mRecordVideoEncodeDuration = 0;
            for (int i = 0; i < mRecordTempVideoList.size(); i++) {
                mRecordVideoEncodeDuration += mRecordTempVideoList.get(i).getDuration();
                MediaLog.i(TAG, "autoRemoveLastRecord mRecordVideoEncodeDuration = " + mRecordVideoEncodeDuration + ",i = " + i);
            }
            mAutoRemoveLastRecord = true;
            if (mOnPlayerEncodeListener != null)
                mOnPlayerEncodeListener.onEncodeFinished(mRecordVideoEncodeDuration / 1000);
        }
    }

    /**
     * 删除最后一次录制的视频
     */
    void removeLastRecord() {
        // Removes the last user-visible recording: a trailing run of auto segments plus the
        // segment before them, or just the last segment. Example: [A, B auto, C auto] removes C, B
        // and A, leaving an empty list. The total and the current segment time are then recomputed
        // from what remains.
        if (mRecordTempVideoList == null || mRecordTempVideoList.size() == 0) return;
        int index = mRecordTempVideoList.size() - 1;
        //存在自动录制的分段，需要将自动录制的都移除掉
        if (mRecordTempVideoList.get(index).isAuto()) {
            while (index >= 0 && mRecordTempVideoList.get(index).isAuto()) {
                mRecordTempVideoList.remove(index);
                index--;
            }
            //移除自动分段之前的那一段
            if (index >= 0) {
                mRecordTempVideoList.remove(index);
            }
        } else {
            mRecordTempVideoList.remove(index);
        }

        mRecordVideoEncodeDuration = 0;
        for (int i = 0; i < mRecordTempVideoList.size(); i++) {
            mRecordVideoEncodeDuration += mRecordTempVideoList.get(i).getDuration();
        }
        mCuttentRecordVideoEncodeTimeUs = mRecordVideoEncodeDuration;
    }

    void addMedia(List<MediaMetadata> path) {
        if (mMetadataList != null) {
            // Ignored until setDataSource has supplied a list.
            mMetadataList.addAll(path);
        }
    }

    @Override
    public void setDataSource(List<MediaMetadata> dataSources) {
        mMetadataList = dataSources;
    }

    public void setVolume(float volume) {
        // Stored so a player created later by onAudioDecodeFormatChange gets the same volume.
        mVolume = volume;
        if (mAudioPlayer != null) {
            mAudioPlayer.setVolume(volume);
        }
    }

    /**
     * 设置是否在播放结束后循环播放
     *
     * @param loop
     */
    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    public void setAllowAudio(boolean allowAudio) {
        // Read by prepare; when false no audio extractor or decoder is built.
        mAllowAudio = allowAudio;
    }

    public void setVideoConfig(VideoConfig config) {
        mVideoConfig = config;
    }

    public List<RecordVideoData> getRecordList() {
        return mRecordTempVideoList;
    }

    /**
     * Returns the segments removeLastRecord would drop, newest first: the trailing auto run plus
     * the one before it, or just the last segment. Returns null when the list is empty or the last
     * segment was auto-removed. Example: [A, B auto, C auto] gives [C, B, A].
     */
    public List<RecordVideoData> getCurrentRecordList() {
        if (mAutoRemoveLastRecord) {
            return null;
        }
        List<RecordVideoData> dataList = new ArrayList<>();
        if (mRecordTempVideoList == null || mRecordTempVideoList.size() <= 0)
            return null;
        if (mRecordTempVideoList.get(mRecordTempVideoList.size() - 1).isAuto()) {
            int index = mRecordTempVideoList.size() - 1;
            while (index >= 0 && mRecordTempVideoList.get(index).isAuto()) {
                dataList.add(mRecordTempVideoList.get(index));
                index--;
            }
            if (index >= 0) {
                dataList.add(mRecordTempVideoList.get(index));
            }
        } else {
            dataList.add(mRecordTempVideoList.get(mRecordTempVideoList.size() - 1));
        }
        MediaLog.i(TAG, "getCurrentRecordList , dataList.size = " + dataList.size());
        return dataList;
    }

    /**
     * 多个视频的时间加上静态帧滤镜的时长
     *
     * @return
     */
    public long getDurationMs() {
        return getDurationUs() / 1000;
    }

    /**
     * Sums every file's duration and adds only the StaticFrameFilter entries of the frame filter
     * list. Example: files of 3,000,000 and 2,000,000 us plus a 1,000,000 us static filter give
     * 6,000,000 us.
     */
    public long getDurationUs() {
        long duration = 0;
        for (int i = 0; mMetadataList != null && i < mMetadataList.size(); i++) {
            duration += mMetadataList.get(i).getDurationUs();
        }
        for (int i = 0; mFrameFilterList != null && i < mFrameFilterList.size(); i++) {
            if (mFrameFilterList.get(i) instanceof StaticFrameFilter) {
                duration += mFrameFilterList.get(i).getDurationUs();
            }
        }
        return duration;
    }

    long getCuttentTotalVideoDecodeTimeUs() {
        return mCuttentTotalVideoDecodeTimeUs;
    }

    @Override
    public void setAudioSource(String audioSource) {
        mAudioFilePath = audioSource;
    }


    /**
     * 设置播放开始时间
     *
     * @param startVideoTimeUs - 视频开始时间
     * @param startAudioTimeUs - 音频开始时间
     */
    @Override
    public void setReplayStartTime(long startVideoTimeUs, long startAudioTimeUs) {
        mStartVideoTimeUs = startVideoTimeUs;
        mStartAudioTimeUs = startAudioTimeUs;
    }

    /**
     * 设置播放结束时间
     *
     * @param endVideoTimeUs - 视频结束位置
     * @param endAudioTimeUs - 音频结束位置
     */
    @Override
    public void setReplayEndTime(long endVideoTimeUs, long endAudioTimeUs) {
        // -1 for either value turns off that end check.
        mEndVideoTimeUs = endVideoTimeUs;
        mEndAudioTimeUs = endAudioTimeUs;
    }

    public void setReplayStartVideoTime(long startVideoTimeUs) {
        mStartVideoTimeUs = startVideoTimeUs;
    }

    public void setReplayStartAudioTime(long startAudioTimeUs) {
        mStartAudioTimeUs = startAudioTimeUs;
    }

    public void setReplayEndVideoTime(long endVideoTimeUs) {
        mEndVideoTimeUs = endVideoTimeUs;
    }

    public void setReplayEndAudioTime(long endAudioTimeUs) {
        mEndAudioTimeUs = endAudioTimeUs;
    }

    public void setRenderer(Renderer renderer) {
        // Must be set before prepare whenever a video track exists, since prepare calls init on it
        // without a null check.
        mRenderer = renderer;

    }

    @Override
    public synchronized void prepare(boolean isLoop) {
        Log.d(TAG, "prepare");
        // Runs only from INIT, so a prepared player must go through release first. isLoop true
        // keeps mVideoFilePathIndex, which the file-switch and seek paths set before calling here.
        if (mState != State.INIT) return;
        if (!isLoop) {
            mVideoFilePathIndex = 0;
        }
        // A freshly prepared file has not reached its end, so seekTo may again reuse the current
        // decoder.
        videoDecodeFinished = false;
        MediaExtractor audioExtractor = null;
        MediaExtractor videoExtractor = null;
        int audioTrack = -1;
        int videoTrack = -1;

        mErrorState = OnErrorListener.NO_ERROR;
        if (mAllowAudio) {
            try {
                // Audio comes from the separate audio file when one is set, otherwise from the
                // current video file; a failure is only logged and leaves audioTrack at -1.
                audioExtractor = StringUtil.isEmpt(mAudioFilePath) ? MediaUtil.createExtractor(mMetadataList.get(mVideoFilePathIndex).getFilePath()) :
                        MediaUtil.createExtractor(mAudioFilePath);
                audioTrack = MediaUtil.getAndSelectAudioTrackIndex(audioExtractor);
                if (audioTrack != -1) {
                    mPlayAudio = true;
                } else {
                    mPlayAudio = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            videoExtractor = MediaUtil.createExtractor(mMetadataList.get(mVideoFilePathIndex).getFilePath());
            videoTrack = MediaUtil.getAndSelectVideoTrackIndex(videoExtractor);
            if (videoTrack != -1) {
                mPlayVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no track mState stays INIT, and start then reports ERROR_NO_TRACK.
        if (audioTrack == -1 && videoTrack == -1) {
            mErrorState = OnErrorListener.ERROR_NO_TRACK;
            return;
        }
        if (mPlayVideo) {
            MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrack);
            //获取视频帧率
            if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                // Frame spacing from the track rate, e.g. 30 fps gives 33,333 us; it pads segment
                // durations and encode progress and sets the half-frame sync step. Without the key
                // both keep their previous values.
                mVideoFps = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                mVideoOffsetPtsUs = (1000 * 1000) / mVideoFps;
            }

            // Encoding settings come from mVideoConfig when set, otherwise defaults, and are then
            // passed through MediaUtil.checkForamt.
            VideoConfiguration videoConfiguration = mVideoConfig == null ? VideoConfiguration.createDefault() :
                    new VideoConfiguration.Builder().setSize(mVideoConfig.getWidth(), mVideoConfig.getHeight()).
                            setBps(mVideoConfig.getMinBps(), mVideoConfig.getMaxBps()).
                            setFps(mVideoConfig.getFps()).
                            setIfi(mVideoConfig.getIfi()).build();
            VideoConfiguration finalVideoConfiguration = MediaUtil.checkForamt(videoConfiguration);
            MediaCodec videoCodec;
            // Surface and renderer setup runs under mRenderLock so onVideoDecode cannot draw while
            // they are replaced.
            synchronized (mRenderLock) {
                mDecodeSurface = new DecodeSurface();
                mRenderer.init(mDecodeSurface, mMetadataList.get(mVideoFilePathIndex));
                if (mEnableRecord) {
                    // The renderer reports encoded video back to this class, and a new processor
                    // is created for the muxed output.
                    mRenderer.setRecorder(finalVideoConfiguration, this);
                    mProcessor = new LocalMp4Processor();
                }
                String videoMime = MediaUtil.getMimeTypeFor(videoFormat);
                try {
                    videoCodec = MediaCodec.createDecoderByType(videoMime);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    // A decoder that cannot be created leaves mState at INIT with
                    // ERROR_VIDEO_DECODE.
                    mErrorState = OnErrorListener.ERROR_VIDEO_DECODE;
                    return;
                }
                // The decoder outputs straight onto the decode surface that was handed to the
                // renderer above.
                videoCodec.configure(videoFormat, mDecodeSurface.getSurface(), null, 0);
            }
            // The decoder gets the file's keyframe times, duration and frame rate; its events come
            // back through the VideoDecodeListener methods here.
            mVideoDecoder = new PreviewVideoDecoder(videoExtractor, videoCodec, mMetadataList.get(mVideoFilePathIndex).getIFrameTimeUsList(), mMetadataList.get(mVideoFilePathIndex).getDurationUs(), mVideoFps, TAG);
            mVideoDecoder.setListener(this);
        }
        if (mPlayAudio) {
            MediaFormat audioFormat = audioExtractor.getTrackFormat(audioTrack);
            String mime = MediaUtil.getMimeTypeFor(audioFormat);
            MediaCodec decoder;
            try {
                decoder = MediaCodec.createDecoderByType(mime);
                decoder.configure(audioFormat, null, null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                mErrorState = OnErrorListener.ERROR_AUDIO_DECODE;
                return;
            }
            long duration = 0;
            if (audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                duration = audioFormat.getLong(MediaFormat.KEY_DURATION);
            }
            // The audio decoder reports decoded PCM through the decode listener and encoded output
            // through the encode listener, both this class.
            mAudioDecoder = new PreviewAudioDecoder(audioExtractor, decoder, audioFormat, duration);
            mAudioDecoder.setListener(this);
            mAudioDecoder.setEncodeListener(this);
            mAudioPlayer = new AudioPlayer();
            mAudioEncoder = new AudioEncoder();
            if (audioFormat != null) {
                // The encoder reuses the decoded track's format with the mime switched to AAC.
                audioFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
                mAudioEncoder.setForamt(audioFormat);
            } else {
                mAudioEncoder.setConfig(AudioConfiguration.createDefault());
            }
            mAudioEncoder.setOnAudioEncodeListener(this);
        }
        // Both decoders share the same frame filter list object.
        if (mVideoDecoder != null)
            mVideoDecoder.setFrameFilters(mFrameFilterList);
        if (mAudioDecoder != null)
            mAudioDecoder.setFrameFilters(mFrameFilterList);
        mState = State.PREPARE;
    }

    @Override
    public void onAudioDecode(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        // Buffers at or past the audio end time end audio playback instead of being played.
        if (mEndAudioTimeUs != -1 && mEndAudioTimeUs <= bufferInfo.presentationTimeUs) {
            onAudioDecodeFinished(true);
            return;
        }

        ((Buffer) outputBuffer).position(bufferInfo.offset);
        ((Buffer) outputBuffer).limit(bufferInfo.offset + bufferInfo.size);
        if (mAudioChunk == null || mAudioChunk.length != bufferInfo.size) {
            mAudioChunk = null;
            mAudioChunk = new byte[bufferInfo.size];
        }
        outputBuffer.get(mAudioChunk); //将buffer拷贝到数组中
        if (mAudioPlayer != null) {
            // Progress is reported in ms only when the write to the audio track succeeds.
            if (mAudioPlayer.writePcmToAudioTrack(mAudioChunk)) {
                if (mOnPlayerListener != null)
                    mOnPlayerListener.onPlayAudioDuration(bufferInfo.presentationTimeUs / 1000);
            }
        }

    }

    @Override
    public void onAudioDecodeFormatChange(MediaFormat format) {
        MediaLog.i(TAG, "onAudioData ,onAudioDecodeFormatChange");
        // Ordered with release, which nulls the player under the same lock; a released player is
        // recreated, then prepared with the new format and current volume and started.
        synchronized (mAudioPlayerLock) {
            if (mAudioPlayer == null)
                mAudioPlayer = new AudioPlayer();
            mAudioPlayer.prepare(format);
            mAudioPlayer.setVolume(mVolume);
            mAudioPlayer.play();
        }
    }


    @Override
    public void onAudioDecodeFinished(boolean end) {
        if (mOnPlayerListener != null)
            mOnPlayerListener.onPlayAudioFinish(end);
    }

    /**
     * Factor from microseconds to nanoseconds for the System.nanoTime sync clock.
     */
    private static final long US_TO_NS = 1000;
    /**
     * First encoded audio pts of the current segment; -1 until seen and reset by releaseMuxer, so
     * each segment's audio starts at zero.
     */
    private volatile long mFirstAudioEncodeTimeUs = -1;

    @Override
    public void onAudioEncodeData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        //时间戳修正回0
        if (mFirstAudioEncodeTimeUs == -1) {
            mFirstAudioEncodeTimeUs = bufferInfo.presentationTimeUs;
        }
        if (mFirstAudioEncodeTimeUs != -1) {
            //进度时间戳，不用原始值，用修正后的值
            long ptsUs = bufferInfo.presentationTimeUs - mFirstAudioEncodeTimeUs;
            // A pts earlier than the base restarts the base there. Example: base 5,000,000 makes a
            // buffer at 5,023,219 become 23,219; a later buffer at 4,900,000 becomes the new base
            // and 0.
            if (ptsUs < 0) {
                mFirstAudioEncodeTimeUs = bufferInfo.presentationTimeUs;
                ptsUs = bufferInfo.presentationTimeUs - mFirstAudioEncodeTimeUs;
            }
            bufferInfo.presentationTimeUs = (ptsUs);
        }
        if (mProcessor != null)
            mProcessor.cacheAudio(buffer, bufferInfo);


    }

    @Override
    public void onAudioEncodeFinished(boolean end) {


    }

    @Override
    public void onAudioEncodeFormatChange(MediaFormat format) {
        MediaLog.i(TAG, "Muxer,onAudioEncodeFormatChange = " + format);
        // setup is called after every format change, audio here and video in
        // onVideoEncodeFormatChange.
        if (mProcessor != null) {
            mProcessor.setAudioFormat(format);
            mProcessor.setup();
        }
    }

    @Override
    public void onVideoDecode(MediaCodec.BufferInfo info, boolean isSyn, long lastVideoCurrentTimeUs, long offsetUs) {
        // File time of the frame: offsetUs plus the frame pts.
        long currentTimeUs = offsetUs + info.presentationTimeUs;
        // The end-time check applies only to synced frames.
        if (mEndVideoTimeUs != -1 && mEndVideoTimeUs <= currentTimeUs && isSyn) {
            onVideoDecodeFinished(true);
            return;
        }
        //音视频同步，未到时间则等待，落后则丢弃
        if (isSyn) {
            if (!processVideoSyn(currentTimeUs)) return;
        }
        // Drawing runs under mRenderLock so release or prepare cannot swap the surface mid-draw.
        synchronized (mRenderLock) {
            //渲染/绘制
            if (mRenderer != null)
                mRenderer.updateImage(offsetUs);
        }
        mCuttentVideoDecodeTimeUs = currentTimeUs;
        //预览+合成时进度
        long lastVideoTime = 0;
        // Earlier files' durations are added for timeline progress. Example: index 1, files of
        // 4,000,000 and 6,000,000 us and a frame at 1,500,000 give a total decode time of
        // 5,500,000, reported as 5500 ms when lastVideoCurrentTimeUs is -1; otherwise that value
        // plus the earlier durations is reported.
        for (int i = 0; i < mVideoFilePathIndex; i++) {
            lastVideoTime += mMetadataList.get(i).getDurationUs();
        }
        mCuttentTotalVideoDecodeTimeUs = lastVideoTime + mCuttentVideoDecodeTimeUs;
        //多视频需要累加之前文件的时长
        long currentPlayTimeUs = lastVideoTime + lastVideoCurrentTimeUs;
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onPlayVideoDuration(lastVideoCurrentTimeUs == -1 ? mCuttentTotalVideoDecodeTimeUs / 1000 : currentPlayTimeUs / 1000);
        }
    }

    /**
     * One frame's duration in us, from the track frame rate.
     */
    private long mVideoOffsetPtsUs;

    /**
     * Decides whether a decoded frame is drawn: false drops it, true draws it, after sleeping when
     * it is early. The reference anchors the first frame after a start, resume or seek to
     * System.nanoTime. Example: anchored at a 40,000 us frame, the 80,000 us frame arriving 30 ms
     * later sees a clock of 70,000 us and waits 10 ms; arriving 50 ms later it gives -10 ms and is
     * dropped.
     */
    private boolean processVideoSyn(long currentTimeUs) {

        long nanoTime = System.nanoTime();
        if (mVideoReferenceTime == -1) {
            //以系统单调时间减去当前视频时间戳作为同步参考点
            mVideoReferenceTime = nanoTime - currentTimeUs * US_TO_NS - mSeekToTimeUs;
            //初始化reference,正常播放
            mVideoDecodeTimeGap = -1;
        }
        //根据起始点计算当前的播放进度，与视频播放进度比较
        long currentPlayTimeUs = (nanoTime - mVideoReferenceTime);
        // While a lag is held the clock stays frozen at that moment, so frames keep being dropped
        // until one's pts reaches it; that frame clears the gap.
        if (mVideoDecodeTimeGap != -1) {
            currentPlayTimeUs = mVideoDecodeTimeGap;
        }
        long currentPlayTimeMs = currentPlayTimeUs / US_TO_NS;
        long differTimeMs = (currentTimeUs - currentPlayTimeMs) / 1000;
        //如果时间一样，差值改为半帧时间差
        if (currentTimeUs == currentPlayTimeMs)
            differTimeMs = (mVideoOffsetPtsUs / 2) / 1000;
        // A pending seek offset is used only once, when the reference is built.
        mSeekToTimeUs = 0;
        if (differTimeMs >= 0) {
            mVideoDecodeTimeGap = -1;
        } else {
            //出现负数说明视频落后，记录当前进度
            mVideoDecodeTimeGap = currentPlayTimeUs;
        }
        // A frame at pts 0 is drawn whatever the difference.
        if (currentTimeUs == 0) {
            //首帧直接渲染
        } else {
            if (differTimeMs < 0) {
                //视频落后，丢弃当前帧
                return false;
            } else if (differTimeMs == 0) {
                return true;
            } else {
                //视频超前，等待差值时间
                videoWait(differTimeMs);
                return true;
            }

        }
        return true;
    }

    /**
     * Sets only the stored volume for a player prepared later; an existing player is not touched.
     */
    public void setInitVolume(float volume) {
        this.mVolume = volume;
    }

    /**
     * Monitor for the pacing sleep; notifyVideo wakes it early from stop and waitVideoSeek.
     */
    private final Object mVideoWait = new Object();

    private void videoWait(long time) {
        synchronized (mVideoWait) {
            try {
                mVideoWait.wait(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifyVideo() {
        synchronized (mVideoWait) {
            mVideoWait.notifyAll();
        }
    }

    @Override
    public void onVideoDecodeFinished(boolean end) {
        // Runs under mRecordLock so a file switch cannot interleave with startRecord's handshake.
        // With several files the index advances; past the last file it wraps to 0, or without
        // looping it pauses at the first file and sets mFileIndexReset so the next resume or
        // record rebuilds the sources. Example: three files at index 2 move to 3, which wraps to
        // 0.
        synchronized (mRecordLock) {
            MediaLog.i(TAG, "视频解码结束interrupted：" + end);
            videoDecodeFinished = true;
            if (mMetadataList.size() > 1) {
                //多个文件，依次切换直到播放完如果无需循环
                mVideoFilePathIndex++;
                //索引切换到了头
                if (mVideoFilePathIndex >= mMetadataList.size()) {
                    //不循环时停在开头
                    if (!mLoop) {
                        mFileIndexReset = true;
                        mVideoFilePathIndex = 0;
                        pause(true);
                        if (mOnPlayerListener != null) {
                            mOnPlayerListener.onPlayVideoFinish(end);
                        }
                        return;
                    }
                    mVideoFilePathIndex = 0;

                }

                //预备切换
                mSwitchSourceing = true;
                // The current state is saved so it can be restored once the next file is ready.
                mCacheState = mState;
                MediaLog.i(TAG, "onVideoDecodeFinished,mCacheState = " + mCacheState);
                //切换录制
                if (mState == State.RECORD) {
                    // While recording, onVideoEncodeFinished finishes the switch when it sees
                    // mSwitchSourceing still true, so this returns without resetting it.
                    stopRecord(true);
                    return;
                }
                //切换到下一个数据源，并恢复之前的状态
                release(false);
                prepare(true);
                start();
                MediaLog.i(TAG, "onVideoDecodeFinished,mCacheState = " + mCacheState);
                if (mCacheState == State.RECORD) {
                    try {
                        startRecord(true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mCacheState == State.PAUSE) {
                    pause(true);
                }
                mSwitchSourceing = false;

            } else {
                //单个文件：循环则跳回开始位置
                if (mLoop) {
                    // A looping single file seeks audio and video back to the replay start times
                    // and keeps playing.
                    waitAudioSeek(mStartAudioTimeUs);
                    directVideoSeek(mStartVideoTimeUs);
                } else {
                    if (mState == State.RECORD) {
                        stopRecord(true);
                    } else {
                        pause(true);
                    }
                }
                if (mOnPlayerListener != null) {
                    mOnPlayerListener.onPlayVideoFinish(end);
                }
            }
        }
    }

    @Override
    public void onSeekTo(long currentTime, long seekTimeUs) {
        // Converts the decoder's in-file position to timeline time by adding earlier files'
        // durations, then reports it in ms.
        MediaLog.i(TAG, "onSeekTo,currentPts = " + currentTime + ",seekToTime = " + seekTimeUs);
        for (int i = 0; i < mVideoFilePathIndex; i++) {
            currentTime += mMetadataList.get(i).getDurationUs();
        }
        if (mOnPlayerListener != null)
            mOnPlayerListener.onSeekFinish(currentTime / 1000);
    }

    @Override
    public synchronized void start() {
        // A prepare error or a wrong state is reported through the error listener instead of
        // starting. Audio starts from mStartAudioTimeUs, and the sync reference is reset so the
        // first decoded frame anchors the clock.
        MediaLog.i(TAG, "start,mState = " + mState);
        if (mErrorState != OnErrorListener.NO_ERROR) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mErrorState);
            }
            return;
        }
        if (mState != State.PREPARE) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(OnErrorListener.ERROR_STATE);
            }
            return;
        }
        if (mPlayAudio) {
            if (mAudioDecoder != null) {
                //从设置的音频起始时间开始
                mAudioDecoder.start(false, mStartAudioTimeUs);
            }
            if (mAudioPlayer != null)
                mAudioPlayer.play();
        }
        if (mPlayVideo) {
            if (mVideoDecoder != null)
                mVideoDecoder.start(false);
        }
        mState = State.PLAY;
        mVideoReferenceTime = -1;
    }

    @Override
    public synchronized void pause(boolean isAuto) {
        // Acts only while playing or recording; during a file switch a user call only caches
        // PAUSE.
        if (mState != State.PLAY && mState != State.RECORD) return;
        if (mSwitchSourceing && !isAuto) {
            mCacheState = State.PAUSE;
            return;
        }
        MediaLog.i(TAG, "pause,isAuto = " + isAuto);
        if (mPlayAudio) {
            if (mAudioDecoder != null) {
                mAudioDecoder.pause();
            }
            if (mAudioPlayer != null)
                mAudioPlayer.pause();
        }
        if (mPlayVideo) {
            // A running recording is ended through stopRecord before the video decoder pauses.
            if (mState == State.RECORD)
                stopRecord(true);
            if (mVideoDecoder != null)
                mVideoDecoder.pause();
        }
        mState = State.PAUSE;
    }

    /**
     * Rebuilds the sources from the first file after playback ended without looping; release,
     * prepare and start leave the player in PLAY.
     */
    private void checkReset() {
        if (mFileIndexReset) {
            release(false);
            prepare(true);
            start();
            mFileIndexReset = false;
        }
    }

    @Override
    public synchronized void resume(boolean isAuto) {
        // Leaves only PAUSE; during a file switch a user call caches PLAY. A video decoder already
        // at its end is sent back to 0, and audio is seeked to 0 too so both restart together.
        MediaLog.i(TAG, "resume,isAuto = " + isAuto + ",mState = " + mState);
        if (mState != State.PAUSE)
            return;
        if (mSwitchSourceing && !isAuto) {
            mCacheState = State.PLAY;
            return;
        }
        // Reset so the first frame after resuming re-anchors the clock instead of being dropped
        // for the paused time.
        mVideoReferenceTime = -1;
        //是否从头播放，恢复初始状态
        boolean reset = false;
        if (mPlayVideo && mVideoDecoder != null) {
            checkReset();
            if (mVideoDecoder.isEndOfStream()) {
                reset = true;
                mVideoDecoder.directSeekTo(0);
            }
            mVideoDecoder.resume();
        }
        if (mPlayAudio) {
            if (mAudioDecoder != null) {
                //已经播放到尾部，队列重置
                if (reset) {
                    mAudioDecoder.waitSeekTo(0);
                }
                mAudioDecoder.resume();
            }
            if (mAudioPlayer != null)
                mAudioPlayer.resume();
        }
        mState = State.PLAY;
    }

    @Override
    public synchronized void stop() {
        // Valid from PLAY, RECORD or PAUSE and leaves PREPARE, which release requires; any
        // recording is stopped first.
        if (mState != State.PLAY && mState != State.RECORD && mState != State.PAUSE) return;
        MediaLog.i(TAG, "stop");
        if (mState == State.RECORD) {
            stopRecord(true);
        }
        if (mPlayAudio) {
            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
            }
            if (mAudioPlayer != null)
                mAudioPlayer.stop();
        }
        if (mPlayVideo) {
            // Wakes a frame sleeping in videoWait so the decoder is not held by the pacing delay
            // while stopping.
            notifyVideo();
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
            }
        }
        mState = State.PREPARE;
    }

    @Override
    public synchronized void release(boolean isDestory) {
        // Calls stop first and continues only if that left PREPARE, so a player still in INIT is
        // untouched. isDestory also releases the renderer's filters and drops all listeners;
        // without it only mRenderer.release is called.
        MediaLog.i(TAG, "release,isDestory = " + isDestory);
        stop();
        if (mState != State.PREPARE) return;
        if (mPlayAudio) {
            // Cleared under mAudioPlayerLock so onAudioDecodeFormatChange sees either a live
            // player or null.
            synchronized (mAudioPlayerLock) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.release();
                    mAudioPlayer = null;
                }
            }
            if (mAudioEncoder != null) {
                mAudioEncoder.release();
                mAudioEncoder = null;
            }
        }
        if (mPlayVideo) {
            // The surface is freed under mRenderLock, the same lock onVideoDecode draws under.
            synchronized (mRenderLock) {
                if (mDecodeSurface != null) {
                    mDecodeSurface.release();
                    mDecodeSurface = null;
                }
                if (mVideoDecoder != null) {
                    mVideoDecoder.stop();
                }
                if (mRenderer != null) {
                    if (isDestory) mRenderer.releaseFilter();
                    mRenderer.release();
                }
            }
        }
        if (isDestory) {
            if (mOnErrorListener != null) {
                mOnErrorListener = null;
            }
            if (mOnPlayerListener != null) {
                mOnPlayerListener = null;
            }
            if (mOnPlayerEncodeListener != null) {
                mOnPlayerEncodeListener = null;
            }
        }
        mState = State.INIT;
    }

    @Override
    public void seekTo(long videoTimeUs, long audioTimeUs) {
        // Takes timeline times. With several files it finds the file holding videoTimeUs, replaces
        // both times with that file's local time, and re-prepares when the file differs or the
        // current one has finished, restoring a prior PAUSE. Example: durations 4,000,000,
        // 6,000,000 and 5,000,000 with a seek to 7,000,000 select index 1 at 3,000,000. A time
        // past the last file matches nothing and is passed on unchanged.
        MediaLog.i(TAG, "seekTo : videoTimeUs = " + videoTimeUs);
        // Cleared because the seek sets the position explicitly.
        mFileIndexReset = false;
        State curruntState = mState;
        //分段视频可以从任意位置拖出播放
        if (mMetadataList != null && mMetadataList.size() > 1) {
            long lastPlayTime = 0;
            for (int i = 0; i < mMetadataList.size(); i++) {
                long time = i == 0 ? 0 : lastPlayTime;
                if (videoTimeUs < mMetadataList.get(i).getDurationUs() + lastPlayTime && videoTimeUs >= time) {
                    //拖回当前播放段位，继续播放当前段位
                    if (mVideoFilePathIndex == i && !videoDecodeFinished) {
                        audioTimeUs = videoTimeUs - lastPlayTime;
                        videoTimeUs = audioTimeUs;
                        break;
                    }
                    mVideoFilePathIndex = i;
                    audioTimeUs = videoTimeUs - lastPlayTime;
                    videoTimeUs = audioTimeUs;
                    MediaLog.i(TAG, "seekTo : mVideoFilePathIndex = " + mVideoFilePathIndex);
                    release(false);
                    prepare(true);
                    start();
                    if (curruntState == State.PAUSE) {
                        pause(true);
                    }
                    break;
                }
                lastPlayTime += mMetadataList.get(i).getDurationUs();
            }

        }
        // Video is seeked before audio, both through the decoders' waitSeekTo.
        waitVideoSeek(videoTimeUs);
        waitAudioSeek(audioTimeUs);
    }

    @Override
    public void quickSeekTo(long videoTimeUs, long audioTimeUs) {
        // Same file mapping as seekTo, but a match with the current index never re-prepares even
        // after the file has ended, mFileIndexReset is kept, and the decoders use their direct and
        // quick-direct seeks.
        MediaLog.i(TAG, "quickSeekTo + " + videoTimeUs);
        State curruntState = mState;
        //分段视频可以从任意位置拖出播放
        if (mMetadataList != null && mMetadataList.size() > 1) {
            long lastPlayTime = 0;
            for (int i = 0; i < mMetadataList.size(); i++) {
                long time = i == 0 ? 0 : lastPlayTime;
                if (videoTimeUs < mMetadataList.get(i).getDurationUs() + lastPlayTime && videoTimeUs >= time) {
                    //拖回当前播放段位，继续播放当前段位
                    if (mVideoFilePathIndex == i) {
                        audioTimeUs = videoTimeUs - lastPlayTime;
                        videoTimeUs = audioTimeUs;
                        break;
                    }
                    mVideoFilePathIndex = i;
                    audioTimeUs = videoTimeUs - lastPlayTime;
                    videoTimeUs = audioTimeUs;
                    release(false);
                    prepare(true);
                    start();
                    if (curruntState == State.PAUSE) {
                        pause(true);
                    }
                    break;
                }
                lastPlayTime += mMetadataList.get(i).getDurationUs();
            }

        }
        quickDirectVideoSeek(videoTimeUs);
        directAudioSeek(audioTimeUs);
    }

    @Override
    public void seekVideoTo(long videoTimeUs) {
        // Seeks only the video decoder, with no cross-file mapping and no change to the sync
        // reference.
        if (mPlayVideo) {
            if (mVideoDecoder != null) {
                mVideoDecoder.waitSeekTo(videoTimeUs);
            }
        }

    }

    @Override
    public void seekAudioTo(long audioTimeUs) {
        if (mPlayAudio) {
            if (mAudioDecoder != null) {
                mAudioDecoder.waitSeekTo(audioTimeUs);
            }
        }
    }

    @Override
    public void setOnPlayerListener(OnPlayerListener listener) {
        mOnPlayerListener = listener;
    }

    @Override
    public void setOnPlayerEncodeListener(OnPlayerEncodeListener listener) {
        mOnPlayerEncodeListener = listener;
    }

    @Override
    public IPlayer.State getState() {
        return mState;
    }

    private void waitAudioSeek(long audioTimeUs) {
        // Clears cached leftover audio so it is not replayed into the next recording after the
        // position changed.
        MediaLog.i(TAG, "audioSeek:" + audioTimeUs);
        if (mPlayAudio) {
            if (mAudioCache != null && mAudioCache.size() != 0) {
                mAudioCache.clear();
            }
            if (mAudioDecoder != null) {
                mAudioDecoder.waitSeekTo(audioTimeUs);
            }
        }
    }

    private void directAudioSeek(long audioTimeUs) {
        if (mPlayAudio) {
            if (mAudioCache != null && mAudioCache.size() != 0) {
                mAudioCache.clear();
            }
            if (mAudioDecoder != null) {
                mAudioDecoder.directSeekTo(audioTimeUs);
            }
        }
    }

    private void waitVideoSeek(long videoTimeUs) {
        MediaLog.i(TAG, "waitTimeVideoSeek:" + videoTimeUs);
        // Stores the target for processVideoSyn, clears the end flag and resets the reference so
        // the next frame re-anchors, then wakes any pacing sleep before seeking.
        mSeekToTimeUs = videoTimeUs;
        videoDecodeFinished = false;
        mVideoReferenceTime = -1;
        if (mPlayVideo) {
            notifyVideo();
            if (mVideoDecoder != null) {
                mVideoDecoder.waitSeekTo(videoTimeUs);
            }
        }

    }

    private void directVideoSeek(long videoTimeUs) {
        // Same bookkeeping as waitVideoSeek without waking a sleeping frame, using the decoder's
        // directSeekTo.
        MediaLog.i(TAG, "directVideoSeek: mSeekToTimeUs = " + videoTimeUs);
        mSeekToTimeUs = videoTimeUs;
        videoDecodeFinished = false;
        mVideoReferenceTime = -1;
        if (mPlayVideo) {
            if (mVideoDecoder != null) {
                mVideoDecoder.directSeekTo(videoTimeUs);
            }
        }
    }

    private void quickDirectVideoSeek(long videoTimeUs) {
        // Leaves videoDecodeFinished as it is, unlike the other two video seeks.
        MediaLog.i(TAG, "directVideoSeek: mSeekToTimeUs = " + videoTimeUs);
        mSeekToTimeUs = videoTimeUs;
        mVideoReferenceTime = -1;
        if (mPlayVideo) {
            if (mVideoDecoder != null) {
                mVideoDecoder.quickDirectSeekTo(videoTimeUs);
            }
        }

    }


    /**
     * 录制视频编码数据回调
     *
     * @param buffer
     * @param bufferInfo
     */
    @Override
    public void onVideoEncodeData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Progress is pts plus all finished segments plus one frame. Example: finished segments of
        // 2,000,000 us, pts 500,000 and 30 fps give 2,533,333 us, reported as 2533 ms. The pts
        // itself becomes the current segment's length.
        long currentTimeUs = bufferInfo.presentationTimeUs;
        long timeUs = currentTimeUs + mRecordVideoEncodeDuration + mVideoOffsetPtsUs;
        mCuttentRecordVideoEncodeTimeUs = bufferInfo.presentationTimeUs;
        bufferInfo.presentationTimeUs = currentTimeUs;
        if (mOnPlayerEncodeListener != null)
            mOnPlayerEncodeListener.onEncodeDuration(timeUs / 1000);
        if (mProcessor == null) return;
        // The processor flushes and checks its cached video before this frame is muxed, in that
        // order.
        mProcessor.flushVideo();
        mProcessor.checkCacheVideo(buffer, bufferInfo);
        mProcessor.muxVideo(buffer, bufferInfo);

    }

    @Override
    public void onVideoEncodeFormatChange(MediaFormat format) {
        MediaLog.i(TAG, "Muxer,onVideoEncodeFormatChange = " + format);
        if (mProcessor != null) {
            // Mirrors the audio path: format stored, then setup called.
            mProcessor.setVideoFormat(format);
            mProcessor.setup();
        }

    }

    @Override
    public void onVideoEncodeFinished(boolean end, long duration) {
        //记录视频合成时长
        mRecordVideoEncodeDuration = 0;
        long videoDuration = getTempDuration();
        // Audio is flushed up to the reported duration, leftovers kept in mAudioCache for the next
        // segment, and silence encoded when no audio was captured. The segment length is the
        // larger of video and audio plus one frame: 3,000,000 us of video, audio pts 3,020,000 and
        // 30 fps give 3,053,333 us. The total is then rebuilt from all segments.
        long audioPts = mProcessor.flushAudioBeforePts(duration);
        mAudioCache = mProcessor.getAudioCache();
        //没有录制到音频
        if (audioPts == -1) {
            //生成静音音频
            cacheMuteAudioData(mCuttentRecordVideoEncodeTimeUs);
        }
        MediaLog.i(TAG, "onVideoEncodeFinished duration = " + videoDuration + ", audioPts = " + audioPts);
        MediaLog.i(TAG, "onVideoEncodeFinished mCuttentRecordVideoEncodeTimeUs = " + mCuttentRecordVideoEncodeTimeUs + ", audioPts = " + audioPts);
        if (mRecordTempVideoList != null && mRecordTempVideoList.size() != 0) {
            //视频和音频可能出现pts不一致问题，取较大值
            mRecordTempVideoList.get(mRecordTempVideoList.size() - 1).setDuration(Math.max(videoDuration, audioPts) + mVideoOffsetPtsUs);
        }
        for (int i = 0; mRecordTempVideoList != null && i < mRecordTempVideoList.size(); i++) {
            mRecordVideoEncodeDuration += mRecordTempVideoList.get(i).getDuration();
            MediaLog.i(TAG, "onVideoEncodeFinished mRecordVideoEncodeDuration = " + mRecordVideoEncodeDuration + ",i = " + mRecordTempVideoList.get(i).getDuration());
        }

        long totalDuration = mRecordVideoEncodeDuration;
        //关闭复用器
        releaseMuxer();
        MediaLog.i(TAG, "onVideoEncodeFinished,mSwitchSourceing = " + mSwitchSourceing);
        //切换数据源时结束的录制，重新准备并恢复缓存的状态
        if (mSwitchSourceing) {
            release(false);
            prepare(true);
            start();
            MediaLog.i(TAG, "onVideoEncodeFinished,mCacheState = " + mCacheState);
            if (mCacheState == State.RECORD) {
                try {
                    startRecord(true, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mCacheState == State.PAUSE) {
                MediaLog.i(TAG, "onVideoEncodeFinished,mCacheState = " + mCacheState);
                pause(true);
                if (mOnPlayerEncodeListener != null)
                    mOnPlayerEncodeListener.onEncodeDuration(totalDuration / 1000);
                if (mOnPlayerEncodeListener != null)
                    mOnPlayerEncodeListener.onEncodeFinished(totalDuration / 1000);
            } else if (mCacheState == State.STOPRECORD) {
                stopRecord(true);
            }
            mSwitchSourceing = false;
        } else {
            MediaLog.i(TAG, "onVideoEncodeFinished onEncodeDuration = " + totalDuration);
            if (mOnPlayerEncodeListener != null)
                mOnPlayerEncodeListener.onEncodeDuration(totalDuration / 1000);
            if (mOnPlayerEncodeListener != null)
                mOnPlayerEncodeListener.onEncodeFinished(totalDuration / 1000);

        }

    }

    /**
     * Feeds 1024-byte zero buffers to the audio encoder every 23,219 us from 0 through
     * ptsEndTimeUs. Example: 1,000,000 us gives 44 buffers, the last at 998,417. Nothing is
     * generated when the current segment time is 0.
     */
    private void cacheMuteAudioData(long ptsEndTimeUs) {
        MediaLog.i(TAG, "cacheMuteAudioData PTS = " + ptsEndTimeUs);
        if (mCuttentRecordVideoEncodeTimeUs == 0) return;
        if (mAudioEncoder != null)
            mAudioEncoder.start();
        long muteTimeUs = 0;
        //每帧静音数据间隔约23ms
        byte[] muteBuffer = new byte[1024];
        while (muteTimeUs <= ptsEndTimeUs) {
            //生成静音数据
            if (mAudioEncoder != null)
                mAudioEncoder.offerEncoder(muteBuffer, 0, muteBuffer.length, muteTimeUs);
            muteTimeUs += 23219;
        }

    }

    private void releaseMuxer() {
        // Resetting the first audio pts makes the next segment's audio start at zero; a release
        // failure drops the segment through autoRemoveLastRecord.
        mFirstAudioEncodeTimeUs = -1;
        if (mProcessor != null) {
            try {
                mProcessor.release();
            } catch (Exception e) {
                e.printStackTrace();
                autoRemoveLastRecord();
            }
        }
    }

    private long getTempDuration() {
        // The current segment's length is its last encoded video pts.
        return mCuttentRecordVideoEncodeTimeUs;
    }

    @Override
    public void onProcessorStop() {
        //停止监听并结束录制
        if (mProcessor != null)
            mProcessor.unListener();
        stopRecord(true);
    }

    @Override
    public void onError() {

    }

    @Override
    public void rotate(int angle) {
        //更改MetaData的rotate
        mMetadataList.get(mVideoFilePathIndex).setAdjustAngle(angle);
        if (mRenderer != null)
            mRenderer.rotate(angle);
    }

    int getCurrentMetaDataIndex() {
        return mVideoFilePathIndex;
    }

    void setCustomFilterTemplate(CustomFilterTemplate template) {
        // Replaces the frame filters with the template's; addCustomFilterTemplate differs only in
        // appending.
        if (mFrameFilterList == null)
            mFrameFilterList = new ArrayList<>();
        else
            mFrameFilterList.clear();
        //更新全局时间
        long totalTimeUs = 0;
        // The timeline length is summed from fresh MediaMetadata built from each file path, and
        // render filters with start -1 receive it through updateTimeUs.
        for (int i = 0; mMetadataList != null && i < mMetadataList.size(); i++) {
            MediaMetadata data = new MediaMetadata();
            data.setPath(mMetadataList.get(i).getFilePath());
            totalTimeUs += data.getDurationUs();
        }
        //渲染类滤镜
        List<IRenderFilter> renderFilters = template.getRenderFilters();
        for (int i = 0; i < renderFilters.size(); i++) {
            IRenderFilter filter = renderFilters.get(i);
            if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER && filter.getStartTimeUs() == -1) {
                filter.updateTimeUs(totalTimeUs);
            }
        }
        List<IFrameFilter> frameFilters = template.getFrameFilters();
        //插帧类滤镜
        for (int i = 0; i < frameFilters.size(); i++) {
            IFrameFilter filter = frameFilters.get(i);
            // Only filters whose processing model is MODEL_PROCESSER_RENDER are kept.
            if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER)
                mFrameFilterList.add(filter);
        }
        // Both decoders and the renderer receive the update together.
        if (mVideoDecoder != null)
            mVideoDecoder.setFrameFilters(mFrameFilterList);
        if (mAudioDecoder != null)
            mAudioDecoder.setFrameFilters(mFrameFilterList);
        if (mRenderer != null)
            mRenderer.setCustomFilterTemplate(template);
    }

    /**
     * Appends without clearing, so applying a template twice lists its frame filters twice.
     */
    void addCustomFilterTemplate(CustomFilterTemplate template) {
        if (mFrameFilterList == null)
            mFrameFilterList = new ArrayList<>();
        //更新全局时间
        long totalTimeUs = 0;
        for (int i = 0; mMetadataList != null && i < mMetadataList.size(); i++) {
            MediaMetadata data = new MediaMetadata();
            data.setPath(mMetadataList.get(i).getFilePath());
            totalTimeUs += data.getDurationUs();
        }
        //渲染类滤镜
        List<IRenderFilter> renderFilters = template.getRenderFilters();
        for (int i = 0; i < renderFilters.size(); i++) {
            IRenderFilter filter = renderFilters.get(i);
            if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER && filter.getStartTimeUs() == -1) {
                filter.updateTimeUs(totalTimeUs);
            }
        }
        List<IFrameFilter> frameFilters = template.getFrameFilters();
        //插帧类滤镜
        for (int i = 0; i < frameFilters.size(); i++) {
            IFrameFilter filter = frameFilters.get(i);
            if (filter.getProcesserModel() == IFilter.MODEL_PROCESSER_RENDER)
                mFrameFilterList.add(filter);
        }
        if (mVideoDecoder != null)
            mVideoDecoder.setFrameFilters(mFrameFilterList);
        if (mAudioDecoder != null)
            mAudioDecoder.setFrameFilters(mFrameFilterList);
        if (mRenderer != null)
            mRenderer.addCustomFilterTemplate(template);
    }

    public void clearCustomFilterTemplate() {
        // Clears filters in the decoders and renderer only; mFrameFilterList is not changed here.
        if (mVideoDecoder != null)
            mVideoDecoder.clearFrameFilters();
        if (mAudioDecoder != null)
            mAudioDecoder.clearFrameFilters();
        if (mRenderer != null)
            mRenderer.clearCustomFilterTemplate();
    }

    public void removeCustomFilterTemplate(String render) {
        // Removes filters matching the given key in both decoders and the renderer.
        if (mVideoDecoder != null)
            mVideoDecoder.removeFrameFilters(render);
        if (mAudioDecoder != null)
            mAudioDecoder.removeFrameFilters(render);
        if (mRenderer != null)
            mRenderer.removeCustomFilterTemplate(render);
    }

    public void showFilters() {
        if (mRenderer != null) {
            mRenderer.showFilters();
        }
    }

    public void setShowBlur(boolean show) {
        if (mRenderer != null) {
            mRenderer.setShowGassianBlur(show);
        }
    }

    /**
     * Default of 30, replaced by the track's rate in prepare when the format has one.
     */
    private int mVideoFps = 30;
}
