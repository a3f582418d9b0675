/*
 * Subclass of the JiaoZi standard player that gives one place to read player and video state,
 * start and stop the progress timer, move the player view between containers, reset orientation
 * and set the engine's volume. The overridden progress, buffering and info callbacks call the
 * parent first and then pass the values to empty hooks. Subclasses override those hooks to react.
 * setVolume is static and acts on the one engine shared through JZMediaManager, not on this view.
 */
package com.renrovan.topgamers.modules.videoplay.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The player hooks MyVideoPlayer and its hosts use on top of JiaoZi 6.2.12's standard player:
 * playing and video states, progress and buffering callbacks, the progress timer, moving the
 * shared player between containers, the screen orientation and the global volume.
 */
public class BaseVideoPlayer extends JZVideoPlayerStandard {

    /**
     * 视频播放到最后一秒（循环播放重新开始前）
     */
    public static final int VIDEO_STATE_LAST_SECOND = 8;

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放器状态，即 JZVideoPlayer.CURRENT_STATE_*
     */
    public int getPlayingState() {
        // Returns the parent's currentState field as it is.
        return currentState;
    }

    /**
     * 视频状态：播放器状态，但正在播放且离结尾不到一秒时为 VIDEO_STATE_LAST_SECOND
     */
    public int getVideoState() {
        // Only the playing state is refined: with a duration of 15000 ms and a position of 14200
        // ms, 800 < 1000, so VIDEO_STATE_LAST_SECOND is returned.
        if (currentState == CURRENT_STATE_PLAYING) {
            long duration = getDuration();
            // A duration of 0 or less, such as before it is known, never counts as the last
            // second.
            if (duration > 0 && duration - getCurrentPositionWhenPlaying() < 1000) {
                return VIDEO_STATE_LAST_SECOND;
            }
        }
        return currentState;
    }

    public void initUpdateProgressTimerTask() {
        // Calls the parent's startProgressTimer, which drives setProgressAndText and so
        // onProgressChanged.
        startProgressTimer();
    }

    public void releaseProgressTimer() {
        cancelProgressTimer();
    }

    /**
     * 把播放器（连同正在播放的画面）移到另一个容器中
     */
    public void attachToContainer(ViewGroup container) {
        // A null container or the current parent does nothing, so repeated calls do not take the
        // view down and put it back.
        if (container == null || getParent() == container) {
            return;
        }
        // A View can have only one parent, so it must be removed first or addView would throw
        // IllegalStateException.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Added as a new last child that fills the container in both directions.
        container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 把页面方向恢复为 NORMAL_ORIENTATION
     */
    public void resetOrientation() {
        // Goes through JZUtils with the view's Context, so it changes the host activity's
        // orientation.
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
    }

    /**
     * 设置当前播放内核的音量（0 静音，1 原音量）
     */
    public static void setVolume(float volume) {
        // The engine is shared by all players, so this sets the volume of whatever is playing now.
        JZMediaInterface mediaInterface = JZMediaManager.instance().jzMediaInterface;
        if (mediaInterface == null) {
            return;
        }
        // A system engine whose MediaPlayer has not been made or has been released is skipped,
        // since setVolume would have no player to act on.
        if (mediaInterface instanceof JZMediaSystem && ((JZMediaSystem) mediaInterface).mediaPlayer == null) {
            return;
        }
        try {
            // The same value goes to both the left and right channels.
            mediaInterface.setVolume(volume, volume);
        } catch (IllegalStateException e) {
            // 播放器已释放
        }
    }

    @Override
    public void setProgressAndText(int progress, long position, long duration) {
        // The parent updates its own views first, then the hook gets only the progress value, not
        // position or duration.
        super.setProgressAndText(progress, position, duration);
        onProgressChanged(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        // Hook runs after the parent has drawn the buffer progress.
        onBufferProgressChanged(bufferProgress);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // Only MediaPlayer's buffering start and end info codes reach the hooks; other codes are
        // handled by the parent alone.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onStateBufferingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onStateBufferingEnd();
        }
    }

    /**
     * Public, unlike the other hooks, so code outside a subclass can call it too; it does nothing
     * here.
     */
    public void onProgressChanged(int progress) {
    }

    /**
     * These empty hooks do nothing unless a subclass overrides them.
     */
    protected void onBufferProgressChanged(int progress) {
    }

    protected void onStateBufferingStart() {
    }

    protected void onStateBufferingEnd() {
    }
}
