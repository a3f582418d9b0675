/*
 * Shows one music track's detail screen: the music info header, a two-column grid of videos made
 * with that music, a collect toggle, a report panel, and a button that starts making a video with
 * the track. On load it asks the presenter for the music info, the first page of videos and the
 * report reasons; the presenter answers through the contract callbacks. The track loops in a
 * MediaPlayer that is prepared asynchronously, and the mIsPause and mIsPrepared flags keep that
 * preparation in step with onPause and onResume. Making a video needs storage permission and a
 * local .aac copy of the track, which is reused from cache, downloaded, or transcoded with FFmpeg
 * before the selection screen opens.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.view.adapter.ReportAdapter;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.topic.contract.IMusicDetailContract;
import com.renrovan.topgamers.topic.model.MusicDetailModel;
import com.renrovan.topgamers.topic.presenter.MusicDetailsPresenter;
import com.renrovan.topgamers.topic.view.adapter.MusicDetailAdapter;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the presenter's view and also as the listener for header clicks, adapter events, report
 * item taps and the permission dialog buttons.
 */
public class MusicDetailActivity extends BaseActivity<MusicDetailsPresenter, MusicDetailModel>
        implements IMusicDetailContract.View
        , View.OnClickListener
        , MusicDetailAdapter.OnClickPauseMusicListener
        , MusicDetailAdapter.OnClickVideoItemListener
        , OnPreLoadMoreListener
        , ReportAdapter.OnReportItemClickListener
        , DialogUtils.OnClickDialogButtonListener
{
    /**
     * 标题
     */
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;

    /**
     * 右侧显示的收藏按钮
     */
    @BindView(R.id.challenge_add)
    ImageView iv_music_collect;

    /**
     * 右侧的按钮控件布局，用于显示举报按钮
     */
    @BindView(R.id.ll_challenge_share)
    RelativeLayout ll_right;

    /**
     * 举报按钮 的动画 图标
     */
    @BindView(R.id.iv_right_icon)
    ImageView iv_right_icon;

    /**
     * Grid whose first item is the music header and whose other items are video cards.
     */
    @BindView(R.id.rlv_music_detail_video_list)
    RecyclerView rlv_music_detail_video_list;

    /**
     * Pull-to-refresh only; further pages come through onPreLoadMore, not the layout's own
     * load-more.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    /**
     * Its measured height is the distance the report panel slides in and out.
     */
    @BindView(R.id.cl_bottom_view)
    View cl_bottom_view;

    @BindView(R.id.rc_report)
    RecyclerView rc_report;

    /**
     * Dimmed backdrop that fades in and out with the report panel.
     */
    @BindView(R.id.report_view_bg)
    View report_view_bg;


    /**********    举报框   ******************/
    /**
     * 举报弹框 整体布局
     */
    @BindView(R.id.report_view)
    View report_view;
    /**
     * 举报弹框 整体布局 的root view,用于点击关闭弹框
     */
    @BindView(R.id.root_report)
    View root_report;

    /**
     * Drawn grey until a report reason is selected, then dark; it submits the selected reason.
     */
    @BindView(R.id.tv_commit)
    TextView tv_commit;

    private CustomGridLayoutManager mLayoutManager;

    private MusicInfo mMusicInfo;

    /**
     * Stays 0 when the intent has no "music_id" extra, and is still sent to the presenter in that
     * case.
     */
    private long mMusicId = 0;  //音乐的id

    private MusicDetailAdapter mAdapter;

    /**
     * True from onPause until onResume or a restart in startMusic; onPrepared checks it so a late
     * preparation does not start sound while the screen is in the background.
     */
    private boolean mIsPause;

    /**
     * Set once prepareAsync completes; most start and pause calls check it, because starting an
     * unprepared player is an illegal state.
     */
    private boolean mIsPrepared;

    /**
     * Created on the first loadMusicInfo, then reused on refresh and released in onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    private AccountApi mAccountApi;

    private ReportAdapter mReportAdatper;

    private ListPopupWindow mListPopupWindow;
    /**
     * Last reason list received; submission reads the chosen item from the adapter's own list.
     */
    private List<ReportItemBean> reportItemBeanList;

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so its results come back through the
        // contract methods below.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Shows both header controls on the right: the collect icon and the report trigger with
        // the report icon.
        ll_right.setVisibility(View.VISIBLE);
        iv_music_collect.setVisibility(View.VISIBLE);
        iv_right_icon.setImageResource(R.drawable.icon_music_report);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mMusicId = getIntent().getLongExtra("music_id", 0);
        Bundle bundle = new Bundle();
        bundle.putLong("music_id", mMusicId);
        initRecyclerView();
        initReportView();
        iv_music_collect.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        root_report.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    private void initRecyclerView() {
        //创建布局管理
        mLayoutManager = new CustomGridLayoutManager(this, 2,RecyclerView.VERTICAL,false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header at position 0 spans both columns and each video takes one, so
                // position 0 gets 2 spans and position 5 gets 1.
                return position == 0 ? 2 : 1;
            }
        });
        ((SimpleItemAnimator) rlv_music_detail_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
        rlv_music_detail_video_list.setLayoutManager(mLayoutManager);
        //设置适配器
        mAdapter = new MusicDetailAdapter(this);
        rlv_music_detail_video_list.setAdapter(mAdapter);
        // Paging is driven by the adapter's onPreLoadMore callback instead.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reruns the full load: music info, the first video page and the report
                // reasons.
                initData();
            }
        });
    }

    private void initReportView(){
        //初始化数据
        mReportAdatper = new ReportAdapter(mContext,null);
        rc_report.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        rc_report.setAdapter(mReportAdatper);
        mReportAdatper.setOnReportItemClickListener(this);
    }

    @Override
    protected void initListener() {
        // mAdapter is created in initRecyclerView, so this must run after initView.
        mAdapter.setOnClickPauseMusicListener(this);
        mAdapter.setOnClickVideoItemListener(this);
        mAdapter.setOnPreLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Pauses the current track during a refresh; the following loadMusicInfo goes through
        // startMusic's resume branch and starts it again.
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.pause();
            if (mAdapter != null) {
                mAdapter.setMusicIsPlaying(false);
            }
        }
        //1.通过音乐id从服务器获取音乐信息
        mPresenter.getMusicData(mMusicId);
        //2.通过音乐id从服务器获取用音乐拍同款的视频列表
        mPresenter.getVideoListOfMusicFromNet(mMusicId, true);
        //3.获取举报的原由列表
        mPresenter.getReportListData(4);

    }

    @Override
    public void loadMusicInfo(MusicInfo musicInfo) {
        // Stored even when null, so the collect, report and make actions treat the music as not
        // loaded.
        mMusicInfo = musicInfo;
        if (mMusicInfo == null) {
            return;
        }
        //开始播放音乐
        startMusic();
        //放到adapter的总数据中
        mAdapter.refreshHeadData(mMusicInfo);
        //如果已经收藏，更换收藏按钮icon
        updateCollectIcon();
    }

    private void startMusic() {
        // Only the first call builds the player; later calls resume it and keep the original data
        // source, even if a refresh returned a different URL.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(mMusicInfo.getMusic());
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Preparation finished: start only if the screen is still in the
                        // foreground, otherwise onResume starts it later.
                        mIsPrepared = true;
                        if (!mIsPause) {
                            mMediaPlayer.start();

                            if (mAdapter != null) {
                                mAdapter.setMusicIsPlaying(true);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                // If the source cannot be set, the player stays non-null but never prepared, so
                // the guarded start and pause calls do nothing.
                e.printStackTrace();
            }
        } else {
            // A repeat load counts as a resume, so it clears the pause flag before restarting.
            mIsPause = false;
            if (mIsPrepared) {
                mMediaPlayer.start();
                if (mAdapter != null) {
                    mAdapter.setMusicIsPlaying(true);
                }
            }
        }
    }
    @Override
    public void changeMusicCollectStatus() {
        if (mMusicInfo != null) {
            // Flips the local flag instead of reloading the music, then redraws the icon to match.
            mMusicInfo.setCollect(!mMusicInfo.isCollect());
            updateCollectIcon();
        }
    }

    @Override
    public void getVideoListSuccess(List<VideoInfo> videoList, boolean isRefresh) {
        // Ends the pull-to-refresh spinner for both refreshes and appended pages.
        smart_refresh.finishRefresh();
        mAdapter.refreshData(videoList, isRefresh);
    }

    @Override
    public void updateReportList(List<ReportItemBean> reportItems) {
        // The report adapter is built in initView; without it the reasons are dropped.
        if(mReportAdatper==null){
            return;
        }
        reportItemBeanList = reportItems;
        mReportAdatper.refreshData(reportItemBeanList);
    }

    @Override
    public void showSubmitSuccessView(String msg) {
        ToastUtils.showToast("提交成功");
        // Logs the report with the loaded music id, or 0 if the music never loaded, plus the
        // presenter's message.
        StatisticsManager.getInstance().onSendReport("音乐详情", "music", null, "", "",
                mMusicInfo == null ? 0 : mMusicInfo.getId(), 0, msg);
    }

    /**
     * 根据 mMusicInfo 的isCollect 属性，更新收藏图标的状态
     */
    private void updateCollectIcon() {
        // Nothing to draw until the music info arrives.
        if (mMusicInfo == null) {
            return;
        }
        iv_music_collect.setImageResource(mMusicInfo.isCollect()
                ? R.drawable.icon_topic_collect_c
                : R.drawable.icon_topic_collect_n);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set even before preparation finishes so that onPrepared will not start playback in the
        // background.
        mIsPause = true;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.pause();
            if (mAdapter != null) {
                mAdapter.setMusicIsPlaying(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks permissions each time the screen returns, for example after the settings page.
        PermissionUtil.checkPermissionIsAllGranted(this);
        mIsPause = false;
        if (mMediaPlayer != null && mIsPrepared) {
            mMediaPlayer.start();
            if (mAdapter != null) {
                mAdapter.setMusicIsPlaying(true);
            }
        }
    }

    @OnClick(R.id.btn_make_music)
    public void onClickMakingButton(View view) {
        // Uses the app-wide permission flag; without it a request is made, and
        // onRequestPermissionsResult calls handleMusic once all are granted.
        if (TopGameApplication.isHasPermission) {//如果获取到权限进入做视频
            handleMusic();
        } else {//先去获取权限
            PermissionUtil.checkStoragePermission(this, this,null);
        }
    }

    private void handleMusic(){
        if (mMusicInfo == null) {
            return;
        }
        // The loading indicator is closed on the cache hit, on a download error, after an aac
        // rename and when transcoding succeeds or fails.
        showLoading();
        FileUtils.mkFileDirctory(new File(Config.TEMP_MUSIC));

        // Cache file named by music id, e.g. id 42 gives 42.aac, reused for later taps without
        // downloading again.
        File musicFile = new File(Config.TEMP_MUSIC, mMusicInfo.getId()+".aac");
        if (musicFile.exists()) {
            mMusicInfo.setLocalPath(musicFile.getPath());
            dismissLoading();
            jump2MakeMusicPage();
        } else {
            //下载音乐到本地
            downloadMusic();
        }
    }
    /**
     * 跳转到跳舞页面
     */
    private void jump2MakeMusicPage() {
        // HomeActivity.videoId takes the music id cast to int, so ids beyond the int range are
        // truncated.
        ReleaseVideoActivity.challengeId = mMusicId;
        Intent selectIntent = new Intent(MusicDetailActivity.this, CloudSpaceActivity.class);
        selectIntent.putExtra("name", "VideoEditEntryActivity");
        selectIntent.putExtra("selectType", 0);
        ReleaseVideoActivity.challengeId = 0;
        HomeActivity.videoId = (int) mMusicId;
        selectIntent.putExtra("CUT_TYPE", 1);
        // Hands over the MusicInfo with its local audio path already set.
        selectIntent.putExtra("MUSIC", mMusicInfo);
        jumpActivity(selectIntent);
    }

    /**
     * 下载音乐
     */
    private void downloadMusic() {
        final String musicUrl = mMusicInfo.getMusic();
        // Downloads as <id>.temp, so an unfinished file never matches the <id>.aac cache check in
        // handleMusic.
        OkHttpUtils.get().url(musicUrl).build().execute(new FileCallBack(
                Config.TEMP_MUSIC,mMusicInfo.getId()+".temp"){
            @Override
            public void onError(Call call, Exception e, int id) {//下载失败
                // A failed download only logs and closes the loading indicator; the user sees no
                // message.
                dismissLoading();
                LogUtil.i("tag","error");
            }

            @Override
            public void inProgress(float progress, long total, int id) {

            }

            @Override
            public void onResponse(File response, int id) {//下载成功
                ((BaseActivity)mContext).showLoading();
                // The URL suffix picks the path: ".../song.aac" is renamed to 42.aac and used
                // directly, while ".../song.MP3", lower-cased, is renamed to 42.mp3 and
                // transcoded.
                if (musicUrl.toLowerCase().endsWith("aac")){
                    dismissLoading();
                    File new_file = new File(response.getParentFile(),response.getName().replace(".temp",".aac"));
                    response.renameTo(new_file);
                    mMusicInfo.setLocalPath(new_file.getPath());
                    jump2MakeMusicPage();
                }else {
                    File new_file = new File(response.getParentFile(),response.getName().replace(".temp",".mp3"));
                    response.renameTo(new_file);
                    String music_mp3 = new_file.getPath();
                    String music_aac = Config.TEMP_MUSIC + mMusicInfo.getId()+".aac";
                    musicMp3ToAAC(music_mp3, music_aac);
                }
            }
        });
    }

    /**
     * 音乐转码 mp3-》aac
     */
    private void musicMp3ToAAC(String music_mp3, final String music_aac) {
        // After a successful transcode the .aac file sits at the cache path, so the next tap
        // reuses it.
        FFmpegHelper.getInstance().transcodeAAc(music_mp3, music_aac, new OnFFmpegListener(){
            @Override
            public void onSuccess() {
                dismissLoading();
                mMusicInfo.setLocalPath(music_aac);
                jump2MakeMusicPage();
            }

            @Override
            public void onFail(int code) {
                // On failure no page opens; the downloaded .mp3 stays on disk.
                dismissLoading();
                ToastUtils.showToast("音频转码失败");
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.challenge_add:
                if (mAccountApi != null) {
                    if (mAccountApi.isLogin()) {
                        // Ignores taps within 500 ms of the last one and sends the current state
                        // so the presenter knows whether to add or remove.
                        if (mMusicInfo != null && !Utils.isFastClick(500)) {
                            mPresenter.switchMusicCollectStatus(mMusicInfo.getId(),mMusicInfo.isCollect());
                        }
                    } else {
                        // A guest is sent to the login screen with these arguments instead of
                        // toggling.
                        mAccountApi.startLoginView(this, "11,02", "collect", "");
                    }
                }
                break;
            case R.id.ll_challenge_share:
                showReportView();
                break;
            case R.id.tv_commit:
                // -1 is the adapter's value for no selection.
                if(mReportAdatper.getSelectPosition()==-1){
                    ToastUtils.showToast("请至少选择一项");
                    return;
                }
                hideReportView();
                // Uses the loaded music id, falling back to the intent id, narrowed to int.
                mPresenter.submitReport((int) (mMusicInfo != null ? mMusicInfo.getId() : mMusicId),
                        mReportAdatper.getList().get(mReportAdatper.getSelectPosition()));
                break;
            case R.id.root_report:
                // Tapping the panel's root, outside its content, closes it.
                hideReportView();
        }
    }

    /**
     * 显示举报管理栏目
     */
    private void showReportView() {
        // Each opening clears the previous choice, and the submit button is reset to the
        // unselected style to match.
        if (mReportAdatper != null) {
            mReportAdatper.resetData();
        }
        tv_commit.setTextColor(Color.parseColor("#9094A6"));
        tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(report_view_bg);
        //动画控制
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, (float) 0
                , Animation.ABSOLUTE, (float) 0
                , Animation.ABSOLUTE, (float) cl_bottom_view.getMeasuredHeight()
                , Animation.ABSOLUTE, (float) 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(translateAnimation);
    }

    /**
     * 关闭的 举报框 弹窗
     */
    private void hideReportView() {
        //背景动画
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(report_view_bg);
        // Reverse of showReportView: slides down by cl_bottom_view's height, then hides the panel.
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, (float) 0
                , Animation.ABSOLUTE, (float) 0
                , Animation.ABSOLUTE, (float) 0
                , Animation.ABSOLUTE, (float) cl_bottom_view.getMeasuredHeight());
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                report_view.clearAnimation();
                report_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        report_view.startAnimation(translateAnimation);
    }

    @Override
    protected void onDestroy() {
        // Stops and frees the player, then drops the reference so nothing later touches the
        // released instance.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_detail;
    }

    @Override
    public void onClickPauseMusic() {
        // Toggles on isPlaying, not the pause flag, and mirrors the new state to the header's play
        // control.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                if (mAdapter != null) {
                    mAdapter.setMusicIsPlaying(false);
                }
            } else {
                mMediaPlayer.start();

                if (mAdapter != null) {
                    mAdapter.setMusicIsPlaying(true);
                }
            }
        }
    }

    @Override
    public void onClickVideoItem(int position) {
        // The whole list is sent as JSON through VideoPlayListInfo under "datajson", and the
        // intent carries only the index, paging values and music id so the playlist can keep
        // loading pages.
        List<VideoInfo> list = mAdapter.getVideoList();

        if(list != null && list.size() > position){
            Gson gson = new Gson();
            String jsonString = gson.toJson(list);
            Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
            if (!TextUtils.isEmpty(jsonString)) {
                VideoPlayListInfo.getInstance().saveData("datajson", jsonString);
                intent.putExtra("position", position);
                intent.putExtra("pageNum", mPresenter.getPageNumber());
                intent.putExtra("pageSize", mPresenter.getPageSize());
                intent.putExtra("music_id", mMusicId);
                intent.putExtra("intent_video_list_type", 5);
                jumpActivity(intent);
            }
        }
    }

    @Override
    public void onPreLoadMore() {
        // false appends the next page to the current list.
        mPresenter.getVideoListOfMusicFromNet(mMusicId, false);
    }

    @Override
    public void onItemClick(View view) {
        // The adapter stores each row's index under tag_position; after the tap, the button style
        // follows whether any reason is still selected.
        mReportAdatper.setReportItemChecked((Integer) view.getTag(R.id.tag_position));
        if (mReportAdatper.getSelectPosition()==-1){
            tv_commit.setTextColor(Color.parseColor("#9094A6"));
            tv_commit.setBackgroundResource(R.drawable.shape_video_report_uncheck);
        }else {
            tv_commit.setTextColor(Color.parseColor("#0E1821"));
            tv_commit.setBackgroundResource(R.drawable.shape_bg_no_login);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return with request code 2000, the permissions are checked again.
        if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(this);
        }
    }

    //返回权限检测结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            // Granted only if every result is granted; an empty result array counts as granted, so
            // handleMusic runs.
            boolean isAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    //只要有一个没有授权，就提示
                    isAllGranted = false;
                }
            }
            if (!isAllGranted) {//没有获取到权限
                TopGameApplication.isHasPermission = false;
                // Records a flag when a denied permission has shouldShowRequestPermissionRationale
                // false, meaning the system will not ask again.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !shouldShowRequestPermissionRationale(permissions[i])) {
                        SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                        break;
                    }
                }
                //去应用详情页 开启权限
                DialogUtils.getInstance().showPermissionDialog(this, this);
            } else {
                TopGameApplication.isHasPermission = true;
                handleMusic();
            }
            // The result is saved in both cases, so the flag survives restarts.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    @Override
    public void onClickSubmit(Object data) {
        //跳转到应用详情页面，启动权限设置窗口
        PermissionUtil.startForStoragePermission(this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog dialog, TextView noticeTv, TextView dialogBtnView, TextView tvCancel) {
        // Clears the dialog's keep-open setting first so that dismiss closes it.
        dialog.setDilogNoDissmiss(false);
        dialog.dismiss();
    }

    private void onClickTopMoreMenu() {
    }

}
