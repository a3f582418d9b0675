/*
 * Plays an intro video full screen with a skip countdown, then opens the home screen and finishes
 * this activity. A single Handler drives two timers: a one-second countdown that starts only once
 * the video is prepared, and a six-second fallback that leaves for home if playback has not begun.
 * The isPlaying flag links them, and onDestroy stops playback and clears any pending messages.
 */
package com.renrovan.topgamers.guide.view;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.widget.CustomVideoView;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;

public class GuideVideoActivity extends BaseActivity {

    /**
     * Message codes for mHandler: FIRST_VIDEO_CASE is one countdown tick, and LOADING_TIME is the
     * fallback check.
     */
    private final int FIRST_VIDEO_CASE = 1001;
    private final int LOADING_TIME = 1002;

    @BindView(R.id.preview)
    public CustomVideoView mPreView;
    @BindView(R.id.time)
    TextView mTime;

    /**
     * Seconds shown on the skip label. It counts 8 down to 0 once per second, so home opens about
     * eight seconds after playback starts.
     */
    private long showTime = 8;
    private boolean isPlaying;
    private boolean isShowLoading;

    private String url = "http://video.example/ops_wide.mp4";

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_video;
    }

    @Override
    public void initView() {
        // The flag is written before the video loads, so it is cleared even when the fallback
        // later skips the video.
        SharedPreferencesUtil.saveBoolean("isFirst", false);
        mPreView.setVideoPath(url);
        mPreView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismissLoading();

                isPlaying = true;
                // The first tick is sent at once, so the label shows 8 as playback begins.
                mHandler.sendEmptyMessage(FIRST_VIDEO_CASE);
                mPreView.start();
            }
        });
        // Fall through to the home screen if the video has not started playing in time
        mHandler.sendEmptyMessageDelayed(LOADING_TIME, 6000);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FIRST_VIDEO_CASE:
                    mTime.setText(showTime + " 跳过");
                    showTime--;
                    // The label has already shown 0 at this point and showTime has just dropped to
                    // -1, so no further tick is scheduled.
                    if (showTime == -1) {
                        jump2HomeActivity();
                    } else {
                        mHandler.sendEmptyMessageDelayed(FIRST_VIDEO_CASE, 1000);
                    }
                    break;
                case LOADING_TIME:
                    // If the video was prepared in time, the countdown owns the exit and this
                    // check does nothing.
                    if (!isPlaying) {
                        // Clears the countdown before leaving, in case preparation finishes during
                        // the jump.
                        mHandler.removeCallbacksAndMessages(null);
                        jump2HomeActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void jump2HomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        AppManager.getAppManager().finishActivity(GuideVideoActivity.class);
    }

    public void onClickSkip(View view) {
        jump2HomeActivity();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading indicator is shown on the first resume only, not each time the activity
        // returns to the foreground.
        if (!isShowLoading) {
            isShowLoading = true;
            showLoading();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mPreView) {
            mPreView.stopPlayback();
        }
        // Pending ticks or the fallback would otherwise fire after the activity is gone.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
