/*
 * Plays one music file in step with a video timeline split into MaterialLocationBean segments,
 * each muted or not. setMusicPath measures the file and rebuilds the MediaPlayer. Callers then
 * feed video positions to updatePlayPosition, which picks the covering segment through
 * initPlayingMaterial. It pauses the music in muted segments and resumes it in unmuted ones, at an
 * offset worked out in startPlay. A preview mode for a CutMusicDialog plays from the music start
 * time and polls every 50 ms through MusicPreviewHandler.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.modules.dubbing.dialog.CutMusicDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放类
 */
public class MaterialMediaPlayer {
	
    private final String TAG = this.getClass().getSimpleName();
    private MediaPlayer mMediaPlayer;
    private MusicPreviewHandler mHandler;

    /**
     * Intended play state, kept apart from MediaPlayer.isPlaying(); updatePlayPosition acts only
     * when this flag must change, so repeated position updates do not restart the music.
     */
    private int PLAY_STATUS;
    private final int STATUS_PAUSE = 0;
    private final int STATUS_PLAYING = 1;

    private String mMusicPath;
    /**
     * Zero until reviseVideoDuration receives a non-zero value, after which that method does
     * nothing.
     */
    private long mVideoDuration;
    private long mMusicDuration;
    private long mMusicStartTime;
    private long mMusicEndTime;
    private float mVolume = 1.0f;

    private List<MaterialLocationBean> mMaterialList;
    private MaterialLocationBean mMaterialLocation;
    private long mCurrentPostion;
    /**
     * Set only by the prepared callback and cleared on release; startPlay and previewCutMusic do
     * nothing while it is false.
     */
    private boolean isPrepared;

    private CutMusicDialog mCutMusicDialog;


    public MaterialMediaPlayer(List<MaterialLocationBean> materialList) {
        mHandler = new MusicPreviewHandler(this);
        mMaterialList = materialList;
        if (mMaterialList == null) {
            mMaterialList = new ArrayList<>();

        }
        // An empty list, even one passed in by the caller, receives one unmuted segment from 0 to
        // 60000 on both time axes with no music yet played.
        if (mMaterialList.size() == 0) {
            MaterialLocationBean bean = new MaterialLocationBean();
            bean.setStartTime(0);
            bean.setStartPlayTime(0);
            long duration = 60 * 1000;
            bean.setEndTime(duration);
            bean.setEndPlayTime(duration);
            bean.setMusicPlayedTime(0);
            bean.setType(MaterialLocationBean.TYPE_NOT_MUTE);
            mMaterialList.add(bean);
        }
    }

	/** 设置音量 */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVolume, mVolume);
        }
    }

	/** 设置音乐路径 */
    public void setMusicPath(String path) {
        mMusicPath = path;
        MediaMetadata metadata = new MediaMetadata();
        metadata.setPath(mMusicPath);
        // The duration is read before the player is rebuilt; setMusicEndTime clamps against it, so
        // the path must be set first.
        mMusicDuration = metadata.getDurationMs();
        resetMediaPlayer();
    }

	/** 设置音乐开始时间 */
    public void setMusicStartTime(long startTime) {
        mMusicStartTime = startTime;
    }

	/** 设置音乐结束时间 */
    public void setMusicEndTime(long endTime) {
        // Capped at start plus music length, so setMusicStartTime must come first; e.g. start
        // 5000, duration 30000 and a requested end of 40000 give 35000.
        mMusicEndTime = Math.min(endTime, mMusicStartTime + mMusicDuration);
    }

	/** 初始化播放器 */
    private void resetMediaPlayer() {
        releaseMediaPlayer();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mMusicPath);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setVolume(mVolume, mVolume);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starting and at once pausing leaves the prepared player paused, ready for
                    // startPlay to seek and start it.
                    PLAY_STATUS = STATUS_PAUSE;
                    isPrepared = true;
                    mediaPlayer.start();
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            });
            mMediaPlayer.prepare();
        } catch (Exception e) {
            // A failing setDataSource or prepare is only printed; isPrepared then stays false, so
            // startPlay and previewCutMusic leave this player alone.
            e.printStackTrace();
        }
    }

	/** 设置当前播放时间 */
    public void updatePlayPosition(long play_position) {
        mCurrentPostion = play_position;
        initPlayingMaterial();
        if (mMaterialLocation != null) {
            // Playing into a muted segment pauses and paused into an unmuted segment starts; any
            // other combination makes no call to the player.
            if (mMediaPlayer != null && PLAY_STATUS == STATUS_PLAYING && mMaterialLocation.getType() == MaterialLocationBean.TYPE_MUTE) {
                LogUtil.i(TAG, "updatePlayPosition " + play_position + " will pause ");
                LogUtil.i(TAG, "mMaterialLocation.getType()..." + mMaterialLocation.getType());
                pausePlay();
            } else if (mMediaPlayer != null && PLAY_STATUS == STATUS_PAUSE && mMaterialLocation.getType() == MaterialLocationBean.TYPE_NOT_MUTE) {
                LogUtil.i(TAG, "updatePlayPosition " + play_position + " will play ");
                startPlay();
            }
        } else {
            pausePlay();
        }
    }

	/** 跳转至当前时间 */
    public void seekTo(long mSeekTime) {
        mCurrentPostion = mSeekTime;
        initPlayingMaterial();
        // Seeking leaves the music paused; a later updatePlayPosition inside an unmuted segment
        // restarts it at the offset startPlay recomputes.
        pausePlay();
    }

	/** 暂停 */
    public void pausePlay() {
        if (mMediaPlayer != null && PLAY_STATUS == STATUS_PLAYING) {
            PLAY_STATUS = STATUS_PAUSE;
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

	/** 开始/继续播放 */
    public void startPlay() {
        if (mMediaPlayer == null || mMaterialLocation == null || !isPrepared) {
            return;
        }
        // Music start plus music used by earlier segments plus time spent in this one; e.g. 2000 +
        // 3000 + (10000 - 8000) = 7000.
        long seekTime = mMusicStartTime + mMaterialLocation.getMusicPlayedTime() + mCurrentPostion - mMaterialLocation.getStartPlayTime();
        // An offset at or past the end of the file changes nothing, so the state stays paused and
        // the next position update tries again.
        if (seekTime < mMediaPlayer.getDuration()) {
            PLAY_STATUS = STATUS_PLAYING;
            mMediaPlayer.seekTo((int) seekTime);
            mMediaPlayer.start();
        }
    }

	/** 预览音频裁剪 */
    public void previewCutMusic(CutMusicDialog cutMusicDialog) {
        mCutMusicDialog = cutMusicDialog;
        if (mMediaPlayer != null && isPrepared) {
            PLAY_STATUS = STATUS_PLAYING;
            mMediaPlayer.seekTo((int) mMusicStartTime);
            mMediaPlayer.start();
            sendPreviewPositionMsg();
        }
    }

    private void sendPreviewPositionMsg() {
        // Clearing every queued message first keeps at most one poll pending, so repeated calls do
        // not multiply the 50 ms loop.
        removePreviewPositionMsg();
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MusicPreviewHandler.PREVIEW_MUSIC, 50);
        }
    }

    private void removePreviewPositionMsg() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void resetMaterialList(List<MaterialLocationBean> materialList) {
        // Used as given; unlike the constructor, no default segment is added to a null or empty
        // list.
        mMaterialList = materialList;
        mMaterialLocation = null;
        resetMediaPlayer();
        initPlayingMaterial();
    }

	/** 初始化播放位置 */
    public void initPlayingMaterial() {
        if (mMaterialList == null || mMaterialList.size() == 0) {
            mMaterialLocation = null;
            return;
        }
        for (MaterialLocationBean materialLocationBean : mMaterialList) {
            // Segments are half-open and the first match wins; with [0, 5000) and [5000, 9000),
            // position 5000 selects the second.
            if (materialLocationBean.getStartPlayTime() <= mCurrentPostion && materialLocationBean.getEndPlayTime() > mCurrentPostion) {
                mMaterialLocation = materialLocationBean;
                return;
            }
        }
        mMaterialLocation = null;
    }

	/** 修正视频的时长 */
    public void reviseVideoDuration(long videoDuration) {
        if (mVideoDuration == 0) {
            this.mVideoDuration = videoDuration;
            if (mMaterialList != null && mMaterialList.size() > 0) {
                // Only the last segment is clamped; e.g. the default 0 to 60000 segment becomes 0
                // to 45000 for a 45000 video.
                MaterialLocationBean bean = mMaterialList.get(mMaterialList.size() - 1);
                bean.setStartTime(Math.min(mVideoDuration, bean.getStartTime()));
                bean.setEndTime(Math.min(mVideoDuration, bean.getEndTime()));
                bean.setStartPlayTime(Math.min(mVideoDuration, bean.getStartPlayTime()));
                bean.setEndPlayTime(Math.min(mVideoDuration, bean.getEndPlayTime()));
            }
        }
    }

	/** 当前Activity销毁时，释放播放器资源 */
    public void onDestroy() {
        releaseMediaPlayer();
        mMaterialList = null;
    }

	/** 停止播放 */
    public void stopPlay() {
        releaseMediaPlayer();
    }

    private void releaseMediaPlayer() {
        if (null != mMediaPlayer) {
            // stop() is called only while playing; reset() and release() then free the player, and
            // isPrepared is cleared with it.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            isPrepared = false;
        }
        if (mCutMusicDialog != null) {
            mCutMusicDialog = null;
        }
        removePreviewPositionMsg();
    }

    private void invokePreviewMusic() {
        // Within one 50 ms poll interval of the end time, the preview jumps back to music start
        // plus the last video position and restarts the dialog animation.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mMediaPlayer.getCurrentPosition() >= mMusicEndTime - 50) {
            mMediaPlayer.seekTo((int) (mMusicStartTime + mCurrentPostion));
            if (mCutMusicDialog != null) {
                mCutMusicDialog.resetAnimation();
            }
        }
        // The next poll is queued on every pass, so the loop runs until releaseMediaPlayer clears
        // the messages.
        sendPreviewPositionMsg();
    }

    static class MusicPreviewHandler extends Handler {
        private static final int PREVIEW_MUSIC = 1;
        /**
         * A weak reference keeps queued messages from holding the player object; once it is
         * collected, a message does nothing and the loop ends.
         */
        private WeakReference<MaterialMediaPlayer> mWeakReference;

        public MusicPreviewHandler(MaterialMediaPlayer musicPreview) {
            mWeakReference = new WeakReference<>(musicPreview);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference != null) {
                if (mWeakReference.get() != null) {
                    mWeakReference.get().invokePreviewMusic();
                }
            }
        }
    }

}
