/*
 * Plays a video in a full-screen player with a custom play/pause button and seek bar, and for a
 * material offers a button to add it. The video comes from the intent path, or from the material's
 * example URL. When the player reports playing, a 20 ms timer starts that copies the playback
 * position into the seek bar and the time label. Dragging the seek bar computes a target, then
 * pauses, seeks and restarts. Adding a material may first fetch its linked music as AAC, then
 * transcodes each source clip and returns the results with RESULT_OK; the back key is ignored
 * while that runs.
 */
package com.renrovan.topgamers.videoplay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.MaterialTranscodeUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * 视频播放页
 */
public class PreviewActivity extends BaseActivity implements MyVideoPlayer.OnPlayInfoListener, SeekBar.OnSeekBarChangeListener {

    //素材预览
    @BindView(R.id.preview)
    MyVideoPlayer mPreView;
    @BindView(R.id.fl_icon)
    FrameLayout fl_icon;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.fl_seekbar)
    FrameLayout fl_seekbar;
    @BindView(R.id.icon_play)
    ImageView icon_play;
    @BindView(R.id.cur_time)
    TextView mCurTime;//当前播放时间
    @BindView(R.id.tv_durations)
    TextView mDurationTime;//总时间
    @BindView(R.id.iv_material_add)
    ImageView mAddMaterial;//确认合成
    /**
     * Timer and task are always replaced together in initTimerTask and cancelled in onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set only by startPlay and pausePlay, not by player callbacks; decides which action the play
     * button takes and matches the icon shown.
     */
    private boolean isPlay = true;
    /**
     * Taken from the intent, but initMaterialData overwrites it with the material's example URL
     * when a material is passed.
     */
    private String path;
    private MaterialInfo materialInfo;
    /**
     * One entry per source of the material; this list, not materialInfo itself, is what gets
     * transcoded.
     */
    private List<MaterialInfo> materialInfoList = new ArrayList<>();
    private String totalTime;//视频总时间 秒
    /**
     * Set on pause so that later resumes report the page with code 1 instead of the first-load
     * code 0.
     */
    private boolean isBack;
    private boolean isCanMusic; //是否允许使用素材关联的音乐
    /**
     * True from the start of transcoding until success or failure; while true, onKeyDown swallows
     * the back key.
     */
    private boolean isTranscode;
    private int addedCount;
    /**
     * Time of the last add click, updated even when the click was ignored, so repeated taps under
     * 500 ms apart keep being ignored.
     */
    private long clickedTime;
    /**
     * Target position in ms computed while dragging and applied only when the drag ends; it keeps
     * its value between drags.
     */
    private long seekPostion = 0;
    private long mTotalDurationMs;
    private boolean isMaterialDetailPreview;

    @Override
    public int getContentViewId() {
        // Hides the status and bottom bars as a side effect of supplying the layout id.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.layout_preview;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatisticsManager.getInstance().onPageLoaded("素材预览", 0);
        mPreView.setScreenOritation(0);
        // initMaterialData runs before the path check because it may replace path, so a material
        // without an intent path still plays.
        path = getIntent().getStringExtra("path");
        materialInfo = (MaterialInfo) getIntent().getSerializableExtra("MaterialInfo");
        isCanMusic = getIntent().getBooleanExtra("intent_Is_Can_Music", true);
        addedCount = getIntent().getIntExtra("added_material_size", 0);
        isMaterialDetailPreview = getIntent().getBooleanExtra("isMaterialDetailPreview", false);
        initMaterialData();
        mPreView.resetProgress();
        if (!TextUtils.isEmpty(path)) {
            mPreView.setVideoPath(path);
            MyVideoPlayer.setVolume(1.0f);
            JZVideoPlayer.setVideoImageDisplayType(0);
            mPreView.setOnPlayInfoListener(this);
            mPreView.textureViewContainer.setOnTouchListener(null);
            // The duration may not be known this early; onPlaying reads it again once playback
            // starts.
            mTotalDurationMs = mPreView.getDuration();
            startPlay();
            setListener();
        } else {
            dismissLoading();
            ToastUtils.showToast("播放地址无效");
            // An empty path shows a toast and leaves the page; the seek bar listener below is
            // still set in this case.
            onBackPressed();
        }
        mSeekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * For a material with id 42 and three sources, this builds child entries "42_0", "42_1" and
     * "42_2", each pointing at parent 42 and at its source URL. It also shows the add button and
     * hides the current-time label; the detail preview hides the label too.
     */
    private void initMaterialData() {
        if (materialInfo != null) {
            List<MaterialInfo.SourceBean> sourceList = materialInfo.getSourceList();
            for (int i = 0; i < sourceList.size(); i++) {
                MaterialInfo.SourceBean sourceBean = sourceList.get(i);
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.setChildId(this.materialInfo.getId() + "_" + i);
                materialInfo.setParentId(this.materialInfo.getId());
                materialInfo.setSource_url(sourceBean.getUrl());
                materialInfoList.add(materialInfo);
            }
            path = this.materialInfo.getExampleUrl();
            mAddMaterial.setVisibility(View.VISIBLE);
            mCurTime.setVisibility(View.GONE);
        } else if (isMaterialDetailPreview) {
            mCurTime.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any earlier timer and task first, so only one updater runs; it is called from
     * onPlaying and after each seek. The task runs on the Timer thread and posts the UI update to
     * the main thread.
     */
    private void initTimerTask() {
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
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // 3: 正在播放
                            if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                                long timeStapm = mPreView.getCurrentPositionWhenPlaying();
                                if (timeStapm < 0) {
                                    timeStapm = 0;
                                }
                                // Skipped only for a material shown as a detail preview, where the
                                // label is hidden anyway.
                                if (materialInfo == null || !isMaterialDetailPreview) {
                                    mCurTime.setText(stampToDate(String.valueOf(timeStapm <= 0 ? 0 : timeStapm)));
                                }
                                // Progress is a percentage: a position of 15000 ms in a 60000 ms
                                // video gives 25.
                                int progress = (int) ((timeStapm / (double) (mPreView.getDuration())) * 100);
                                mSeekbar.setProgress(progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        mTimer = new Timer();
        // Runs at once and then every 20 ms.
        mTimer.schedule(mTimerTask, 0, 20);

    }

    private void setListener() {
        icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    pausePlay();
                } else {
                    startPlay();
                }
            }
        });
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the time zone offset cannot shift the
     * value; 75000 gives "01:15". Minutes wrap at 60, so 3660000 gives "01:00". A non-numeric
     * string makes new Long throw NumberFormatException.
     */
    public String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("素材预览", 1);
        }
        // Runs on every resume, including the first, which follows the start already issued in
        // initAllMembersView.
        startPlay();
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    /**
     * Loops the video, reads the now-known duration, fills the total label and restarts the
     * position timer.
     */
    @Override
    public void onPlaying() {
        dismissLoading();
        mPreView.setLooping(true);
        mTotalDurationMs = mPreView.getDuration();
        if (materialInfo != null || isMaterialDetailPreview) {
            // For materials the total is shown in seconds with one decimal, so 12345 ms gives
            // "12.3"; the default locale decides the decimal separator. Otherwise stampToDate
            // gives "00:12".
            totalTime = String.format("%.1f", (mTotalDurationMs / 1000.0));
            mDurationTime.setText(totalTime);
        } else {
            mDurationTime.setText(stampToDate(String.valueOf(mTotalDurationMs)));
        }
        initTimerTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
        pausePlay();
    }

    /**
     * Restores the orientation value 1 (0 was set at start), stops playback and cancels the timer
     * so no task keeps posting to a finished page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreView != null) {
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
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingProgressChanged(int progress) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onPlayProgressChanged(int progress) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPauseing() {

    }

    @Override
    public void onAutoCompletion() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps percent progress to milliseconds: 40 in a 90000 ms video gives 36000, shown as
            // "00:36". The seek itself waits for onStopTrackingTouch.
            seekPostion = (long) (mPreView.getDuration() * progress * 1f / 100);
            mCurTime.setText(stampToDate(String.valueOf(seekPostion)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Pauses before seeking, then restarts playback and the timer so the bar resumes from the
        // new position.
        pausePlay();
        JZMediaManager.seekTo(seekPostion);
        startPlay();
        initTimerTask();
    }

    /**
     * 开始播放视频
     */
    public void startPlay() {
        // When the player is paused it resumes through the static goOnPlayOnResume; any other
        // state, including the first start, calls start. The flag and pause icon are set in both
        // cases.
        if (mPreView == null) {
            return;
        }
        // 5: 已暂停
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
        icon_play.setImageResource(R.mipmap.icon_trick_pause);
    }

    /**
     * 暂停播放视频
     */
    public void pausePlay() {
        // The player is paused only when it is playing, but the flag and play icon are always
        // switched.
        if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
            try {
                JZVideoPlayer.goOnPlayOnPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isPlay = false;
        icon_play.setImageResource(R.mipmap.icon_playstart);
    }

    /**
     * Reached only through the add button, which initMaterialData shows only when materialInfo is
     * set. With 7 materials already added, 3 sources give 10 and are rejected, while 6 plus 3 is
     * allowed.
     */
    public void onClickMaterialAdd(View view) {
        //不能超过9个素材
        if (addedCount + materialInfo.getSourceList().size() > 9) {
            ToastUtils.showToast("素材使用已达上限");
            return;
        }

        if (System.currentTimeMillis() - clickedTime > 500) {
            pausePlay();
            //素材带来的音乐增加弹窗
            if (isCanMusic && materialInfo.getMusicInfo() != null && materialInfo.getMusicInfo().getId() != 0) {
                UiLibDialog.Builder dialog = new UiLibDialog.Builder(this, 0);
                dialog.setTitle("提示")
                        .setMessage("该素材有关联BGM，是否使用")
                        .setCancelable(false)
                        .setRightButton("使用", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View view, boolean b, String inputedString) {
                                editeMusic();
                            }
                        }, true)
                        .setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("暂不", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View view, boolean b, String inputedString) {
                                editeMaterialVideo();
                            }
                        }, true)
                        .create().show();
            } else {
                editeMaterialVideo();
            }
        }
        clickedTime = System.currentTimeMillis();
    }

    /**
     * Reuses a cached file named by the music id with .aac in the temp music folder; otherwise it
     * downloads. Loading stays visible until the download path finishes or fails.
     */
    private void editeMusic() {
        FileUtils.mkFileDirctory(new File(Config.TEMP_MUSIC));
        showLoading();
        String musicUrl = materialInfo.getMusicInfo().getMusic();
        File file = new File(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId() + ".aac");
        if (file.exists()) {
            materialInfo.getMusicInfo().setLocalPath(file.getPath());
            materialInfo.setAddMusic(true);
            dismissLoading();
            editeMaterialVideo();
        } else {
            downloadMusic(musicUrl);
        }
    }

    /**
     * Saves the download as "<id>.temp", then renames it by the URL's ending: AAC is used
     * directly, and anything else is treated as MP3 and transcoded. On error the loading is hidden
     * and the page stays paused.
     */
    private void downloadMusic(final String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId() + ".temp")
                {

                    @Override
                    public void inProgress(float progress, long total, int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("tag", "error");
                        dismissLoading();
                        ToastUtils.showToast("音乐下载失败");
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        //下载完成的逻辑
                        if (url.toLowerCase().endsWith("aac")) {
                            dismissLoading();
                            File dest = new File(file.getParentFile(), file.getName().replace(".temp", ".aac"));
                            file.renameTo(dest);
                            materialInfo.getMusicInfo().setLocalPath(dest.getPath());
                            materialInfo.setAddMusic(true);
                            editeMaterialVideo();
                        } else {
                            File dest = new File(file.getParentFile(), file.getName().replace(".temp", ".mp3"));
                            file.renameTo(dest);
                            String mp3Path = dest.getPath();
                            // Built by plain string concatenation, unlike the File(parent, name)
                            // form used for the other paths.
                            String aacPath = Config.TEMP_MUSIC + materialInfo.getMusicInfo().getId() + ".aac";
                            musicMp3ToAAC(mp3Path, aacPath);
                        }
                    }
                });
    }

    /**
     * Success records the AAC path on the material and continues to video transcoding. Failure
     * only shows a toast, so no transcoding follows.
     */
    private void musicMp3ToAAC(String mp3Path, final String aacPath) {
        FFmpegHelper.getInstance().transcodeAAc(mp3Path, aacPath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                dismissLoading();
                materialInfo.getMusicInfo().setLocalPath(aacPath);
                materialInfo.setAddMusic(true);
                editeMaterialVideo();
            }

            @Override
            public void onFail(int id) {
                dismissLoading();
                ToastUtils.showToast("音频转码失败");
            }
        });
    }

    /**
     * Transcodes every child entry. On success the results go back to the caller. On failure a
     * toast is shown and playback resumes. Either way the flag and dialog tag are reset.
     */
    private void editeMaterialVideo() {
        //素材转码
        showLoading();
        isTranscode = true;
        showLoading();
        setDilogDissmissTag(true);
        MaterialTranscodeUtils.getInstance().startTranscode(getApplicationContext(), materialInfoList, new MaterialTranscodeUtils.OnTranscodeListener() {
            @Override
            public void onTranscodeProgress(int progress) {
            }

            @Override
            public void onTranscodeSuccess(List<MaterialInfo> infoList) {
                isTranscode = false;
                setDilogDissmissTag(false);
                dismissLoading();
                //结束activity 并返回转码结果
                skipToActivity(infoList);
            }

            @Override
            public void onTranscodeFailed(String err) {
                isTranscode = false;
                setDilogDissmissTag(false);
                dismissLoading();
                ToastUtils.showToast(err);
                startPlay();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while transcoding; other keys and other times use the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isTranscode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void skipToActivity(List<MaterialInfo> infoList) {
        Intent intent = new Intent();
        // The cast needs the list handed back by the transcoder to be Serializable, or it throws
        // at runtime. The parent material also carries any music flags set earlier.
        intent.putExtra("MATERIAL_INFO", (Serializable) infoList);
        intent.putExtra("MATERIAL_PARENT_INFO", materialInfo);
        setResult(RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }
}
