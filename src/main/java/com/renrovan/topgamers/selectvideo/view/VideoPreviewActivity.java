/*
 * Plays one video in a looping preview screen and, when opened in select mode, lets the user mark
 * it as chosen and continue to the release screen. The launch intent picks the mode: select mode
 * reads a LocalResourceData record and swaps its url for an existing local copy of a cloud video,
 * while preview mode takes only a path. Player setup is posted to the player view's queue, after
 * which player callbacks drive the loading indicator, the duration label and the seek bar, and
 * seek-bar drags seek the shared JZMediaManager. Selecting a cloud video that has no local copy
 * downloads it first and marks it selected only when the download completes. On close, select mode
 * returns the record and whether its selection differs from the starting one.
 */
package com.renrovan.topgamers.selectvideo.view;

import android.content.Intent;
import android.media.MediaExtractor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DateUtil;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.MD5Utils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.LoadingLineView;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.utils.MediaUtil;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import java.io.File;
import java.io.IOException;

/**
 * Description: 视频预览页
 * 新视频预览 / 选择视频预览
 */
public class VideoPreviewActivity extends BaseActivity implements MyVideoPlayer.OnPlayInfoListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * The view fields below are assigned from the layout returned by getContentViewId by the
     * companion binding class, which sets them back to null on unbind.
     */
    @BindView(R.id.preview)
    MyVideoPlayer mPreView;
    @BindView(R.id.tv_tips)
    View tv_tips;
    @BindView(R.id.view_select)
    View view_select;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.cur_time)
    TextView mCurTime;
    @BindView(R.id.tv_durations)
    TextView mDurationTime;
    @BindView(R.id.iv_select_ok)
    ImageView iv_select_ok;
    @BindView(R.id.cl_top)
    View cl_top;
    @BindView(R.id.cl_bottom_select)
    View cl_bottom_select;
    @BindView(R.id.download_progress)
    View download_progress;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.img_progress)
    ImageView mImgProgress;
    @BindView(R.id.iv_right_pause_play)
    ImageView iv_right_pause_play;
    @BindView(R.id.loading_view)
    LoadingLineView loading_view;

    /**
     * Path given to the player: in select mode the record's url or a cloud video's local copy, in
     * preview mode the "path" extra.
     */
    private String videoPath;
    private boolean isFullScreen;
    /**
     * Current selection; onClickFinish compares it with initSelected to report whether the choice
     * changed.
     */
    private boolean isSelect;
    private boolean initSelected;//初始的选择值
    /**
     * Drives the pause/play button toggle; set by startPlay and pausePlay, not read from the
     * player.
     */
    private boolean isPlay = true;
    private LocalResourceData mData;//选择视频进来
    /**
     * True from start to stop of a seek-bar touch, so player progress callbacks don't move the
     * thumb under the user's finger.
     */
    private boolean isDragProgressBar;
    private long seekPostion = 0;//拖动进度条的时间记录
    /**
     * Total length in milliseconds; read in the posted setup and again in each onPlaying, and used
     * to turn seek-bar percent into a position.
     */
    private long mTotalDurationMs;

    /**
     * Created on the first download and reused for later ones.
     */
    private IDownloadApi mDownloadApi;


    //视频预览，或者视频选择
    private int mType = -1;//启动携带
    /**
     * mType is compared with these values; a missing "mType" extra defaults to 0, which is select
     * mode.
     */
    private int TYPE_SELECT = 0;
    private int TYPE_PREVIEW = 1;
    /**
     * Forwarded unchanged to the release screen; 0 when the extra is absent.
     */
    private int from;


    /**
     * Reads the launch extras, sets up the views for the mode and schedules playback; select mode
     * needs the LocalResourceData extra, because its fields are read right away.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        //选择视频进来
        mData = (LocalResourceData) intent.getSerializableExtra("LocalResourceData");
        mType = intent.getIntExtra("mType", 0);
        from = intent.getIntExtra("from", 0);
        if (mType == TYPE_SELECT) {
            // Both flags start from the record, so leaving without a net toggle reports the
            // selection as unchanged.
            isSelect = initSelected = mData.isSelect();
            videoPath = mData.getUrl();
            // A cloud record whose file was already downloaded plays from disk, and its url is
            // replaced as well so the returned record and the release screen use the local path.
            if (mData.isCloudVideo()) {
                String cloudVideoLocalPath = PickLocalResourceActivity.getCloudVideoLocalPath(mData.getId());
                File file = new File(cloudVideoLocalPath);
                if (file.exists()) {
                    videoPath = cloudVideoLocalPath;
                    mData.setUrl(videoPath);
                }
            }
            // A record that is already selected opens with the same badge, tips and active next
            // button that setVideoSelect shows.
            if (isSelect) {
                tv_tips.setVisibility(View.VISIBLE);
                view_select.setBackgroundResource(R.drawable.icon_item_selected);
                iv_select_ok.setImageResource(R.drawable.icon_select_video_next_c);
            }
        } else if (mType == TYPE_PREVIEW) {
            view_select.setVisibility(View.GONE);
            iv_select_ok.setVisibility(View.GONE);
            cl_top.setBackground(null);
            cl_bottom_select.setBackground(null);
            videoPath = intent.getStringExtra("path");
        }
        mPreView.resetProgress();
        //启动
        if (!TextUtils.isEmpty(videoPath)) {
            // The player work runs later from the view's queue; the duration read here may not be
            // known yet, which is why onPlaying reads it again. Button listeners are attached only
            // once this runs.
            mPreView.post(new Runnable() {
                @Override
                public void run() {
                    mPreView.setVideoPath(videoPath);
                    MyVideoPlayer.setVolume(1.0f);
                    mPreView.setOnPlayInfoListener(VideoPreviewActivity.this);
                    mPreView.textureViewContainer.setOnTouchListener(null);
                    mTotalDurationMs = mPreView.getDuration();
                    startPlay();
                    setListener();
                }
            });
        } else {
            dismissLoading();
            ToastUtils.showToast("播放地址无效");
            onBackPressed();
        }
        mSeekbar.setOnSeekBarChangeListener(this);
    }


    private void setListener() {
        iv_right_pause_play.setOnClickListener(this);
        view_select.setOnClickListener(this);
        iv_select_ok.setOnClickListener(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_video_preview;
    }

    /**
     * Only select mode sets a result (code 0) with the possibly updated record and
     * isSelectedUnChanged; for example, opening unselected and toggling on then off gives true.
     */
    @Override
    public void onClickFinish(View view) {
        if (mType == TYPE_SELECT) {
            boolean isSelectedUnChanged = false;
            if (isSelect == initSelected) {
                isSelectedUnChanged = true;
            }
            Intent intent = new Intent();
            intent.putExtra("LocalResourceData", mData);
            intent.putExtra("isSelectedUnChanged", isSelectedUnChanged);
            setResult(0, intent);
        }
        super.onClickFinish(view);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the download overlay is visible; download completion or error
        // hides it again.
        if (download_progress.getVisibility() == View.VISIBLE) {
            //如果下载窗没有消失，return
            return;
        }
        onClickFinish(null);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the posted setup has not set the path yet, and the player waits.
        startPlay();
    }

    @Override
    public void onLoading() {
        if (loading_view != null) {
            loading_view.setVisibility(View.VISIBLE);
            loading_view.startAnimation();
        }
    }

    /**
     * Once playback starts, looping is turned on and the label shows "/" followed by the duration
     * formatted by DateUtil.
     */
    @Override
    public void onPlaying() {
        loading_view.stopAnimation();
        loading_view.setVisibility(View.GONE);
        mPreView.setLooping(true);
        mTotalDurationMs = mPreView.getDuration();
        mDurationTime.setText("/" + DateUtil.stampToDate(String.valueOf(mTotalDurationMs)));
    }

    /**
     * In select mode each tap flips isFullScreen (the assignment is inside the condition) and
     * hides or shows both bars together; preview mode ignores taps.
     */
    public void onClickVideoPlayer(View view) {
        if (mType == TYPE_SELECT) {
            if (isFullScreen = !isFullScreen) {
                cl_bottom_select.setVisibility(View.GONE);
                cl_top.setVisibility(View.GONE);
            } else {
                cl_top.setVisibility(View.VISIBLE);
                cl_bottom_select.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onClickEmpty(View view) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }

    /**
     * Pauses and stops the player and releases its progress timer, stops the loading animation,
     * and then releases every video held by JZVideoPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreView != null) {
            mPreView.pause();
            mPreView.stopPlayback();
            mPreView.releaseProgressTimer();
        }
        if (loading_view != null) {
            loading_view.stopAnimation();
            loading_view.onDestroy();
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPauseing() {
    }

    @Override
    public void onBufferingProgressChanged(int progress) {
    }

    @Override
    public void onBufferingStart() {
        if (loading_view != null) {
            loading_view.setVisibility(View.VISIBLE);
            loading_view.startAnimation();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (loading_view != null) {
            loading_view.setVisibility(View.GONE);
            loading_view.stopAnimation();
        }
    }

    @Override
    public void onAutoCompletion() {

    }

    /**
     * The seek bar and time text are updated inside runOnUiThread, and skipped while the user is
     * dragging.
     */
    @Override
    public void onPlayProgressChanged(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDragProgressBar) {
                    mSeekbar.setProgress(progress);
                    mCurTime.setText(DateUtil.stampToDate(String.valueOf(mPreView.getCurrentPositionWhenPlaying())));
                }
            }
        });

    }

    /**
     * Progress is treated as a percent: with 200000 ms total, progress 25 gives 200000 * 25 / 100
     * = 50000 ms. Only nonzero user progress updates seekPostion and the time text.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (progress != 0) {
                seekPostion = (long) (mTotalDurationMs * progress * 1.0f / 100.0f);
                seekBar.setProgress(progress);
                mCurTime.setText(DateUtil.stampToDate(String.valueOf(seekPostion)));
            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDragProgressBar = true;
    }

    /**
     * The target is clamped to 500 ms before the end, e.g. total 60000 and seek 59800 become
     * 59500; the seek goes through JZMediaManager rather than the player view.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isDragProgressBar = false;
        long preEndBulkMs = mTotalDurationMs - 500;
        if (seekPostion > preEndBulkMs) {
            seekPostion = preEndBulkMs;
        }
        JZMediaManager.seekTo(seekPostion);
    }

    /**
     * A paused player is resumed through goOnPlayOnResume and any other state calls start();
     * exceptions are only printed. isPlay and the pause icon are set in both cases.
     */
    public void startPlay() {
        if (null == mPreView) {
            return;
        }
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
        iv_right_pause_play.setImageResource(R.drawable.icon_new_video_pause);
    }

    /**
     * Only a player in the playing state is paused, but isPlay and the play icon switch
     * regardless.
     */
    public void pausePlay() {
        boolean isPlaying = mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING;
        if (isPlaying) {
            try {
                JZVideoPlayer.goOnPlayOnPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isPlay = false;
        iv_right_pause_play.setImageResource(R.drawable.icon_new_video_play);
    }

    /**
     * Shows the overlay with a rotating image and downloads the record's url to the cloud local
     * path, the same path that initAllMembersView and onClick check for existence.
     */
    private void downloadVideo() {
        download_progress.setVisibility(View.VISIBLE);
        RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(mContext, R.anim.anim_die);
        mImgProgress.startAnimation(rotate);
        if (mDownloadApi == null) {
            mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        }
        final String filePath = PickLocalResourceActivity.getCloudVideoLocalPath(mData.getId());
        mDownloadApi.downloadFile(mData.getUrl(), filePath, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtil.i(TAG, "onDownloadStart()");
            }

            @Override
            public void onDownloadProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_progress.setText(progress + "%");
                    }
                });
            }

            @Override
            public void onDownloadComplete(String url, final String path) {
                LogUtil.i(TAG, "onDownloadComplete()");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        download_progress.setVisibility(View.GONE);
                        mData.setUrl(path);
                        setVideoSelect();
                    }
                });
            }

            @Override
            public void onDownloadError() {
                LogUtil.i(TAG, "onDownloadError()");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        download_progress.setVisibility(View.GONE);
                        tv_progress.setText("0%");
                        isSelect = false;
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtils.showToast("下载失败");
                    }
                });
            }
        });
    }

    /**
     * 校验视频是否可用
     */
    private void checkMediaExtractor(String videoPath) {
        MediaExtractor mMediaExtractor;
        try {
            mMediaExtractor = MediaUtil.createExtractor(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("视频文件已损坏");
            return;
        }
        int audioTrackIndex = MediaUtil.getAndSelectAudioTrackIndex(mMediaExtractor);
        if (audioTrackIndex == -1) {
            try {
                if (!FileUtils.fileIsExists(Config.TRANSCODE_VIDEO)) {
                    FileUtils.createDir(Config.TRANSCODE_VIDEO);
                }
                // The output is named by the MD5 of the input path, so the same source always maps
                // to the same file and a second check reuses it.
                String md5 = MD5Utils.getMD5(videoPath);
                String outputPath = Config.TRANSCODE_VIDEO + md5 + ".mp4";
                File file = new File(outputPath);
                if (file.exists()) {
                    setDataSelected(outputPath);
                } else {
                    transcodeFile(videoPath, outputPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("视频文件已损坏");
            }
        } else {
            setDataSelected(videoPath);
        }
    }


    /**
     * 转码处理
     */
    private void transcodeFile(String inputPath, final String outputPath) {
        // Success hands the output path to setDataSelected and failure shows a toast; both dismiss
        // loading first.
        FFmpegHelper.getInstance().extractVideoByMute(getApplicationContext(), inputPath, outputPath, new OnFFmpegListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                setDataSelected(outputPath);
            }

            @Override
            public void onFail(int code) {
                dismissLoading();
                ToastUtils.showToast("视频文件已损坏");
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Handles the select toggle, the next button and pause/play; turning selection on requires a
     * duration check and, for cloud videos without a local copy, a download before the record is
     * marked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_select:
                isSelect = !isSelect;
                if (isSelect) {
                    //视频选择条件为 15s~3min
                    if (!checkDurationIsInLimit(mData)) {
                        // Rolled back so a rejected video stays unselected.
                        isSelect = false;
                        showErrorDialog();
                        return;
                    }
                    if (mData.isCloudVideo()) {
                        String cloudVideoLocalPath = PickLocalResourceActivity.getCloudVideoLocalPath(mData.getId());
                        File file = new File(cloudVideoLocalPath);
                        if (!file.exists()) {
                            downloadVideo();
                        } else {
                            setVideoSelect();
                        }
                    } else {
                        setVideoSelect();
                    }
                } else {
                    // Turning selection off clears the record's flag and restores the unselected
                    // badge, tips and button.
                    mData.setSelect(false);
                    view_select.setBackgroundResource(R.drawable.shape_oval_number_bg_n);
                    tv_tips.setVisibility(View.GONE);
                    iv_select_ok.setImageResource(R.drawable.icon_select_video_n);
                }
                break;

            case R.id.iv_select_ok:
                if (isSelect) {
                    // Network types 0 and 1 go straight to release; any other type first asks for
                    // confirmation, and only the right button continues.
                    int apnType = NetWorkUtils.getAPNType(mContext);
                    if (apnType == 1 || apnType == 0) {
                        skipToRelease();
                    } else {
                        new UiLibDialog.Builder(mContext, 0)
                                .setTitle("")
                                .setMessage("正在使用非WIFI网络,是否使用流量上传视频")
                                .setLeftButton("否")
                                .setRightButton("是", new UiLibDialogInterface.NormalOnClickListener() {
                                    @Override
                                    public void onClick(View view, boolean checked, String input) {
                                        skipToRelease();
                                    }
                                }, true)
                                .setRightButtonTextColor(R.color.challenge_color)
                                .setRightButtonTextSize(14)
                                .create()
                                .show();
                    }
                } else {
                    ToastUtils.showToast("请选择");
                }
                break;

            case R.id.iv_right_pause_play:
                if (isPlay) {
                    pausePlay();
                } else {
                    startPlay();
                }
                break;

        }
    }

    /**
     * Sends the record's url, which may be the downloaded local copy, with the direct-upload flag
     * and the forwarded from value.
     */
    private void skipToRelease() {
        Intent intent = new Intent(mContext, ReleaseVideoActivity.class);
        ReleaseVideoInfo videoInfo = new ReleaseVideoInfo();
        videoInfo.setVideoPath(mData.getUrl());
        intent.putExtra("intent_release_video_info", videoInfo);
        intent.putExtra("intent_is_direct_upload", true);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * 选中视频
     */
    private void setVideoSelect() {
        mData.setSelect(true);
        view_select.setBackgroundResource(R.drawable.icon_item_selected);
        tv_tips.setVisibility(View.VISIBLE);
        iv_select_ok.setImageResource(R.drawable.icon_select_video_next_c);
    }

    private void showErrorDialog() {
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("")
                .setMessage("上传视频时长需在15秒~3分钟之间")
                .setRightButton("知道了")
                .setRightButtonTextColor(R.color.challenge_color)
                .setRightButtonTextSize(14)
                .create()
                .show();
    }

    /**
     * Cloud durations are parsed as decimal seconds and scaled to milliseconds, while local ones
     * are whole milliseconds. The bounds are strict: cloud "20.5" gives 20500 and passes, while
     * local "180000" or "15000" fails.
     */
    private boolean checkDurationIsInLimit(LocalResourceData data) {
        String duration = data.getDuration();
        long durationVal;
        if (data.isCloudVideo()) {
            durationVal = (long) (Double.parseDouble(duration) * 1000);
        } else {
            durationVal = Long.parseLong(duration);
        }

        //视频选择条件为 15s~3min
        if (durationVal > 15000 && durationVal < 180000) {
            return true;
        }
        return false;
    }

    /**
     * 选中结果回调
     *
     * @param videoPath 可能是转码后的地址
     */
    private void setDataSelected(String videoPath) {
    }
}
