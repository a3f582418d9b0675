/*
 * Plays one video as a looping preview with a play/pause icon, a seek bar and time labels. When a
 * MaterialInfo arrives in the intent, it also lets the user turn that material's sources into a
 * transcoded list that is returned to the caller. Intent extras are read in initAllMembersView.
 * The player's onPlaying callback fills the duration label and starts a Timer that copies the play
 * position into the seek bar and time label on the UI thread. Adding a material can first fetch or
 * convert its linked music to AAC, then transcodes the sources and ends with RESULT_OK.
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
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.video.MaterialTranscodeUtils;
import com.renrovan.topgamers.framework.base.AppManager;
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

public class PortraitPreviewActivity extends BaseActivity implements MyVideoPlayer.OnPlayInfoListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.preview)
    MyVideoPlayer mPreView;//播放器
    @BindView(R.id.fl_icon)
    FrameLayout fl_icon;//播放按钮
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.fl_seekbar)
    FrameLayout fl_seekbar;
    @BindView(R.id.icon_play)
    ImageView icon_play;
    @BindView(R.id.cur_time)
    TextView mCurTime;
    @BindView(R.id.tv_durations)
    TextView mDurationTime;
    @BindView(R.id.iv_material_add)
    ImageView mAddMaterial;
    /**
     * Whether the UI is in playing mode; the play icon's click handler toggles on it, and
     * startPlay and pausePlay set it together with the icon image.
     */
    private boolean isPlay = true;
    private String path;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Player duration in ms, read during init and again in onPlaying, where the duration label is
     * built from it.
     */
    private long mTotalDurationMs;
    private String totalTime;
    private MaterialInfo materialInfo;
    /**
     * isTranscode is true while MaterialTranscodeUtils runs and makes onKeyDown swallow the back
     * key; isCanMusic (default true) gates the linked-BGM dialog; isMaterialDetailPreview hides
     * the current-time label and switches the duration label to seconds.
     */
    private boolean isTranscode,isCanMusic,isMaterialDetailPreview;
    /**
     * One child entry per source of materialInfo, built by initMaterialData and handed to the
     * transcoder; it stays empty when no MaterialInfo was passed.
     */
    private List<MaterialInfo> materialInfoList=new ArrayList<>();
    /**
     * Time of the last add-material click that passed the cap check, used to ignore repeat clicks
     * within 500 ms.
     */
    private long clickedTime;
    /**
     * Number of materials the caller already holds, from the intent (default 0); it counts toward
     * the cap of 9 in onClickMaterialAdd.
     */
    private int addedCount;
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        materialInfo=(MaterialInfo) getIntent().getSerializableExtra("MaterialInfo");
        isCanMusic=getIntent().getBooleanExtra("intent_Is_Can_Music",true);
        addedCount=getIntent().getIntExtra("added_material_size",0);
        isMaterialDetailPreview=getIntent().getBooleanExtra("isMaterialDetailPreview",false);
        // Must run before the path check below, because a given material replaces path with its
        // example URL.
        initMaterialData();
        mPreView.resetProgress();
        if (!TextUtils.isEmpty(path)) {
            mPreView.setVideoPath(path);
            MyVideoPlayer.setVolume(1.0f);
            //设置显示比例
            JZVideoPlayer.setVideoImageDisplayType(0);
            mPreView.setOnPlayInfoListener(this);
            mPreView.textureViewContainer.setOnTouchListener(null);
            // Read before playback starts; onPlaying reads it again once the player is actually
            // playing.
            mTotalDurationMs=mPreView.getDuration();//获取duration
            startPlay();
            setListener();
        }else{
            dismissLoading();
            ToastUtils.showToast("播放地址无效");
            // With no playable path the screen closes at once.
            onBackPressed();
        }
        mSeekbar.setOnSeekBarChangeListener(this);
    }

    private void initMaterialData() {
        if (materialInfo!=null){
            List<MaterialInfo.SourceBean> sourceList = materialInfo.getSourceList();
            // The source index keeps child ids unique: a material with id 7 and two sources yields
            // children 7_0 and 7_1, both with parent id 7.
            for (int i=0;i<sourceList.size();i++){
                MaterialInfo.SourceBean sourceBean = sourceList.get(i);
                // 从父类复制必要属性
                MaterialInfo materialInfo_=new MaterialInfo();
                materialInfo_.setChildId(materialInfo.getId()+"_"+i);
                materialInfo_.setParentId(materialInfo.getId());
                materialInfo_.setSource_url(sourceBean.getUrl());
                materialInfoList.add(materialInfo_);
            }
            // When a material is given, its example video is what gets previewed, whatever path
            // extra was passed.
            path=materialInfo.getExampleUrl();
            mAddMaterial.setVisibility(View.VISIBLE);
            mCurTime.setVisibility(View.GONE);
        }else{
            if (isMaterialDetailPreview){
                mCurTime.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cancels any earlier timer and task before creating new ones, so repeated calls from
     * onPlaying and onStopTrackingTouch leave a single timer running; each tick hops to the UI
     * thread because it touches views.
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
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Updates happen only while playing, so a paused preview keeps its
                            // last position on screen.
                            if (mPreView.getPlayingState() == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                                long curTimeMs = mPreView.getCurrentPositionWhenPlaying();
                                if (curTimeMs < 0) {
                                    curTimeMs = 0;
                                }
                                // The text update is skipped only when both a material and the
                                // detail flag are set; initMaterialData has already hidden the
                                // label whenever either one is set.
                                if (materialInfo!=null&&isMaterialDetailPreview){   //mCurTime的UI显示隐藏了
                                }else{
                                    mCurTime.setText(stampToDate(String.valueOf(curTimeMs)));
                                }
                                // Progress is a 0 to 100 percentage: 15000 ms of a 60000 ms video
                                // gives 25.
                                int pos = (int) (curTimeMs / (double) mPreView.getDuration() * 100);
                                mSeekbar.setProgress(pos);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // 大约每秒钟更新50次
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 20);
    }

    /**
     * Runs only when a valid path exists; the icon toggles on isPlay rather than on the player's
     * own state.
     */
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
     * The millisecond value is formatted as a Date in UTC with "mm:ss". For
     * example, "75000" gives "01:15". Minutes wrap past 59, so 3600000 shows "00:00". new Long(s)
     * throws NumberFormatException on non-numeric input.
     */
    public String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlay();
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onPlaying() {
        dismissLoading();
        mPreView.setLooping(true);
        mTotalDurationMs = mPreView.getDuration();
        if (materialInfo!=null||isMaterialDetailPreview){
            totalTime =String.format("%.1f", mTotalDurationMs/1000.0);
            mDurationTime.setText(totalTime);
        }else{
            mDurationTime.setText(stampToDate(String.valueOf(mTotalDurationMs)));
        }
        initTimerTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlay();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreView != null) {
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

    /**
     * Target position in ms chosen by the user's drag, applied when the drag ends.
     */
    private long seekPostion=0;

    //seekbar监听
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps progress back to ms: progress 25 on a 60000 ms video gives 15000, shown as
            // 00:15 while dragging. Only user changes count, so the timer's setProgress calls
            // leave the target untouched.
            seekPostion = (long) (progress * 1.0f * mPreView.getDuration() / 100);
            mCurTime.setText(stampToDate(String.valueOf(seekPostion)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pausePlay();
        JZMediaManager.seekTo(seekPostion);
        startPlay();
        initTimerTask();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_preview;
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onAutoCompletion() {
    }

    @Override
    public void onPlayProgressChanged(int progress) {

    }

    @Override
    public void onPauseing() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingProgressChanged(int percent) {

    }

    //开始播放
    public void startPlay() {
        if (mPreView == null) {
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
        icon_play.setImageResource(R.mipmap.icon_trick_pause);
    }

    //暂停播放
    public void pausePlay() {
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

    //素材使用
    public void onClickMaterialAdd(View view) {
        /**
         * 功能描述: 限制最大上限为9个可用素材
         */
        if (addedCount+materialInfo.getSourceList().size()>9){
            ToastUtils.showToast("素材使用已达上限");
            return;
        }
        if (System.currentTimeMillis() - clickedTime > 500){
            pausePlay();
            // The BGM dialog appears only when music is allowed and the material has music with a
            // non-zero id. Both buttons end in editeMaterialVideo; the use button first goes
            // through editeMusic.
            if (isCanMusic&&materialInfo.getMusicInfo()!=null&&materialInfo.getMusicInfo().getId()!=0) {//添加关联音乐
                new UiLibDialog.Builder(this, 0)
                        .setTitle("提示")
                        .setMessage("该素材有关联BGM，是否使用")
                        .setCancelable(false)
                        .setRightButton("使用", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(final View view, boolean isFirst, String checkBoxMsg) {
                                editeMusic();
                            }
                        },true)
                        .setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("暂不", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View view, boolean isFirst, String checkBoxMsg) { //暂不
                                editeMaterialVideo();
                            }
                        },true)
                        .create()
                        .show();
            }else{// 进入素材转码
                editeMaterialVideo();
            }
        }
        clickedTime = System.currentTimeMillis();
    }

    /**
     * Reuses a cached <id>.aac in Config.TEMP_MUSIC when present, otherwise downloads it. Each
     * successful route sets the music's local path and the add-music flag before transcoding
     * starts.
     */
    private void editeMusic() { //使用音乐
        FileUtils.mkFileDirctory(new File(Config.TEMP_MUSIC));
        showLoading();
        String url=materialInfo.getMusicInfo().getMusic();
        File musicFolder = new File(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId() + ".aac");
        if (musicFolder.exists()){
            materialInfo.getMusicInfo().setLocalPath(musicFolder.getPath());
            materialInfo.setAddMusic(true);
            dismissLoading();
            editeMaterialVideo();
        }else{
            downloadMusic(url);
        }
    }

    /**
     * Downloads to <id>.temp, so an unfinished file does not carry the .aac name that editeMusic
     * looks for.
     */
    private void downloadMusic(String url) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Config.TEMP_MUSIC, materialInfo.getMusicInfo().getId()+ ".temp") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a download error, the loading indicator shown by editeMusic is
                        // dismissed and the user is told.
                        LogUtil.i("tag", "error");
                        dismissLoading();
                        ToastUtils.showToast("音乐下载失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // A URL ending in aac is only renamed to .aac. Anything else is renamed to
                        // .mp3 and converted by FFmpeg into the .aac path, and the loading
                        // indicator stays up until that conversion ends.
                        if (url.toLowerCase().endsWith("aac")){
                            dismissLoading();
                            File musicFolder = new File(response.getParentFile(), response.getName().replace(".temp",".aac"));
                            response.renameTo(musicFolder);
                            materialInfo.getMusicInfo().setLocalPath(musicFolder.getPath());
                            materialInfo.setAddMusic(true);
                            editeMaterialVideo();
                        }else{
                            File musicFolder = new File(response.getParentFile(), response.getName().replace(".temp",".mp3")); // 修改名字
                            response.renameTo(musicFolder);
                            String musicMp3Url = musicFolder.getPath();
                            String musicAAc = Config.TEMP_MUSIC + materialInfo.getMusicInfo().getId()+ ".aac";
                            musicMp3ToAAC(musicMp3Url,musicAAc);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                    }
                });
    }

    /**
     * On success the AAC path becomes the music's local path and video transcoding starts; on
     * failure only a toast appears, so no material is returned.
     */
    private void musicMp3ToAAC(String mp3Url,String aAcUrl) { //进入音频转码
        FFmpegHelper.getInstance().transcodeAAc(mp3Url, aAcUrl, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                dismissLoading();
                materialInfo.getMusicInfo().setLocalPath(aAcUrl);
                materialInfo.setAddMusic(true);
                editeMaterialVideo();
            }

            @Override
            public void onFail(int errorcode) {
                dismissLoading();
                ToastUtils.showToast("音频转码失败");
            }
        });
    }

    /**
     * isTranscode and setDilogDissmissTag(true) hold while transcoding runs, and both are cleared
     * on success and on failure; success passes the transcoded list back to the caller.
     */
    private void editeMaterialVideo() {// 素材转码
        showLoading();
        isTranscode=true;
        showLoading();
        setDilogDissmissTag(true);
        MaterialTranscodeUtils.getInstance().startTranscode(getApplicationContext(), materialInfoList, new MaterialTranscodeUtils.OnTranscodeListener() {
            @Override
            public void onTranscodeProgress(int progress) {

            }

            @Override
            public void onTranscodeSuccess(List<MaterialInfo> materialInfoList) {
                isTranscode=false;
                setDilogDissmissTag(false);
                dismissLoading();
                skipToActivity(materialInfoList);
            }

            @Override
            public void onTranscodeFailed(final String tip) {
                isTranscode=false;
                setDilogDissmissTag(false);
                dismissLoading();
                ToastUtils.showToast(tip);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTranscode) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the transcoded children and the parent material as RESULT_OK extras, then calls
     * AppManager's finishActivity.
     */
    private void skipToActivity(List<MaterialInfo> materialInfoList) {
        Intent intent = new Intent();
        intent.putExtra("MATERIAL_INFO", (Serializable) materialInfoList);
        intent.putExtra("MATERIAL_PARENT_INFO",materialInfo);
        setResult(RESULT_OK,intent);
        AppManager.getAppManager().finishActivity();
    }

}
