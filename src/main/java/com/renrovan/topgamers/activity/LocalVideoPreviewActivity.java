/*
 * Plays the local video file named by the "path" extra in a SurfaceView, looping and scaled to fit
 * the screen. It has a play/pause toggle and a 0 to 100 seek bar mapped onto the duration read
 * through MediaMetadata. Once playback starts, a Timer fires every 20 ms and posts UI updates that
 * move the time label and seek bar. Shared flags coordinate the pieces: isTracking stops those
 * updates while the user drags, isPaused records a pause made by onPause so onResume can restart,
 * and isPlay holds the toggle state. onDestroy releases the player and cancels the timer.
 */
package com.renrovan.topgamers.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.media.data.MediaMetadata;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class LocalVideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.preview)
    public SurfaceView mPreView;
    private SurfaceHolder holder;
    @BindView(R.id.fl_icon)
    FrameLayout fl_icon;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.icon_play)
    ImageView icon_play;
    @BindView(R.id.cur_time)
    TextView mCurTime;
    @BindView(R.id.tv_durations)
    TextView mDurationTime;

    private MediaPlayer player;
    /**
     * Duration in milliseconds from metadata; it is the denominator for progress and the scale for
     * seeking.
     */
    private long mTotalDurationMs;
    private          Timer     mTimer;
    private          TimerTask mTimerTask;
    /**
     * True only between the start and stop of a seek-bar drag.
     */
    private boolean isTracking;
    private boolean isPaused;
    private String path;
    /**
     * Starts true because playback begins on its own once the player is prepared.
     */
    private boolean isPlay = true;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.nav_top)
    RelativeLayout nav_top;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        img_top_back.setImageResource(R.drawable.icon_cancel);
        // An empty or missing path shows a toast and closes the screen without creating a player.
        if (!TextUtils.isEmpty(path)) {
            initPreviewEditor();
            fl_icon.setOnClickListener(this);
            setSeekbarTrackListner();
            MediaMetadata meta = new MediaMetadata();
            meta.setPath(path);
            mTotalDurationMs = meta.getDurationMs();

            // Shows the total length as mm:ss; for example, 95000 ms shows as 01:35.
            mDurationTime.setText(stampToDate(String.valueOf(mTotalDurationMs)));

        } else {
            dismissLoading();
            ToastUtils.showToast("播放地址无效");
            finish();
        }
    }

    @Override
    protected boolean isFullScreenTheme() {
        return true;
    }

    private void initPreviewEditor() {
        player = new MediaPlayer();
        try {
            // setDataSource or prepare can throw IOException, which is only printed and leaves the
            // screen open with no playback.
            player.setDataSource(path);
            holder = mPreView.getHolder();
            // Display attachment waits for this callback, because setDisplay needs a surface that
            // already exists.
            holder.addCallback(new MyCallBack());
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The timer is started only here, so progress updates begin once playback
                    // does.
                    player.start();
                    player.setLooping(true);
                    initTimerTask();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每隔20ms 更新一次进度条
     */
    private void initTimerTask() {

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The posted code skips updates while the user is dragging or the
                            // player is not playing. It also catches any exception from the
                            // player, including a null player after onDestroy.
                            if (!isTracking && player.isPlaying()) {
                                long currentPosition = player.getCurrentPosition();
                                if (currentPosition < 0) {
                                    currentPosition = 0;
                                }
                                mCurTime.setText(stampToDate(String.valueOf(currentPosition)));
                                // Percent of the duration; for example, 30000 of 120000 ms gives
                                // progress 25. Dividing as double avoids integer truncation to 0.
                                int currentProgress = (int) ((double) currentPosition / mTotalDurationMs * 100);
                                mSeekbar.setProgress(currentProgress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        mTimer = new Timer();
        // Runs at once and then every 20 ms on the Timer's own thread, which is why the work is
        // posted with runOnUiThread.
        mTimer.schedule(mTimerTask, 0, 20);
    }

    //    毫秒时间戳转时间 mm:ss
    public String stampToDate(String s) {
        // Formatting the millis as a Date in UTC shows its minutes and seconds;
        // minutes wrap past 59, so an hour-long clip shows 00:xx.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The string must hold a decimal long; anything else throws NumberFormatException.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only if onPause had paused the player, so the first onResume after creation
        // does nothing.
        if (isPaused) {
            isPaused = false;
            player.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
        isPaused = true;
    }

    /**
     * 进度条监听
     */
    private void setSeekbarTrackListner() {
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks live only during a user drag, so the timer's own setProgress calls do not
                // trigger seeks; for example, progress 40 of 120000 ms seeks to 48000.
                if (isTracking) {
                    long currentPosition = (int) (mTotalDurationMs * (progress / 100.0));
                    player.seekTo((int) currentPosition);
                    mCurTime.setText(stampToDate(String.valueOf(currentPosition)));
                    mSeekbar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
                // Pausing during the drag keeps the position from running ahead of the thumb.
                player.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Guards against a drag that ends after onDestroy has released the player.
                if (null == player) return;
                isTracking = false;
                // Applies the thumb's final percent once more and then resumes playback.
                long currentPosition = (int) (mTotalDurationMs * (seekBar.getProgress() / 100.0));
                player.seekTo((int) currentPosition);
                mCurTime.setText(stampToDate(String.valueOf(currentPosition)));
                mSeekbar.setProgress(seekBar.getProgress());
                player.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the surface before stopping and releasing; nulling player afterwards lets the
        // null checks elsewhere see the release.
        if (null != player) {
            player.setSurface(null);
            player.stop();
            player.release();
            player = null;
        }
        // Both Timer and TimerTask are cancelled so no further UI updates get posted.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private class MyCallBack implements SurfaceHolder.Callback {

        @Override//  Surface创建时被调用
        public void surfaceCreated(SurfaceHolder holder) {
            player.setDisplay(holder);  //  设置Surface用于播放的视频或动画
        }

        @Override// 当Surface的状态（大小和格式）发生变化的时被调用
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            int videoWidth = player.getVideoWidth();
            int videoHeight = player.getVideoHeight();
            // 拿到手机的宽高
            int screenHeight = ScreenUtils.getScreensHeight(LocalVideoPreviewActivity.this);
            int screenWidth = ScreenUtils.getScreensWidth(LocalVideoPreviewActivity.this);
            // 视频缩放
            float scale = Math.max((float) videoWidth / (float) screenWidth, (float) videoHeight / (float) screenHeight);
            // 根据缩放调整视频宽高
            videoWidth = (int) Math.ceil((float) videoWidth / scale);
            videoHeight = (int) Math.ceil((float) videoHeight / scale);
            // 设置surfaceview的布局参数
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, nav_top.getId());
            mPreView.setLayoutParams(layoutParams); //   更新SurfaceView的显示
        }

        @Override// 当Surface被销毁的时候被调的
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fl_icon) {
            // isPlay flips with each tap; the icon changes with it and the player pauses or
            // starts.
            if (isPlay) {
                isPlay = false;
                player.pause();
                icon_play.setImageResource(R.mipmap.icon_playstart);
            } else {
                isPlay = true;
                player.start();
                icon_play.setImageResource(R.mipmap.icon_trick_pause);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_local_video_preview;
    }
}
