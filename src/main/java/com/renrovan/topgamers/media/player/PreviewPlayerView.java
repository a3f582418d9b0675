/*
 * Hosts a GL texture view inside a LinearLayout, connects one TextureRenderer to both that view
 * and a PreviewPlayer, and forwards playback, seek, record and filter calls to the player. Most
 * settings, such as loop, listeners, replay window, video config and record flag, are kept in
 * fields and also pushed to the current player, so that prepare() can apply them all again in one
 * pass. Callers give times in milliseconds, and the view multiplies them by 1000 before the player
 * receives them. A task posted from initView sizes the view to the video aspect ratio inside its
 * measured bounds, then fires OnFrameCreatedListener.
 */
package com.renrovan.topgamers.media.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.data.RecordVideoBean;
import com.renrovan.topgamers.media.data.RecordVideoData;
import com.renrovan.topgamers.media.data.VideoConfig;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.render.Renderer;
import com.renrovan.topgamers.media.render.TextureRenderer;
import com.renrovan.topgamers.media.utils.DirUtil;
import com.renrovan.topgamers.media.utils.MediaLog;
import com.renrovan.topgamers.media.view.GLTextureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Renderer.SurfaceListener so that surface-change and draw callbacks from the renderer
 * reach mOnPlayerListener.
 */
public class PreviewPlayerView extends LinearLayout implements Renderer.SurfaceListener {
    private final static String TAG = "PreviewPlayerView";
    private List<MediaMetadata> mMetadataList;
    private String mAudioFilePath;
    /**
     * Replay start times are stored in microseconds and stay zero until a setter runs; initPlayer
     * passes them to the player after prepare.
     */
    private long mStartAudioTimeUs;
    private long mStartVideoTimeUs;
    /**
     * End times start at -1 and reach the player unchanged unless setReplayEndAudioTime or
     * setReplayEndVideoTime replaces them.
     */
    private long mEndAudioTimeUs = -1;
    private long mEndVideoTimeUs = -1;
    private boolean mIsLoop;
    private boolean mAllowAudio;
    private VideoConfig mVideoConfig;
    private OnPlayerListener mOnPlayerListener;
    private OnErrorListener mOnErrorListener;
    private OnPlayerEncodeListener mOnPlayerEncodeListener;
    private boolean mEnableRecord;
    private int mVideoWidth;
    private int mVideoHeight;
    private GLTextureView mTextureView;
    private Context mContext;
    /**
     * The bounds read in the posted task from initView, which transViewSize fits the video into.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    /**
     * Filled only by transViewSize; until the posted task runs, both are zero and the getters
     * return 0.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;

    private Renderer mRenderer;

    /**
     * Defaults to 1 and reaches the player only in initPlayer, while setVolume applies at once.
     */
    private float mInitVolume;

    private PreviewPlayer mPreviewPlayer;

    public PreviewPlayerView(Context context) {
        this(context, null);
    }

    public void setOnFrameCreatedListener(OnFrameCreatedListener listener) {
        onFrameCreatedListener = listener;
    }

    public PreviewPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Sets defaults: loop on, audio allowed, full initial volume. The player must exist before
        // initView, because initView hands it the renderer. DirUtil.PATH is static, so each
        // instance overwrites it with the app's internal files directory.
        super(context, attrs, defStyleAttr);
        mInitVolume = 1;
        mIsLoop = true;
        mAllowAudio = true;
        this.mContext = context;
        mPreviewPlayer = new PreviewPlayer();
        initView();
        DirUtil.PATH = mContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Read only once, inside the task posted from initView, so it has to be set before that task
     * runs to get a callback.
     */
    public OnFrameCreatedListener onFrameCreatedListener;

    private void initView() {
        mTextureView = new GLTextureView(mContext);
        // One renderer serves both the texture view and the player, so frames the player produces
        // are drawn in this view.
        mRenderer = new TextureRenderer(mTextureView, null);
        mRenderer.setSurfaceListener(PreviewPlayerView.this);
        mPreviewPlayer.setRenderer(mRenderer);
        // GLES 2 context with an RGBA 8-bit config, a 16-bit depth buffer and no stencil. The view
        // is not opaque so its transparent pixels show what lies behind it. In
        // RENDERMODE_WHEN_DIRTY a frame is drawn only when a render is requested.
        mTextureView.setEGLContextClientVersion(2);
        mTextureView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mTextureView.setOpaque(false);
        mTextureView.setRenderer(mRenderer);
        mTextureView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextureView.setLayoutParams(layoutParams);
        addView(mTextureView);
        // The post defers the measured-size read to a later pass of the UI message queue, after
        // construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                mMaxWidth = getMeasuredWidth();
                mMaxHeight = getMeasuredHeight();
                transViewSize();
                // When the measured or computed height is 0, no callback fires.
                if(mDisplayHeight!=0&& onFrameCreatedListener !=null){
                    onFrameCreatedListener.onFrameCreated();
                }
            }
        });
    }

    /**
     * Builds a new metadata list, calling analysisIFrameTime on each path in order. An empty list
     * yields an empty data source.
     */
    public void setDataSource(List<String> pathList) {
        mMetadataList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            MediaMetadata metadata = new MediaMetadata();
            metadata.setPath(pathList.get(i));
            metadata.analysisIFrameTime();
            mMetadataList.add(metadata);
        }
        //default video resolution
        mVideoWidth = 1920;
        mVideoHeight = 1080;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setDataSource(mMetadataList);
        }
    }

    /**
     * Same as setDataSource, plus each entry's rotate angle is copied into its metadata.
     */
    public void setRotationDataSource(List<RecordVideoBean> pathList) {
        mMetadataList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            MediaMetadata metadata = new MediaMetadata();
            metadata.setPath(pathList.get(i).getFilePath());
            metadata.setAdjustAngle(pathList.get(i).getRotateAngle());
            metadata.analysisIFrameTime();
            mMetadataList.add(metadata);

        }
        //default video resolution
        mVideoWidth = 1920;
        mVideoHeight = 1080;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setDataSource(mMetadataList);
        }
    }

    public void setVolume(float volume) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setVolume(volume);
        }
    }

    /**
     * Only stored; it takes effect at the next prepare().
     */
    public void setInitVolume(float volume) {
        this.mInitVolume = volume;
    }

    /**
     * Returns -1 when no player exists; otherwise the player's value.
     */
    public long getDurationUs() {
        if (mPreviewPlayer == null) {
            return -1;
        }
        return mPreviewPlayer.getDurationUs();
    }

    public long getDurationMs() {
        if (mPreviewPlayer == null) {
            return -1;
        }
        return mPreviewPlayer.getDurationMs();
    }

    /**
     * Only stored; initPlayer passes it to the player.
     */
    public void setAudioSource(String path) {
        mAudioFilePath = path;
    }

    private void initPlayer() {
        // Creates a player if none exists, then pushes every stored setting. Listeners and the
        // video config are pushed only when non-null, so earlier ones on the player are left in
        // place.
        MediaLog.i(TAG, "previewPlayer  init");
        if(mPreviewPlayer==null){
            mPreviewPlayer = new PreviewPlayer();
        }
        mPreviewPlayer.setLoop(mIsLoop);
        mPreviewPlayer.setDataSource(mMetadataList);
        mPreviewPlayer.setAudioSource(mAudioFilePath);
        if (mOnErrorListener != null) {
            mPreviewPlayer.setOnErrorListener(mOnErrorListener);
        }
        if (mOnPlayerListener != null) {
            mPreviewPlayer.setOnPlayerListener(mOnPlayerListener);
        }
        if (mOnPlayerEncodeListener != null) {
            mPreviewPlayer.setOnPlayerEncodeListener(mOnPlayerEncodeListener);
        }
        if (mVideoConfig != null) {
            mPreviewPlayer.setVideoConfig(mVideoConfig);
        }
        mPreviewPlayer.enableRecord(mEnableRecord);
        mPreviewPlayer.setInitVolume(mInitVolume);
        // The replay window is applied after prepare(false), using the microsecond values kept by
        // the replay setters.
        mPreviewPlayer.prepare(false);
        mPreviewPlayer.setReplayStartTime(mStartVideoTimeUs, mStartAudioTimeUs);
        mPreviewPlayer.setReplayEndTime(mEndVideoTimeUs, mEndAudioTimeUs);
    }

    public void prepare() {
        initPlayer();
        Log.i(TAG, "prepare end !!");
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setOnErrorListener(mOnErrorListener);
        }
    }

    public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
        mOnPlayerListener = onPlayerListener;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setOnPlayerListener(mOnPlayerListener);
        }
    }

    public void setOnPlayerEncodeListener(OnPlayerEncodeListener onPlayerEncodeListener) {
        mOnPlayerEncodeListener = onPlayerEncodeListener;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setOnPlayerEncodeListener(mOnPlayerEncodeListener);
        }
    }

    /**
     * set replay start audio time
     *
     * @param time unit:ms
     */
    public void setReplayStartAudioTime(long time) {
        // Milliseconds become microseconds, e.g. 2500 becomes 2,500,000. The value is stored so
        // that a later prepare() applies it again.
        mStartAudioTimeUs = time * 1000;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setReplayStartAudioTime(mStartAudioTimeUs);
        }
    }

    /**
     * set replay start video time
     *
     * @param time unit:ms
     */
    public void setReplayStartVideoTime(long time) {
        mStartVideoTimeUs = time * 1000;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setReplayStartVideoTime(mStartVideoTimeUs);
        }
    }

    /**
     * set replay end audio time
     *
     * @param time unit:ms
     */
    public void setReplayEndAudioTime(long time) {
        mEndAudioTimeUs = time * 1000;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setReplayEndAudioTime(mEndAudioTimeUs);
        }
    }

    /**
     * set replay end video time
     *
     * @param time unit:ms
     */
    public void setReplayEndVideoTime(long time) {
        mEndVideoTimeUs = time * 1000;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setReplayEndVideoTime(mEndVideoTimeUs);
        }
    }

    /**
     * enable loop play ,default:true
     *
     * @param loop enable
     */
    public void setLoop(boolean loop) {
        mIsLoop = loop;
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setLoop(mIsLoop);
        }
    }

    public void setAllowAudio(boolean enable) {
        mAllowAudio = enable;
    }

    /**
     * get current state
     *
     * @return {@code State}
     */
    public IPlayer.State getState() {
        if (mPreviewPlayer == null) {
            // Reports INIT when no player exists.
            return IPlayer.State.INIT;
        }
        return mPreviewPlayer.getState();
    }

    /**
     * seek to target time
     *
     * @param timeMs    video time, unit:ms
     * @param audioTime audio time, unit:ms
     */
    public void seekTo(long timeMs, long audioTime) {
        if (mPreviewPlayer != null) {
            MediaLog.i(TAG, "PreviewPlayerView,seekTo");
            // Both times are converted from ms to us, e.g. seekTo(3000, 1000) passes 3,000,000 and
            // 1,000,000.
            mPreviewPlayer.seekTo(timeMs * 1000, audioTime * 1000);
        }
    }

    public void quickSeekTo(long timeMs, long audioTime) {
        if (mPreviewPlayer != null) {
            MediaLog.i(TAG, "PreviewPlayerView,seekTo");
            // Same ms-to-us conversion as seekTo, but it calls the player's quickSeekTo instead.
            mPreviewPlayer.quickSeekTo(timeMs * 1000, audioTime * 1000);
        }
    }

    /**
     * start playback
     */
    public void start() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.start();
        }
    }

    /**
     * pause playback
     */
    public void pause() {
        if (mPreviewPlayer != null) {
            MediaLog.i(TAG, "PAUSE");
            mPreviewPlayer.pause(false);
        }
    }

    /**
     * resume playback after pause
     */
    public void resume() {
        if (mPreviewPlayer != null) {
            MediaLog.i(TAG, "resume");
            mPreviewPlayer.resume(false);
        }
    }

    /**
     * stop playback
     */
    public void stop() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.stop();
        }
    }

    public void release() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.release(true);
        }
    }

    /**
     * Any exception from the player's startRecord reaches the caller; nothing happens when no
     * player exists.
     */
    public void startRecord(boolean saveRecord) throws Exception {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.startRecord(false, saveRecord);
        }
    }

    public void stopRecord() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.stopRecord(false);
        }
    }

    /**
     * set enable record. should call before prepare
     *
     * @param enable enable
     */
    public void enableRecord(boolean enable) {
        // Only read in initPlayer, so a change reaches the player at the next prepare().
        mEnableRecord = enable;
    }

    public void removeLastRecord() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.removeLastRecord();
        }
    }

    public void addDataSource(List<String> pathList) {
        // Unlike setDataSource, this leaves mMetadataList and the default resolution untouched and
        // appends the new entries through addMedia; initPlayer still passes mMetadataList.
        List<MediaMetadata> metadataList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            MediaMetadata metadata = new MediaMetadata();
            metadata.setPath(pathList.get(i));
            metadata.analysisIFrameTime();
            metadataList.add(metadata);
        }
        if (mPreviewPlayer != null) {
            mPreviewPlayer.addMedia(metadataList);
        }
    }

    /**
     * Returns null when no player exists, so callers must check for null.
     */
    public List<RecordVideoData> getRecordList() {
        if (mPreviewPlayer != null) {
            return mPreviewPlayer.getRecordList();
        }
        return null;

    }

    public List<RecordVideoData> getCurrentRecordList() {
        if (mPreviewPlayer != null) {
            return mPreviewPlayer.getCurrentRecordList();
        }
        return null;

    }

    public void setVideoConfig(int width, int height, int fps, int videoBitrate, int audioBitrate, int audioSampleRate) {
        // Stores the size used by transViewSize, which runs only in the posted task, so a call
        // made after that task does not resize the view.
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoConfig = new VideoConfig(width, height, fps, videoBitrate, audioBitrate, audioSampleRate);
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setVideoConfig(mVideoConfig);
        }
    }

    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // Forwards the renderer's surface size; nothing happens if no player listener is set.
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onSurfaceCreated() {

    }

    @Override
    public void onDrawFrame() {
        // Called for each drawn frame, so onRender runs once per frame.
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onRender();
        }
    }

    public void showFilters() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.showFilters();
        }
    }

    // fit the view into the measured bounds keeping the video aspect ratio
    private void transViewSize() {
        // The cast requires the view to have layout params that are MarginLayoutParams, as set by
        // its parent.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The smaller ratio decides the fit. Bounds 1080x1920 with a 1920x1080 video give
        // widthRate 0.5625 and heightRate 1.778, so the result is width 1080 and height
        // 1080*0.5625 = 607.5, truncated to 607. Bounds 2000x1000 give heightRate 0.926 as the
        // smaller ratio, so the result is 1777x1000.
        float widthRate = mMaxWidth / (float) mVideoWidth;
        float heightRate = mMaxHeight / (float) mVideoHeight;
        if (widthRate == heightRate) {
            layoutParams.width = mMaxWidth;
            layoutParams.height = mMaxHeight;

        } else if (widthRate > heightRate) {
            // The int cast truncates, so a computed size such as 1777.7 becomes 1777.
            layoutParams.width = (int) (mVideoWidth * heightRate);
            layoutParams.height = mMaxHeight;
        } else {
            layoutParams.width = mMaxWidth;
            layoutParams.height = (int) (mVideoHeight * widthRate);
        }
        // Kept for getDisplayWidth, getDisplayHeight and the height check in the posted task.
        mDisplayWidth = layoutParams.width;
        mDisplayHeight = layoutParams.height;
        setLayoutParams(layoutParams);
    }

    public void prepareFilter() {
        // Goes straight to the renderer rather than through the player.
        if (mRenderer != null) {
            mRenderer.prepareFilter();
        }
    }

    public void setCustomFilterTemplate(CustomFilterTemplate mCustomFilterTemplate) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setCustomFilterTemplate(mCustomFilterTemplate);
        }
    }

    public void addCustomFilterTemplate(CustomFilterTemplate mCustomFilterTemplate) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.addCustomFilterTemplate(mCustomFilterTemplate);
        }
    }

    public void clearCustomFilterTemplate() {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.clearCustomFilterTemplate();
        }
    }

    /**
     * Removes the template whose key equals the given string; nothing happens when no player
     * exists.
     */
    public void removeCustomFilterTemplate(String md5) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.removeCustomFilterTemplate(md5);
        }
    }

    public void requestRender() {
        // The view uses RENDERMODE_WHEN_DIRTY, so a frame is drawn only when a render is
        // requested.
        if (mRenderer != null) {
            mRenderer.requestRender();
        }
    }

    public Bitmap getRenderPic() {
        // Returns the texture view's current content as a bitmap; this is the only method here
        // that does not check for null first.
        return mTextureView.getBitmap();
    }
    public void pauseRenderFilter() {
        if (mRenderer != null) {
            mRenderer.pauseFilter();
        }
    }

    public void filterWaitSeekTo(long timeUs) {
        // Takes microseconds directly with no conversion, unlike seekTo, which takes milliseconds.
        if (mRenderer != null) {
            mRenderer.filterWaitSeekTo(timeUs);
        }
    }

    public void filterDirectSeekTo(long timeUs) {
        if (mRenderer != null) {
            mRenderer.filterDirectSeekTo(timeUs);
        }
    }

    public void rotate(int rotate) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.rotate(rotate);
        }
    }

    public int getCurrentMediaMetaDataIndex() {
        // Returns 0 when no player exists, which cannot be told apart from the first index.
        if (mPreviewPlayer != null) {
            return mPreviewPlayer.getCurrentMetaDataIndex();
        }
        return 0;
    }

    public void setShowGaussianBlur(boolean showGaussianBlur) {
        if (mPreviewPlayer != null) {
            mPreviewPlayer.setShowBlur(showGaussianBlur);
        }
    }

    /**
     * Its single callback fires once from the posted sizing task, only when the computed display
     * height is non-zero.
     */
    public interface OnFrameCreatedListener {
        void onFrameCreated();
    }
}
