/*
 * Wraps the JZ video player so it plays one clip in fullscreen and reports its state changes to
 * one optional OnPlayInfoListener. Callers set a path with setVideoPath, which stores it in a URL
 * map under the default key. They then call start, which hands that map and the loop flag to setUp
 * and begins playback. The fields mIsPause and playCount shape what the callbacks and getters
 * report: a pending pause is applied as soon as playing begins, and playCount, raised on each
 * completed seek, is added into the play percentage. When playback fails on a path whose file
 * exists, that file is deleted and playback restarts from originVideoPath.
 */
package com.renrovan.topgamers.modules.videoplay.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.LogUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyVideoPlayer extends BaseVideoPlayer {
    private final String TAG = getClass().getSimpleName();
    private String mVideoPath;
    /**
     * Holds one entry under JZVideoPlayer.URL_KEY_DEFAULT. The first setVideoPath creates it, and
     * later calls only replace that entry, so start uses the latest path.
     */
    private Map<String, String> mVideoUrlMap;
    private long videoId;
    private boolean mIsLoop;
    /**
     * When true, playback is paused as soon as it reaches the playing state, and onPlaying is not
     * sent.
     */
    private boolean mIsPause;
    private OnPlayInfoListener onPlayInfoListener;
    /**
     * Counts completed seeks since the last start(true); getPlayPercent and getPlayTime read it.
     */
    private int playCount;
    private String originVideoPath;

    public void setOnPlayInfoListener(OnPlayInfoListener onPlayInfoListener) {
        this.onPlayInfoListener = onPlayInfoListener;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public static void setMediaInterface(JZMediaInterface mediaInterface) {
        // Static: it replaces the media interface on the shared JZMediaManager instance, not only
        // for this view.
        JZMediaManager.instance().jzMediaInterface = mediaInterface;
    }

    public void setScreenOritation(int screenOritation) {
        NORMAL_ORIENTATION = screenOritation;
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();

        LogUtil.i(TAG, "onStatePreparing()" + getVideoPath());

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onLoading();
        }
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();

        // A pause requested through setIsPause wins over the start: the player is paused right
        // after entering the playing state, and the listener hears nothing from this method.
        if (mIsPause) {
            pause();
            return;
        }

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onPlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onPauseing();
        }
    }

    @Override
    public void onStateError() {
        LogUtil.i(TAG, "onStateError()");
        super.onStateError();
        // A broken local copy is deleted and playback falls back to the original path
        File file = new File(mVideoPath);
        // If no file exists at mVideoPath, the error state stays and nothing restarts. Otherwise
        // start() restarts from originVideoPath and also resets playCount to 0.
        if (file.exists()) {
            file.delete();
            setVideoPath(originVideoPath);
            start();
        }
    }

    @Override
    public void onStateAutoComplete() {
        // super is not called, so on this state only the log line runs.
        LogUtil.i(TAG, "onStateAutoComplete");
    }

    @Override
    public void onAutoCompletion() {
        if (onPlayInfoListener != null) {
            onPlayInfoListener.onAutoCompletion();
        }
    }


    @Override
    public void onSeekComplete() {
        // Each completed seek counts as one play and is reported through onCompletion.
        playCount++;

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onCompletion();
        }
    }


    public void setVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
        if (this.mVideoUrlMap == null) {
            this.mVideoUrlMap = new LinkedHashMap<>();
            mVideoUrlMap.put(JZVideoPlayer.URL_KEY_DEFAULT, mVideoPath);
        } else {
            mVideoUrlMap.put(JZVideoPlayer.URL_KEY_DEFAULT, mVideoPath);
        }
    }

    public void start() {
        start(true);
    }

    public void start(boolean resetPlayCount) {
        // Nothing plays before setVideoPath has made the map; the loop flag is passed along with it.
        if (mVideoUrlMap == null) {
            return;
        }
        // Start position 0 and fullscreen mode are fixed here for every start.
        setUp(new Object[]{mVideoUrlMap, mIsLoop}, 0, SCREEN_WINDOW_FULLSCREEN);
        // start(false) keeps the count, so getPlayPercent goes on adding whole plays across
        // restarts.
        if (resetPlayCount) {
            playCount = 0;
        }
        startVideo();
    }

    public void pause() {
        goOnPlayOnPause();
    }

    public void stopPlayback() {
        // Static call, so it is not limited to this player.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    public void resume() {
        goOnPlayOnResume();
    }

    /**
     * 是否循环播放，下次 start 时生效
     */
    public void setLooping(boolean isLoop) {
        this.mIsLoop = isLoop;
    }

    public void setToolBarExist(boolean isToolBarExist) {
        TOOL_BAR_EXIST = isToolBarExist;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setIsPause(boolean isPause) {
        this.mIsPause = isPause;
    }

    public boolean isPause() {
        return mIsPause;
    }

    public double getPlayPercent() {
        // Adds whole plays to the fraction of the current one. For example, playCount 2 at 3000 of
        // 10000 ms gives 2.3. A duration of zero or less returns 0.
        if (getDuration() > 0) {
            return playCount + getCurrentPositionWhenPlaying() * 1.0f / getDuration();
        }
        return 0;
    }

    /**
     * 获取视频播放百分比
     */
    public double getVideoPlayPercent() {
        if (getDuration() > 0) {
            // Like getPlayPercent without playCount: 3000 of 10000 ms gives 0.3.
            return getCurrentPositionWhenPlaying() * 1.0f / getDuration();
        }
        return 0;
    }

    public double getPlayTime() {
        // After at least one counted play, the full duration is reported instead. The division
        // works on a long, so 2500 ms becomes 2.0 seconds.
        long playTime = getCurrentPositionWhenPlaying();

        if (playCount > 0) {
            playTime = getDuration();
        }

        playTime /= 1000;
        return playTime;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (onPlayInfoListener != null) {
            onPlayInfoListener.onPlayProgressChanged(progress);
        }
    }

    @Override
    protected void onBufferProgressChanged(int progress) {
        if (onPlayInfoListener != null) {
            onPlayInfoListener.onBufferingProgressChanged(progress);
        }
    }

    @Override
    protected void onStateBufferingStart() {
        super.onStateBufferingStart();

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onBufferingStart();
        }
    }

    @Override
    protected void onStateBufferingEnd() {
        super.onStateBufferingEnd();

        if (onPlayInfoListener != null) {
            onPlayInfoListener.onBufferingEnd();
        }
    }

    /**
     * 清除进度
     */
    public void resetProgress() {
        // Clears progress only for the current mVideoPath, using the application context.
        clearSavedProgress(TopGameApplication.getInstance(), mVideoPath);
    }

    public void onDestroy() {
        releaseProgressTimer();
    }

    /**
     * Every notifying method checks for a null listener first, so setting one is optional.
     */
    public interface OnPlayInfoListener {
        void onLoading();

        void onBufferingEnd();

        void onBufferingProgressChanged(int progress);

        void onBufferingStart();

        void onPlaying();

        void onPauseing();

        void onPlayProgressChanged(int progress);

        void onCompletion();

        void onAutoCompletion();
    }

    public String getOriginVideoPath() {
        return originVideoPath;
    }

    public void setOriginVideoPath(String originVideoPath) {
        this.originVideoPath = originVideoPath;
    }
}
