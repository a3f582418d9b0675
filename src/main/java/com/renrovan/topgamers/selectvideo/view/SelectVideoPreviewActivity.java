/*
 * Full-screen preview of one video from a picker. It plays the video from the intent in a looping
 * player, and a 20 ms timer copies the play position onto a 0–100 seek bar and the time labels.
 * Tapping the badge toggles selection. Selecting first makes sure a local file exists, downloading
 * a cloud or example video if needed. It then checks for an audio track and, if none, reuses or
 * produces a converted copy before numbering the item. The confirm button returns the possibly
 * changed info with RESULT_OK and back returns it with RESULT_CANCELED. While the download overlay
 * is visible, taps, seeks and exits are ignored.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.content.Intent;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import okhttp3.Call;

public class SelectVideoPreviewActivity extends BaseActivity implements MyVideoPlayer.OnPlayInfoListener, SeekBar.OnSeekBarChangeListener {


    @BindView(R.id.preview)
    MyVideoPlayer mPreView;

    @BindView(R.id.seekbar)
    SeekBar mSeekbar;

    @BindView(R.id.icon_play)
    ImageView icon_play;

    @BindView(R.id.cur_time)
    TextView mCurTime;

    @BindView(R.id.tv_durations)
    TextView mDurationTime;

    @BindView(R.id.tv_item)
    TextView tv_item;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_select)
    TextView tv_select;

    @BindView(R.id.tv_select_count)
    TextView tv_select_count;

    @BindView(R.id.progress_rl)
    RelativeLayout progress_rl;

    @BindView(R.id.tv_progress)
    TextView tv_progress;

    @BindView(R.id.img_progress)
    ImageView mImgProgress;

    @BindView(R.id.iv_ok)
    ImageView iv_ok;

    /**
     * Item being previewed. It is changed in place (select flag, show number, local path) and sent
     * back whole in the result intent.
     */
    private LocalVideoInfo videoInfo;
    /**
     * Index of the item in the caller's list, passed back unchanged in both results.
     */
    private int position;
    /**
     * Running number of selected videos, seeded from the intent. Each change updates tv_count and
     * sets iv_ok's visibility.
     */
    private int selectCount;
    private String path;
    /**
     * Source flag from the intent. 0 tries the item's own path first, other values skip it, and 1
     * also makes selection download into the cloud cache.
     */
    private int selectedPostion;

    /**
     * Whether playback is wanted. startPlay and pausePlay set it, and the tap handler reads it to
     * choose between them.
     */
    private boolean isPlay = true;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Read once at init and read again in onPlaying, when the player reports playing.
     */
    private long mTotalDurationMs;

    private String totalTime;
    /**
     * Target time in ms, computed while the user drags the bar and applied only when the drag
     * ends.
     */
    private long seekPostion = 0L;

    @Override
    public int getContentViewId() {
        //设置activity全屏
        WindowUtil.hideStatusAndBottomBar(this);
        // Hides the status and bottom bars on each call, besides returning the layout.
        return R.layout.activity_select_video_preview;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Paired with setScreenOritation(1) and resetOrientation in onDestroy.
        mPreView.setScreenOritation(0);
        this.videoInfo = (LocalVideoInfo) getIntent().getSerializableExtra("intent_video_info");
        selectCount = getIntent().getIntExtra("intent_video_select_count", 0);
        if (selectCount > 0) {
            iv_ok.setVisibility(View.VISIBLE);
        }
        position = getIntent().getIntExtra("intent_video_position", 0);
        // Missing extras default to 0, so an intent without them takes the selectedPostion 0 path.
        selectedPostion = getIntent().getIntExtra("intent_video_select_position", 0);

        tv_item.setVisibility(View.VISIBLE);
        tv_count.setVisibility(View.VISIBLE);
        tv_select.setVisibility(View.VISIBLE);
        tv_count.setText("" + selectCount);

        mPreView.resetProgress();

        if (videoInfo != null) {
            // Path lookup falls through in order: the item's path, then its local path (only when
            // selectedPostion is 0), then the cloud cache file for the item id, then the remote
            // URL.
            if (selectedPostion == 0) {
                path = videoInfo.path;
                if (TextUtils.isEmpty(path)) {
                    path = videoInfo.getLocalPath();//查看一下是否添加缓存
                }
            }

            if (TextUtils.isEmpty(path)) {
                // This local shadows the field, and it is copied into this.path only when the
                // cache file exists.
                String path = CloudSpaceActivity.cloudLocalCache(videoInfo.id);
                if (FileUtils.fileIsExists(path)) {
                    this.path = path;
                } else {
                    this.path = videoInfo.url;
                }
            }

            // With no path from any source, a toast is shown and onBackPressed returns
            // RESULT_CANCELED with the unchanged info.
            if (TextUtils.isEmpty(path)) {
                dismissLoading();
                ToastUtils.showToast("\u64ad\u653e\u5730\u5740\u65e0\u6548");
                onBackPressed();
                return;
            }

            // Restores the badge of an item selected earlier, using the number it got then.
            if (videoInfo.isVideoSelect()) {
                tv_select_count.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
                tv_select_count.setText("" + videoInfo.getShowNumber());
            }
            mPreView.setVideoPath(path);
            MyVideoPlayer.setVolume(1.0f);
            JZVideoPlayer.setVideoImageDisplayType(0);
            mPreView.setOnPlayInfoListener(this);
            // Drops the player's own touch handling on the video surface; play and pause go
            // through onClickVideoPlayer instead.
            mPreView.textureViewContainer.setOnTouchListener(null);

            // May not be final yet; onPlaying reads the duration again.
            mTotalDurationMs = mPreView.getDuration();
            startPlay();
            setListener();
        } else {
            dismissLoading();
            ToastUtils.showToast("\u64ad\u653e\u5730\u5740\u65e0\u6548");
            onBackPressed();
        }

        mSeekbar.setOnSeekBarChangeListener(this);
    }


    /**
     * Cancels any existing task and timer before scheduling a fresh one at 0 ms delay and a 20 ms
     * period. Because of this, calls from onPlaying and after each seek leave one timer running.
     */
    private void initTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only while playing, so a pause leaves the label and bar where they
                            // stopped.
                            if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                                long position = mPreView.getCurrentPositionWhenPlaying();
                                if (position < 0) position = 0;
                                mCurTime.setText(stampToDate(String.valueOf(position)));
                                // Example: 30000 ms of 120000 ms gives 0.25 × 100 = 25 on the bar.
                                int value = (int) (position / (double) (mPreView.getDuration()) * 100);
                                mSeekbar.setProgress(value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 20);
    }

    private void setListener() {
        tv_select_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a download is in progress, so no second download or state change
                // starts meanwhile.
                if (progress_rl.getVisibility() == View.VISIBLE)
                    return;

                if (videoInfo != null) {
                    if (videoInfo.isVideoSelect()) {
                        videoInfo.setSelect(false);
                        tv_select_count.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                        tv_select_count.setText("");
                        // Only the count drops; numbers already given to other items are not
                        // changed here.
                        selectCount--;
                        tv_count.setText("" + selectCount);
                        if (selectCount > 0) {
                            iv_ok.setVisibility(View.VISIBLE);
                        } else {
                            iv_ok.setVisibility(View.GONE);
                        }
                    } else {
                        // Returns without selecting when FileUtils.isFileBeyondSize reports the
                        // resolved path as too large.
                        if (FileUtils.isFileBeyondSize(path)) {
                            return;
                        } else {
                            // Cloud items are taken only from the cloud cache path. If that file
                            // is absent, the path is split into parent directory and file name for
                            // the download callback.
                            if (selectedPostion == 1) {
                                String cachePath = CloudSpaceActivity.cloudLocalCache(videoInfo.id);
                                if (FileUtils.fileIsExists(cachePath)) {
                                    checkMediaExtractor(cachePath);
                                } else {
                                    File dir = new File(CloudSpaceActivity.cloudLocalCache(videoInfo.id));
                                    downloadVideo(videoInfo.url, dir.getParent(), dir.getName());
                                }

                            } else if (videoInfo != null && videoInfo.isExampleVideo()) {//示例视频是否已经下载，如果没有，就去下载，否则使用
                                // Example videos are cached as example_video<id>.mp4 under
                                // Config.VIDEO_CACHE. Here videoInfo.path, not url, is the
                                // download source.
                                String exampleVideoPath = Config.VIDEO_CACHE + "example_video" + videoInfo.getExampleVideoId() + ".mp4";
                                File exampleVideoFile = new File(exampleVideoPath);
                                if (!exampleVideoFile.exists()) {
                                    downloadVideo(videoInfo.path, Config.VIDEO_CACHE, "example_video" + videoInfo.getExampleVideoId() + ".mp4");
                                } else {
                                    checkMediaExtractor(exampleVideoPath);
                                }

                            } else {
                                checkMediaExtractor(path);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置选中状态并显示序号
     */
    private void setDataSelected(String videoPath) {
        // The pre-increment gives the item the next number: with 2 already selected it becomes
        // number 3, and the count shows 3.
        videoInfo.setSelect(true);
        videoInfo.setLocalPath(videoPath, selectedPostion);
        tv_select_count.setBackgroundResource(R.drawable.shape_oval_number_bg_c);
        videoInfo.setShowNumber(++selectCount);
        tv_select_count.setText("" + selectCount);
        tv_count.setText("" + selectCount);
        iv_ok.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickFinish(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE)
            return;

        // Even on cancel the possibly changed videoInfo and its position are returned, so
        // selection changes made here reach the caller.
        Intent data = new Intent();
        data.putExtra("intent_video_info", videoInfo);
        data.putExtra("intent_video_position", position);
        setResult(RESULT_CANCELED, data);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Back goes through onClickFinish, so it is blocked during a download and always sets a
        // result.
        onClickFinish(null);
    }

    /**
     * Formats milliseconds as minutes:seconds using Date in UTC, so times of an hour or more wrap
     * around.
     */
    public String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Parses the decimal string to a long; a non-numeric string throws NumberFormatException.
        // Example: "75000" formats as 01:15.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen resumes a paused player through startPlay.
        startPlay();
    }


    @Override
    public void onLoading() {
        // The loading indicator stays until onPlaying dismisses it.
        showLoading();
    }

    public void onClickOk(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE)
            return;

        Intent data = new Intent();
        data.putExtra("intent_video_info", videoInfo);
        data.putExtra("intent_video_position", position);
        // Same payload as onClickFinish, but with RESULT_OK.
        setResult(RESULT_OK, data);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onPlaying() {
        dismissLoading();
        // Runs whenever playback reports playing: it turns on looping, refreshes the duration
        // label and restarts the timer.
        mPreView.setLooping(true);
        mTotalDurationMs = mPreView.getDuration();
        String totalTime = stampToDate(String.valueOf(mTotalDurationMs));
        mDurationTime.setText(totalTime);
        initTimerTask();
    }


    @Override
    public void onPlayProgressChanged(int progress) {

    }


    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingProgressChanged(int progress) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onAutoCompletion() {

    }

    public void onClickVideoPlayer(View view) {
        if (progress_rl.getVisibility() == View.VISIBLE)
            return;

        // The play icon is shown only while paused and hidden again on resume.
        if (isPlay) {
            icon_play.setVisibility(View.VISIBLE);
            pausePlay();
        } else {
            startPlay();
            icon_play.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPauseing() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on leaving the screen; isPlay becomes false, so the next tap starts playback.
        pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreView != null) {
            // Restores orientation, stops playback and cancels the timer, so no tick touches the
            // views after destroy.
            mPreView.setScreenOritation(1);
            mPreView.resetOrientation();
            mPreView.pause();
            mPreView.stopPlayback();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;

        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: duration 120000 ms at progress 25 gives 120000 × 25 × 1.0 / 100 = 30000 ms.
            // The label shows it at once, but the player does not seek yet.
            seekPostion = (long) (mPreView.getDuration() * progress * 1.0f / 100);
            mCurTime.setText(stampToDate(String.valueOf(seekPostion)));
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends during a download does not seek, though seekPostion keeps the dragged
        // value.
        if (progress_rl.getVisibility() == View.VISIBLE)
            return;

        // Pause, seek through the shared JZMediaManager, resume, then restart the timer so the bar
        // follows the new position.
        pausePlay();
        JZMediaManager.seekTo(seekPostion);
        startPlay();
        initTimerTask();
    }

    public void startPlay() {
        if (mPreView == null) {
            return;
        }

        // A paused player resumes through JZVideoPlayer's static resume; any other state goes
        // through start().
        if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PAUSE) {
            try {
                JZVideoPlayer.goOnPlayOnResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mPreView.start();
        }
        isPlay = true;
        icon_play.setImageResource(R.drawable.icon_home_pause);
    }

    public void pausePlay() {
        // The player is paused only when it is playing, but the flag and icon change in every
        // case.
        if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            try {
                JZVideoPlayer.goOnPlayOnPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isPlay = false;
        icon_play.setImageResource(R.drawable.icon_home_play);
    }

    private void downloadVideo(String url, String fileDir, String fileName) {
        // The visible overlay is what blocks the other handlers; both onError and onResponse hide
        // it.
        progress_rl.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_die);
        mImgProgress.startAnimation(rotateAnimation);
        // 下载文件到指定目录
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(fileDir, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progress_rl.setVisibility(View.GONE);
                        ToastUtils.showToast("\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        progress_rl.setVisibility(View.GONE);
                        tv_progress.setText("0%");

                        // Non-example downloads are announced to the media scanner and passed to
                        // VideoSaveUtils; example videos stay only in the cache. A failure there
                        // does not stop selection.
                        if (!videoInfo.isExampleVideo()) {
                            try {
                                Uri uri = Uri.fromFile(response);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                sendBroadcast(intent);// 发送广播
                                String absolutePath = response.getAbsolutePath();
                                VideoSaveUtils.updateVideo(absolutePath, SelectVideoPreviewActivity.this);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The downloaded file then goes through the same audio check as a local
                        // file.
                        checkMediaExtractor(response.getAbsolutePath());

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // progress is a 0–1 fraction: 0.456 × 100 = 45.6 is shown as "46%".
                        String format = String.format("%.0f", progress * 100);
                        tv_progress.setText(format + "%");
                    }
                });
    }

    /**
     * 检测该视频文件是否包含音轨，没有音轨则先转码
     */
    private void checkMediaExtractor(String videoPath) {
        // If the file cannot be opened, an error toast is shown and nothing is selected.
        MediaExtractor mediaExtractor = null;
        try {
            mediaExtractor = MediaUtil.createExtractor(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("\u89c6\u9891\u6587\u4ef6\u5df2\u635f\u574f");
            return;
        }
        int audioIndex = MediaUtil.getAndSelectAudioTrackIndex(mediaExtractor);

        // -1 means no audio track was found. A file with audio is selected as it is.
        if (audioIndex != -1) {
            setDataSelected(videoPath);
        } else {
            try {
                if (!FileUtils.fileIsExists(Config.TRANSCODE_VIDEO)) {
                    FileUtils.createDir(Config.TRANSCODE_VIDEO);
                }

                // The output name comes from MD5Utils.getMD5 of videoPath, so the same source maps
                // to the same cached output, which is reused if present.
                String videoMD5 = MD5Utils.getMD5(videoPath);
                String outputFilePath = Config.TRANSCODE_VIDEO + videoMD5 + ".mp4";
                File outputFile = new File(outputFilePath);
                if (outputFile.exists()) {//如果已经转码过的视频则直接使用
                    setDataSelected(outputFilePath);
                } else {//如果没有转码过视频，则进行转码
                    this.transcodeFile(videoPath, outputFilePath);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("\u89c6\u9891\u6587\u4ef6\u5df2\u635f\u574f");
                return;
            }

        }
    }

    /**
     * 转码方法
     */
    private void transcodeFile(String inputFilePath, String outputFilePath) {
        // Loading stays shown until the callback. Selection happens later, only in onSuccess, with
        // the output path.
        showLoading();
        FFmpegHelper.getInstance().extractVideoByMute(getApplicationContext(), inputFilePath, outputFilePath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                dismissLoading();
                setDataSelected(outputFilePath);
            }

            @Override
            public void onFail(int extractorCode) {
                dismissLoading();
                ToastUtils.showToast("\u89c6\u9891\u6587\u4ef6\u5df2\u635f\u574f");
            }
        });
    }
}
