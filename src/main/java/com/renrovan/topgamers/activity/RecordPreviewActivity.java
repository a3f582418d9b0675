/*
 * Plays back a recorded video for preview, optionally with background music or a separate material
 * audio track, under a seek bar that shows progress and segment markers. initAllMembersView reads
 * the recording path, music settings and segment durations from the launching Intent and measures
 * the file's length. It then either calls initPreviewEditor directly or goes through
 * initMaterialAudioPlayer, whose prepared callback calls it. Once the player reports onPlaying, a
 * 20 ms timer pushes the current position to the seek bar, the time label and the music player.
 * The play button, onPause/onResume and onAutoCompletion start or pause video and audio together,
 * tracked by the shared isPlaying and isPaused flags.
 */
package com.renrovan.topgamers.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.MaterialMediaPlayer;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.media.ffmpeg.MediaFileData;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频预览页
 */
public class RecordPreviewActivity extends BaseActivity implements MyVideoPlayer.OnPlayInfoListener {

    String mPageName = "PreviewActivity";

    @BindView(R.id.preview)
    MyVideoPlayer mPreView;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.fl_seekbar)
    FrameLayout fl_seekbar;
    @BindView(R.id.fl_icon)
    FrameLayout fl_icon;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.icon_play)
    ImageView icon_play;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.hor_rl)
    RelativeLayout hor_rl;
    @BindView(R.id.nav_top)
    RelativeLayout nav_top;

    private String path;
    private String musicPath;
    /**
     * Per-segment recording durations from the Intent, summed in order by initPercentTime to place
     * the segment markers.
     */
    private List<Float> mTimeFloatList;
    /**
     * Running end of each segment as a fraction of amountRecordTime; only filled when there are at
     * least two segments.
     */
    private List<Float> mTimePercentList = new ArrayList<>();
    /**
     * Marker views currently added to fl_seekbar, kept so that setSeekBarMark can remove them
     * before drawing again.
     */
    private List<ImageView> dotList = new ArrayList<>();
    private float amountRecordTime;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String totalTime;
    /**
     * Length of the file at path in milliseconds, used as the divisor for seek bar progress.
     */
    private long mTotalDurationMs;
    /**
     * True while the button shows the pause icon; flipped by the button and cleared when playback
     * completes.
     */
    private boolean isPlaying = true;
    /**
     * Offset into the music track that lines up with video time zero; added when seeking and used
     * to rewind at completion.
     */
    private long musicStartTime;
    private float srcVolume;
    private float musicVolume;
    /**
     * Set by onPause so that onResume knows it must restart playback.
     */
    private boolean isPaused;
    /**
     * Built only when both a material list and a music path are present; the timer feeds it the
     * video position.
     */
    private MaterialMediaPlayer mMaterialMediaPlayer;

    /**
     * 素材音乐路径
     */
    private String materialAudioPath;
    /**
     * Becomes true after the first onPause, so only later onResume calls report a return visit to
     * statistics.
     */
    private boolean isBack;
    /**
     * Plays materialAudioPath alongside the video; stays null when no such path was given.
     */
    private MediaPlayer materialAudioPlayer;

    @Override
    public int getContentViewId() {
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.layout_record_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatisticsManager.getInstance().onPageLoaded("预览页", 0);
        path = getIntent().getStringExtra("path");
        musicPath = getIntent().getStringExtra("musicPath");
        musicStartTime = getIntent().getLongExtra("musicStartTime", 0);
        srcVolume = getIntent().getFloatExtra("srcVolume", 1f);
        musicVolume = getIntent().getFloatExtra("mixVolume", 1f);
        // Unchecked cast: the extra is expected to hold Float values; when it is missing the list
        // is null, which initPercentTime allows for.
        mTimeFloatList = (List<Float>) getIntent().getSerializableExtra("timeList");
        amountRecordTime = getIntent().getFloatExtra("amountRecordTime", 0);
        materialAudioPath = getIntent().getStringExtra("material_audio_path");
        img_top_back.setImageResource(R.drawable.icon_cancel);
        List materialSuccessfulList = (List) getIntent().getSerializableExtra("intent_material_list");

        // The music player needs both a non-empty material list and a music path; with either
        // missing no music plays through it.
        if (materialSuccessfulList != null && materialSuccessfulList.size() > 0 && !StringUtil.isEmpt(musicPath)) {
            mMaterialMediaPlayer = new MaterialMediaPlayer(materialSuccessfulList);
            mMaterialMediaPlayer.setVolume(musicVolume);
            mMaterialMediaPlayer.setMusicPath(musicPath);
            mMaterialMediaPlayer.setMusicStartTime(musicStartTime);
        }

        initListener();
        mPreView.resetProgress();
        if (!TextUtils.isEmpty(path)) {
            MediaFileData mediaFileData = new MediaFileData();
            mediaFileData.setFilePath(path);
            // The duration is stored as milliseconds and widened to double so the division below
            // keeps its fraction, e.g. 12340 ms formats as "12.3".
            double duration = (mTotalDurationMs = mediaFileData.getDurationMs());
            totalTime = String.format("%.1f", duration / 1000);
            // initSeekBarDot only registers a layout listener, so the markers are drawn after the
            // seek bar is measured, by which time initPercentTime below has filled the fractions.
            initSeekBarDot();
            initPercentTime();
            // Music takes priority here, but initMusicEditor checks materialAudioPath again, so
            // when both paths are set the material audio player is still created.
            if (!TextUtils.isEmpty(musicPath)) {
                initMusicEditor();
            } else if (!TextUtils.isEmpty(materialAudioPath)) {
                initMaterialAudioPlayer();
            } else {
                initPreviewEditor();
            }
        } else {
            // Without a video path nothing can play, so the user is told and the page closes.
            dismissLoading();
            ToastUtils.showToast("播放地址无效");
            onBackPressed();
        }
    }

    /**
     * 初始化百分比
     */
    private void initPercentTime() {
        // A single segment has no inner boundary, so no fractions are made. Example: durations 2,
        // 3, 5 with amountRecordTime 10 give 0.2, 0.5, 1.0.
        if (mTimeFloatList != null && mTimeFloatList.size() > 1) {
            float runningTime = 0;
            for (Float timef : mTimeFloatList) {
                runningTime = runningTime + timef;
                mTimePercentList.add(runningTime / amountRecordTime);
            }
        }
    }

    @Override
    public void onClickFinish(View view) {
        super.onClickFinish(view);

    }

    private void initTimerTask() {
        // Any earlier timer and task are cancelled first, so repeated onPlaying calls do not leave
        // several tickers running.
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so each tick posts its view updates to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Ticks while the player is paused or stopped leave the views
                            // unchanged.
                            if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                                long currentPositionMs = mPreView.getCurrentPositionWhenPlaying();
                                currentPositionMs = currentPositionMs < 0 ? 0 : currentPositionMs;
                                double ret = currentPositionMs;
                                // Progress is a percentage of the whole file, e.g. 4500 ms of 9000
                                // ms gives 50.
                                int progress = (int) (100 * (ret / mTotalDurationMs));
                                mSeekbar.setProgress(progress);
                                String time = String.format("%.1f", ret / 1000);

                                tv_time.setText(time + "s/" + totalTime + "s");
                                if (null != mMaterialMediaPlayer) {
                                    // The music player gets the player's duration and current
                                    // position on every tick so it can follow the video.
                                    mMaterialMediaPlayer.reviseVideoDuration(mPreView.getDuration());
                                    mMaterialMediaPlayer.updatePlayPosition(currentPositionMs);
                                }
                            }

                        } catch (Exception e) {
                            // A failing tick is only logged, so the timer keeps running.
                            e.printStackTrace();
                        }

                    }
                });
            }
        };
        mTimer = new Timer();
        // First tick runs at once, then every 20 ms.
        mTimer.schedule(mTimerTask, 0, 20);
    }

    private void initPreviewEditor() {
        mPreView.setVideoPath(path);
        MyVideoPlayer.setVolume(srcVolume);
        // Removing the touch listener stops touches on the video surface from acting on playback.
        mPreView.textureViewContainer.setOnTouchListener(null);
        MyVideoPlayer.setVideoImageDisplayType(0);
        mPreView.setOnPlayInfoListener(this);
        // Video and audio are started together so they begin from the same point.
        startPlay();
        startMusic();
    }

    public void startPlay() {
        if (mPreView == null) {
            return;
        }
        // A paused player is resumed where it stopped instead of being started again.
        if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PAUSE) {
            try {
                JZVideoPlayer.goOnPlayOnResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mPreView.start();
        }
    }

    public void pausePlay() {
        // Only a player in the playing state is paused; any other state is left as it is.
        if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            try {
                JZVideoPlayer.goOnPlayOnPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPlaying() {
        // Looping is turned off so the end of the video leads to onAutoCompletion; the position
        // timer is (re)started here.
        mPreView.setLooping(false);
        initTimerTask();
    }

    @Override
    public void onPlayProgressChanged(int progress) {

    }

    @Override
    public void onAutoCompletion() {
        // At the end the bar is filled, music is rewound to musicStartTime and the material audio
        // to 0, everything is paused, and the button shows play so the next tap starts again.
        mSeekbar.setProgress(100);
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.seekTo(musicStartTime);
        }
        if (materialAudioPlayer != null) {
            materialAudioPlayer.seekTo(0);
        }
        pausePlay();
        pauseMusic();
        tv_time.setText(totalTime + "s/" + totalTime + "s");
        isPlaying = false;
        icon_play.setImageResource(R.mipmap.icon_playstart);
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingProgressChanged(int percent) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onPauseing() {

    }

    private void initMusicEditor() {
        // The material audio track, when present, takes priority over the plain preview start.
        if (!TextUtils.isEmpty(materialAudioPath)) {
            initMaterialAudioPlayer();
        } else {
            initPreviewEditor();
        }
    }

    private void initMaterialAudioPlayer() {
        materialAudioPlayer = new MediaPlayer();

        try {
            materialAudioPlayer.setDataSource(materialAudioPath);
            materialAudioPlayer.prepare();
            materialAudioPlayer.setLooping(false);
            materialAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    initPreviewEditor();
                }
            });
        } catch (IOException e) {
            // A file that cannot be loaded is only logged.
            e.printStackTrace();
        }
    }

    private void initListener() {
        fl_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video and audio are always paused or started as a pair, and the flag is flipped
                // only after both calls.
                if (isPlaying) {//收到播放按钮点击事件
                    pausePlay();
                    pauseMusic();
                    icon_play.setImageResource(R.mipmap.icon_playstart);
                } else {
                    startPlay();
                    startMusic();
                    icon_play.setImageResource(R.mipmap.icon_trick_pause);
                }
                isPlaying = !isPlaying;
            }
        });
    }

    private void initSeekBarDot() {
        mSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch makes the seek bar display-only; progress comes from the
                // timer.
                return true;
            }
        });
        mSeekbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the markers are placed once,
                // using the measured width.
                mSeekbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setSeekBarMark();
            }
        });
    }

    private void seekTo(long position) {
        // The video and both audio players move to the same point; music is offset by
        // musicStartTime, e.g. position 3000 with musicStartTime 1000 seeks the music to 4000.
        JZMediaManager.seekTo(position);
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.seekTo((int) ((int) position + musicStartTime));
        }
        if (materialAudioPlayer != null) {
            materialAudioPlayer.seekTo((int) position);
        }
    }


    private void setSeekBarMark() {
        if (mTimePercentList.size() > 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;

            // Old markers are removed first so that drawing again does not duplicate them.
            for (ImageView imageView : dotList) {
                fl_seekbar.removeView(imageView);
            }
            dotList.clear();
            // The last fraction marks the end of the recording and gets no marker; with 0.2, 0.5,
            // 1.0 only 0.2 and 0.5 are drawn.
            for (int i = 0; i < (mTimePercentList.size() - 1); i++) {
                float position = mTimePercentList.get(i);
                // The track is taken as the measured width less 18 dp, and the marker is shifted
                // by left padding; e.g. 1000 px wide with 18 dp = 54 px gives 0.2 × 946 ≈ 189 px.
                float positionXf = position * (mSeekbar.getMeasuredWidth() - CommonUtils.dip2px(this, 18f));

                ImageView img = new ImageView(this);
                img.setLayoutParams(params);
                img.setPadding((int) positionXf, 0, 0, 0);
                img.setImageResource(R.drawable.shape_seekbar_mark);
                fl_seekbar.addView(img);
                dotList.add(img);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is only set in onPause, so the first resume after creation is not reported as a
        // return.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("预览页", 1);
        }
        // Playback restarts after returning from the background even if the user had paused before
        // leaving, and the button is reset to the pause icon.
        if (isPaused) {//从后台返回时恢复播放
            isPaused = false;
            startPlay();
            startMusic();
            isPlaying = true;
            icon_play.setImageResource(R.mipmap.icon_trick_pause);
        }
    }

    private void startMusic() {
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.startPlay();
        }
        if (materialAudioPlayer != null) {
            materialAudioPlayer.start();
        }
    }

    private void pauseMusic() {
        if (materialAudioPlayer != null) {
            materialAudioPlayer.pause();
        }
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.pausePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both video and audio are paused, and the flags tell onResume to restart them and report
        // the return.
        pausePlay();
        pauseMusic();
        isPaused = true;
        isBack = true;
    }

    @Override
    protected void onDestroy() {
        // Releases the video player, the material audio player, the timer and the music player,
        // each only if it was created.
        super.onDestroy();
        if (mPreView != null) {
            mPreView.pause();
            mPreView.stopPlayback();
        }
        if (materialAudioPlayer != null) {
            materialAudioPlayer.stop();
            materialAudioPlayer.release();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.onDestroy();
        }
    }

    @Override
    protected boolean isFullScreenTheme() {
        return true;
    }

}
