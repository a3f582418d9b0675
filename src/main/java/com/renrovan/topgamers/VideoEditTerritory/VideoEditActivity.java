/*
 * Drives the effects editing screen. It plays the trimmed video in a PreviewPlayerView and layers
 * background music (MaterialMediaPlayer) and an optional looping material audio track
 * (MediaPlayer) on top of it. Components for dubbing, subtitles, sound effects and video effects
 * are kept in step with the video. Playback control funnels through startPlayVideo, pausePlayVideo
 * and videoSeekTo, which fan each call out to every player and component, while the player's
 * progress callback pushes the current time to them only while playing. mSelectItem records which
 * sub-menu is open and routes back, next, tap and seek events. On Next the whole state is gathered
 * into a ReleaseVideoInfo for the release screen, and the same state can be serialized to JSON as
 * a draft that a later launch restores through the intent.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddedOneKeyBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.FilterBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentParamConvertUtils;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionDraftData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.VideoEditTerritory.component.IVideoEffectComponent;
import com.renrovan.topgamers.VideoEditTerritory.component.VideoEffectComponentImpl;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEditContract;
import com.renrovan.topgamers.VideoEditTerritory.presenter.VideoEditPresenter;
import com.renrovan.topgamers.VideoEditTerritory.view.HelpVideoListView;
import com.renrovan.topgamers.VideoEditTerritory.view.IImageComponentView;
import com.renrovan.topgamers.VideoEditTerritory.view.ISoundEffectComponent;
import com.renrovan.topgamers.VideoEditTerritory.view.ISoundEffectComponentView;
import com.renrovan.topgamers.VideoEditTerritory.view.ISubtitleComponentView;
import com.renrovan.topgamers.VideoEditTerritory.view.IVideoEditView;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.StrokeView;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.adapter.GJVideoEditBottomMenuAdapter;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.activity.model.VideoEditModel;
import com.renrovan.topgamers.activity.view.IGJVideoEditView;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.CoverUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.view.ActualVolumeView;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.CustomTransparentImageView;
import com.renrovan.topgamers.commen.view.CutMusicView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.view.StrokedTextView;
import com.renrovan.topgamers.commen.view.VolumeSettingView;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.player.IPlayer;
import com.renrovan.topgamers.media.player.OnPlayerListener;
import com.renrovan.topgamers.media.player.PreviewPlayerView;
import com.renrovan.topgamers.modules.dubbing.component.EffectDubbingComponent;
import com.renrovan.topgamers.modules.dubbing.component.IDubbingComponent;
import com.renrovan.topgamers.modules.dubbing.dialog.CutMusicDialog;
import com.renrovan.topgamers.modules.dubbing.lisetener.OnVoiceChangeDialogShowListener;
import com.renrovan.topgamers.modules.listener.OnConvertMp3Listener;
import com.renrovan.topgamers.modules.listener.OnHandleVideoListener;
import com.renrovan.topgamers.music.api.MusicApi;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Activity that owns every player and editing component of the screen and implements the listener
 * and view interfaces they call back into, so all coordination between components passes through
 * this class.
 */
public class VideoEditActivity extends
        BaseActivity<VideoEditPresenter, VideoEditModel> implements GJVideoEditBottomMenuAdapter.OnClickBottomMenuListener,
        View.OnClickListener, EffectDubbingComponent.OnDubbingListener, OnHandleVideoListener, OnConvertMp3Listener,
        IGJVideoEditView, OnVoiceChangeDialogShowListener, SubtitleComponent.OnExitSubtitleListener,
        CopyFrameListView.OnClickPlayPauseListener, SubtitleComponent.OnInitSubtitleListener, ISubtitleComponentView,
        IImageComponentView, ISoundEffectComponentView, SoundEffectComponent.OnExitSoundEffectListener, SoundEffectComponent.OnClickSoundEffectVolumeListener, IVideoEditView, CopyFrameListView.OnSingleClickSelectViewListener,
        IVideoEditContract.View {

    /**
     * Request code handed to the music picker in onClickChangeMusic and matched in
     * onActivityResult to install the chosen track.
     */
    private static final int REQUEST_CODE_PICK_AUDIO_MIX_FILE = 8193;

    @BindView(R.id.cl_root)
    ConstraintLayout cl_root;
    @BindView(R.id.preview)
    PreviewPlayerView mPreview;
    @BindView(R.id.frame_view)
    CopyFrameListView mFrameListView;
    @BindView(R.id.top_v)
    View top_v;
    @BindView(R.id.cl_music)
    View cl_music;
    @BindView(R.id.tv_add_music)
    View tv_add_music;
    @BindView(R.id.iv_add_music)
    View iv_add_music;
    @BindView(R.id.ll_add_music)
    View ll_add_music;
    @BindView(R.id.ll_dubbing_volume)
    View ll_dubbing_volume;
    @BindView(R.id.ll_music_volume)
    View ll_music_volume;
    @BindView(R.id.ll_change_music)
    View ll_change_music;
    @BindView(R.id.ll_cut_music)
    View ll_cut_music;
    @BindView(R.id.ll_delete_music)
    View ll_delete_music;
    @BindView(R.id.VolumeSettingView)
    VolumeSettingView mVolumeSettingView;
    @BindView(R.id.volumeSoundEffectView)
    VolumeSettingView volumeSoundEffectView;
    @BindView(R.id.ll_return_del)
    View ll_return_del;
    @BindView(R.id.view_actual_volume)
    ActualVolumeView view_actual_volume;
    @BindView(R.id.ll_start_dubbing)
    View ll_start_dubbing;
    @BindView(R.id.ll_dubbing_first)
    View ll_dubbing_first;
    @BindView(R.id.ll_subtitle_reset_duration)
    View ll_subtitle_reset_duration;
    @BindView(R.id.iv_return_del_icon)
    ImageView iv_return_del_icon;
    @BindView(R.id.tv_return_del_icon)
    TextView tv_return_del_icon;
    @BindView(R.id.ll_help)
    View ll_help;
    @BindView(R.id.cl_preview_next)
    View cl_preview_next;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.rlv_bottom_menu)
    RecyclerView rlv_bottom_menu;
    @BindView(R.id.cl_subtitle)
    ConstraintLayout cl_subtitle;

    @BindView(R.id.cl_sound_effect)
    ConstraintLayout cl_sound_effect;

    @BindView(R.id.fl_effect_function_area)
    FrameLayout fl_effect_function_area;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.fl_frame_view)
    View fl_frame_view;
    @BindView(R.id.fl_menu_view)
    View fl_menu_view;
    @BindView(R.id.cl_record_view)
    View cl_record_view;
    @BindView(R.id.iv_subtitle_record)
    ImageView iv_subtitle_record;
    /**
     * Adapter for the vertical feature list; its positions 0 to 4 are mapped to features in
     * onClickBottomMenu.
     */
    private GJVideoEditBottomMenuAdapter mBottomMenuAdapter;
    private IDubbingComponent mDubbingComponent;
    private ISubtitleComponent mSubtitleComponent;
    /**
     * Looping player for the material audio file; created only when materialAudioPath is
     * non-empty, and released and nulled in releaseWhenSkip2Release so onResume can create it
     * again.
     */
    private MediaPlayer mMaterialMusicPlayer;
    /**
     * Last position reported by the preview while playing, in ms; the material audio seeks here
     * when it finishes preparing, and the subtitle and sound effect components are synced to it on
     * entry. Reset to 0 when leaving for the release screen.
     */
    private long mCurrentPosition;
    /**
     * Background music player built from mMaterialList; created once in initMediaPlayer and given
     * the music path and cut range whenever mMusicInfo is set.
     */
    private MaterialMediaPlayer mMaterialMediaPlayer;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    private IVideoEffectComponent mVideoEffectComponent;
    private AccountApi mAccountApi;

    /**
     * Volumes are fractions of full volume and appear on the sliders multiplied by 100, so 0.75
     * shows as 75. mFgVolume is the video's own sound and stays 0 until the trim data or draft
     * supplies it; the others start at full.
     */
    private float mFgVolume;
    private float mBgVolume = 1;
    private float mRecordVolume = 1;
    private float mSoundEffectVolume = 1;
    /**
     * Snapshot of the three volumes taken when the volume panel opens, written back by
     * onClickVolumeCancel.
     */
    private float mFristFgVolume;
    private float mFristBgVolume;
    private float mFristRecordVolume = 1;

    private String mVideoPath;
    private String mVideoCover;
    /**
     * Cut range of the background music in ms of the music file; the end falls back to 60000 when
     * the trim data has none, and to the video duration in initView when still 0.
     */
    private long mMusicStartTime;
    private long mMusicEndTime;
    private CutMusicDialog mCutMusicDialog;
    private ImageView backgroudView;
    private MusicInfo mMusicInfo;
    /**
     * Set while the cut dialog changes the range and cleared on the next seek completion.
     */
    private boolean mIsCutingMusic;
    /**
     * True while the first-run guide overlay is on screen; back then removes the overlay instead
     * of leaving.
     */
    private boolean mIsShowingGuideImageView;
    private VideoEffectConfig mConfig;
    /**
     * Views hidden when dubbing starts, kept so that exactly those are shown again when it ends.
     */
    private List<View> mLastVisibleViews;
    //是否回退到了本页面，而且还没有离开了本页面
    private boolean isBack;
    private MusicApi mMusicApi;

    /**
     * Values of mSelectItem naming the open sub-menu; MENU_NORMAL means the main feature list is
     * showing. These are not the adapter positions handled in onClickBottomMenu.
     */
    private final int MENU_NORMAL = 0;
    private final int MENU_SECOND_MUSIC = 1;
    private final int MENU_SUBTITLE = 3;
    private final int MENU_SOUND_EFFECT = 4;
    private final int MENU_DUBBING = 5;
    private final int MENU_VIDEO_EFFECT = 6;
    private final int MENU_HELP = 7;
    /**
     * Current sub-menu; back, next, taps on empty space, seeks and progress updates all branch on
     * it.
     */
    private int mSelectItem;

    //插入静音区域
    private final int INSERT_STATIC_DURATION = 0;
    //删除静音区域
    private final int REMOVE_STATIC_DURATION = 1;

    /**
     * Subtitle and sticker views currently applied, replaced wholesale when the subtitle menu
     * closes; read when building the release info and the draft.
     */
    private List<IBaseStrokeView> mSubtitleViews = new ArrayList<>();
    /**
     * Material clips from the trim step or the draft; their total duration is subtracted from the
     * music end time in initMediaPlayer, and they are passed on to the release screen and the
     * draft.
     */
    private List<MaterialInfo> materialInfoList;
    //素材音乐音频文件
    private String materialAudioPath;
    /**
     * Segments of the background music timeline. Each has a source range (start/end time), a play
     * range on the video (start/end play time) and a muted or unmuted type; inserted silent spans
     * split or extend these segments.
     */
    private List<MaterialLocationBean> mMaterialList;
    /**
     * Silent spans of the material audio track in video time; created on the first insert and
     * consulted whenever that track is seeked or played.
     */
    private List<VideoMuteBean> mMaterialMuteList;
    /**
     * Sound effects confirmed in the sound effect menu; mTempSoundEffectList is scratch space for
     * removing overlaps before release.
     */
    private List<AddSoundEffectBean> mSoundEffectList = new ArrayList<>();
    private List<AddSoundEffectBean> mTempSoundEffectList = new ArrayList<>();
    /**
     * Whether mMaterialMusicPlayer was last started or paused by this class, so mute-span checks
     * only pause a playing player and only restart a paused one.
     */
    private int MATERIAL_PLAY_STATUS;
    private final int MATERIAL_STATUS_PAUSE = 0;
    private final int MATERIAL_STATUS_PLAYING = 1;
    private long gameId;
    private int tagId;
    private String gameName;
    /**
     * Set after the players were released for the release screen; onResume uses it to rebuild
     * playback once.
     */
    private boolean mHasSkip2Release;
    private HelpVideoListView mHelpView;


    @Override
    public int getLayoutId() {
        //隐藏状态栏,底部虚拟按键
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_video_edit;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initData() {
        // New-resource markers are requested only for logged-in users; the answer arrives in
        // getNewInfoSuccess.
        if (mAccountApi.isLogin()) {
            mPresenter.checkHasNewSource();
        }
    }

    public void onClickVolumeEmpty(View view) {
        //吃掉手势，不向下传递
    }

    @Override
    public void initView() {
        // Builds screen state from the launch intent. A draft JSON string wins when it parses;
        // otherwise the RecordTrimBean from the trim step supplies the video, music, cut range and
        // volumes. A parse failure only prints the stack trace and leaves mConfig null. initView
        // prepares the player before initMediaPlayer and initComponent because both read the
        // preview duration.
        StatisticsManager.getInstance().onPageLoaded("特效页", 0);
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mMusicApi = ModuleFactory.getInstance().createMoudleApi(MusicApi.class);

        Intent intent = getIntent();
        String draftData = intent.getStringExtra("intent_draft_data");
        RecordTrimBean mRecordTrimBean = (RecordTrimBean) intent.getSerializableExtra("intent_record_trim_data");
        // Game, tag and material info are read from the trim data even when a draft is used; the
        // draft branch overwrites the material info afterwards.
        if (mRecordTrimBean != null) {
            gameId = mRecordTrimBean.getGameId();
            gameName = mRecordTrimBean.getGameName();
            tagId = mRecordTrimBean.getTagId();
            materialInfoList = mRecordTrimBean.getMaterialInfoList();
        }
        mLastVisibleViews = new LinkedList<>();
        if (!TextUtils.isEmpty(draftData)) {
            try {
                mConfig = new Gson().fromJson(draftData, VideoEffectConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //普通页面跳转进来的
        if (mConfig == null && mRecordTrimBean != null) {
            mVideoPath = mRecordTrimBean.getVideoPath();
            mMusicInfo = mRecordTrimBean.getMusicInfo();
            mMusicStartTime = mRecordTrimBean.getMusicStartTime();
            // A missing music end time means the first 60000 ms of the track.
            mMusicEndTime = mRecordTrimBean.getMusicEndTime() == 0 ? 60 * 1000 : mRecordTrimBean.getMusicEndTime();
            mFgVolume = mRecordTrimBean.getSrcVolume();
            mBgVolume = mRecordTrimBean.getMixVolume();
            materialAudioPath = mRecordTrimBean.getMaterialAudioPath();
            mMaterialList = mRecordTrimBean.getMaterialLocationBeanList();
            // The material audio player only exists when an audio path was handed over.
            if (!TextUtils.isEmpty(materialAudioPath)) {
                initMaterialMediaPlayer();
            }
            getCover();
        } else {
            // Draft branch: the video file must still exist, otherwise the screen closes and
            // returns before any player or component is created.
            mVideoPath = mConfig.getVideoPath();
            boolean exists = new File(mVideoPath).exists();
            if (!exists) {
                ToastUtils.showToast("视频已被删除！");
                AppManager.getAppManager().finishActivity();
                return;
            }
            if (mConfig.getEffectMusicBean() != null) {
                mMusicInfo = new MusicInfo();
                String musicPath = mConfig.getEffectMusicBean().getMusicPath();
                mMusicInfo.setLocalPath(musicPath);
                // The draft stores no music length, so a throwaway MediaPlayer is prepared
                // synchronously to read it, kept as whole seconds in a string: 185432 ms becomes
                // "185". On IOException the duration stays unset and prepareCutMusicMediaPlayer
                // fills it in later.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(musicPath);
                    mediaPlayer.prepare();
                    mMusicInfo.setDuration(String.valueOf(mediaPlayer.getDuration() / 1000));
                    mediaPlayer.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mMusicInfo.setId(mConfig.getEffectMusicBean().getMusicId());
                mMusicInfo.setName(mConfig.getEffectMusicBean().getMusicName());
                mMusicStartTime = mConfig.getEffectMusicBean().getStartTime();
                mMusicEndTime = mConfig.getEffectMusicBean().getEndTime();
                // Marks the draft's cut range as final so initMediaPlayer does not shorten it
                // again.
                mIsCutMaterialTime = true;
                mBgVolume = (float) mConfig.getEffectMusicBean().getVolume();
            }
            // Reuses the draft's cover path when it has one, otherwise grabs a fresh first frame.
            if (mConfig.getCoverBean() == null || StringUtil.isEmpt(mConfig.getCoverBean().getPath())) {
                getCover();
            } else {
                mVideoCover = mConfig.getCoverBean().getPath();
            }
            mFgVolume = mConfig.getVolume();
            materialInfoList = mConfig.getMaterialInfoList();
            materialAudioPath = mConfig.getMaterialDraftAudioPath();
            mMaterialList = mConfig.getMaterialLocationList();
            if (!TextUtils.isEmpty(materialAudioPath)) {
                initMaterialMediaPlayer();
            }
        }
        // initView prepares the preview so getDurationMs is valid for initMediaPlayer and the
        // components; the guide is posted so it measures views after layout.
        initView(true);
        initMediaPlayer();
        initComponent();
        initListener();
        copyGuideVideo2Local();
        // post waits until cl_root is laid out, so the menu and button positions read in
        // showGuideImageView are real.
        cl_root.post(new Runnable() {
            @Override
            public void run() {
                showGuideImageView();
            }
        });
    }

    private void showGuideImageView() {
        // 是否需要展示临时引导页,已经展示过了就不再展示
        boolean ifNeedShowGuide = SharedPreferencesUtil
                .getBoolean("sp_key_guide_first_video_edit", true);
        if (!ifNeedShowGuide) {
            return;
        }
        mIsShowingGuideImageView = true;
        pausePlayVideo();
        SharedPreferencesUtil.saveBoolean("sp_key_guide_first_video_edit", false);
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(0, 0);
        imageParams.leftToLeft = R.id.cl_root;
        imageParams.rightToRight = R.id.cl_root;
        imageParams.topToTop = R.id.cl_root;
        imageParams.bottomToBottom = R.id.cl_root;
        CustomTransparentImageView imageView = new CustomTransparentImageView(this);
        backgroudView = new ImageView(this);
        backgroudView.setImageResource(R.drawable.icon_guide_empty);
        backgroudView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(R.drawable.icon_guide_video_edit);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //获取底部菜单位置
        int[] location1 = new int[2];
        rlv_bottom_menu.getLocationInWindow(location1);
        //获取下一步按钮位置
        int[] location2 = new int[2];
        btn_next.getLocationInWindow(location2);
        // First cutout: x from 25dp to 85dp, y from the menu's top in the window down 260dp,
        // corner radius 10.
        imageView.addRoundRectShape(AutoSizeUtils.dp2px(this, 25), location1[1],
                AutoSizeUtils.dp2px(this, 85), AutoSizeUtils.dp2px(this, 260) + location1[1], 10);
        // Second cutout follows btn_next's on-screen bounds exactly.
        imageView.addRoundRectShape(location2[0], location2[1], location2[0] + btn_next.getMeasuredWidth(), location2[1] + btn_next.getMeasuredHeight(), 10);
        // An empty listener makes the overlay consume taps so nothing underneath reacts.
        imageView.setOnClickListener(v -> {

        });
        View view = new View(mContext);
        View rightView = new View(mContext);
        // Left hit area is 60dp by 260dp, placed 25dp from the left at the menu's top, matching
        // the first cutout.
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams
                        (AutoSizeUtils.dp2px(mContext, 60),
                                AutoSizeUtils.dp2px(mContext, 260));
        layoutParams.topToTop = R.id.cl_root;
        layoutParams.leftToLeft = R.id.cl_root;
        layoutParams.leftMargin = AutoSizeUtils.dp2px(this, 25);
        layoutParams.topMargin = location1[1];
        view.setOnClickListener(v -> {
            mIsShowingGuideImageView = false;
            cl_root.removeView(imageView);
            if (backgroudView != null) {
                cl_root.removeView(backgroudView);
                backgroudView = null;
            }
            cl_root.removeView(view);
            cl_root.removeView(rightView);
        });
        // Right hit area is twice btn_next's width and height; constraining all four sides to the
        // button centres it, so a 120x60 button gets a 240x120 target.
        ConstraintLayout.LayoutParams layoutParams2 =
                new ConstraintLayout.LayoutParams
                        (btn_next.getMeasuredWidth() << 1,
                                btn_next.getMeasuredHeight() << 1);
        layoutParams2.topToTop = R.id.btn_next;
        layoutParams2.rightToRight = R.id.btn_next;
        layoutParams2.leftToLeft = R.id.btn_next;
        layoutParams2.bottomToBottom = R.id.btn_next;
        rightView.setOnClickListener(v -> {
            mIsShowingGuideImageView = false;
            cl_root.removeView(imageView);
            if (backgroudView != null) {
                cl_root.removeView(backgroudView);
                backgroudView = null;
            }
            cl_root.removeView(view);
            cl_root.removeView(rightView);
            onClickNextButton();
        });
        // Children added later are drawn and hit-tested on top, so the two targets added last
        // receive taps before the overlay does.
        cl_root.addView(imageView, imageParams);
        cl_root.addView(backgroudView, imageParams);
        cl_root.addView(view, layoutParams);
        cl_root.addView(rightView, layoutParams2);
    }

    private void copyGuideVideo2Local() {
    }


    private void initMaterialMediaPlayer() {
        // Creates the looping material audio player and prepares it asynchronously; once ready it
        // jumps to mCurrentPosition, starts and is marked playing. An IOException from
        // setDataSource leaves it unprepared and never started.
        mMaterialMusicPlayer = new MediaPlayer();
        mMaterialMusicPlayer.setLooping(true);
        try {
            mMaterialMusicPlayer.setDataSource(materialAudioPath);
            mMaterialMusicPlayer.prepareAsync();
            mMaterialMusicPlayer.setOnPreparedListener(mp -> {
                mMaterialMusicPlayer.seekTo((int) mCurrentPosition);
                mMaterialMusicPlayer.start();
                MATERIAL_PLAY_STATUS = MATERIAL_STATUS_PLAYING;
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initMediaPlayer() {
        // Creates the background music player once and reapplies the music settings on every call.
        // With no music segments, one unmuted segment covering 0 to 60000 ms is added so the
        // player has a timeline. The end time is shortened only the first time music is present:
        // it is capped at start plus video length and each material clip's duration is subtracted.
        // Example: start 10000, end 60000, video 30000, one 5000 ms clip gives min(60000, 40000) −
        // 5000 = 35000.
        if (mMaterialMediaPlayer == null) {
            if (mMaterialList == null) {
                mMaterialList = new ArrayList<>();
            }
            if (mMaterialList.size() == 0) {
                MaterialLocationBean bean = new MaterialLocationBean();
                bean.setStartTime(0);
                bean.setStartPlayTime(0);
                bean.setEndTime(60 * 1000);
                bean.setEndPlayTime(60 * 1000);
                bean.setMusicPlayedTime(0);
                bean.setType(MaterialLocationBean.TYPE_NOT_MUTE);
                mMaterialList.add(bean);
            }
            mMaterialMediaPlayer = new MaterialMediaPlayer(mMaterialList);
            mMaterialMediaPlayer.setVolume(mBgVolume);
        }
        if (mMusicInfo != null) {
            mMaterialMediaPlayer.setMusicPath(mMusicInfo.getLocalPath());
            mMaterialMediaPlayer.setMusicStartTime(mMusicStartTime);
            if (!mIsCutMaterialTime) {
                mIsCutMaterialTime = true;
                mMusicEndTime = Math.min(mMusicEndTime, mMusicStartTime + mPreview.getDurationMs());
                if (materialInfoList != null && materialInfoList.size() > 0) {
                    for (MaterialInfo materialInfo : materialInfoList) {
                        mMusicEndTime -= materialInfo.getDurationMs();
                    }
                }
            }
            mMaterialMediaPlayer.setMusicEndTime(mMusicEndTime);
            mMaterialMediaPlayer.previewCutMusic(mCutMusicDialog);
        }
    }

    private void initComponent() {
        // The frame list goes first because the sound effect component attaches to it; the others
        // need the root views and the preview duration.
        initFrameListView();
        initDubbingComponent();
        initSubtitleComponent();
        initSoundEffectComponent();
        initVideoEffectComponent();
    }

    private void initVideoEffectComponent() {
        // Video effects can insert or remove frames, which changes the video length; the listener
        // re-reads the duration and shifts every time-based layer by the same span, so subtitles,
        // sound effects, music segments and mute spans stay aligned.
        mVideoEffectComponent = new VideoEffectComponentImpl(this);
        mVideoEffectComponent.attachRootView(mRootView);
        mVideoEffectComponent.attachView(this);
        mVideoEffectComponent.setOnVideoDurationChangeListener(new VideoEffectComponentImpl.OnVideoDurationChangeListener() {
            @Override
            public void onVideoDurationChanged(int type, long position, long duration, SpaceScrollView.SelectView mSelectView) {
                if (mSubtitleComponent != null) {
                    mSubtitleComponent.setDuration(mPreview.getDurationMs());
                    mSubtitleComponent.resetStokeViewTime(type, position, duration, mSelectView);
                }
                if (mSoundEffectComponent != null) {
                    mSoundEffectComponent.setDuration(mPreview.getDurationMs());
                    mSoundEffectComponent.resetSoundEffectTime(type, position, duration, mSelectView);
                }
                resetMusicMaterialTime(type, position, duration, mSelectView);
                resetMaterialMuteTime(type, position, duration, mSelectView);
            }
        });
    }

    private void resetMusicMaterialTime(int type, long position, long duration, SpaceScrollView.SelectView mSelectView) {
        // Shifts music segments for an inserted or removed silent span. On insert, the segment
        // covering position is tagged with the select view's id and a copy stored on the select
        // view as its origin; a muted segment is lengthened, an unmuted one is cut at position and
        // followed by a new muted segment and the remainder. Later segments move their play range
        // by duration. New segments are added after the loop since adding while iterating throws
        // ConcurrentModificationException.
        if (mMaterialList != null && mMaterialList.size() > 0) {
            MaterialLocationBean insertBean = null;
            MaterialLocationBean splitBean = null;
            for (MaterialLocationBean materialLocationBean :
                    mMaterialList) {
                if (type == INSERT_STATIC_DURATION) {
                    if (materialLocationBean.getStartPlayTime() <= position && materialLocationBean.getEndPlayTime() > position) {
                        materialLocationBean.setId(mSelectView.getId());
                        MaterialLocationBean originBean = new MaterialLocationBean();
                        originBean.setId(materialLocationBean.getId());
                        originBean.setType(materialLocationBean.getType());
                        originBean.setStartTime(materialLocationBean.getStartTime());
                        originBean.setStartPlayTime(materialLocationBean.getStartPlayTime());
                        originBean.setEndTime(materialLocationBean.getEndTime());
                        originBean.setEndPlayTime(materialLocationBean.getEndPlayTime());
                        originBean.setFilePath(materialLocationBean.getFilePath());
                        originBean.setMusicPlayedTime(materialLocationBean.getMusicPlayedTime());
                        originBean.setDurations(materialLocationBean.getDurations());
                        mSelectView.setOriginBean(originBean);
                        if (materialLocationBean.getType() == MaterialLocationBean.TYPE_MUTE) {
                            materialLocationBean.setEndTime(materialLocationBean.getEndTime() + duration);
                            materialLocationBean.setEndPlayTime(materialLocationBean.getEndTime());
                            materialLocationBean.setDurations(materialLocationBean.getDurations() + duration);
                        } else {
                            // Example: unmuted segment 0 to 60000, 3000 ms inserted at 20000. It
                            // becomes 0 to 20000, the muted insert covers 20000 to 23000 and the
                            // remainder 23000 to 63000; nextTime is 40000, measured before the end
                            // time changes.
                            long lastTime = position - materialLocationBean.getStartTime();
                            long nextTime = materialLocationBean.getEndTime() - position;
                            materialLocationBean.setDurations(lastTime);
                            materialLocationBean.setEndTime(position);
                            materialLocationBean.setEndPlayTime(position);
                            insertBean = new MaterialLocationBean();
                            insertBean.setType(MaterialLocationBean.TYPE_MUTE);
                            insertBean.setStartTime(position);
                            insertBean.setStartPlayTime(position);
                            insertBean.setDurations(duration);
                            insertBean.setEndTime(position + duration);
                            insertBean.setEndPlayTime(position + duration);
                            splitBean = new MaterialLocationBean();
                            splitBean.setType(MaterialLocationBean.TYPE_NOT_MUTE);
                            splitBean.setStartTime(insertBean.getEndTime());
                            splitBean.setStartPlayTime(insertBean.getEndTime());
                            splitBean.setDurations(nextTime);
                            splitBean.setEndTime(splitBean.getStartTime() + nextTime);
                            splitBean.setEndPlayTime(splitBean.getStartTime() + nextTime);
                        }
                    } else if (position < materialLocationBean.getStartPlayTime()) {
                        materialLocationBean.setStartPlayTime(materialLocationBean.getStartPlayTime() + duration);
                        materialLocationBean.setEndPlayTime(materialLocationBean.getEndPlayTime() + duration);
                    }
                } else if (type == REMOVE_STATIC_DURATION) {
                    // Only segments starting after the removed span's end move back by its
                    // inserted length; the segment around the span is restored from the origin
                    // copy below.
                    if (materialLocationBean.getStartPlayTime() > mSelectView.getEndTime()) {
                        materialLocationBean.setStartPlayTime(materialLocationBean.getStartPlayTime() - mSelectView.getInsertFrameDuration());
                        materialLocationBean.setEndPlayTime(materialLocationBean.getEndPlayTime() - mSelectView.getInsertFrameDuration());
                    }
                }

            }
            if (type == INSERT_STATIC_DURATION) {
                if (insertBean != null) {
                    mSelectView.setInsertBean(insertBean);
                    mMaterialList.add(insertBean);
                }
                if (splitBean != null) {
                    mSelectView.setSplitBean(splitBean);
                    mMaterialList.add(splitBean);
                }
            } else if (type == REMOVE_STATIC_DURATION) {
                // The two segments created on insert are dropped, then the tagged segment is
                // swapped for the snapshot taken then, undoing the cut or extension.
                if (mSelectView.getInsertBean() != null && mMaterialList.contains(mSelectView.getInsertBean())) {
                    mMaterialList.remove(mSelectView.getInsertBean());
                }
                if (mSelectView.getSplitBean() != null && mMaterialList.contains(mSelectView.getSplitBean())) {
                    mMaterialList.remove(mSelectView.getSplitBean());
                }
                MaterialLocationBean materialLocationBean = getMaterialLocationBeanById(mSelectView.getId());
                if (materialLocationBean != null) {
                    mMaterialList.remove(materialLocationBean);
                    if (mSelectView.getOriginBean() != null) {
                        mMaterialList.add(mSelectView.getOriginBean());
                    }
                }
            }
            if(mMaterialMediaPlayer!=null) {
                // The player receives the edited list so playback follows the new segments.
                mMaterialMediaPlayer.resetMaterialList(mMaterialList);
            }
        }
    }

    private void resetMaterialMuteTime(int type, long position, long duration, SpaceScrollView.SelectView mSelectView) {
        // Keeps the material audio's silent spans in step with inserted or removed frames. On
        // insert, spans after the point move forward and a new span of the inserted length is
        // recorded on the select view; on remove, later spans move back by the inserted length and
        // that recorded span is dropped. Runs only while music segments exist, which
        // initMediaPlayer arranges at startup with its default segment.
        if (mMaterialList != null && mMaterialList.size() > 0) {
            if (mMaterialMuteList == null) {
                mMaterialMuteList = new ArrayList<>();
            }
            for (VideoMuteBean virtualVideoMuteBean : mMaterialMuteList) {
                if (type == INSERT_STATIC_DURATION) {
                    // Mute ranges after the insert point shift by the inserted duration. Their
                    // duration field keeps the length of the range itself.
                    if (position < virtualVideoMuteBean.getStartTime()) {
                        virtualVideoMuteBean.setStartTime(virtualVideoMuteBean.getStartTime() + duration);
                        virtualVideoMuteBean.setEndTime(virtualVideoMuteBean.getEndTime() + duration);
                        virtualVideoMuteBean.setDuration(virtualVideoMuteBean.getEndTime() - virtualVideoMuteBean.getStartTime());
                    }
                } else if (type == REMOVE_STATIC_DURATION) {
                    if (virtualVideoMuteBean.getStartTime() > mSelectView.getEndTime()) {
                        virtualVideoMuteBean.setStartTime(virtualVideoMuteBean.getStartTime() - mSelectView.getInsertFrameDuration());
                        virtualVideoMuteBean.setEndTime(virtualVideoMuteBean.getEndTime() - mSelectView.getInsertFrameDuration());
                    }
                }
            }
            if (type == INSERT_STATIC_DURATION) {
                VideoMuteBean videoMuteBean = new VideoMuteBean();
                videoMuteBean.setStartTime(position);
                videoMuteBean.setEndTime(position + duration);
                videoMuteBean.setDuration(duration);
                mMaterialMuteList.add(videoMuteBean);
                mSelectView.setMaterialMuteBean(videoMuteBean);
            } else if (type == REMOVE_STATIC_DURATION) {
                if (mSelectView.getMaterialMuteBean() != null) {
                    mMaterialMuteList.remove(mSelectView.getMaterialMuteBean());
                }
            }
        }
    }

    private void setMaterialPlayerStatus(long position, boolean forceSeek) {
        // Decides whether the material audio should sound at position: inside any silent span it
        // pauses a playing player; outside all spans it restarts a paused one, but only while the
        // video plays. With forceSeek it also seeks to position minus the silent time before it,
        // since the audio does not advance during silent spans. Without spans a forced seek goes
        // straight to position; videoSeekTo, the only caller passing true, checks the player is
        // non-null first.
        if (mMaterialMuteList != null && mMaterialMuteList.size() > 0) {
            boolean isMute = false;
            for (VideoMuteBean videoMuteBean : mMaterialMuteList) {
                if (videoMuteBean.getStartTime() <= position && videoMuteBean.getEndTime() > position) {
                    if (mMaterialMusicPlayer != null && MATERIAL_PLAY_STATUS == MATERIAL_STATUS_PLAYING) {
                        mMaterialMusicPlayer.pause();
                        MATERIAL_PLAY_STATUS = MATERIAL_STATUS_PAUSE;
                    }
                    isMute = true;
                    break;
                }
            }
            if (!isMute && mMaterialMusicPlayer != null && MATERIAL_PLAY_STATUS == MATERIAL_STATUS_PAUSE) {
                if (forceSeek) {
                    mMaterialMusicPlayer.seekTo((int) (position - getMaterialTotalMuteTime(position)));
                }
                if (mPreview.getState() == IPlayer.State.PLAY) {
                    mMaterialMusicPlayer.start();
                    MATERIAL_PLAY_STATUS = MATERIAL_STATUS_PLAYING;
                }
            }
        } else if (forceSeek) {
            mMaterialMusicPlayer.seekTo((int) position);
        }
    }

    private long getMaterialTotalMuteTime(long position) {
        // Sums silent time before position: whole spans ending before it plus the elapsed part of
        // a span it is inside. Spans 2000–4000 and 6000–9000 at position 7000 give 2000 + 1000 =
        // 3000, so the audio seeks to 4000.
        long muteTime = 0L;
        if (mMaterialMuteList != null && mMaterialMuteList.size() > 0) {
            for (VideoMuteBean videoMuteBean : mMaterialMuteList) {
                if (videoMuteBean.getEndTime() < position) {
                    muteTime += videoMuteBean.getDuration();
                } else if (videoMuteBean.getStartTime() < position) {
                    muteTime += position - videoMuteBean.getStartTime();
                }
            }
        }
        return muteTime;
    }

    private MaterialLocationBean getMaterialLocationBeanById(long id) {
        // Linear search by id; returns null when no segment carries it.
        for (MaterialLocationBean materialLocationBean :
                mMaterialList) {
            if (materialLocationBean.getId() == id) {
                return materialLocationBean;
            }
        }
        return null;
    }

    private void initFrameListView() {
        // Hides the frame list's cover view and routes its play/pause and selection taps here.
        mFrameListView.setCoverViewVisible(View.GONE);
        mFrameListView.setOnClickPlayPauseListener(this);
        mFrameListView.setOnSingleClickSelectViewListener(this);
    }

    private void initDubbingComponent() {
        mDubbingComponent = new EffectDubbingComponent(this);
        mDubbingComponent.attachRootView(cl_root);
        mDubbingComponent.setOnDubbingListener(this);
        mDubbingComponent.setOnHandleVideoListener(this);
        mDubbingComponent.setOnConvertMp3Listener(this);
        mDubbingComponent.setOnVoiceChangeDialogShowListener(this);
        // Dubbing clips and their volume are restored only when the draft has any clips.
        if (mConfig != null && mConfig.getDubbingBeanList() != null && mConfig.getDubbingBeanList().size() > 0) {
            mRecordVolume = (float) mConfig.getRecordVolume();
            mDubbingComponent.initDraftDubbingList(mConfig.getDubbingBeanList());
        }
    }

    private void initSubtitleComponent() {
        mSubtitleComponent = new SubtitleComponent(this);
        mSubtitleComponent.attachRootView(cl_root);
        mSubtitleComponent.attachView(this);
        mSubtitleComponent.setVideoPath(mVideoPath);
        mSubtitleComponent.setDuration(mPreview.getDurationMs());
        mSubtitleComponent.setOnInitSubtitleListener(this);
        mSubtitleComponent.setOnExitSubtitleListener(this);
        // Receives the draft config, null for a fresh edit; restored subtitles come back through
        // onInitSubtitleSuccess.
        mSubtitleComponent.initDraftData(mConfig);
    }

    private void initSoundEffectComponent() {
        mSoundEffectComponent = new SoundEffectComponent(this);
        mSoundEffectComponent.attachView(this);
        mSoundEffectComponent.attachRootView(cl_root);
        mSoundEffectComponent.attachMenuView(cl_sound_effect);
        mSoundEffectComponent.attachFrameListView(mFrameListView);

        mSoundEffectComponent.setOnExitSoundEffectListener(this);
        mSoundEffectComponent.initVideoPath(mVideoPath);
        mSoundEffectComponent.setDuration(mPreview.getDurationMs());
        mSoundEffectComponent.setOnHandleVideoListener(this);
        mSoundEffectComponent.setOnClickSoundEffectVolumeListener(this);

        if (mConfig != null && mConfig.getSoundEffectBeanList() != null && !mConfig.getSoundEffectBeanList().isEmpty()) {
            // The draft's list object becomes mSoundEffectList and is handed to the component 200
            // ms after setup rather than immediately.
            mSoundEffectList = mConfig.getSoundEffectBeanList();
            mFrameListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSoundEffectComponent.initDraftDraftData(mSoundEffectList);
                }
            }, 200);
        }
    }

    @Override
    public void initListener() {
        // Registers player, frame list, button and volume listeners; onResume calls this again
        // after returning from the release screen.
        mFrameListView.setOnVideoFrameScrollListener(new CopyFrameListView.OnVideoFrameScrollListener() {

            @Override
            public void onVideoFrameScrolling(long time) {
                // Scrolling the frame strip seeks and pauses; the target stays 100 ms before the
                // end, so a 30000 ms video seeks no later than 29900.
                seekTo(Math.min(time, mPreview.getDurationMs() - 100));
            }

            @Override
            public void onVideoFrameScrollEnd(long time) {
                seekTo(Math.min(time, mPreview.getDurationMs() - 100));
            }
        });
        mPreview.setOnPlayerListener(new OnPlayerListener() {
            @Override
            public void onSurfaceChanged(int w, int h) {
            }

            @Override
            public void onPlayVideoDuration(long time) {
                // The time is always stored, but components, the frame strip, the label and the
                // music players move only in PLAY state, so callbacks during seeks or pauses do
                // not drag them. Subtitle progress is sent only while the subtitle menu is open,
                // and effect preview progress only during a preview that is not seeking.
                mCurrentPosition = time;
                //仅在播放状态下同步各组件的进度
                if (mPreview.getState() == IPlayer.State.PLAY) {
                    LogUtil.i(TAG, "onPlayVideoDuration" + time);
                    if (mFrameListView != null) {
                        mFrameListView.scrollToTime(time);
                    }
                    if (mDubbingComponent != null) {
                        mDubbingComponent.updatePlayDuration(time);
                    }
                    if (mSubtitleComponent != null && mSelectItem == MENU_SUBTITLE) {
                        mSubtitleComponent.updatePlayDuration(time);
                    }
                    if (mMaterialMediaPlayer != null) {
                        mMaterialMediaPlayer.updatePlayPosition(time);
                    }
                    if (mSoundEffectComponent != null) {
                        mSoundEffectComponent.updatePlayDuration(time);
                    }
                    updateCurrentPlayTime(time);
                    if (mFrameListView != null) {
                        mFrameListView.updatePlayDuration(time);
                    }
                    if (mVideoEffectComponent != null) {
                        mVideoEffectComponent.updatePlayPosition(time);
                        if (mIsPreviewing && !mIsSeeking) {
                            mVideoEffectComponent.updatePreviewPosition(time);
                        }
                    }
                    // Checks mute spans on every tick without forcing a seek, so the material
                    // audio pauses entering a span and restarts leaving it.
                    setMaterialPlayerStatus(time, false);

                }
            }

            @Override
            public void onPlayAudioDuration(long time) {

            }

            @Override
            public void onPlayVideoFinish(boolean isAutoFinish) {

                LogUtil.i(TAG, "onPlayVideoFinish" + isAutoFinish);

                // At the end of the video both music players rewind to 0 and components reset;
                // dubbing and subtitles only when their menu is open.
                if (mMaterialMediaPlayer != null) {
                    mMaterialMediaPlayer.seekTo(0);
                }
                if (mMaterialMusicPlayer != null) {
                    mMaterialMusicPlayer.seekTo(0);
                }
                if (mDubbingComponent != null && mSelectItem == MENU_DUBBING) {
                    mDubbingComponent.onPlayVideoFinish(mPreview.getDurationMs());
                }
                if (mCutMusicDialog != null && mCutMusicDialog.isShowing()) {
                    mCutMusicDialog.resetAnimation();
                }
                if (mSubtitleComponent != null && mSelectItem == MENU_SUBTITLE) {
                    mSubtitleComponent.onVideoFinish();
                }
                if (mSoundEffectComponent != null) {
                    mSoundEffectComponent.onVideoFinish();
                }
                if (mVideoEffectComponent != null) {
                    mVideoEffectComponent.onVideoFinish();
                }

            }

            @Override
            public void onRender() {

            }

            @Override
            public void onSeekFinish(long time) {
                // Clears the seeking flags set in videoSeekTo. If a preview was requested mid-seek
                // it starts now and the auto-pause is scheduled for the preview length;
                // View.getHandler is null when the view is detached, and then nothing is
                // scheduled.
                LogUtil.i(TAG, "onSeekFinish()");
                if (mDubbingComponent != null && mSelectItem == MENU_DUBBING) {
                    mDubbingComponent.setSeeking(false);
                }
                if (mSubtitleComponent != null && mSelectItem == MENU_SUBTITLE) {
                    mSubtitleComponent.setSeeking(false);
                }
                if (mIsCutingMusic) {
                    mIsCutingMusic = false;
                }
                if (mIsWaitingPreview) {
                    mIsPreviewing = true;
                    Handler handler = mPreview.getHandler();
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                startPlayVideo();
                            }
                        });
                        handler.postDelayed(mPreviewPauseRunnable, mPreviewDuration);
                    }
                }
                mIsSeeking = false;
            }
        });
        mPreview.setOnFrameCreatedListener(new PreviewPlayerView.OnFrameCreatedListener() {
            @Override
            public void onFrameCreated() {
                //初始化贴纸管理类需要的参数
                StrokeEffectImageManager
                        .getInstance().initDisplayWidthAndHeight(mPreview.getDisplayWidth(), mPreview.getDisplayHeight());
                //从草稿箱重新初始化数据
                if (mConfig != null && mVideoEffectComponent != null) {
                    mFrameListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoEffectComponent.initDraftData(mConfig.getDraftVideoEffectBeans(), mConfig.getDraftOneKeyEffectBeans());
                        }
                    }, 300);
                }
            }
        });
        ll_add_music.setOnClickListener(this);
        ll_music_volume.setOnClickListener(this);
        top_v.setOnClickListener(this);
        back_btn.setOnClickListener(this);

        btn_next.setOnClickListener(this);
        ll_cut_music.setOnClickListener(this);
        ll_delete_music.setOnClickListener(this);
        ll_change_music.setOnClickListener(this);
        ll_return_del.setOnClickListener(this);
        ll_dubbing_volume.setOnClickListener(this);
        cl_preview_next.setOnClickListener(this);
        ll_subtitle_reset_duration.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        // Slider changes apply to the players at once; the values from before opening stay in the
        // mFrist fields until OK or cancel.
        mVolumeSettingView.setOnVolumeChangeListener(new VolumeSettingView.OnVolumeChangeListener() {
            @Override
            public void onFgVolumeChanged(float volume) {
                mFgVolume = volume;
                if (mPreview != null) {
                    mPreview.setInitVolume(mFgVolume);
                    mPreview.setVolume(mFgVolume);
                }
            }

            @Override
            public void onBgVolumeChanged(float volume) {
                mBgVolume = volume;
                if (mMaterialMediaPlayer != null) {
                    mMaterialMediaPlayer.setVolume(mBgVolume);
                }
            }

            @Override
            public void onRecordVolumeChanged(float recordVolume) {
                mRecordVolume = recordVolume;
                if (mDubbingComponent != null) {
                    mDubbingComponent.setRecordVolume(mRecordVolume);
                }
            }
        });
        // The sound effect panel uses only its first slider; that value reaches the component on
        // OK in onClickVolumeOK.
        volumeSoundEffectView.setOnVolumeChangeListener(new VolumeSettingView.OnVolumeChangeListener() {
            @Override
            public void onFgVolumeChanged(float volume) {
                mSoundEffectVolume = volume;
            }

            @Override
            public void onBgVolumeChanged(float volume) {

            }

            @Override
            public void onRecordVolumeChanged(float volume) {

            }
        });
    }

    private void updateCurrentPlayTime(long time) {
        // Formats ms as seconds with one decimal on the label's thread, e.g. 12345 becomes
        // "12.3s"; the default locale picks the decimal separator.
        tv_current_time.post(new Runnable() {
            @Override
            public void run() {
                tv_current_time.setText(String.format("%.1f", (time * 1.0F) / 1000) + "s");
            }
        });
    }

    private void initView(boolean reInitRv) {
        // Loads the single video into the preview and starts it. reInitRv is true only on first
        // setup, which builds the menu list, frame strip and music menu state; onResume passes
        // false to reuse them. Sliders are refreshed from the current volumes either way.
        List<String> dateSources = new ArrayList<>();
        dateSources.add(mVideoPath);
        //这里设置视频进入第一帧时的音乐大小
        mPreview.setInitVolume(mFgVolume);
        mPreview.setDataSource(dateSources);
        mPreview.prepare();
        mPreview.start();
        // Runs after prepare so the duration is available as the music end fallback.
        if (mMusicEndTime == 0) {
            mMusicEndTime = mPreview.getDurationMs();
        }
        if (reInitRv) {
            initRecyclerView();
            mFrameListView.setVideoPath(dateSources);
            onCancelMusicMenu();
        }
        mVolumeSettingView.setSrcVolumeProgress((int) (mFgVolume * 100));
        mVolumeSettingView.setMixVolumeProgress((int) (mBgVolume * 100));
        mVolumeSettingView.setRecordVolumeProgress((int) (mRecordVolume * 100));
    }

    private void initRecyclerView() {
        rlv_bottom_menu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBottomMenuAdapter = new GJVideoEditBottomMenuAdapter(this);
        ((SimpleItemAnimator) rlv_bottom_menu.getItemAnimator()).setSupportsChangeAnimations(false);
        rlv_bottom_menu.setAdapter(mBottomMenuAdapter);
        mBottomMenuAdapter.setOnClickBottomMenuListener(this);
    }


    /************************** 视频播放器相关调度函数 *********************************/
    @Override
    public void seekTo(long time) {
        // Seeking always pauses first, so scrubbing never leaves the video running.
        pausePlayVideo();
        videoSeekTo(time);
    }

    @Override
    public void seekTo(boolean start, long time) {
        // Variant letting the caller choose whether playback continues after the seek.
        if (start) {
            startPlayVideo();
        } else {
            pausePlayVideo();
        }
        videoSeekTo(time);

    }

    private void videoSeekTo(long time) {
        // Central seek. Marks the preview and the open dubbing or subtitle component as seeking
        // until onSeekFinish, seeks, then moves components, frame strip and label at once, since
        // progress callbacks are ignored while paused. Both music players are repositioned
        // afterwards.
        if (mPreview != null) {
            mIsSeeking = true;
            if (mDubbingComponent != null && mSelectItem == MENU_DUBBING) {
                mDubbingComponent.setSeeking(true);
            }
            if (mSubtitleComponent != null && mSelectItem == MENU_SUBTITLE) {
                mSubtitleComponent.setSeeking(true);
            }
            mPreview.seekTo(time, time);
            updateComponentPlayPosition(time);
            if (mFrameListView != null) {
                mFrameListView.updatePlayDuration(time);
            }
            updateCurrentPlayTime(time);
        }
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.seekTo(time);
        }
        if (mMaterialMusicPlayer != null) {
            setMaterialPlayerStatus(time, true);
        }
    }

    @Override
    public void pauseVideo() {
        pausePlayVideo();
    }

    @Override
    public void onClickBottomMenu(int menuPosition) {
        // Adapter positions: 0 music, 1 video effects, 2 subtitles, 3 sound effects, 4 dubbing;
        // other positions do nothing.
        switch (menuPosition) {
            case 0:
                StatisticsManager.getInstance().clickVideoEffectsMusic();
                onClickMusicMenu();
                break;
            case 1:
                onClickVideoEffect();
                break;
            case 2:
                StatisticsManager.getInstance().clickVideoEffectsSubtitle();
                onClickSubtitle();
                break;
            case 3:
                onClickSoundEffect();
                StatisticsManager.getInstance().clickSoundEffect();
                break;
            case 4:
                StatisticsManager.getInstance().clickVideoEffectsDubbing();
                onClickDubbing();
                break;
        }
    }

    private void onClickVideoEffect() {
        // Unlike the other menus, the feature list stays visible and playback is not paused; the
        // mode is set only when the component exists.
        if (mVideoEffectComponent != null) {
            mSelectItem = MENU_VIDEO_EFFECT;
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(ll_help);
            mVideoEffectComponent.startFunction();
            if (mFrameListView != null) {
                mFrameListView.showSelectViewByType(6);
            }
        }
    }

    private void onClickSubtitle() {
        mSelectItem = MENU_SUBTITLE;
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(ll_help);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(rlv_bottom_menu);
        if (mSubtitleComponent != null) {
            // The component is synced to the last played position before it starts, so its state
            // matches the frame strip.
            mSubtitleComponent.updatePlayDuration(mCurrentPosition);
            mSubtitleComponent.startFunction(mSubtitleViews);
        }
        if (mFrameListView != null) {
            mFrameListView.showSelectViewByType(3);
        }
        pausePlayVideo();
        tv_current_time.setVisibility(View.VISIBLE);
        back_btn.setImageResource(R.drawable.icon_second_back);
    }

    private void onClickDubbing() {
        mSelectItem = MENU_DUBBING;
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(ll_help);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(rlv_bottom_menu);
        if (mDubbingComponent != null) {
            mDubbingComponent.startFunction();
        }
        // Dubbing always starts from the beginning; the frame strip is scrolled to 0 once more 10
        // ms later.
        seekTo(0);
        if (mFrameListView != null) {
            mFrameListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFrameListView.scrollToTime(0);
                }
            }, 10);
            mFrameListView.showSelectViewByType(1);
            mFrameListView.showSelectViewByType(2);
        }
        back_btn.setImageResource(R.drawable.icon_second_back);
    }

    private void onClickSoundEffect() {
        // Hands the confirmed effects to the component; the edited list comes back through
        // onExitSoundEffect.
        mSelectItem = MENU_SOUND_EFFECT;
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(ll_help);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(rlv_bottom_menu);
        if (mSoundEffectComponent != null) {
            mSoundEffectComponent.startFunction(mSoundEffectList);
            mSoundEffectComponent.updatePlayDuration(mCurrentPosition);
        }
        if (mFrameListView != null) {
            mFrameListView.showSelectViewByType(4);
        }
        pausePlayVideo();
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(tv_current_time);
        back_btn.setImageResource(R.drawable.icon_second_back);
    }

    private void onClickExitDubbing() {
        showNormalUI();
        if (mDubbingComponent != null) {
            mDubbingComponent.closeFunction(this);
        }
    }

    private void showNormalUI() {
        // Common return to the main menu: resets mSelectItem, restores the normal back icon, hides
        // selection overlays, fades the main controls back and hides the dubbing-only controls.
        setMenuNormal();
        back_btn.setImageResource(R.drawable.common_back);
        if (mFrameListView != null) {
            mFrameListView.hiddenAllSelectView();
        }
        showBaseViews();

        ll_return_del.setVisibility(View.GONE);
        ll_start_dubbing.setVisibility(View.GONE);
        ll_dubbing_first.setVisibility(View.GONE);
        btn_next.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                onClickNextButton();
                break;
            case R.id.back_btn:
                onClickBackButton();
                break;
            case R.id.ll_change_music:
            case R.id.ll_add_music:
                onClickChangeMusic();
                break;
            case R.id.ll_delete_music:
                onClickDelMusic();
                break;
            case R.id.ll_cut_music:
                // The music length is filled in first because the cut dialog parses it.
                prepareCutMusicMediaPlayer();
                onClickCutMusic();
                break;
            case R.id.ll_return_del:
                if (mSelectItem == MENU_DUBBING && mDubbingComponent != null) {
                    mDubbingComponent.onClickReturnDel();
                }
                break;
            case R.id.ll_music_volume:
            case R.id.ll_dubbing_volume:
                showEditVolumeView();
                break;
            case R.id.cl_preview_next:
                if (mSubtitleComponent != null) {
                    mSubtitleComponent.onClickPreview();
                }
                break;
            case R.id.ll_subtitle_reset_duration:
                if (mSelectItem == MENU_SUBTITLE && mSubtitleComponent != null) {
                    mSubtitleComponent.resetPressedDuration();
                }
                break;
            case R.id.ll_help:
                onClickHelp();
                break;
            default:
                break;
        }
    }

    private void prepareCutMusicMediaPlayer() {
        // Fills in a missing music length by preparing a temporary player synchronously, in whole
        // seconds, since onClickCutMusic parses it as seconds: "185" becomes 185000 ms there.
        if (TextUtils.isEmpty(mMusicInfo.getDuration())) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(mMusicInfo.getLocalPath());
                mediaPlayer.prepare();
                mMusicInfo.setDuration(String.valueOf(mediaPlayer.getDuration() / 1000));
                mediaPlayer.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void onClickHelp() {
        // Adds the help list over the whole root and reuses one instance across openings; it
        // leaves through onClickCancelHelp.
        mSelectItem = MENU_HELP;
        pausePlayVideo();
        if (mHelpView == null) {
            mHelpView = new HelpVideoListView(this);
            mHelpView.setShowDataType(1);
        }
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.leftToLeft = R.id.cl_root;
        imageParams.rightToRight = R.id.cl_root;
        imageParams.topToTop = R.id.cl_root;
        imageParams.bottomToBottom = R.id.cl_root;
        cl_root.addView(mHelpView, imageParams);
        mHelpView.startShowAnim();
    }

    private void onClickChangeMusic() {
        mMusicApi.startSelectMusicViewForResult(this, TAG, REQUEST_CODE_PICK_AUDIO_MIX_FILE);
    }

    private void onClickDelMusic() {
        new UiLibDialog.Builder(this, 4).setTitle("提示").setMessage("是否删除当前音乐？")
                .setLeftButton("取消")
                .setRightButton("确认", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isRemember, String account) {
                        // Confirming deletes the track and returns to the main menu.
                        deleteCurrentMusic(true);
                    }
                }, true).setRightButtonTextColor(R.color.challenge_color)
                .create().show();
    }

    private void deleteCurrentMusic(boolean resetMenu) {
        // Stops the music player and forgets the track. resetMenu true closes the music menu;
        // false reopens it showing add and disabled cut/delete, as used before a replacement track
        // is installed.
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.stopPlay();
        }
        mMusicInfo = null;
        if (resetMenu) {
            onCancelMusicMenu();
        } else {
            onClickMusicMenu();
        }
    }

    private void onClickCutMusic() {
        // Rewinds, hides the chrome and opens the cut dialog over the music length in ms. All
        // three range callbacks feed updateCutMusicTime; the select-area callback's second value
        // is a length, so start 5000 with length 20000 becomes end 25000. Dismissing resumes
        // playback and shows the chrome again.
        seekTo(0);
        back_btn.setVisibility(View.INVISIBLE);
        cl_music.setVisibility(View.INVISIBLE);
        rlv_bottom_menu.setVisibility(View.INVISIBLE);
        mCutMusicDialog = new CutMusicDialog.Builder(this).setMusicStartTime(mMusicStartTime).setMusicEntTime(mMusicEndTime)
                .setMusicDuration((long) (Double.parseDouble(mMusicInfo.getDuration()) * 1000))
                .setOnTempChangeAreaListener(new CutMusicDialog.OnTempChangeAreaListener() {
                    @Override
                    public void onTempChangeArea(long startTime, long endTime) {
                        updateCutMusicTime(startTime, endTime);
                    }
                })
                .setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
                    @Override
                    public void onSelectAreaChange(long startTime, long endTime) {
                        updateCutMusicTime(startTime, endTime + startTime);
                    }
                })
                .setOnCancelCutMusicListener(new CutMusicDialog.OnCancelCutMusicListener() {
                    @Override
                    public void onCancelCutMusic(long startTime, long endTime) {
                        updateCutMusicTime(startTime, endTime);
                    }
                })
                .setOnDissmissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startPlayVideo();
                        back_btn.setVisibility(View.VISIBLE);
                        cl_music.setVisibility(View.VISIBLE);
                    }
                }).setOnAnimationTimeChangeListener(null).build();
        mCutMusicDialog.show();
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.previewCutMusic(mCutMusicDialog);
        }
    }

    private void updateCutMusicTime(long startTime, long endTime) {
        // Applies a new cut range: the frame strip returns to 0, the player gets the new bounds
        // and previews them in the dialog, and the dialog animation restarts.
        mIsCutingMusic = true;
        mMusicStartTime = startTime;
        mMusicEndTime = endTime;
        if (mFrameListView != null) {
            mFrameListView.scrollToTime(0);
        }
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.setMusicStartTime(mMusicStartTime);
            mMaterialMediaPlayer.setMusicEndTime(mMusicEndTime);
            mMaterialMediaPlayer.previewCutMusic(mCutMusicDialog);
        }
        if (mCutMusicDialog != null) {
            mCutMusicDialog.resetAnimation();
        }
    }

    private void onClickNextButton() {
        // Next leaves the open sub-menu, then goes to release; for subtitles it continues only if
        // the component closes with saving.
        switch (mSelectItem) {
            case MENU_DUBBING:
                onClickExitDubbing();
                onClick2Release();
                break;
            case MENU_SUBTITLE:
                if (onClickExitSubtitle(true)) {
                    onClick2Release();
                }
                break;
            case MENU_SOUND_EFFECT:
                onCancelSoundEffectMenu();
                onClick2Release();
                break;
            case MENU_SECOND_MUSIC:
                onClick2Release();
                break;
            default:
                onClick2Release();
                break;
        }
    }

    private void onClick2Release() {
        //如果还在转码,就加载动画
        if (mDubbingComponent != null && mDubbingComponent.isConverting()) {
            mDubbingComponent.pausePlayDubbing();
            showFullScreenLoading();
        } else {
            skip2ReleasePreCover();
        }
    }

    private void onClickBackButton() {
        // Back order: a showing guide loses its first CustomTransparentImageView child and nothing
        // else happens; nothing happens while the animated guide shows; otherwise the open
        // sub-menu closes, or from the main menu the save-draft dialog opens.
        if (mIsShowingGuideImageView) {
            for (int i = 0; i < cl_root.getChildCount(); i++) {
                if (cl_root.getChildAt(i) instanceof CustomTransparentImageView) {
                    CustomTransparentImageView customTransparentImageView = (CustomTransparentImageView) cl_root.getChildAt(i);
                    cl_root.removeView(customTransparentImageView);
                    mIsShowingGuideImageView = false;
                    return;
                }
            }
        }
        //引导界面不能点击返回
        if (!GuideAnimationUtils.getInstance().isShowingGuide()) {
            switch (mSelectItem) {
                case MENU_DUBBING:
                    onClickExitDubbing();
                    break;
                case MENU_SUBTITLE:
                    onClickExitSubtitle(false);
                    break;
                case MENU_SOUND_EFFECT:
                    onCancelSoundEffectMenu();
                    break;
                case MENU_SECOND_MUSIC:
                    onCancelMusicMenu();
                    break;
                case MENU_VIDEO_EFFECT:
                    onClickCancelVideoEffect();
                    break;
                case MENU_HELP:
                    onClickCancelHelp();
                    break;
                default:
                    showSaveDraftDialog();
                    break;
            }
        }
    }

    private void onClickCancelHelp() {
        // Returns to the main menu only when the help view's onBackPressed returns true.
        if (mHelpView != null && mHelpView.onBackPressed()) {
            mSelectItem = MENU_NORMAL;
        }
    }

    private void onClickCancelVideoEffect() {
        // The component may refuse to close; the normal UI comes back only if it agrees.
        boolean closeResult = mVideoEffectComponent != null ? mVideoEffectComponent.closeFunction() : false;
        if (closeResult) {
            showNormalUI();
        }
    }

    private boolean onClickExitSubtitle(boolean isSave) {
        // Returns false when there is no subtitle component, which stops onClickNextButton from
        // continuing.
        boolean exitResult = false;
        if (mSubtitleComponent != null) {
            exitResult = mSubtitleComponent.closeFunction(isSave);
        }
        return exitResult;
    }


    /**
     * Leaving from the main menu throws away every effect unless the edit is saved as a draft, so
     * the user picks first; discarding releases the players before finishing.
     */
    private void showSaveDraftDialog() {
        new UiLibDialog.Builder(this, 2).setTitle("提示")
                .setMessage("返回剪辑页将会清空所有特效，是否继续？")
                .setVerticalButtons("保存草稿", "确定", "取消", new UiLibDialogInterface.OnClickVerticalButtonListener() {
                    @Override
                    public void onClickTopBtn() {
                        // The save result comes back through showWriteLocalSuccess,
                        // showDraftMaxNumView or showWriteLocalFailed.
                        mPresenter.saveCurrentData2Local(initDraftData());
                    }

                    @Override
                    public void onClickMidBtn() {
                        releaseWhenSkip2Release();
                        AppManager.getAppManager().finishActivity();
                    }

                    @Override
                    public void onClickBottomBtn() {
                    }
                })
                .create()
                .show();
    }


    private void hiddenEditVolumeView() {
        // Closes the volume panel; the feature list returns only in the main menu, while dubbing
        // restores its own controls.
        if (mVolumeSettingView != null) {
            mVolumeSettingView.setShowing(false);
            mVolumeSettingView.startHiddenAnimation();
        }
        back_btn.setVisibility(View.VISIBLE);
        if (mSelectItem == MENU_NORMAL) {
            rlv_bottom_menu.setVisibility(View.VISIBLE);
        } else if (mSelectItem == MENU_DUBBING && mDubbingComponent != null) {
            mDubbingComponent.hiddenEditVolume();
        }
        fl_menu_view.setVisibility(View.VISIBLE);

    }

    private void showEditVolumeView() {
        // Snapshots volumes for cancel; the music slider shows only with music set and the dubbing
        // slider only when clips exist.
        if (mVolumeSettingView != null) {
            mVolumeSettingView.setShowing(true);
            mFristFgVolume = mFgVolume;
            mFristBgVolume = mBgVolume;
            mFristRecordVolume = mRecordVolume;
            mVolumeSettingView.setMixMusicVisible(mMusicInfo != null);
            mVolumeSettingView.setRecordVolumeVisible(mDubbingComponent != null && mDubbingComponent.getDubbingList() != null && !mDubbingComponent.getDubbingList().isEmpty());
            mVolumeSettingView.startShowAnimation();
        }
        if (mSelectItem == MENU_DUBBING && mDubbingComponent != null) {
            mDubbingComponent.showEditVolume();
        }
        back_btn.setVisibility(View.INVISIBLE);
        rlv_bottom_menu.setVisibility(View.INVISIBLE);
        fl_menu_view.setVisibility(View.INVISIBLE);
    }


    public void onClickVolumeOK(View view) {
        // For sound effects the panel value reaches the component only on OK; the main volumes
        // were already applied live by the slider listener.
        if (mSelectItem == MENU_SOUND_EFFECT) {
            volumeSoundEffectView.setVisibility(View.GONE);
            if (mSoundEffectComponent != null) {
                mSoundEffectComponent.setVolume(mSoundEffectVolume);
            }
        }
        hiddenEditVolumeView();
    }

    public void onClickVolumeCancel(View view) {
        // Sound effect cancel just hides the panel since nothing was applied. Otherwise the
        // snapshot is written back to every player and the sliders reset, e.g. 0.75 back to 75.
        if (mSelectItem == MENU_SOUND_EFFECT) {
            volumeSoundEffectView.setVisibility(View.GONE);
            hiddenEditVolumeView();
        } else {
            mFgVolume = mFristFgVolume;
            mBgVolume = mFristBgVolume;
            mRecordVolume = mFristRecordVolume;
            if (mPreview != null) {
                mPreview.setVolume(mFgVolume);
            }
            if (mMaterialMediaPlayer != null) {
                mMaterialMediaPlayer.setVolume(mBgVolume);
            }
            if (mDubbingComponent != null) {
                mDubbingComponent.setRecordVolume(mRecordVolume);
            }

            mVolumeSettingView.setSrcVolumeProgress((int) (mFgVolume * 100));
            mVolumeSettingView.setMixVolumeProgress((int) (mBgVolume * 100));
            mVolumeSettingView.setRecordVolumeProgress((int) (mRecordVolume * 100));
            hiddenEditVolumeView();
        }
    }

    private void showBaseViews() {
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(back_btn);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(btn_next);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(rlv_bottom_menu);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(ll_help);

    }

    @Override
    public void startPlayVideo() {
        // Always posts to the UI thread, then resumes preview, dubbing, both music players and
        // effects, and sets the strip's pause icon. The material audio starts even inside a silent
        // span; the next progress tick pauses it again.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mPreview != null) {
                    mPreview.resume();
                }
                if (mDubbingComponent != null) {
                    mDubbingComponent.startPlay();
                }
                if (mMaterialMediaPlayer != null) {
                    mMaterialMediaPlayer.startPlay();
                }
                if (mMaterialMusicPlayer != null) {
                    mMaterialMusicPlayer.start();
                    MATERIAL_PLAY_STATUS = MATERIAL_STATUS_PLAYING;
                }
                if (mFrameListView != null) {
                    mFrameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_pause);
                }
                if (mVideoEffectComponent != null) {
                    mVideoEffectComponent.startPlay();
                }
            }
        });
    }

    private ISoundEffectComponent mSoundEffectComponent;
    @BindView(R.id.tv_subtitle_record_tip)
    TextView tv_subtitle_record_tip;
    @BindView(R.id.view_subtitle_anim)
    LottieAnimationView view_subtitle_anim;
    @BindView(R.id.tv_subtitle_preview_number)
    TextView tv_subtitle_preview_number;
    @BindView(R.id.tv_subtitle_preview_next)
    TextView tv_subtitle_preview_next;
    @BindView(R.id.tv_subtitle_preview_next_time)
    TextView tv_subtitle_preview_next_time;

    /**
     * Preview bookkeeping: where to return afterwards, how long to play, whether a preview runs,
     * whether a seek is in progress and whether a preview waits for that seek.
     */
    private long mPrePreviewPosition;
    private long mPreviewDuration;
    private boolean mIsPreviewing;
    private boolean mIsSeeking;
    private boolean mIsWaitingPreview;
    /**
     * Scheduled at preview start to end it after the preview length and drop the previewed effect
     * audio.
     */
    private Runnable mPreviewPauseRunnable = new Runnable() {
        @Override
        public void run() {
            pausePreviewVideo(true);
        }
    };

    @Override
    public void stopSubtitleRecordAnim() {
        // Swaps the record animation for a one-shot ending clip; at its end the animation hides
        // and the record tip shows. Listeners are removed on end so repeated calls do not stack
        // them.
        view_subtitle_anim.pauseAnimation();
        view_subtitle_anim.setAnimation("anzhu_03.json");
        view_subtitle_anim.setRepeatCount(0);
        view_subtitle_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view_subtitle_anim.pauseAnimation();
                view_subtitle_anim.removeAllAnimatorListeners();
                view_subtitle_anim.setVisibility(View.GONE);
                tv_subtitle_record_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        view_subtitle_anim.playAnimation();
    }

    @Override
    public void preViewVideo(long selectViewPosition, long prePreviewPosition, long previewDuration) {
        //这里设置预览结束后回到的位置
        mPrePreviewPosition = prePreviewPosition;
        mPreviewDuration = previewDuration;
        if (mIsSeeking) {
            mIsWaitingPreview = true;
        } else {
            mIsPreviewing = true;
            startPlayVideo();
            Handler handler = mPreview.getHandler();
            if (handler != null) {
                handler.postDelayed(mPreviewPauseRunnable, previewDuration);
            }
        }
    }

    @Override
    public void pausePreviewVideo(boolean releaseEffect) {
        // Acts only during a preview: seeks back, scrolls the strip again 10 ms later, cancels a
        // pending auto-pause so a manual stop is not followed by a second one, and resets the
        // effect preview; releaseEffect also drops the preview audio.
        if (mIsPreviewing) {
            LogUtil.i(TAG, "pausePreviewVideo seek to " + mPrePreviewPosition);
            seekTo(mPrePreviewPosition);
            if (mFrameListView != null) {
                mFrameListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFrameListView.scrollToTime(mPrePreviewPosition);
                    }
                }, 10);
            }
            Handler handler = mPreview.getHandler();
            if (handler != null) {
                handler.removeCallbacks(mPreviewPauseRunnable);
            }
            //重置特效时间重置，并且移除临时特效
            if (mVideoEffectComponent != null) {
                mVideoEffectComponent.resetEffectPreview(mPrePreviewPosition);
                if (releaseEffect) {
                    mVideoEffectComponent.releasePreviewAudio();
                }
            }
            mIsWaitingPreview = false;
            mIsPreviewing = false;
        }
    }

    private void pausePlayVideo() {
        // Must run on the main thread; calls from other threads re-post themselves there. The
        // preview pauses only while playing; the other players pause regardless and the material
        // audio is marked paused.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mPreview != null && mPreview.getState() == IPlayer.State.PLAY) {
                mPreview.pause();
            }
            if (mDubbingComponent != null) {
                mDubbingComponent.pausePlayDubbing();
            }
            if (mMaterialMediaPlayer != null) {
                mMaterialMediaPlayer.pausePlay();
            }
            if (mMaterialMusicPlayer != null) {
                mMaterialMusicPlayer.pause();
                MATERIAL_PLAY_STATUS = MATERIAL_STATUS_PAUSE;
            }
            if (mSoundEffectComponent != null) {
                mSoundEffectComponent.pausePlay();
            }
            if (mFrameListView != null) {
                mFrameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_play);
            }
            if (mVideoEffectComponent != null) {
                mVideoEffectComponent.pausePlay();
            }
        } else {
            pausePlayVideoInMainThread();
        }
    }

    private void pausePlayVideoInMainThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pausePlayVideo();
            }
        });
    }


    @Override
    public void onDubbingStart() {
        // Looping is off while dubbing records and back on in onDubbingEnd.
        if (mPreview != null) {
            mPreview.setLoop(false);
        }
        //隐藏界面上所有的view
        hiddenDubbingViews();
    }

    private void hiddenDubbingViews() {
        // Records which of back, next and menu were visible and hides them, then lets the
        // component hide its own views; views already hidden are not recorded, so showDubbingViews
        // does not reveal them.
        if (mLastVisibleViews != null) {
            mLastVisibleViews.clear();
            judgeViewIsVisible(back_btn);
            judgeViewIsVisible(btn_next);
            judgeViewIsVisible(rlv_bottom_menu);
        }
        if (mDubbingComponent != null) {
            mDubbingComponent.hiddenDubbingViews(mLastVisibleViews);
        }
    }


    @Override
    public void onDubbingEnd() {
        if (mPreview != null) {
            mPreview.setLoop(true);
        }
        showDubbingViews();
    }

    private void showDubbingViews() {
        if (mLastVisibleViews != null) {
            for (View view : mLastVisibleViews) {
                view.setVisibility(View.VISIBLE);
            }
            mLastVisibleViews.clear();
        }
    }


    @Override
    protected void onStop() {
        // Pauses every player, subtitle music included, whenever the screen stops.
        onPauseVideo();
        if (mSubtitleComponent != null) {
            mSubtitleComponent.pausePlayMusic();
        }
        super.onStop();
    }

    @Override
    public void onPauseVideo() {
        pausePlayVideo();
    }

    @Override
    public void onStartVideo() {
        startPlayVideo();
    }

    @Override
    public void onResetStartVideo() {
        seekTo(0);
        startPlayVideo();
    }


    @Override
    public IPlayer.State getPlayerState() {
        // Reports PAUSE when no preview exists.
        return mPreview != null ? mPreview.getState() : IPlayer.State.PAUSE;
    }

    @Override
    public void onConvertFinish() {
        // Continues only when the loading screen from onClick2Release is showing, so a conversion
        // that finishes unasked does not jump to release.
        if (isShowLoading()) {
            dismissLoading();
            skip2ReleasePreCover();
        }
    }

    //跳转到发布页面需要封面图
    private void skip2ReleasePreCover() {
        //截取封面图做完再跳转
        showFullScreenLoading();
        // Without a cover path a fixed file name in the edit folder is used. The first frame is
        // written there before the jump; on failure the loading screen closes and the user stays
        // here.
        if (StringUtil.isEmpt(mVideoCover)) {
            mVideoCover = Config.VIDEO_EDIT + "cover.jpg";
        }
        CoverUtils.getInstance().getVideoFrameByTime(mVideoPath,
                0, mVideoCover, new CoverUtils.OnFrameCoverListener() {
                    @Override
                    public void onFrameCoverSuccess(String path) {
                        LogUtil.i(TAG, "onFrameCoverSuccess() " + mVideoCover);

                        dismissLoading();
                        skip2Release();
                    }


                    @Override
                    public void onFrameCoverFailed(String path) {
                        dismissLoading();
                    }
                });
    }

    //跳转发布页面
    private void skip2Release() {
        // Closes the music or video effect menu, then gathers stickers, effect overlays, trimmed
        // sound effects, music, dubbing, mute lists, volumes, duration and a fresh draft JSON into
        // ReleaseVideoInfo. needMixVideo is set whenever extra audio or a non-full volume exists.
        // Players are released afterwards and rebuilt in onResume.
        back2MainMenu();
        //跳转到发布页面
        Intent intent = new Intent(mContext, ReleaseVideoActivity.class);
        ReleaseVideoInfo info = new ReleaseVideoInfo();
        info.setVideoPath(mVideoPath);
        info.setMaterialAudioPath(materialAudioPath);
        info.setCover(mVideoCover);
        if (gameId != 0) {
            info.setGameId(gameId);
            info.setGameName(gameName);
        }
        info.setTagId(tagId);
        List<FilterBean> filterDataBeans = new ArrayList<>();
        List<ImageSubtitleBean> imageSubtitleBeans = new ArrayList<>();
        List<IntentVideoEffectParam> videoEffectParams = new ArrayList<>();
        //有字幕或视频特效时才收集贴纸和特效参数
        if (!mSubtitleViews.isEmpty() || (mVideoEffectComponent != null && mVideoEffectComponent.getVideoEffectParams() != null && mVideoEffectComponent.getVideoEffectParams().size() > 0)) {
            if (fl_effect_function_area != null) {
                IBaseStrokeView baseStrokeView;
                View childAt;
                // Children are walked in drawing order and the index becomes sortId, so layering
                // survives; stroke views become FilterBeans and StrokeView overlays become effect
                // params.
                for (int i = 0; i < fl_effect_function_area.getChildCount(); i++) {
                    childAt = fl_effect_function_area.getChildAt(i);
                    if (childAt instanceof IBaseStrokeView) {
                        baseStrokeView = (IBaseStrokeView) childAt;
                        FilterBean filterDataBean = new FilterBean();
                        filterDataBean.setSortId(i);
                        filterDataBean.setBitmapPath(baseStrokeView.getImagePath());
                        filterDataBean.setStartTime(baseStrokeView.getSelectView().getStartTime());
                        filterDataBean.setEndTime(baseStrokeView.getSelectView().getEndTime());
                        // Position is stored as the view's centre: translation plus half the size,
                        // using draft sizes before measurement. Y is flipped to count from the
                        // bottom: area height 1920, translationY 100, view height 200 give py 200
                        // and stored Y 1720. Rotation is negated.
                        int viewWidth = baseStrokeView.getMeasuredWidth() >> 1;
                        int viewHeight = baseStrokeView.getMeasuredHeight() >> 1;
                        //还没测量时使用草稿中保存的尺寸
                        if (viewWidth == 0 || viewHeight == 0) {
                            viewWidth = baseStrokeView.getDraftWidth() >> 1;
                            viewHeight = baseStrokeView.getDraftHeight() >> 1;
                        }
                        final int px = (int) (baseStrokeView.getTranslationX() + viewWidth);
                        final int py = (int) (baseStrokeView.getTranslationY() + viewHeight);
                        filterDataBean.setAngle(-baseStrokeView.getRotation());
                        filterDataBean.setTranslationX(px);
                        filterDataBean.setTranslationY(fl_effect_function_area.getMeasuredHeight() - py);
                        filterDataBean.setHeight(fl_effect_function_area.getMeasuredHeight());
                        filterDataBean.setWidth(fl_effect_function_area.getMeasuredWidth());
                        filterDataBean.setDisplayW(mPreview.getDisplayWidth());
                        filterDataBean.setDisplayH(mPreview.getDisplayHeight());
                        //设置文字特效相关
                        if (baseStrokeView instanceof StrokedTextView) {
                            //如果有动画
                            if (baseStrokeView.getEffectPosition() != -1) {
                                filterDataBean.setEffectCode(baseStrokeView.getEffectPosition());
                                StrokedTextView strokedTextView = (StrokedTextView) baseStrokeView;
                                filterDataBean.setEffectImage(strokedTextView.getEffectImage());
                                filterDataBean.setEffectImageList(strokedTextView.getEffectImageList());
                            }
                        } else if (baseStrokeView instanceof StrokeImageView) {
                            //设置图片贴纸
                            ImageSubtitleBean imageSubtitleBean = new ImageSubtitleBean();
                            long imageId = ((StrokeImageView) baseStrokeView).getImageId();
                            imageSubtitleBean.setImageId(imageId);
                            //图片是本地的就要传url
                            if (imageId == -1) {
                                imageSubtitleBean.setUrl(((StrokeImageView) childAt).getImagePath());
                            }
                            imageSubtitleBeans.add(imageSubtitleBean);
                        }
                        filterDataBeans.add(filterDataBean);
                    } else if (childAt instanceof StrokeView) {
                        IntentVideoEffectParam intentVideoEffectParam = IntentParamConvertUtils.getInstance().convertNormalTemplateParam(((StrokeView) childAt).getParam());
                        intentVideoEffectParam.setSortId(i);
                        videoEffectParams.add(intentVideoEffectParam);
                    }
                }
            }
        }
        info.setFilters(filterDataBeans);
        info.setVideoEffectParams(videoEffectParams);
        info.setImageSubtitleBeanList(imageSubtitleBeans);
        // Effects are sorted by the bean's natural order and overlaps removed, keeping the first.
        // A later effect ending no later than the running end is dropped; one starting before it
        // is cut to begin there. Example: 0–3000 then 2000–5000 gives the second startCutTime
        // 1000, endCutTime 3000, start 3000 and needCut; a third 4000–4500 is dropped. These are
        // the same objects as in mSoundEffectList, so the new start times show there too.
        if (!mSoundEffectList.isEmpty()) {
            //设置为要与视频混音
            info.setNeedMixVideo(true);
            Collections.sort(mSoundEffectList);
            mTempSoundEffectList.clear();
            mTempSoundEffectList.addAll(mSoundEffectList);
            long lastEndTime = mTempSoundEffectList.get(0).getEndTime();
            List<AddSoundEffectBean> fixSoundEffectList = new ArrayList<>();
            fixSoundEffectList.add(mTempSoundEffectList.get(0));
            mTempSoundEffectList.remove(0);
            for (AddSoundEffectBean addSoundEffectBean : mTempSoundEffectList) {
                if (addSoundEffectBean.getEndTime() > lastEndTime) {
                    //这里说明有重叠部分
                    if (addSoundEffectBean.getStartTime() < lastEndTime) {
                        addSoundEffectBean.setStartCutTime(lastEndTime - addSoundEffectBean.getStartTime());
                        addSoundEffectBean.setEndCutTime(addSoundEffectBean.getEndTime() - addSoundEffectBean.getStartTime());
                        addSoundEffectBean.setStartTime(lastEndTime);

                        addSoundEffectBean.setNeedCut(true);
                    }
                    fixSoundEffectList.add(addSoundEffectBean);
                    lastEndTime = addSoundEffectBean.getEndTime();
                }
            }
            info.setSoundEffectBeanList(fixSoundEffectList);
        }
        if (mMusicInfo != null) {
            info.setMusicPath(mMusicInfo.getLocalPath());
            info.setMusicStartTime(mMusicStartTime);
            info.setMusicEndTime(mMusicEndTime);
            info.setNeedMixVideo(true);
            info.setMusicInfo(mMusicInfo);
            info.setMaterialList(mMaterialList);
        }
        if (materialInfoList != null && materialInfoList.size() > 0) {
            info.setMaterialInfoList(materialInfoList);
        }

        if (mDubbingComponent != null && mDubbingComponent.getDubbingList() != null && !mDubbingComponent.getDubbingList().isEmpty()) {
            info.setDubbings(mDubbingComponent.getDubbingList());
            info.setNeedMixVideo(true);
        }
        // Any volume other than full needs a re-mix, a muted video sound included.
        if (mFgVolume != 1 || mBgVolume != 1) {
            info.setNeedMixVideo(true);
        }
        if (mConfig != null) {
            info.setDraftConfig(mConfig);
        }
        if (!TextUtils.isEmpty(materialAudioPath)) {
            info.setNeedMixVideo(true);
        }
        if (mVideoEffectComponent != null) {
            //拿到当前音效配置
            List<MixAudioParam> mixAudioParams = mVideoEffectComponent.getMixAudioParams();
            if (mixAudioParams != null && mixAudioParams.size() > 0) {
                info.setNeedMixVideo(true);
                info.setMixAudioParams(mixAudioParams);
            }
            //拿到添加当前的一键特效配置
            List<AddedOneKeyBean> mAddedOneKeyBeanList = mVideoEffectComponent.getAddedOneKeyEffectList();
            if (mAddedOneKeyBeanList.size() > 0) {
                info.setOnekeyEffectList(mAddedOneKeyBeanList);
            }
            List<VideoMuteBean> muteList = mVideoEffectComponent.getMuteList();
            if (muteList.size() > 0) {
                info.setMuteList(muteList);
            }
        }
        if (mMaterialMuteList != null && mMaterialMuteList.size() > 0) {
            info.setMaterialMuteList(mMaterialMuteList);
        }

        // A freshly built draft JSON travels with the release info together with the final volumes
        // and video length.
        info.setDraftData(initDraftData());
        info.setFgVolume(mFgVolume);
        info.setBgVolume(mBgVolume);
        info.setRecordVolume(mRecordVolume);
        info.setDuration(mPreview.getDurationMs());
        intent.putExtra("intent_release_video_info", info);
        jumpActivity(intent);
        releaseWhenSkip2Release();
    }

    private void back2MainMenu() {
        // Only the music and video effect menus are closed before leaving; dubbing and subtitle
        // menus stay as they are.
        switch (mSelectItem) {
            case MENU_DUBBING:
                break;
            case MENU_SUBTITLE:
                break;
            case MENU_SECOND_MUSIC:
                onCancelMusicMenu();
                break;
            case MENU_VIDEO_EFFECT:
                onClickCancelVideoEffect();
                break;
        }
    }

    private void releaseWhenSkip2Release() {
        // Frees the preview and music players, nulls the material audio player so it can be
        // recreated, rewinds everything to 0 and sets mHasSkip2Release for onResume.
        if (mPreview != null) {
            mPreview.release();
        }
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.stopPlay();
        }
        if (mMaterialMusicPlayer != null) {
            mMaterialMusicPlayer.stop();
            mMaterialMusicPlayer.release();
            mMaterialMusicPlayer = null;
        }
        mCurrentPosition = 0;
        mFrameListView.scrollToTime(0);
        updateComponentPlayPosition(0);
        mHasSkip2Release = true;
    }

    private void updateComponentPlayPosition(long position) {
        // Pushes a position to every component whatever menu is open; used after seeks and when
        // rewinding.
        if (mDubbingComponent != null) {
            mDubbingComponent.updatePlayDuration(position);
        }
        if (mSubtitleComponent != null) {
            mSubtitleComponent.updatePlayDuration(position);
        }
        if (mSoundEffectComponent != null) {
            mSoundEffectComponent.updatePlayDuration(position);
        }
        if (mVideoEffectComponent != null) {
            mVideoEffectComponent.updatePlayPosition(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause marks later resumes as returns, which onResume reports separately from the
        // first load.
        isBack = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // After the release screen the players were released, so playback is rebuilt: the preview
        // reloads without rebuilding the menu, listeners and music players are set up again,
        // subtitle effects come back a second later, and playback restarts.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("特效页", 1);
        }
        if (mHasSkip2Release) {
            mHasSkip2Release = false;
            initView(false);
            initListener();
            initMediaPlayer();
            if (!TextUtils.isEmpty(materialAudioPath)) {
                initMaterialMediaPlayer();
            }
            fl_effect_function_area.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSubtitleComponent != null) {
                        mSubtitleComponent.recoverySubtitleEffect();
                    }
                }
            }, 1000);
            startPlayVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops and releases every player and lets each component clean up.
        if (mMaterialMediaPlayer != null) {
            mMaterialMediaPlayer.stopPlay();
        }
        if (mPreview != null) {
            mPreview.stop();
            mPreview.release();
        }
        if (mMaterialMusicPlayer != null) {
            mMaterialMusicPlayer.stop();
            mMaterialMusicPlayer.release();
        }
        if (mDubbingComponent != null) {
            mDubbingComponent.onDestroy();
        }
        if (mVideoEffectComponent != null) {
            mVideoEffectComponent.onDestroy();
        }
        if (mSubtitleComponent != null) {
            mSubtitleComponent.onDestroy();
        }
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // An open volume panel closes first; otherwise back behaves like the back button.
        if (mVolumeSettingView != null && mVolumeSettingView.isShowing()) {
            hiddenEditVolumeView();
        } else {
            onClickBackButton();
        }
    }

    @Override
    public void showWriteLocalSuccess() {
        // A saved draft ends editing and returns to the home screen.
        ToastUtils.showToast("草稿保存成功");
        finishPager2Home();
    }

    @Override
    public void showDraftMaxNumView(String draftData) {
        // Draft limit reached: continuing saves the same JSON while replacing the oldest draft.
        new UiLibDialog.Builder(this, 4)
                .setTitle("提示")
                .setMessage("草稿箱已满，继续保存将移除最早的草稿，是否继续？")
                .setLeftButton("取消")
                .setRightButton("继续保存", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isRemember, String remark) {
                        mPresenter.saveDraftDataReplaceOld(draftData);
                    }
                }, true).setRightButtonTextColor(R.color.dialog_left_button_text)
                .create().show();
    }

    @Override
    public void showWriteLocalFailed(String content) {
        ToastUtils.showToast("草稿保存失败" + content);
    }

    private void finishPager2Home() {
        //跳转到主页
        startActivity(new Intent(this, HomeActivity.class));
        releaseWhenSkip2Release();
        AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
    }

    private String initDraftData() {
        // Builds the draft JSON. A new config gets the user id and current time as id; an existing
        // one is reset and refilled. Music, dubbing, subtitles, speech data, sound effects, music
        // segments, materials, cover and video effects are copied in, then Gson serializes it.
        // mVideoCover must already be set, which initView arranges.
        long draftTime = System.currentTimeMillis();
        if (mConfig == null) {
            mConfig = new VideoEffectConfig();
            mConfig.setUserId(UserInfo.getInstance().getId());
            mConfig.setId(draftTime);
            mConfig.setOriginPath(mVideoPath);
        } else {
            mConfig.reset();
        }
        mConfig.setType(0);
        mConfig.setCreateTime(draftTime);
        mConfig.setVideoDuration(mPreview.getDurationMs());
        mConfig.setVolume(mFgVolume);
        if (mMusicInfo != null) {
            VideoEffectConfig.EffectMusicBean effectMusicBean = new VideoEffectConfig.EffectMusicBean();
            effectMusicBean.setMusicId(mMusicInfo.getId());
            effectMusicBean.setMusicName(mMusicInfo.getName());
            effectMusicBean.setOriginPath(mMusicInfo.getLocalPath());
            effectMusicBean.setStartTime(mMusicStartTime);
            effectMusicBean.setEndTime(mMusicEndTime);
            effectMusicBean.setMusicDuration(mMusicEndTime - mMusicStartTime);
            // The music offset is always 0.
            long musicStartPosition = 0;
            effectMusicBean.setOffsetTime(musicStartPosition);
            effectMusicBean.setVolume(mBgVolume);
            mConfig.setEffectMusicBean(effectMusicBean);
        }
        //设置配音界面数据
        if (mDubbingComponent != null && mDubbingComponent.getDubbingList() != null && mDubbingComponent.getDubbingList().size() > 0) {
            ArrayList<VideoEffectConfig.DubbingBean> list = new ArrayList<>();
            VideoEffectConfig.DubbingBean dubbingBean;
            for (VoiceRecordBean voiceRecordBean : mDubbingComponent.getDubbingList()) {
                dubbingBean = new VideoEffectConfig.DubbingBean();
                // The dubbing name runs from the last slash, which is kept, to the last dot:
                // /a/b/rec1.mp3 gives /rec1.
                dubbingBean.setDubbingName(voiceRecordBean.getMp3Path().substring(voiceRecordBean.getMp3Path().lastIndexOf("/"), voiceRecordBean.getMp3Path().lastIndexOf(".")));
                dubbingBean.setOriginPath(voiceRecordBean.getMp3Path());
                dubbingBean.setOffsetTime(voiceRecordBean.getStartTime());
                dubbingBean.setVolume(mRecordVolume);
                dubbingBean.setStartTime(voiceRecordBean.getStartTime());
                dubbingBean.setEndTime(voiceRecordBean.getEndTime());
                list.add(dubbingBean);
            }
            mConfig.setDubbingBeanList(list);
        }

        // Speech data is indexed first because speech subtitles store that index.
        initSubtitleDraftData();
        initSoundEffectDraftData();

        mConfig.setMaterialLocationList(mMaterialList);
        if (!TextUtils.isEmpty(materialAudioPath)) {
            mConfig.setMaterialOriginAudioPath(materialAudioPath);
        }
        if (materialInfoList != null && materialInfoList.size() > 0) {
            mConfig.setMaterialInfoList(materialInfoList);
        }
        VideoEffectConfig.CoverBean coverBean = new VideoEffectConfig.CoverBean();
        // Cover name is the file name without extension: .../123cover.jpg gives 123cover.
        coverBean.setCoverName(mVideoCover.substring(mVideoCover.lastIndexOf("/") + 1, mVideoCover.lastIndexOf(".")));
        coverBean.setTimeStamps(0);
        coverBean.setOriginPath(mVideoCover);
        mConfig.setCoverBean(coverBean);
        //初始话草稿箱数据
        if (mVideoEffectComponent != null) {
            mConfig.setDraftVideoEffectBeans(mVideoEffectComponent.getDraftVideoEffectBeans());
        }
        if (mVideoEffectComponent != null) {
            mConfig.setDraftOneKeyEffectBeans(mVideoEffectComponent.getAddedOneKeyEffectList());
        }
        return new Gson().toJson(mConfig);

    }

    private void initSoundEffectDraftData() {
        if (!mSoundEffectList.isEmpty()) {
            // Sound effects are written only when there are some.
            mConfig.setSoundEffectBeanList(mSoundEffectList);
        }
    }

    private void initSubtitleDraftData() {
        //这里的字幕数据存储是所有的字幕
        initSpeechRecognitionData();
        // Saves each subtitle view's time range, position, rotation, measured size and image; text
        // subtitles add text, colours, font and effect, and speech subtitles (type 2) add the
        // index set by initSpeechRecognitionData. Views without a select view are skipped.
        if (!mSubtitleViews.isEmpty()) {
            ArrayList<VideoEffectConfig.SubtitleBean> subtitleBeans = new ArrayList<>();
            VideoEffectConfig.SubtitleBean subtitleBean;
            for (IBaseStrokeView baseStrokeView : mSubtitleViews) {
                if (baseStrokeView != null && baseStrokeView.getSelectView() != null) {
                    subtitleBean = new VideoEffectConfig.SubtitleBean();
                    subtitleBean.setStartTime(baseStrokeView.getSelectView().getStartTime());
                    subtitleBean.setEndTime(baseStrokeView.getSelectView().getEndTime());
                    subtitleBean.setTranslationX(baseStrokeView.getTranslationX());
                    subtitleBean.setTranslationY(baseStrokeView.getTranslationY());
                    subtitleBean.setRotation(baseStrokeView.getRotation());
                    subtitleBean.setWidth(baseStrokeView.getMeasuredWidth());
                    subtitleBean.setHeight(baseStrokeView.getMeasuredHeight());
                    subtitleBean.setImagePath(baseStrokeView.getImagePath());
                    subtitleBean.setSubtitleType(baseStrokeView.getSubtitleType());
                    if (baseStrokeView instanceof StrokedTextView) {
                        StrokedTextView strokedTextView = (StrokedTextView) baseStrokeView;
                        subtitleBean.setTitle(strokedTextView.getText().toString());
                        subtitleBean.setTextSize(strokedTextView.getTextSize());
                        subtitleBean.setInColor(strokedTextView.getFontStyleBean().getInColor());
                        subtitleBean.setOutColor(strokedTextView.getFontStyleBean().getOutColor());
                        subtitleBean.setCheckColor(strokedTextView.getFontStyleBean().getCheckedColor());
                        subtitleBean.setFontStyleId(strokedTextView.getFontStyleBean().getId());
                        subtitleBean.setTypefaceName(strokedTextView.getFontBean().getFontName());
                        //必须是本地的路径
                        subtitleBean.setTypeFace(strokedTextView.getFontBean().getLocalPath());
                        subtitleBean.setEffectCode(strokedTextView.getEffectPosition());
                        if (baseStrokeView.getSubtitleType() == 2
                                && baseStrokeView.getSpeechData() != null) {
                            subtitleBean.setSubtitleIndex(baseStrokeView.getSpeechData().getDraftIndex());
                        }
                    }
                    subtitleBeans.add(subtitleBean);
                }
            }
            mConfig.setSubtitleBeanList(subtitleBeans);
        }
    }

    private void initSpeechRecognitionData() {
        // Numbers every recognised item in list order, writes the index back onto the live item
        // and stores a draft copy; a null list saves an empty one.
        if (mSubtitleComponent != null) {
            List<SpeechRecognitionItemData> allSpeechData = mSubtitleComponent.getSpeechRecognitionData();
            List<SpeechRecognitionDraftData> draftData = new LinkedList<>();
            if (allSpeechData != null) {
                //先给识别好的结果排序号
                for (int i = 0; i < allSpeechData.size(); i++) {
                    allSpeechData.get(i).setDraftIndex(i);
                    SpeechRecognitionDraftData draftItemData = new SpeechRecognitionDraftData();
                    draftItemData.setContent(allSpeechData.get(i).getContent());
                    draftItemData.setAdded(allSpeechData.get(i).isAdded());
                    draftItemData.setDraftIndex(i);
                    draftItemData.setSkip(allSpeechData.get(i).isSkip());
                    draftItemData.setStartTime(allSpeechData.get(i).getStartTime());
                    draftData.add(draftItemData);
                }
            }
            mConfig.setSpeechData(draftData);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless RESULT_OK. A picked track replaces the old one, which is deleted first
        // with the menu reopened. The new track keeps the previous cut length starting from 0:
        // 10000–40000 becomes 0–30000. A null pick leaves the music removed.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_AUDIO_MIX_FILE:
                //先删除之前的
                deleteCurrentMusic(false);
                mMusicInfo = (MusicInfo) data.getSerializableExtra("MUSIC");
                onClickMusicMenu();
                if (mMusicInfo == null) {
                    return;
                }
                long duration = mMusicEndTime - mMusicStartTime;
                mMusicStartTime = 0;
                mMusicEndTime = duration;
                //切换之后要播放一次，防止音乐播放不出来
                startPlayVideo();
                initMediaPlayer();
                break;
            case 39173:
                // An image picked for a sticker is added through the subtitle component.
                String path = data.getStringExtra("intent_select_image_path");
                if (mSubtitleComponent != null) {
                    mSubtitleComponent.addStrokeImageView(path);
                }
            default:
                break;
        }
    }

    /**
     * True once the music end time was fitted to the video or taken from a draft; stops
     * initMediaPlayer shortening it again.
     */
    private boolean mIsCutMaterialTime;

    private void getCover() {
        // Without a cover path a name built from the current time in seconds is used; the first
        // frame is written there, and on success a draft's cover record points to it.
        if (StringUtil.isEmpt(mVideoCover)) {
            mVideoCover = Config.VIDEO_EDIT + System.currentTimeMillis() / 1000 + "cover.jpg";
        }
        CoverUtils.getInstance().getVideoFrameByTime(mVideoPath, 0, mVideoCover, new CoverUtils.OnFrameCoverListener() {
            @Override
            public void onFrameCoverSuccess(String path) {
                if (mConfig != null && mConfig.getCoverBean() != null) {
                    mConfig.getCoverBean().setOriginPath(mVideoCover);
                }
            }

            @Override
            public void onFrameCoverFailed(String path) {

            }
        });
    }

    @Override
    public void onVoiceChangeShow() {
        back_btn.setVisibility(View.GONE);
    }

    @Override
    public void onVoiceChangeDismiss() {
        back_btn.setVisibility(View.VISIBLE);
    }


    @Override
    public void onExitSubtitle(List<IBaseStrokeView> views) {
        // Closing subtitles replaces the kept views with the component's final list.
        mSubtitleViews.clear();
        mSubtitleViews.addAll(views);
        tv_current_time.setVisibility(View.INVISIBLE);
        showNormalUI();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press on space no child view takes goes to the open editor; subtitles ignore it while
        // recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mSelectItem == MENU_SUBTITLE && mSubtitleComponent != null && !mSubtitleComponent.isRecording()) {
                    mSubtitleComponent.onClickSpace();
                } else if (mSelectItem == MENU_SOUND_EFFECT && mSoundEffectComponent != null) {
                    mSoundEffectComponent.onClickSpace();
                } else if (mSelectItem == MENU_VIDEO_EFFECT && mVideoEffectComponent != null) {
                    mVideoEffectComponent.onClickSpace();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClickPlayPause(boolean isPlay) {
        // Ignored while seeking; toggles only when the requested state differs from the player's.
        if (mPreview != null && !mIsSeeking) {
            if (mPreview.getState() == IPlayer.State.PLAY && !isPlay) {
                pausePlayVideo();
            } else if (mPreview.getState() == IPlayer.State.PAUSE && isPlay) {
                startPlayVideo();
            }
        }
    }

    @Override
    public void onInitSubtitleSuccess(List<IBaseStrokeView> baseStrokeViews, int fromType) {
        // Empty input is ignored. fromType 0 adds views to the kept list and frame strip and
        // restores their effects a second later; other types only update the frame strip's speech
        // track.
        if (baseStrokeViews == null || baseStrokeViews.size() <= 0) {
            return;
        }
        if (mSubtitleViews == null) {
            return;
        }
        if (fromType == 0) {
            mSubtitleViews.addAll(baseStrokeViews);
            if (mFrameListView != null) {
                mFrameListView.updateSubtitleList(baseStrokeViews);
            }
            fl_effect_function_area.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSubtitleComponent != null) {
                        mSubtitleComponent.recoverySubtitleEffect();
                    }
                }
            }, 1000);
        } else {
            if (mFrameListView != null) {
                mFrameListView.updateSpeeckSubtitleList(baseStrokeViews);
            }
            fl_effect_function_area.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }


    private void judgeViewIsVisible(View view) {
        // Records only views that were visible, then hides them.
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            mLastVisibleViews.add(view);
            view.setVisibility(View.GONE);
        }
    }

    private void onClickMusicMenu() {
        // Opens music controls: with music, change, cut and delete are enabled; without, only add
        // shows and cut and delete are dimmed to 0.4 and disabled.
        mSelectItem = MENU_SECOND_MUSIC;
        back_btn.setImageResource(R.drawable.icon_second_back);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(ll_help);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(rlv_bottom_menu);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(cl_music);


        if (mMusicInfo != null) {
            ll_add_music.setVisibility(View.GONE);
            ll_change_music.setVisibility(View.VISIBLE);
            ll_delete_music.setAlpha(1f);
            ll_delete_music.setEnabled(true);
            ll_cut_music.setAlpha(1f);
            ll_cut_music.setEnabled(true);
        } else {
            ll_add_music.setVisibility(View.VISIBLE);
            ll_change_music.setVisibility(View.GONE);
            ll_delete_music.setAlpha(0.4f);
            ll_delete_music.setEnabled(false);
            ll_cut_music.setAlpha(0.4f);
            ll_cut_music.setEnabled(false);
        }

    }

    private void onCancelMusicMenu() {
        // Returns from the music menu and refreshes the feature list's music icon.
        setMenuNormal();
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(ll_help);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(rlv_bottom_menu);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(cl_music);
        back_btn.setImageResource(R.drawable.common_back);
        btn_next.setVisibility(View.VISIBLE);
        mBottomMenuAdapter.updateMusicIcon(mMusicInfo != null);
    }

    private void onCancelSoundEffectMenu() {
        if (mSoundEffectComponent != null) {
            mSoundEffectComponent.closeFunction();
        }
    }

    @Override
    public void onExitSoundEffect(List<AddSoundEffectBean> addSoundEffectBeanList) {
        // A null list keeps the previous effects; otherwise they are replaced by the component's
        // final list.
        if (addSoundEffectBeanList != null) {
            mSoundEffectList.clear();
            mSoundEffectList.addAll(addSoundEffectBeanList);
        }
        setMenuNormal();
        cl_music.setVisibility(View.GONE);
        rlv_bottom_menu.setVisibility(View.VISIBLE);
        back_btn.setImageResource(R.drawable.common_back);
        mBottomMenuAdapter.updateMusicIcon(mMusicInfo != null);
        tv_current_time.setVisibility(View.INVISIBLE);
        showNormalUI();
    }

    /**
     * 把进入每个二级菜单的状态设为0
     */
    private void setMenuNormal() {
        // Each return to the main menu also re-checks new resources for logged-in users.
        mSelectItem = MENU_NORMAL;
        if (mAccountApi.isLogin()) {
            mPresenter.checkHasNewSource();
        }
    }

    @Override
    public void onClickSoundEffectVolume(float volume) {
        // Opens the sound effect volume panel at the effect's current value, e.g. 0.5 shows 50,
        // and hides the other controls until OK or cancel.
        volumeSoundEffectView.setVisibility(View.VISIBLE);
        volumeSoundEffectView.setFgName("音效音量");
        volumeSoundEffectView.setSrcVolumeProgress((int) (volume * 100));
        back_btn.setVisibility(View.INVISIBLE);
        rlv_bottom_menu.setVisibility(View.INVISIBLE);
        fl_menu_view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getNewInfoSuccess(NewInfo newInfo) {
        if (mBottomMenuAdapter != null) {
            mBottomMenuAdapter.refreshAllNewIcons(newInfo);
        }
    }

    @Override
    public void onSingleClickSelectView(int selectType) {
        // Selection taps on the frame strip go to the component of the open menu; in other menus
        // they are ignored.
        if (mSelectItem == MENU_SUBTITLE) {
            if (mSubtitleComponent != null) {
                mSubtitleComponent.onSingleClickSelectView(selectType);
            }
        } else if (mSelectItem == MENU_SOUND_EFFECT) {
            if (mSoundEffectComponent != null) {
                mSoundEffectComponent.onSingleClickSelectView(selectType);
            }
        } else if (mSelectItem == MENU_VIDEO_EFFECT) {
            if (mVideoEffectComponent != null) {
                mVideoEffectComponent.onSingleClickSelectView(selectType);
            }
        }
    }
}
