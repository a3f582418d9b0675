/*
 * Runs a screen where imported videos play in a loop while the user holds or taps a button to
 * record segments from them, adds material clips and background music, and then merges everything
 * for a flip-animated preview or for the next editing or publishing screen. Each recorded segment
 * or material clip is one entry in four index-aligned lists (recordVideoList, timeList,
 * timeLongList, progressViewsList), and the running totals amountRecordTime (seconds) and
 * amountLongTime (milliseconds) count recorded time plus material time. Player and encoder
 * callbacks are forwarded to the UI thread with runOnUiThread, where encodeDuration grows the
 * current progress block and encodeFinished closes it. Undo removes only the last entry and takes
 * two taps, and most actions wait until both the player seek and the template MV seek have
 * reported completion. When the activity resumes after its players were released, resetData
 * rebuilds them for whichever of the record or preview states is current.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.MusicMenuAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.YellowProgressFilterBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEditContract;
import com.renrovan.topgamers.VideoEditTerritory.presenter.VideoEditPresenter;
import com.renrovan.topgamers.VideoEditTerritory.view.HelpVideoListView;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.activity.adapter.AdapterProgress;
import com.renrovan.topgamers.activity.bean.ProgressBean;
import com.renrovan.topgamers.activity.model.VideoEditModel;
import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.RecordVideoPath;
import com.renrovan.topgamers.commen.entity.VideoEditBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.CommonUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.CoverUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.CustomTransparentImageView;
import com.renrovan.topgamers.commen.view.CutMusicView;
import com.renrovan.topgamers.commen.view.ImageView3DItemView;
import com.renrovan.topgamers.commen.view.MusicMarkView;
import com.renrovan.topgamers.commen.view.MusicTimeMarkView;
import com.renrovan.topgamers.commen.view.Roll3DView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.view.VolumeSettingView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.data.RecordVideoBean;
import com.renrovan.topgamers.media.data.RecordVideoData;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.frameFilter.FileFrameFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.filter.renderFilter.MVTransparentFilter;
import com.renrovan.topgamers.media.player.IPlayer;
import com.renrovan.topgamers.media.player.OnPlayerEncodeListener;
import com.renrovan.topgamers.media.player.OnPlayerListener;
import com.renrovan.topgamers.media.player.PreviewPlayerView;
import com.renrovan.topgamers.media.utils.DirUtil;
import com.renrovan.topgamers.modules.dubbing.dialog.CutMusicDialog;
import com.renrovan.topgamers.music.api.MusicApi;
import com.renrovan.topgamers.template.bean.RecordTemplateData;
import com.renrovan.topgamers.videoedit.presenter.RecordVideoMixPresenter;
import com.renrovan.topgamers.videoedit.view.IRecordVideoMixView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Description : 边录制边播放界面
 */
public class RecordVideoTrimActivity extends BaseActivity<VideoEditPresenter, VideoEditModel>
        implements
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener, View.OnClickListener, CopyFrameListView.OnClickPlayPauseListener, CancelAdapt,
        IRecordVideoMixView, IVideoEditContract.View, MusicMenuAdapter.OnClickMenuItemListener {


    /**
     * Looping Lottie animation of the first-run guide overlay; showGuideImageView creates it and
     * it is nulled again when the overlay is dismissed.
     */
    private LottieAnimationView animationView;
    /**
     * Touch target laid over the highlighted control while a guide is shown; onTouch removes the
     * overlay only while this is non-null, so it doubles as the "guide still up" marker.
     */
    private View clickView;
    private ConstraintLayout.LayoutParams animationParam;
    private ConstraintLayout.LayoutParams clickParam;
    private ImageView backGroudView;
    private CustomTransparentImageView guideView;
    /**
     * While true, onKeyDown swallows the back key so the guide overlay cannot be skipped by
     * backing out.
     */
    private boolean isShowGuideView;
    public static final String TAG = "RecordVideoTrimActivity";
    @BindView(R.id.root_view)
    ConstraintLayout root_view;
    @BindView(R.id.frame_view)
    CopyFrameListView frameListView;
    @BindView(R.id.rl_thumb)
    RelativeLayout rl_thumb;
    @BindView(R.id.time_total)
    TextView time_total;
    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.tv_save)
    TextView btnNext;
    @BindView(R.id.ll_top_back)
    View backBtn;
    @BindView(R.id.ballfloat)
    View mBtnCut;
    @BindView(R.id.add_video)
    ImageView add_video;

    private Bitmap toPreviewBitmap;
    @BindView(R.id.preview)
    PreviewPlayerView mPlayerView;

    @BindView(R.id.material_ll)
    RelativeLayout material_ll;
    @BindView(R.id.icon_material_new)
    ImageView icon_material_new;
    @BindView(R.id.music_ll)
    LinearLayout music_ll;
    @BindView(R.id.music_icon)
    ImageView music_icon;
    @BindView(R.id.music_track_view)
    MusicMarkView music_track_view;
    @BindView(R.id.track_parent)
    RelativeLayout track_parent;
    @BindView(R.id.rl_music)
    RecyclerView rl_music;
    @BindView(R.id.rl_cut)
    RelativeLayout rl_cut;
    @BindView(R.id.tv_delete)
    TextView mDelete;
    @BindView(R.id.icon_delete)
    ImageView mIcondelete;
    @BindView(R.id.imageview_3d_item)
    ImageView3DItemView imageview_3d_item;
    @BindView(R.id.tv_status_tips)
    TextView tv_status_tips;
    @BindView(R.id.progress_view)
    FrameLayout progress_view;
    @BindView(R.id.iv_progress_tips)
    TextView iv_progress_tips;
    @BindView(R.id.iv_progress)
    TextView iv_progress;
    @BindView(R.id.iv_progress_seekbar)
    ImageView iv_progress_seekbar;
    @BindView(R.id.progress_seekbar)
    SeekBar progress_seekbar;
    @BindView(R.id.time_text)
    TextView mTimeText;
    @BindView(R.id.left_menu)
    RelativeLayout left_menu;
    @BindView(R.id.tv_cur_time)
    TextView tv_cur_time;
    @BindView(R.id.tv_cur_time_preview)
    TextView tv_cur_time_preview;
    @BindView(R.id.record_menu)
    LinearLayout record_menu;
    @BindView(R.id.right_menu)
    LinearLayout right_menu;
    @BindView(R.id.free_circle)
    LottieAnimationView mFreeCircle;
    @BindView(R.id.end_json)
    LottieAnimationView end_json;
    @BindView(R.id.guodu_json)
    LottieAnimationView guodu_json;
    @BindView(R.id.VolumeSettingView)
    VolumeSettingView mAudioMixSettingPop;
    @BindView(R.id.music_mark_view)
    MusicTimeMarkView musicTimeMarkView;
    @BindView(R.id.nav_top)
    ConstraintLayout nav_top;
    @BindView(R.id.anzhu_tips)
    TextView press_tips;
    @BindView(R.id.ll_help)
    LinearLayout ll_help;
    @BindView(R.id.amount)
    RelativeLayout amount_view;
    @BindView(R.id.mark_progress)
    LinearLayout mark_progress;
    @BindView(R.id.frame_view_preview)
    CopyFrameListView frame_view_preview;
    @BindView(R.id.fl_frame_view_preview)
    FrameLayout fl_frame_view_preview;
    @BindView(R.id.source_entry)
    LinearLayout source_entry;
    @BindView(R.id.rl_thumb_preview)
    RelativeLayout rl_thumb_preview;
    @BindView(R.id.rl_amount_preview)
    RelativeLayout rl_amount_preview;
    @BindView(R.id.tv_preview)
    TextView mTvPreview;
    @BindView(R.id.title_time)
    RelativeLayout title_time;
    @BindView(R.id.rl_preview)
    ConstraintLayout rl_preview;
    @BindView(R.id.progressView_recyclerView)
    RecyclerView mProgressRecyclerView;
    @BindView((R.id.rl_return))
    LinearLayout ll_delete;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;

    /**
     * First id given to the cover views drawn on the frame list; ids count up from here, so
     * mRecordCoverViewId - 1 is the id of the latest segment's cover.
     */
    private final int RECORD_INIT_ID = 1001;
    private long gameId;
    private String gameName;
    private int tagId;
    /**
     * Next free cover-view id; incremented when recording starts and decremented when the last
     * cover is removed, so it stays one past the newest cover.
     */
    private int mRecordCoverViewId = RECORD_INIT_ID;
    /**
     * Duration in seconds of each progress block, one entry per recorded segment or material clip,
     * in the same order as recordVideoList and progressViewsList.
     */
    private List<Float> timeList = new ArrayList();
    /**
     * Same durations as timeList but in milliseconds; undo subtracts these from the long totals so
     * float rounding does not build up there.
     */
    private List<Long> timeLongList = new ArrayList();
    private ArrayList<String> multiVideoList;
    /**
     * One bean per source video holding its rotation angle; its index matches the player's current
     * media index, which onClickRotate relies on.
     */
    private List<RecordVideoBean> recordVideoBeanList;
    /**
     * OPEN_SOURCE, CHOOSE_MUSIC and ADD_MATERIAL are request codes matched in onActivityResult;
     * MUSIC is the intent key for the chosen MusicInfo.
     */
    public static final int OPEN_SOURCE = 10000;
    public static final String MUSIC = "MUSIC";
    public static final String MP4_PATH = "MP4_PATH";
    public static final int CHOOSE_MUSIC = 3;
    public static final int ADD_MATERIAL = 10001;
    /**
     * Recording cap in milliseconds with MAX_TIME as the same cap in seconds; a template overrides
     * both, and they must stay in step because different checks use different ones.
     */
    private long MAX_RECORD_TIME = 60 * 1000;
    private float MAX_TIME = 60f;
    /**
     * Either MODE_PREVIEW or MODE_NEXT; read by skipToNextActivity after the merge finishes to
     * decide where the merged video goes.
     */
    private int skipType = 0;
    /**
     * Music player state kept by startMusic, pauseMusic and stopMusic, so a pause is only issued
     * when the player is marked as playing.
     */
    private int MUSIC_STATUS = 0;
    private final int MUSIC_IDLE = 0;
    private final int MUSIC_PLAYING = 1;
    private final int MUSIC_PAUSE = 2;
    /**
     * Background music played in step with recording; its position is musicStartTime plus recorded
     * (non-material) time, e.g. start 2000 ms with 10 s total and 4 s material seeks to 8000 ms.
     */
    private MediaPlayer mMusicPreviewEditor;
    /**
     * Separate player for the mark view, created only when no template is loaded.
     */
    private MediaPlayer mMusicMarkEditor;
    private Timer mTimer;
    private long mTotalDurationMs;
    private TimerTask mTimerTask;
    /**
     * Seconds reported by the encoder so far, counting all recorded segments; the current
     * segment's length is this minus totalRecordTime.
     */
    private float curRecordTime;
    /**
     * Recorded seconds up to the end of the previous segment, set in encodeFinished; e.g. encoder
     * at 7.5 s with this at 5.0 gives a 2.5 s segment.
     */
    private float totalRecordTime;
    private long curLongRecordTime;
    private long totalLongRecordTime;
    /**
     * Total in milliseconds of recorded plus material time, used as the start of the next block
     * and, times 1000, as the template filter seek position in microseconds.
     */
    private long amountLongTime;
    private float amountRecordTime = 0f;
    /**
     * Milliseconds of material clips only, added on insert and subtracted on undo, and clamped at
     * zero there.
     */
    private long materialLongTime;
    private float materialTime = 0f;
    /**
     * Set when progressBean is a new block; drawProgress appends it to progressViewsList once and
     * clears the flag, so later calls only resize it.
     */
    private boolean isAdd;
    private boolean isBack;
    private boolean isRecording;
    /**
     * Set when playback reached the end during recording, so the next press starts the new segment
     * from position 0.
     */
    private boolean isPlayComplete;
    private boolean isRecordBreak;
    /**
     * Block currently being built; a recording updates its end time and width on every encoder
     * tick until encodeFinished.
     */
    private ProgressBean progressBean;
    private View itemView;
    private List<ProgressBean> progressViewsList = new ArrayList<>();
    /**
     * Pixel width of rl_preview, read lazily the first time it is needed; the whole timeline
     * (MAX_TIME plus template time) maps onto this width.
     */
    private int maxProgress;
    private int perProgressWidth;
    private AdapterProgress progressAdapter;
    private float startRecordTime;
    /**
     * Source-video and music volumes in 0..1, set from the volume panel and carried to the player,
     * the music players and the next screen.
     */
    private float srcVolume = 1.0f, mixVolume = 1.0f;
    private boolean mIsMixAudio = false;
    /**
     * Trimmed music region in milliseconds; musicEndTime defaults to the cap until initCutMusic
     * computes it from the real music length.
     */
    private long musicStartTime;
    private long musicEndTime = MAX_RECORD_TIME;
    private long musicDuration = MAX_RECORD_TIME;
    private MusicInfo musicInfo;
    private AccountApi mAccountApi;
    private final int MODE_PREVIEW = 0;
    private final int MODE_NEXT = 1;
    private String MUSIC_PATH;
    /**
     * PLAYING or PAUSE as last set by startVideo or pausePlay; onPause reads it to decide whether
     * playback resumes later.
     */
    private int PLAY_STATUS = 0;
    private final int PLAYING = 1;
    private final int PAUSE = 2;

    /**
     * Remembered by onPause so onResume restarts playback only if it was playing, or if the
     * preview was showing.
     */
    private boolean isVideoPlaying = true;
    /**
     * False while a player seek is pending; recording, undo and play/pause wait until onSeekFinish
     * sets it back.
     */
    private boolean isSeekEnd = true;
    /**
     * Same gate for the template's MV filter seek; it stays true when the template has no MV
     * filter.
     */
    private boolean isMvSeekEnd = true;
    /**
     * Playback position in milliseconds in the source timeline; only the record-mode player
     * updates it, and new segments start their cover view here.
     */
    private long currentPostion;
    /**
     * False until the first encoder tick of a segment creates its progress block; encodeFinished
     * clears it for the next segment.
     */
    private boolean isEncodeStart = false;
    /**
     * Length the mark view works with; the full music length until a manual cut sets it to end
     * minus start.
     */
    private long musicMarkDuration = MAX_RECORD_TIME;
    /**
     * Time of the last press on the record button; a release more than 400 ms later counts as a
     * hold, anything shorter as a tap.
     */
    private long downTime;
    private boolean isSingleClick;
    /**
     * True once the mark point was reached, so onProgressChanged stops recording at the mark only
     * once.
     */
    private boolean isMakedTime;
    /**
     * One entry per block with its file paths and duration; its order is the order in which the
     * files are concatenated.
     */
    private List<RecordVideoPath> recordVideoList = new ArrayList<>();
    /**
     * Material clips in timeline order with start and end times; resetMaterialTime rebuilds it
     * after a drag.
     */
    private List<MaterialInfo> materialInfoList = new ArrayList<>();
    /**
     * Material numbers freed by undo; the next added material takes the smallest one, e.g. freed
     * [3, 1] gives 1 first.
     */
    private List<Integer> deletedIndexList = new ArrayList<>();
    /**
     * False while recording; the progress list's touch listener then consumes every event, so
     * blocks cannot be dragged mid-recording.
     */
    private boolean isCandrag = true;
    private MusicMenuAdapter mMusicMenuAdapter;
    private boolean isShowMusicMenu;
    /**
     * Set when the cap is hit during recording; blocks recording, material insertion and template
     * seeks until updateValue clears it after an undo.
     */
    private boolean isMax;
    private MusicApi mMusicApi;
    /**
     * One coloured view per recorded segment on the music track, the newest on top, so undo pops
     * exactly the last segment's view.
     */
    private Stack<View> mEffectViews;
    private HelpVideoListView mHelpView;
    //编辑界面播放的视频动画
    private Roll3DView roll3DView;
    /**
     * Frame captured at the first recording start and shown on the 3D flip when entering preview;
     * cleared when every recording has been undone.
     */
    private Bitmap firstRecordBitmap;
    /**
     * Block marked after the first undo tap; the second tap deletes, and any other action restores
     * its colour through restoreVideoDeleteState.
     */
    private ProgressBean deleteProgressBean;
    /**
     * PLAY_STATE_RECORD or PLAY_STATE_PREVIEW; decides what initPlayer, resetData, showIcon and
     * the 3D animation do.
     */
    private int CURRENT_PLAY_STATE = 0;
    private int PLAY_STATE_RECORD = 0;
    private int PLAY_STATE_PREVIEW = 1;

    /**
     * Intro and outro blocks built from the template's frame filters; the size of endProgressList
     * is used as an offset to find the last user block before the outro.
     */
    private List<YellowProgressFilterBean> beginProgressList = new ArrayList<>();
    private List<YellowProgressFilterBean> endProgressList = new ArrayList<>();
    /**
     * Seconds added by the template's frame filters; block widths divide by MAX_TIME plus this, so
     * the bar holds template and user blocks together.
     */
    private float templateAddedTime = 0;
    private RecordTemplateData recordTemplateData;
    private CustomFilterTemplate customFilterTemplate;
    /**
     * Audio length from a template audio filter minus the template's added time; when positive,
     * updateYellowWidth recolours blocks against it.
     */
    private long templateAudioDuration;
    /**
     * Ensures the template is turned into progress blocks only once, because initPlayer runs again
     * each time the screen leaves preview.
     */
    private boolean isAnalysisTemplate;
    private boolean firstLog = true;

    /**
     * Blocks repeated preview taps from the tap until the 3D animation ends.
     */
    private boolean isLoadingBitmap;
    private int previewBitmapWidth;
    private int previewBitmapHeight;

    private RecordVideoMixPresenter recordVideoMixPresenter;
    /**
     * Percentage shown on the merge progress overlay; the timer ticks it one step at a time toward
     * a target.
     */
    private int curVideoMixProgress;
    /**
     * True while merging runs; the back key is ignored during that time.
     */
    private boolean isVideoDecoding;
    private String mixVideoPath;
    private String mMaterialAudioPath;
    /**
     * True after the first undo tap; the second tap deletes the marked block.
     */
    private boolean isConfirmed;
    /**
     * Set by releaseMediaPlayer; when true, onResume rebuilds the players for the current state
     * before clearing it.
     */
    private boolean isClickNext;
    private int rootWidth;
    private String materilFinalMusicPath;
    /**
     * Length of the merged video in milliseconds, measured only when materials exist; used as the
     * end of the trailing block and of the material music.
     */
    private long transmitVideoDuration;
    private CutMusicDialog mCutMusicDialog;
    /**
     * True between onPause and onResume; listeners check it so music does not restart while the
     * screen is paused.
     */
    private boolean isPause;
    private MediaPlayer mMaterialPlayer;
    private MaterialMediaPlayer mMaterialMusicPlayer;
    /**
     * Mark point in seconds of recorded time; zero means no mark, and recording stops once
     * recorded time passes it.
     */
    private float musicMarkTime;
    private int TYPE_GUIDE_PRESS = 1;
    private int TYPE_GUIDE_PREVIEW = 2;
    /**
     * The check for an MV filter starting at time zero runs only for the first recording.
     */
    private boolean mFirstRecord = true;
    /**
     * The five music menu entries; position 0..4 matches the switch in onClickMenuItem and the
     * indexes used with setItemClickable.
     */
    private String[] mMusicMenuNames = new String[]{"加音乐", "音量", "删除", "剪音乐", "卡点器"};
    private int[] mMusicMenuIcons = new int[]{R.drawable.icon_music, R.drawable.icon_music_volume,
            R.drawable.icon_music_delete, R.drawable.icon_cut_music, R.drawable.icon_music_card};
    /**
     * Initial clickable flags: add and volume start enabled, while delete, cut and mark wait for a
     * music path.
     */
    private boolean[] mMusicItemClickable = new boolean[]{true, true, false, false, false};
    /**
     * Message what == 1 refreshes the time labels; encoder callbacks send it so the text follows
     * each tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateTimeText();
            }
        }
    };
    /**
     * Only the seek-finished callback matters: it clears the MV seek gate and re-runs the shared
     * seek-finished check on the UI thread.
     */
    private MVTransparentFilter.MVTransparentFilterOnPlayerListener mMvPlayerListener = new MVTransparentFilter
            .MVTransparentFilterOnPlayerListener() {
        @Override
        public void onPlayVideoDuration(long l) {
        }

        @Override
        public void onPlayVideoFinish(boolean b) {
        }

        @Override
        public void onPlayAudioDuration(long l) {
        }

        @Override
        public void onPlayAudioFinish(boolean b) {
        }

        @Override
        public void onSeekFinish(long l) {
            isMvSeekEnd = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onVideoSeekFinish();
                }
            });
        }

        @Override
        public void onRender() {
        }

        @Override
        public void onSurfaceChanged(int i, int i1) {
        }
    };
    /**
     * Encoder callbacks are moved to the UI thread because their handlers change views and
     * progress state.
     */
    private OnPlayerEncodeListener onPlayerEncodeListener = new OnPlayerEncodeListener() {
        @Override
        public void onEncodeDuration(final long timeMs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    encodeDuration(timeMs);
                }
            });
        }

        @Override
        public void onEncodeFinished(final long totalDurationMs) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    encodeFinished(totalDurationMs);
                }
            });
        }
    };
    /**
     * Maps the panel's 0..100 progress to a 0..1 volume, e.g. 50 becomes 0.5, and applies it to
     * the source video and the music.
     */
    private VolumeSettingView.OnAudioVolumeChangedListener mOnAudioVolumeChangedListener = new VolumeSettingView
            .OnAudioVolumeChangedListener() {
        @Override
        public void onAudioVolumeChanged(int srcProgress, int mixProgress, int extra) {
            srcVolume = srcProgress / 100f;
            mixVolume = mixProgress / 100f;
            mPlayerView.setVolume(srcVolume);
            if (mMusicPreviewEditor != null) {
                mMusicPreviewEditor.setVolume(mixVolume, mixVolume);
            }
        }

        @Override
        public void onAudioVolumeChanged(int srcProgress, int mixProgress) {
        }

        @Override
        public void onAudioVolumeSelected(int srcProgress, int mixProgress) {
        }
    };
    /**
     * Keeps the mark view's music in step: it replays from the current recorded position and
     * stores the chosen mark.
     */
    private MusicTimeMarkView.OnMusicMarkChangeListener musicMarkChangeListener = new MusicTimeMarkView.OnMusicMarkChangeListener() {
        @Override
        public void onMusicMarkChanged(long markTime) {
            if (mMusicMarkEditor != null && !isPause) {
                // Seeks to the music position that matches recorded time, e.g. start 1000 ms with
                // 8 s total and 3 s material gives 6000 ms.
                mMusicMarkEditor.seekTo((int) (musicStartTime + (amountRecordTime - materialTime) * 1000));
                mMusicMarkEditor.start();
            }
        }

        @Override
        public void setMusicMarkedTime(boolean isMaked) {
            isMakedTime = isMaked;
        }

        @Override
        public void onMusicMarkEnd() {
            // Closing the mark view pauses its music and brings the hidden controls back.
            musicTimeMarkView.setShowing(false);
            if (mMusicMarkEditor != null && mMusicMarkEditor.isPlaying()) {
                mMusicMarkEditor.pause();
            }
            showIcon();
        }

        @Override
        public void onMusicMarkOk(float markTime) {
            // A confirmed mark is stored and drawn at once as the yellow bar.
            musicMarkTime = markTime;
            updateMusicMarkProgress();
        }
    };

    @Override
    public int getLayoutId() {
        // Bars are hidden before the layout is returned so the screen is laid out full-screen from
        // the start.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_record_trim_video;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The merge presenter reports back through the IRecordVideoMixView callbacks further
        // below.
        recordVideoMixPresenter = new RecordVideoMixPresenter(this);
    }

    @Override
    public void initView() {
        // Leftover files from earlier sessions are removed before any new recording is written
        // into these folders.
        StatisticsManager.getInstance().onPageLoaded("视频剪辑", 0);
        // 在进入剪辑界面之前，要清除数据中的视频
        FileUtils.deleteFiles(Config.VIDEO_EDIT);
        FileUtils.deleteFiles(DirUtil.getPathTemp());
        FileUtils.deleteFiles(Config.RECORD_VIDEO_PATH);
        // 创建素材合成的保存视频地址
        FileUtils.createDir(Config.MATERIAL_VIDEO);
        // 初始化音量设置面板
        initAudioMixSettingDialog();
        // Listeners and lists are set up here; video and music data arrive later in initData.
        initMusicMarkView();
        initVideoView();
        initMusicMenuRecyclerView();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 初始化视频
            initVideoInfo(intent);
            // 初始化音乐
            initMusicInfo(intent);
            // 初始化素材
            initMaterialInfo(intent);
        }
        // 获取素材最新状态
        getMaterialNewInfo();
    }

    private void initVideoView() {
        // Back and next buttons share onClick; next starts grey and is recoloured once at least 3
        // s are collected.
        backBtn.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setTextColor(getResources().getColor(R.color.text_gray));
        mMusicApi = ModuleFactory.getInstance().createMoudleApi(MusicApi.class);
        // Posted so root width and the guide position are read after layout, when sizes are known.
        root_view.post(new Runnable() {
            @Override
            public void run() {
                rootWidth = root_view.getWidth();
                initMaterialRecyclerView();
                showRecordPressTips();
            }
        });
        // The 3D view used for the record/preview flip is set to rotate as a whole.
        roll3DView = imageview_3d_item.getRoll3DView();
        roll3DView.setRollMode(Roll3DView.RollMode.Whole3D);
    }

    private void initMusicMenuRecyclerView() {
        // Vertical list of music actions backed by the name, icon and clickable arrays.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, RecyclerView
                .VERTICAL, false);
        rl_music.setLayoutManager(linearLayoutManager);
        mMusicMenuAdapter = new MusicMenuAdapter(this);
        rl_music.setAdapter(mMusicMenuAdapter);
        mMusicMenuAdapter.refreshData(mMusicMenuNames, mMusicMenuIcons, mMusicItemClickable);
        mMusicMenuAdapter.setOnClickMenuItemListener(this);
    }

    private void initMaterialRecyclerView() {
        // Blocks can be dragged only left or right and never swiped away; long-press drag is off,
        // so dragging starts through the helper given to the adapter.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder
                    viewHolder) {
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder
                    source, RecyclerView.ViewHolder target) {
                // A move reorders all aligned lists and then recomputes each material's start and
                // end from the new order; errors are caught so a bad index does not stop the drag.
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                try {
                    swapRecordList(fromPosition, toPosition);
                    resetMaterialTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Releasing a dragged block cancels a pending undo mark, since the marked last
                // block may have moved.
                if (isConfirmed && deleteProgressBean != null) {
                    restoreVideoDeleteState();
                }
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Vibrates for 40 ms on every selection change of a dragged block.
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(40);
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        };
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        progressAdapter = new AdapterProgress(this, progressViewsList, helper);
        // Posted so the horizontal layout manager and adapter are set once the list is laid out.
        mProgressRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mProgressRecyclerView.setLayoutManager(new CustomLinearLayoutManager(RecordVideoTrimActivity
                        .this,
                        RecyclerView.HORIZONTAL, false));
                mProgressRecyclerView.setAdapter(progressAdapter);
                ((DefaultItemAnimator) mProgressRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                mProgressRecyclerView.getItemAnimator().setRemoveDuration(50);
                mProgressRecyclerView.getItemAnimator().setMoveDuration(10);
                helper.attachToRecyclerView(mProgressRecyclerView);
                mProgressRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true while recording consumes the touch so no drag can start.
                        return !isCandrag;
                    }
                });
            }
        });
    }

    /**
     * Moves an item by swapping it with each neighbour in turn, e.g. from 0 to 2 swaps (0,1) then
     * (1,2), so the others shift left by one; the adapter is notified once for the whole move.
     */
    private void swapRecordList(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                swapList(i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                swapList(i, i - 1);
            }
        }
        progressAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The four lists are swapped together; if one were left out, durations, files and blocks would
     * stop matching by index.
     */
    private void swapList(int materialIndex, int endIndex) {
        Collections.swap(progressViewsList, materialIndex, endIndex);
        Collections.swap(recordVideoList, materialIndex, endIndex);
        Collections.swap(timeList, materialIndex, endIndex);
        Collections.swap(timeLongList, materialIndex, endIndex);
    }

    /**
     * Recomputes material times as running sums of all block durations, e.g. blocks of 3000 ms
     * recorded, 2000 ms material and 4000 ms material give the materials 3000-5000 and 5000-9000.
     */
    private void resetMaterialTime() {
        materialInfoList.clear();
        long materialAddTime = 0;
        for (int i = 0; i < recordVideoList.size(); i++) {
            RecordVideoPath recordVideoPath = recordVideoList.get(i);
            if (recordVideoPath.isMaterial()) {
                MaterialInfo materialInfo = recordVideoList.get(i).getMaterialInfo();
                materialInfo.setStartTime(materialAddTime);
                materialInfo.setEndTime(materialAddTime + recordVideoPath.getDuration());
                materialInfoList.add(materialInfo);
            }
            materialAddTime = materialAddTime + recordVideoPath.getDuration();
        }
    }

    private void initVideoInfo(Intent intent) {
        // Game, tag and template data come from the same intent and are passed on when moving to
        // the next screen.
        multiVideoList = intent.getStringArrayListExtra("multiList");
        gameId = getIntent().getLongExtra("intent_prefecture_game_id", 0);
        gameName = getIntent().getStringExtra("intent_prefecture_game_name");
        tagId = getIntent().getIntExtra("tagId", 0);
        recordTemplateData = (RecordTemplateData) getIntent().getSerializableExtra("INTENT_TEMPLATE_DATA");
        if (recordTemplateData != null) {
            // A template sets its own cap in seconds, converted here to milliseconds for
            // MAX_RECORD_TIME.
            MAX_RECORD_TIME = recordTemplateData.getMax_duration() * 1000L;
            MAX_TIME = recordTemplateData.getMax_duration();
            time_total.setText("最长" + MAX_TIME + "s");
            if (!TextUtils.isEmpty(recordTemplateData.getVolume())) {
                srcVolume = Float.valueOf(recordTemplateData.getVolume());
            }
            if (!TextUtils.isEmpty(recordTemplateData.getBgmPath())) {
                MUSIC_PATH = recordTemplateData.getBgmPath();
                // A template's own background music is loaded at once; record and help menus are
                // hidden because the template decides the layout.
                initMusicPlayer(true);
            }
            btnNext.setText("去发布");
            record_menu.setVisibility(View.INVISIBLE);
            ll_help.setVisibility(View.INVISIBLE);
        }

        // Without a video list no player or frame list is set up.
        if (multiVideoList != null) {
            initPlayer(multiVideoList, true);
            resetTotalDuration();
            frameListView.setOnClickPlayPauseListener(this);
            frameListView.setVideoPath(multiVideoList);
            initListner();
        }
    }

    /**
     * Adds a template intro (type 1) or outro (type 2) block of the given seconds; posted so the
     * list width is known when its pixel width is computed.
     */
    private void addedTemplateYellowProgress(final float addedTemplateTime, final int type) {
        mProgressRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                itemView = new View(RecordVideoTrimActivity.this);
                progressBean = new ProgressBean(itemView);
                progressBean.setAddedTemplateType(type);
                isAdd = true;
                drawProgress(2, addedTemplateTime);
                drawCursor();
            }
        });
    }


    /**
     * Music passed in from the previous screen enables mixing and unlocks the cut, delete and mark
     * actions.
     */
    private void initMusicInfo(Intent intent) {
        musicInfo = (MusicInfo) intent.getSerializableExtra(MUSIC);
        if (musicInfo != null) {
            MUSIC_PATH = musicInfo.getLocalPath();
            changeMusicButtonStatus();
            mIsMixAudio = true;
            initCutMusic();
        }
    }

    private void initMaterialInfo(Intent intent) {
        // At most the first 9 materials are taken, matching the limit enforced when adding more
        // later.
        List<MaterialInfo> addedList = (List<MaterialInfo>) intent.getSerializableExtra("materialList");
        MaterialInfo materialInfo = (MaterialInfo) intent.getSerializableExtra("MATERIAL_PARENT_INFO");
        if (materialInfo != null) {
            setMaterialMusic(materialInfo);
        }
        if (addedList != null) {
            if (addedList.size() > 9) {
                addedList = addedList.subList(0, 9);
            }
            final List<MaterialInfo> finalMaterialList = addedList;
            // Posted so the progress list has its width before blocks are sized; each material
            // still goes through the length check in addMaterialVideo.
            mProgressRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (finalMaterialList != null) {
                        for (MaterialInfo materialInfo : finalMaterialList) {
                            addMaterialVideo(materialInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks for the new-material badge only for a logged-in user; the answer arrives in
     * getNewInfoSuccess.
     */
    private void getMaterialNewInfo() {
        // 初始化AccountApi
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        // 如果用户处在登录状态，则去请求接口,拿到最新素材状态信息
        if (mAccountApi.isLogin()) {
            mPresenter.checkHasNewSource();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is set in onPause, so only later resumes report a return to this page.
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("视频剪辑", 1);
        }
        resetData();
    }

    /**
     * Restarts what onPause stopped; when players were released by a merge, they are rebuilt first
     * for the current record or preview state.
     */
    private void resetData() {
        if (mAccountApi != null && mAccountApi.isLogin()) {
            mPresenter.checkHasNewSource();
        }
        if (isClickNext) {
            if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
                // In record state the sources are reloaded and playback restarts from 0;
                // musicStartTime is kept because initStartTime is false.
                initPlayer(multiVideoList, true);
                initMusicPlayer(false);
                setPlayProgress(0, true);
            } else if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
                initPreviewPlayerData();
            }
        }
        isClickNext = false;

        if (isVideoPlaying) {
            startVideo();
        }
        if (mCutMusicDialog != null) {
            if (mCutMusicDialog.isShowing()) {
                startMusic();
            }
        }
        if (musicTimeMarkView.isShowing()) {
            resumeMarkMusic();
        }
        isPause = false;
    }

    /**
     * Shows the collected total clamped to 0..MAX_TIME with one decimal, e.g. 61.2 s with a 60 s
     * cap shows 60.0.
     */
    private void updateTimeText() {
        float timeText = amountRecordTime;
        if (amountRecordTime > MAX_TIME) {
            timeText = MAX_TIME;
        }
        if (amountRecordTime < 0) {
            timeText = 0;
        }
        String str = String.format("%.1f", timeText);
        mTimeText.setText("已选" + str + "s");
        updateCurTime();
    }

    /**
     * Positions under 0.1 s are shown as 0.0.
     */
    private void updateCurTime() {
        float curTime = currentPostion / 1000f;
        if (curTime < 0.1) {
            curTime = 0f;
        }
        String str = String.format("%.1f", curTime);
        tv_cur_time.setText(str + "s");
    }

    /**
     * 复原视频删除状态
     */
    private void restoreVideoDeleteState() {
        if (isConfirmed && deleteProgressBean != null) {
            if (deleteProgressBean.isAddMaterial()) {
                deleteProgressBean.setColor(getResources().getColor(R.color.material_color));
            } else {
                deleteProgressBean.setColor(getResources().getColor(R.color.challenge_color));
            }
            updateYellowWidth();
            if (frameListView != null) {
                SpaceScrollView.SelectView selectView = frameListView.getSelectViewByID(mRecordCoverViewId - 1);
                if (selectView != null) {
                    selectView.setSelectType(2);
                    frameListView.updateSelectView(selectView);
                }
            }
            updateLastTrackView(getResources().getColor(R.color.cover_color));
            isConfirmed = false;
            mDelete.setText("回删");
            mIcondelete.setImageResource(R.drawable.icon_clip_return);
            mDelete.setTextColor(getResources().getColor(R.color.white));
            deleteProgressBean = null;
        }
    }

    /**
     * 重置视频总时长
     */
    private void resetTotalDuration() {
        // Seekbar range in milliseconds follows the player's current total, so it must be
        // refreshed after sources are added.
        mTotalDurationMs = mPlayerView.getDurationMs();
        seekbar.setMax((int) mTotalDurationMs);
    }

    public void onClickAddVideo(View view) {
        restoreVideoDeleteState();
        pausePlay();
        openLocalVideo();
    }

    public void onClickMaterial(View view) {
        restoreVideoDeleteState();
        // An alpha other than 1 is how the material entry marks that 9 materials are in use.
        if (material_ll.getAlpha() != 1.0f) {
            ToastUtils.showToast("素材使用已达上限");
            return;
        }
        if (isMax) {
            ToastUtils.showToast("截取已达上限");
            return;
        }
        pausePlay();
        StatisticsManager.getInstance().clickVideoTrimMaterial(mContext);
        // The recorded files and current materials are passed so the material screen can check
        // limits; its result returns as ADD_MATERIAL.
        mPresenter.jumpMaterial(mPlayerView.getRecordList(), materialInfoList, ADD_MATERIAL);
    }

    private void openLocalVideo() {
        // The count already added is passed so the picker can limit further choices.
        int addedVideoSize = multiVideoList == null ? 0 : multiVideoList.size();
        mPresenter.jumpSelectVideo(addedVideoSize, OPEN_SOURCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == OPEN_SOURCE) {
                // New clips are appended to the player, the frame list and the rotation list in
                // the same order.
                ArrayList<String> pathList = data.getStringArrayListExtra("multiList");
                if (pathList == null) {
                    return;
                }
                multiVideoList.addAll(pathList);
                frameListView.addVideoPathList(multiVideoList, pathList);
                for (int index = 0; index < pathList.size(); index++) {
                    RecordVideoBean recordVideoBean = new RecordVideoBean(pathList.get(index), 0);
                    recordVideoBeanList.add(recordVideoBean);
                }
                mPlayerView.addDataSource(pathList);
                isPlayComplete = false;
                mBtnCut.setAlpha(1f);
                // Seeks to 1 ms past the old total, which lands in the newly appended clips; the
                // total is refreshed only afterwards so the old length is used here.
                setPlayProgress(mTotalDurationMs + 1, true);
                resetTotalDuration();
            } else if (requestCode == CHOOSE_MUSIC) {
                // The music list opens right away and playback restarts from 0 after layout so
                // video and new music start together.
                musicInfo = (MusicInfo) data.getSerializableExtra(MUSIC);
                mIsMixAudio = true;
                MUSIC_PATH = musicInfo.getLocalPath();
                changeMusicButtonStatus();
                if (musicInfo != null) {
                    showMusicMenu();
                }
                initCutMusic();
                mPlayerView.post(new Runnable() {
                    @Override
                    public void run() {
                        setPlayProgress(0, true);
                    }
                });
            } else if (requestCode == ADD_MATERIAL) {
                // Materials from the picker are added one by one, each checked against the
                // remaining time.
                List<MaterialInfo> materialInfoList = (List<MaterialInfo>) data.getSerializableExtra
                        ("MATERIAL_INFO");
                MaterialInfo materialInfo = (MaterialInfo) data.getSerializableExtra("MATERIAL_PARENT_INFO");
                setMaterialMusic(materialInfo);
                for (MaterialInfo info : materialInfoList) {
                    addMaterialVideo(info);
                }
            }
        }
    }

    /**
     * Only a material that brings its own music replaces the current music path and resets the
     * trim.
     */
    private void setMaterialMusic(MaterialInfo materialInfo) {
        // 素材带音乐
        if (materialInfo.isAddMusic()) {
            musicInfo = materialInfo.getMusicInfo();
            mIsMixAudio = true;
            MUSIC_PATH = musicInfo.getLocalPath();
            changeMusicButtonStatus();
            initCutMusic();
        }
    }

    /**
     * Delete, cut and mark (items 2, 3, 4) are enabled only with a music path, and item 0 switches
     * between add and change.
     */
    private void changeMusicButtonStatus() {
        if (TextUtils.isEmpty(MUSIC_PATH)) {
            mMusicMenuAdapter.setItemClickable(false, 2);
            mMusicMenuAdapter.setItemClickable(false, 3);
            mMusicMenuAdapter.setItemClickable(false, 4);
            mMusicMenuAdapter.refreshItemData("加音乐", R.drawable.icon_music, 0);
            track_parent.setVisibility(View.GONE);
            music_icon.setImageResource(R.drawable.icon_music_menu);
        } else {
            mMusicMenuAdapter.setItemClickable(true, 2);
            mMusicMenuAdapter.setItemClickable(true, 3);
            mMusicMenuAdapter.setItemClickable(true, 4);
            mMusicMenuAdapter.refreshItemData("更换", R.drawable.icon_music_change, 0);
            track_parent.setVisibility(View.VISIBLE);
            music_icon.setImageResource(R.drawable.icon_music_has_selected);
        }
    }

    /**
     * Adds a material clip after its measured length; if it would pass the cap it is rejected,
     * e.g. 55 s collected plus a 7 s clip with a 60 s cap.
     */
    private void addMaterialVideo(MaterialInfo materialInfo) {
        String videoPath = materialInfo.getMaterialMuteVideoPath();
        long duration = getVideoDuraion(videoPath);
        float curDuration = (float) duration / 1000;

        if (amountRecordTime + curDuration > MAX_TIME) {
            ToastUtils.showToast("添加失败，超出视频最大时长");
            return;
        }
        materialInfoList.add(materialInfo);
        // Called before amountLongTime grows, so the clip starts at the current total.
        initAddMaterialInfo(videoPath, duration, materialInfo);
        materialTime = materialTime + curDuration;
        materialLongTime = materialLongTime + duration;
        itemView = new View(this);
        progressBean = new ProgressBean(itemView);
        // Reuses the smallest number freed by undo so material numbers stay compact.
        if (deletedIndexList.isEmpty()) {
            progressBean.setMaterialIndex(materialInfoList.size());
        } else {
            int minIndex = Collections.min(deletedIndexList);
            progressBean.setMaterialIndex(minIndex);
            deletedIndexList.remove(deletedIndexList.indexOf(minIndex));
        }
        isAdd = true;
        // Draws a new material block of the clip's seconds; totals are updated after drawing,
        // since the block is sized from curDuration alone.
        drawProgress(1, curDuration);
        drawCursor();
        amountRecordTime = amountRecordTime + curDuration;
        amountLongTime = amountLongTime + duration;
        addRecordTime(true, curDuration, duration);
        if (amountRecordTime >= 3) btnNext.setTextColor(getResources().getColor(R.color.challenge_color));
        // Passing true keeps the music add, delete and cut items enabled, unlike after a
        // recording.
        onPressShowView(true, false);
        // Nine materials dim the entry, which onClickMaterial reads as the limit.
        if (materialInfoList.size() >= 9) {
            material_ll.setAlpha(0.38f);
        }
        // A set mark moves right with added material, so its bar is redrawn.
        if (musicMarkTime > 0) {
            updateMusicMarkProgress();
        }
        updateTimeText();
    }

    /**
     * Records the clip as a one-file block marked as material, so merging and undo treat it as a
     * material clip.
     */
    private void initAddMaterialInfo(String videoPath, long duration, MaterialInfo materialInfo) {
        RecordVideoPath recordVideoPath = new RecordVideoPath();
        List<String> videoList = new ArrayList<String>();
        videoList.add(videoPath);
        recordVideoPath.setVideoList(videoList);
        recordVideoPath.setDuration(duration);
        recordVideoPath.setIsMaterial(true);
        recordVideoPath.setMaterialInfo(materialInfo);
        recordVideoList.add(recordVideoPath);
        materialInfo.setStartTime(amountLongTime);
        materialInfo.setEndTime(amountLongTime + duration);
    }

    //获取Video时长
    private long getVideoDuraion(String videoPath) {
        // Reads the file's metadata to get its length in milliseconds.
        MediaMetadata media = new MediaMetadata();
        media.setPath(videoPath);
        return media.getDurationMs();
    }

    /**
     * With recordEanble true, plays the source videos with rotation, blur and the template, for
     * recording; with false, plays the merged single video for preview.
     */
    private void initPlayer(final ArrayList<String> videoList, final boolean recordEanble) {
        mPlayerView.setLoop(true);
        mPlayerView.enableRecord(recordEanble);
        // Preview of a template video plays at full volume because the merged file already carries
        // the template's mix.
        if (!recordEanble && recordTemplateData != null) {
            mPlayerView.setInitVolume(1);
        } else {
            mPlayerView.setInitVolume(srcVolume);
        }
        // Output size, bit rates, frame rate and key-frame interval come from a freshly built
        // config entity.
        AppConfigEntity appConfig = new AppConfigEntity();
        VideoEditBean videoEdit = appConfig.getVideo_edit();
        mPlayerView.setVideoConfig(videoEdit.getWidth(), videoEdit.getHeight(), videoEdit.getMin_bps(), videoEdit
                .getMax_bps(), videoEdit.getFps(), videoEdit.getIfi());
        LogUtil.i(TAG, "setDataSource()" + System.currentTimeMillis());
        if (recordEanble) {
            // The rotation list is built only once, so rotations survive player rebuilds.
            if (recordVideoBeanList == null) {
                recordVideoBeanList = new ArrayList<>();
                for (int index = 0; index < videoList.size(); index++) {
                    RecordVideoBean recordVideoBean = new RecordVideoBean(videoList.get(index), 0);
                    recordVideoBeanList.add(recordVideoBean);
                }
            }
            mPlayerView.setRotationDataSource(recordVideoBeanList);
        } else {
            mPlayerView.setDataSource(videoList);
        }
        if (recordEanble) {
            mPlayerView.setShowGaussianBlur(true);
            setTemplateData();
        } else {
            mPlayerView.setShowGaussianBlur(false);
        }
        mPlayerView.prepare();
        mPlayerView.start();
        // Only record mode keeps the total, which the frame list and seekbar use.
        if (recordEanble) {
            mTotalDurationMs = mPlayerView.getDurationMs();
        }
        mPlayerView.setOnPlayerListener(new OnPlayerListener() {
            // 播放时长回调
            @Override
            public void onPlayVideoDuration(final long duration) {
                if (firstLog) {
                    LogUtil.i(TAG, "onPlayVideoDuration()" + System.currentTimeMillis());
                    firstLog = false;
                }
                LogUtil.i(TAG, "timeMs = " + duration);

                // Only record mode updates the shared position; preview times go to their own
                // label.
                if (recordEanble) {
                    currentPostion = duration;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordEanble) {
                            //判断当前播放器，只有在播放状态才能seek
                            if (mPlayerView.getState() != null && (mPlayerView.getState() == IPlayer.State.PLAY
                                    || mPlayerView.getState() == IPlayer.State.RECORD) &&
                                    seekbar.getProgress() <= seekbar.getMax()) {
                                seekbar.setProgress((int) duration);
                                frameListView.scrollToTime(duration);
                            }
                            updateCurTime();
                        } else {
                            // 预览时进行素材时间同步
                            if (mMaterialMusicPlayer != null && mPlayerView.getState() == IPlayer.State.PLAY) {
                                mMaterialMusicPlayer.reviseVideoDuration(mPlayerView.getDurationMs());
                                mMaterialMusicPlayer.updatePlayPosition(duration);
                            }
                            if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW && mPlayerView.getState() != null &&
                                    mPlayerView.getState() == IPlayer.State.PLAY) {
                                frame_view_preview.scrollToTime(duration);
                            }
                            updatePreviewTime(duration);
                        }
                    }
                });
            }

            @Override
            public void onPlayAudioDuration(long durationMs) {

            }

            // 播放完成回调
            @Override
            public void onPlayVideoFinish(boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 播放完成后，素材音频回到开头
                        if (mMaterialPlayer != null) {
                            // Material audio goes back to the start together with the video.
                            mMaterialPlayer.seekTo(0);
                        }
                        if (isRecording) {
                            isPlayComplete = true;
                            stopRecord(true);
                        }
                    }
                });
            }

            @Override
            public void onPlayAudioFinish(boolean result) {

            }

            //Seek完成回调
            @Override
            public void onSeekFinish(final long seekTotimes) {
                isSeekEnd = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordEanble) {
                            currentPostion = seekTotimes;
                            updateCurTime();
                        } else {
                            frame_view_preview.setPlayIconVisible(View.VISIBLE);
                        }
                        onVideoSeekFinish();
                    }
                });
            }

            // The first rendered frame is kept to size the 3D view; after any render the 3D view
            // is hidden so the live picture shows.
            @Override
            public void onRender() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (toPreviewBitmap == null) {
                            toPreviewBitmap = mPlayerView.getRenderPic();
                            if (toPreviewBitmap != null)
                                set3DItemConfig();
                        }
                        if (imageview_3d_item.getVisibility() != View.GONE) {
                            imageview_3d_item.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onSurfaceChanged(int width, int height) {

            }
        });
        // 设置录制监听
        mPlayerView.setOnPlayerEncodeListener(onPlayerEncodeListener);
    }

    /**
     * Unlocks controls only when both seeks are done and the record button is dimmed, meaning it
     * was locked by a seek; at the cap the button stays dimmed.
     */
    private void onVideoSeekFinish() {
        if (isSeekEnd && isMvSeekEnd && mBtnCut.getAlpha() != 1f) {
            frameListView.setPlayIconVisible(View.VISIBLE);
            ll_delete.setAlpha(1);
            if (!isMax) {
                mBtnCut.setAlpha(1f);
            }
        }
    }

    /**
     * Loads the template filters into the player; with an MV filter the MV seek gate closes until
     * that filter reports its seek.
     */
    private void setTemplateData() {
        if (recordTemplateData != null) {
            customFilterTemplate = new CustomFilterTemplate();
            if (!TextUtils.isEmpty(recordTemplateData.getJson())) {
                customFilterTemplate.analysis(recordTemplateData.getJson(), recordTemplateData.getUnZipFilePath(),
                        null);
            }
            mPlayerView.addCustomFilterTemplate(customFilterTemplate);
            if (customFilterTemplate.isContainsMvFilter()) {
                customFilterTemplate.setMvListener(mMvPlayerListener);
                isMvSeekEnd = false;
            }
            // Turning the template into blocks happens once; repeating it would add the intro and
            // outro again.
            if (!isAnalysisTemplate) {
                isAnalysisTemplate = true;
                analysisTemplateData();
            }
            // With nothing collected or at the cap no filter seek is issued, so the gate is opened
            // again here; otherwise filters seek to the collected time in microseconds.
            if (isMax || amountLongTime == 0) {
                isMvSeekEnd = true;
            } else {
                mPlayerView.filterDirectSeekTo(amountLongTime * 1000);
            }
            mPlayerView.pauseRenderFilter();
        }
    }

    /**
     * 解析模版数据
     */
    private void analysisTemplateData() {
        List<IFrameFilter> frameFilterList = customFilterTemplate.getFrameFilters();
        if (frameFilterList.size() > 0) {
            for (int i = 0; i < frameFilterList.size(); i++) {
                IFrameFilter frameFilter = frameFilterList.get(i);
                // Filter times are in microseconds and divided by 1000 to get milliseconds; a
                // file-based filter instead takes its length from the file.
                long duration = frameFilter.getDurationUs() / 1000;
                long startYellowTime = frameFilter.getStartTimeUs() / 1000;
                long endYellowTime = duration + startYellowTime;
                if (frameFilter instanceof FileFrameFilter) {
                    FileFrameFilter fileFrameFitler = (FileFrameFilter) frameFilter;
                    duration = getVideoDuraion(fileFrameFitler.getPath());
                    startYellowTime = frameFilter.getStartTimeUs();
                    endYellowTime = 0;
                }
                // Each filter adds its seconds to the total, e.g. filters of 2000 ms and 3000 ms
                // make templateAddedTime 5.0.
                float tempDuration = (float) duration / 1000;
                templateAddedTime = templateAddedTime + tempDuration;
                YellowProgressFilterBean yellowProgressFilterBean = new YellowProgressFilterBean();
                if (startYellowTime == -2) {
                    beginProgressList.add(yellowProgressFilterBean);
                    recordTemplateData.setStartSpaceDurations(duration);
                } else {
                    endProgressList.add(yellowProgressFilterBean);
                    recordTemplateData.setEndSpaceDurations(duration);
                }
                yellowProgressFilterBean.setYellowStartTime(startYellowTime);
                yellowProgressFilterBean.setYellowEndTime(endYellowTime);
                yellowProgressFilterBean.setDuration(duration);
                yellowProgressFilterBean.setFloatDuration(tempDuration);

            }
            // Intro blocks are queued before outro blocks; drawProgress later keeps outro blocks
            // at the end.
            for (int i = 0; i < beginProgressList.size(); i++) {
                addedTemplateYellowProgress(beginProgressList.get(i).getFloatDuration(), 1);
            }
            for (int i = 0; i < endProgressList.size(); i++) {
                addedTemplateYellowProgress(endProgressList.get(i).getFloatDuration(), 2);
            }
        }
        List<IAudioFilter> audioFilterList = customFilterTemplate.getAudioFilters();
        if (audioFilterList.size() > 0) {
            for (int i = 0; i < audioFilterList.size(); i++) {
                long audioDuration = getVideoDuraion(audioFilterList.get(i).getAudioPath());
                YellowProgressFilterBean yellowProgressFilterBean = new YellowProgressFilterBean();
                // An audio filter starting at -1 sets the audio length left for recorded blocks,
                // e.g. 20000 ms of audio with 5 s template time gives 15000 ms.
                if (audioFilterList.get(i).getStartTimeUs() == -1) {
                    yellowProgressFilterBean.setType(1);
                    yellowProgressFilterBean.setYellowStartTime(0);
                    yellowProgressFilterBean.setYellowEndTime((long) (audioDuration - templateAddedTime * 1000));
                    templateAudioDuration = yellowProgressFilterBean.getYellowEndTime();
                } else {
                    long startAudioTime = audioFilterList.get(i).getStartTimeUs() / 1000;
                    yellowProgressFilterBean.setYellowStartTime(startAudioTime);
                    yellowProgressFilterBean.setYellowEndTime(startAudioTime + audioDuration);
                }
                yellowProgressFilterBean.setDuration(audioDuration);
            }
        }
        List<IRenderFilter> renderFilterList = customFilterTemplate.getRenderFilters();
        if (renderFilterList.size() > 0) {
            for (int i = 0; i < renderFilterList.size(); i++) {
                long renderDuration = renderFilterList.get(i).getDurationUs();
                long startRenderTime = renderFilterList.get(i).getStartTimeUs() / 1000;
                renderDuration = renderFilterList.get(i).getDurationUs() / 1000;
                YellowProgressFilterBean yellowProgressFilterBean = new YellowProgressFilterBean();
                yellowProgressFilterBean.setYellowStartTime(startRenderTime);
                yellowProgressFilterBean.setYellowEndTime(startRenderTime + renderDuration);
                yellowProgressFilterBean.setDuration(renderDuration);
            }
        }
    }

    /**
     * Sizes the 3D view to the first rendered frame and keeps that size for cover frames taken
     * later from the merged video.
     */
    private void set3DItemConfig() {
        //手动设置ImageView大小
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageview_3d_item.getLayoutParams();
        params.width = toPreviewBitmap.getWidth();
        params.height = toPreviewBitmap.getHeight();
        imageview_3d_item.setLayoutParams(params);
        previewBitmapWidth = toPreviewBitmap.getWidth();
        previewBitmapHeight = toPreviewBitmap.getHeight();
    }

    /**
     * Formats a preview position in seconds with one decimal, e.g. 12345 ms shows 12.3s.
     */
    private void updatePreviewTime(long duration) {
        String str = String.format("%.1f", (float) duration / 1000);
        tv_cur_time_preview.setText(str + "s");
    }

    /**
     * Runs on each encoder tick during recording: grows the current block, refreshes labels, keeps
     * the frame list at the play position and extends the latest cover view up to it.
     */
    private void encodeDuration(long timeMs) {
        frameListView.setForbiddenScroll(true);
        // 更新进度条
        updateProgress(timeMs);
        handler.sendEmptyMessage(1);
        frameListView.scrollToTime(currentPostion);
        int tempId = mRecordCoverViewId - 1;
        SpaceScrollView.SelectView selectView = frameListView.getSelectViewByID(tempId);
        if (selectView != null) {
            selectView.setEndTime(currentPostion);
            selectView.setSelectType(2);
            frameListView.updateSelectView(selectView);
        }
    }

    /**
     * 录制状态:录制完成
     */
    private void encodeFinished(long totalDurationMs) {
        mPlayerView.setLoop(true);
        isEncodeStart = false;
        isRecording = false;
        frameListView.setForbiddenScroll(false);
        PLAY_STATUS = PAUSE;
        frameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_play);
        isCandrag = true;
        isSingleClick = false;
        List<RecordVideoData> currentRecordList = mPlayerView.getCurrentRecordList();
        if (currentRecordList == null || currentRecordList.size() == 0) {
            removeLastSelectView(false);
            stopRecordAnimation(true);
            return;
        }

        // The encoder total covers all segments, so totals are rebuilt from it, e.g. 4 s material
        // plus 9000 ms recorded gives 13.0 s and 13000 ms.
        float fTimes = (float) totalDurationMs / 1000;
        amountRecordTime = materialTime + fTimes;
        amountLongTime = materialLongTime + totalDurationMs;
        onRecordEnd();
        stopRecordAnimation(true);
        // Segment length is taken here as encoder total minus the old totalRecordTime, so the
        // totals must be updated only after this call.
        addRecordTime(false, 0, 0);
        totalRecordTime = fTimes;
        totalLongRecordTime = totalDurationMs;
        handler.sendEmptyMessage(1);
        // Later width calculations recompute from each block's duration, so the stale width is
        // cleared.
        perProgressWidth = 0;
        if (progressBean != null) {
            progressBean.setEndTime(amountLongTime);
        }
    }

    /**
     * The record frame list seeks the sources, while the preview frame list seeks the merged video
     * and its audio players.
     */
    private void initListner() {
        seekbar.setOnSeekBarChangeListener(this);
        mBtnCut.setOnTouchListener(this);

        frameListView.setOnVideoFrameScrollListener(new CopyFrameListView.OnVideoFrameScrollListener() {
            @Override
            public void onVideoFrameScrolling(long time) {
                onFrameScroolEnd(time);
            }

            @Override
            public void onVideoFrameScrollEnd(long time) {
                onFrameScroolEnd(time);
            }
        });

        frame_view_preview.setOnVideoFrameScrollListener(new CopyFrameListView.OnVideoFrameScrollListener() {
            @Override
            public void onVideoFrameScrolling(long time) {
                onPreviewFrameScrool(time);
            }

            @Override
            public void onVideoFrameScrollEnd(long time) {
                onPreviewFrameScrool(time);
            }
        });

        frame_view_preview.setOnClickPlayPauseListener(this);
    }

    /**
     * Clamps a preview scroll to 0..video length, pauses, and seeks video, material music and
     * material audio to the same millisecond so they stay together.
     */
    private void onPreviewFrameScrool(long time) {
        pausePlay();
        long cur = Math.max(0, time);
        cur = Math.min(cur, mPlayerView.getDurationMs());
        isSeekEnd = false;
        frame_view_preview.setPlayIconVisible(View.GONE);
        mPlayerView.seekTo(cur, cur);
        if (mMaterialMusicPlayer != null) {
            mMaterialMusicPlayer.seekTo(cur);
        }
        if (mMaterialPlayer != null) {
            mMaterialPlayer.seekTo((int) cur);
        }
        updatePreviewTime(cur);
    }

    /**
     * Seeking in record mode dims the record button and hides the play icon until onSeekFinish
     * unlocks them.
     */
    private void onScrollSeek(final long time) {
        isPlayComplete = false;
        pausePlay();
        mBtnCut.setAlpha(0.5f);
        isSeekEnd = false;
        currentPostion = time;
        frameListView.setPlayIconVisible(View.GONE);
        mPlayerView.seekTo(time, time);
        updateCurTime();
    }

    /**
     * Clamps to 0..total; scrolling is ignored while recording, so the frame list cannot move the
     * position mid-segment.
     */
    private void onFrameScroolEnd(long time) {
        long cur = Math.max(0, time);
        cur = Math.min(cur, mTotalDurationMs);
        if (isRecording) {
            return;
        } else {
            onScrollSeek(cur);
        }

    }

    private void initAudioMixSettingDialog() {
        mAudioMixSettingPop.setOnAudioVolumeChangedListener(mOnAudioVolumeChangedListener);
    }

    private void initMusicMarkView() {
        musicTimeMarkView.setOnMusicMarkTimeChangeListener(musicMarkChangeListener);
    }

    /**
     * Loads the music and sets its end to start plus the shorter of music length and cap, e.g. 45
     * s music with a 60 s cap ends at 45000 ms.
     */
    private void initCutMusic() {
        initMusicPlayer(true);
        // 初始化音乐mark播放器
        musicMarkDuration = mMusicPreviewEditor.getDuration();
        musicDuration = musicMarkDuration;
        // Posted so the track view can take the thumbnail strip width; it shows at most the cap.
        music_track_view.post(new Runnable() {
            @Override
            public void run() {
                music_track_view.setScroolWidth(rl_thumb.getWidth(), false);
                music_track_view.setDuration(musicDuration > MAX_RECORD_TIME ? MAX_RECORD_TIME :
                        musicDuration);
                music_track_view.requestLayout();
                music_track_view.invalidate();
            }
        });
        // A new music length clears any mark set for the previous music.
        updateMusicMarkTime();
        musicEndTime = musicStartTime + Math.min(MAX_RECORD_TIME, musicDuration);
    }

    public void onClickMusic(View view) {
        restoreVideoDeleteState();
        // A dimmed entry means a recording exists without music, so music can only be added on the
        // effects screen.
        if (music_ll.getAlpha() == 1f) {
            showMusicMenu();
        } else {
            ToastUtils.showToast("在特效页可添加音乐", false);
        }
    }

    public void onClickRotate(View v) {
        // Rotation is stored per source video and lowered by 90 each tap, e.g. 0, -90, -180.
        int curIndex = mPlayerView.getCurrentMediaMetaDataIndex();
        RecordVideoBean recordVideoBean = recordVideoBeanList.get(curIndex);
        int rotation = recordVideoBean.getRotateAngle() - 90;
        mPlayerView.rotate(rotation);
        recordVideoBean.setRotateAngle(rotation);
    }

    /**
     * Fades the record menu out and the music menu in; the back icon changes so back first returns
     * to the record menu.
     */
    private void showMusicMenu() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        record_menu.startAnimation(animation);
        record_menu.setVisibility(View.INVISIBLE);
        AlphaAnimation noClip = new AlphaAnimation(0, 1);
        noClip.setDuration(250);
        noClip.setInterpolator(new LinearInterpolator());
        rl_music.startAnimation(noClip);
        rl_music.setVisibility(View.VISIBLE);
        img_top_back.setImageResource(R.drawable.icon_second_back);
        isShowMusicMenu = true;
    }

    private void showRecordMenu(boolean isAnimal) {
        if (isAnimal) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(250);
            animation.setInterpolator(new LinearInterpolator());
            AlphaAnimation noClip = new AlphaAnimation(1, 0);
            noClip.setDuration(250);
            noClip.setInterpolator(new LinearInterpolator());
            rl_music.startAnimation(noClip);
            record_menu.startAnimation(animation);
        }
        rl_music.setVisibility(View.GONE);
        // Template sessions keep the record menu hidden.
        if (recordTemplateData == null) {
            record_menu.setVisibility(View.VISIBLE);
        }
        img_top_back.setImageResource(R.drawable.common_back);
        isShowMusicMenu = false;
    }

    public void onClickMusicTrack(View v) {
        showMusicMenu();
    }

    /**
     * Hides the controls and opens the volume panel; the music slider is enabled only when music
     * is mixed in.
     */
    public void onClickVolume() {
        restoreVideoDeleteState();
        hideIcon();
        if (!mAudioMixSettingPop.isShowing()) {
            mAudioMixSettingPop.setRecordSeekBarClickable(0);
            mAudioMixSettingPop.setSeekBarClickable(mIsMixAudio ? 1 : 0);
            mAudioMixSettingPop.startShowAnimation();
            mAudioMixSettingPop.setShowing(true);
            mAudioMixSettingPop.setFirstShowVolume();
            if (mIsMixAudio) {
                mAudioMixSettingPop.setSeekBarClickable(1);
            }
        }
    }

    /**
     * Two-tap undo of the last block: the first tap marks it in the delete colour, the second
     * removes it; nothing happens with no blocks or while a seek is pending.
     */
    public void onClickReturn(View view) {
        if (progressViewsList.size() == 0 || !isSeekEnd || !isMvSeekEnd) {
            return;
        }
        pausePlay();
        // 若是第一次点击
        if (!isConfirmed) {
            changeDeleteColor();
        } else {
            // 若是第二次点击,则处理事件
            restoreVideoDeleteState();
            // A block is treated as material when it is a single file inside the material folder.
            List<String> pathList = recordVideoList.get(recordVideoList.size() - 1).getVideoList();
            String firstVideoPath = pathList.get(0);
            //如果是素材
            if (pathList.size() == 1 && !TextUtils.isEmpty(firstVideoPath) && firstVideoPath.contains(Config
                    .MATERIAL_VIDEO)) {
                float time = timeList.get(timeList.size() - 1);
                long durationMs = timeLongList.get(timeLongList.size() - 1);

                // Material undo subtracts the clip from the material and overall totals but leaves
                // the player's recordings alone.
                amountRecordTime = amountRecordTime - time;
                materialTime = materialTime - time;
                amountLongTime = amountLongTime - durationMs;
                materialLongTime = materialLongTime - durationMs;
                //时间预防负值
                if (materialTime < 0) {
                    materialTime = 0;
                }
                if (materialLongTime < 0) {
                    materialLongTime = 0;
                }
                RecordVideoPath endRecordPath = recordVideoList.get(recordVideoList.size() - 1);
                recordVideoList.remove(endRecordPath);

                ProgressBean progressBean = progressViewsList.get(progressViewsList.size() - 1);
                // The removed clip's number is freed for reuse by the next material.
                deletedIndexList.add(progressBean.getMaterialIndex());
                deleteProgressBar();

                materialInfoList.remove(materialInfoList.size() - 1);
                if (materialInfoList.size() < 9) {
                    material_ll.setAlpha(1f);
                }
                // When the last block is gone all totals reset and music actions unlock.
                if (progressViewsList.size() == 0) {
                    resetRecordData();
                }
                updateMusicMarkProgress();
                updateValue();
            } else {
                // Recorded undo removes the segment from totals, cover views, player and lists,
                // and seeks back to where it started.
                updateCoverView();
                updateValue();
                // With no recordings left, music actions unlock; totals fully reset only if no
                // material remains.
                if (mPlayerView.getRecordList().size() == 0) {
                    firstRecordBitmap = null;
                    if (materialTime == 0) {
                        resetRecordData();
                    } else {
                        resetMusicStatus();
                    }
                }
                if (mMusicPreviewEditor != null) {
                    // Music is moved back to the position that matches the remaining recorded
                    // time.
                    mMusicPreviewEditor.seekTo((int) (musicStartTime + (amountRecordTime - materialTime) * 1000));
                }
            }
        }
    }

    /**
     * Subtracts the last segment from the overall and recorded totals in both units before
     * removing its cover, player recording and block.
     */
    private void updateCoverView() {
        float time = timeList.get(timeList.size() - 1);
        long durationMs = timeLongList.get(timeLongList.size() - 1);
        amountRecordTime = amountRecordTime - time;
        totalRecordTime = totalRecordTime - time;
        amountLongTime = amountLongTime - durationMs;
        totalLongRecordTime = totalLongRecordTime - durationMs;
        removeLastSelectView(true);
        mPlayerView.removeLastRecord();
        RecordVideoPath endRecordPath = recordVideoList.get(recordVideoList.size() - 1);
        recordVideoList.remove(endRecordPath);
        deleteProgressBar();
    }

    /**
     * With isRemove, seeks to the start of the removed segment and locks controls until the seek
     * reports back; the cover view and its track view are removed in either case.
     */
    private void removeLastSelectView(boolean isRemove) {
        if (frameListView != null) {
            SpaceScrollView.SelectView selectView = frameListView.getSelectViewByID(mRecordCoverViewId - 1);
            if (selectView != null) {
                if (isRemove) {
                    isSeekEnd = false;
                    ll_delete.setAlpha(0.5f);
                    mBtnCut.setAlpha(0.5f);
                    long currentPostion = selectView.getStartTime();
                    setPlayProgress(currentPostion, false);
                    //回到对应录制时间预览
                    filterSeekToRecordTime();
                }
                frameListView.removeSelectView(--mRecordCoverViewId);
            }
        }
        removeLastTrackView();
    }

    /**
     * Moves template filters to the new collected time in microseconds; at the cap no seek is made
     * and the MV gate stays open.
     */
    private void filterSeekToRecordTime() {
        if (customFilterTemplate != null) {
            if (customFilterTemplate.isContainsMvFilter()) {
                isMvSeekEnd = false;
            }
            if (!isMax) {
                mPlayerView.filterDirectSeekTo(amountLongTime * 1000);
            } else {
                isMvSeekEnd = true;
            }
        }
    }

    /**
     * Removes the last user block; if outro blocks sit at the end, the user block is just before
     * them, e.g. 5 blocks with 2 outro blocks removes index 2.
     */
    private void deleteProgressBar() {
        timeList.remove(timeList.size() - 1);
        timeLongList.remove(timeLongList.size() - 1);
        if (progressViewsList.get(progressViewsList.size() - 1).getAddTemplateType() == 2) {
            progressAdapter.notifyItemRemoved(progressViewsList.size() - 1 - endProgressList.size());
            progressViewsList.remove(progressViewsList.size() - 1 - endProgressList.size());
        } else {
            progressAdapter.notifyItemRemoved(progressViewsList.size() - 1);
            progressViewsList.remove(progressViewsList.size() - 1);
        }

        updateButtonColor();
    }

    /**
     * Next turns active at 3 s; with a template the total must also pass 3500 ms.
     */
    private void updateButtonColor() {
        if (amountRecordTime >= 3) {
            if (recordTemplateData != null) {
                if (amountLongTime > 3500) {
                    btnNext.setTextColor(getResources().getColor(R.color.challenge_color));
                } else {
                    btnNext.setTextColor(getResources().getColor(R.color.text_gray));
                }
            } else {
                btnNext.setTextColor(getResources().getColor(R.color.challenge_color));
            }
        } else {
            btnNext.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    /**
     * Any drop in time clears the cap flag, and the mark counts as unreached again if it now lies
     * beyond recorded time.
     */
    private void updateValue() {
        isMax = false;
        updateTimeText();
        //执行到这，说明时间发生了量的变化
        if (musicMarkTime == 0 || amountRecordTime - materialTime < musicMarkTime) {
            isMakedTime = false;
        }
    }

    /**
     * First undo tap: paints the last user block (skipping outro blocks) in the delete colour, and
     * for a recorded segment also marks its cover and track view.
     */
    private void changeDeleteColor() {
        int recordVideoIndex = recordVideoList.size() - 1;
        if (recordVideoIndex < 0) return;
        int progressIndex = progressViewsList.size() - 1;
        if (progressIndex < 0) return;
        findViewById(R.id.rl_return).setAlpha(1f);
        //绘制删除背景色
        deleteProgressBean = progressViewsList.get(progressIndex);
        if (deleteProgressBean.getAddTemplateType() == 2) {
            progressIndex = progressViewsList.size() - 1 - endProgressList.size();
            deleteProgressBean = progressViewsList.get(progressIndex);
        }
        deleteProgressBean.setColor(getResources().getColor(R.color.delete_color));
        progressAdapter.notifyItemChanged(progressIndex, R.id.amount_progress);
        mDelete.setText("确认删除");
        mIcondelete.setImageResource(R.drawable.icon_delete_confirm);
        mDelete.setTextColor(getResources().getColor(R.color.delete_color));
        RecordVideoPath recordVideoPath = recordVideoList.get(recordVideoIndex);
        List<String> videoList = recordVideoPath.getVideoList();
        String path = videoList.get(0);
        //若不为素材，标记删除状态
        if (TextUtils.isEmpty(path) || !path.contains(Config.MATERIAL_VIDEO)) {
            if (frameListView != null) {
                SpaceScrollView.SelectView selectView = frameListView.getSelectViewByID(mRecordCoverViewId - 1);
                if (selectView != null) {
                    selectView.setSelectType(6);
                }
                frameListView.updateSelectView(selectView);
            }
            updateLastTrackView(getResources().getColor(R.color.delete_cover_color));
        }
        isConfirmed = true;
    }

    /**
     * Clears all totals and hides the material and undo entries once nothing is left.
     */
    private void resetRecordData() {
        materialLongTime = 0;
        amountLongTime = 0;
        amountRecordTime = 0;
        materialTime = 0;
        source_entry.setVisibility(View.INVISIBLE);
        ll_delete.setVisibility(View.INVISIBLE);
        resetMusicStatus();
    }

    /**
     * Adding music is always re-enabled; delete, cut and mark only when a music path exists.
     */
    private void resetMusicStatus() {
        mMusicMenuAdapter.setItemClickable(true, 0);
        music_ll.setAlpha(1f);
        if (!TextUtils.isEmpty(MUSIC_PATH)) {
            mMusicMenuAdapter.setItemClickable(true, 2);
            mMusicMenuAdapter.setItemClickable(true, 3);
            mMusicMenuAdapter.setItemClickable(true, 4);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the guide's target removes the whole overlay and then goes on as a normal
        // press of the record button.
        if (v.getTag() != null && "guideView".equals(v.getTag())) {
            if(clickView!=null){
                root_view.removeView(clickView);
                animationView.pauseAnimation();
                root_view.removeView(animationView);
                root_view.removeView(backGroudView);
                root_view.removeView(guideView);
                clickView = null;
                animationView = null;
                isShowGuideView = false;
            }
        }
        // Recording is refused at the cap or while a seek is pending.
        if (amountRecordTime >= MAX_TIME || isMax || !isSeekEnd || !isMvSeekEnd) {
            return true;
        }
        // A release within 400 ms leaves recording running (tap mode) and the next press stops it;
        // a release after a longer hold stops it, e.g. down then up after 250 ms keeps recording.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isRecordBreak) {
                    isRecordBreak = false;
                    return true;
                }
                if (isSingleClick) {
                    isSingleClick = false;
                    if (isMax) {
                        return true;
                    }
                    if (isRecording) {
                        stopRecord(false);
                    }
                } else {
                    downTime = System.currentTimeMillis();
                    // 判断是否已经录制视频
                    if (!isRecording) {
                        restoreVideoDeleteState();
                        if (isPlayComplete) {
                            // After playback reached the end, the new segment starts from 0.
                            currentPostion = 0;
                            isPlayComplete = false;
                        }
                        // The cover view spans from the current position and grows with each
                        // encoder tick; its id is taken before the counter increments.
                        SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
                        int tempId = mRecordCoverViewId++;
                        selectView.setId(tempId);
                        selectView.setStartTime(currentPostion);
                        selectView.setEndTime(currentPostion);
                        selectView.setSelectType(2);
                        // 开始录制
                        if (startRecord()) {
                            frameListView.addSelectView(selectView);
                            startVideo();
                            addTrackEffectView(getResources().getColor(R.color.cover_color));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - downTime;
                if (duration > 400) {
                    // 长按->停止录制
                    isSingleClick = false;
                    if (isMax) {
                        return true;
                    }
                    if (isRecording) {
                        stopRecord(false);
                    }
                } else {
                    isSingleClick = true;
                }
                isRecordBreak = false;
                break;
        }
        return true;
    }

    /**
     * Loads MUSIC_PATH into the preview music player, and without a template also into the mark
     * player; nothing is loaded with no music, or in preview with a template.
     */
    private void initMusicPlayer(boolean initStartTime) {
        // 初始化音乐mark播放器
        if (TextUtils.isEmpty(MUSIC_PATH)) return;
        if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW && recordTemplateData != null) return;
        try {
            // Players are reused after reset, so a new path replaces the old source without a new
            // instance.
            if (mMusicPreviewEditor == null) {
                mMusicPreviewEditor = new MediaPlayer();
            } else {
                mMusicPreviewEditor.reset();
            }
            mMusicPreviewEditor.setDataSource(MUSIC_PATH);
            mMusicPreviewEditor.setVolume(mixVolume, mixVolume);
            mMusicPreviewEditor.setLooping(false);
            mMusicPreviewEditor.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (recordTemplateData == null) {
            try {
                if (mMusicMarkEditor == null) {
                    mMusicMarkEditor = new MediaPlayer();
                } else {
                    mMusicMarkEditor.reset();
                }
                mMusicMarkEditor.setDataSource(MUSIC_PATH);
                mMusicMarkEditor.setVolume(mixVolume, mixVolume);
                mMusicMarkEditor.setLooping(false);
                mMusicMarkEditor.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a fresh load resets the trim start; rebuilding after preview keeps it.
            if (initStartTime) {
                musicStartTime = 0;
            }
        }
    }

    public void onClickMusicDelete() {
        // Item 2 is locked either for lack of music or after a recording, and the toast differs
        // between those cases.
        if (!mMusicMenuAdapter.getItemClickable(2)) {
            if (TextUtils.isEmpty(MUSIC_PATH)) {
                ToastUtils.showToast("未添加音乐，不支持删除音乐", true);
            } else {
                ToastUtils.showToast("按住添加内容后，不支持删除音乐", true);
            }
            return;
        }
        new UiLibDialog.Builder(this, 4).setTitle("提示")
                .setMessage("是否删除音乐？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
            @Override
            public void onClick(View clickView, boolean isAutoDismiss, String value) {
                deleteMusic();
            }
        }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create().show();
    }

    /**
     * Drops all music state, pauses and releases both music players, and resets the mark length to
     * the cap so the mark view spans the full record time.
     */
    private void deleteMusic() {
        MUSIC_PATH = null;
        musicInfo = null;
        mIsMixAudio = false;
        changeMusicButtonStatus();
        if (mMusicPreviewEditor != null) {
            mMusicPreviewEditor.pause();
        }
        mMusicPreviewEditor = null;
        if (mMusicMarkEditor != null) {
            mMusicMarkEditor.pause();
        }
        showRecordMenu(true);
        materilFinalMusicPath = null;
        mMusicMarkEditor = null;
        musicMarkDuration = MAX_RECORD_TIME;
        updateMusicMarkTime();
    }

    public void onClickMusicChange() {
        if (TextUtils.isEmpty(MUSIC_PATH)) {
            // Item 0 is locked after recording; otherwise the music picker opens and returns as
            // CHOOSE_MUSIC.
            if (mMusicMenuAdapter.getItemClickable(0)) {
                mMusicApi.startSelectMusicViewForResult(this, RecordVideoTrimActivity.class.getSimpleName(),
                        CHOOSE_MUSIC);
                StatisticsManager.getInstance().clickVideoTrimMusic(mContext);
            } else {
                ToastUtils.showToast("按住添加内容后，不支持添加音乐", true);
            }
        } else {
            if (mMusicMenuAdapter.getItemClickable(0)) {
                mMusicApi.startSelectMusicViewForResult(this, RecordVideoTrimActivity.class.getSimpleName(),
                        CHOOSE_MUSIC);
            } else {
                ToastUtils.showToast("按住添加内容后，不支持更换音乐", true);
            }
        }
    }

    /**
     * Opens the trim dialog with music playing from position 0; its callbacks write the chosen
     * range back through updateCutMusicTime.
     */
    public void onClickCutMusic() {
        if (!mMusicMenuAdapter.getItemClickable(3)) {
            if (TextUtils.isEmpty(MUSIC_PATH)) {
                ToastUtils.showToast("未添加音乐，不支持裁剪音乐", true);
            } else {
                ToastUtils.showToast("按住添加内容后，不支持裁剪音乐", true);
            }
            return;
        }
        restoreVideoDeleteState();
        if (!mIsMixAudio) {
            return;
        }
        startMusic();
        hideIcon();
        setPlayProgress(0, true);
        mCutMusicDialog = new CutMusicDialog.Builder(this)
                .setMusicStartTime(musicStartTime).setMusicEntTime(musicEndTime)
                .setMusicDuration(musicDuration).setOnTempChangeAreaListener(new CutMusicDialog
                        .OnTempChangeAreaListener() {
                    @Override
                    public void onTempChangeArea(long startMusicTime, long endMusicTime) {
                        updateCutMusicTime(startMusicTime, endMusicTime, false);
                    }
                }).setOnSelectAreaChangeListener(new CutMusicView.OnSelectAreaChangeListener() {
                    @Override
                    public void onSelectAreaChange(long startMusicTime, long musicDuration) {
                        updateCutMusicTime(startMusicTime, startMusicTime + musicDuration, true);
                    }
                }).setOnCancelCutMusicListener(new CutMusicDialog.OnCancelCutMusicListener() {
                    @Override
                    public void onCancelCutMusic(long startMusicTime, long endMusicTime) {
                        updateCutMusicTime(startMusicTime, endMusicTime, false);
                    }
                }).setOnDissmissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showIcon();
                        if (mMusicPreviewEditor != null) {
                            mMusicPreviewEditor.seekTo((int) musicStartTime);
                            pauseMusic();
                        }
                    }
                }).setOnAnimationTimeChangeListener(new CutMusicView.OnAnimationTimeChangeListener() {
                    @Override
                    public void onAnimationTimeChanged(long animationTime, long totalDuration) {

                    }

                    @Override
                    public void onAnimationComplete() {
                        // When the waveform animation ends, music restarts from the trim start so
                        // the selected range loops while the dialog is open and the screen is not
                        // paused.
                        if (mCutMusicDialog != null && mCutMusicDialog.isShowing() && !isPause) {
                            pauseMusic();
                            mMusicPreviewEditor.seekTo((int) musicStartTime);
                            startMusic();
                            mCutMusicDialog.resetAnimation();
                        }
                    }
                }).build();
        mCutMusicDialog.show();
    }

    /**
     * Stores the new range, restarts the video from 0 and moves the track view; only a manual
     * selection changes the mark length, which also clears any mark.
     */
    private void updateCutMusicTime(long startMusicTime, long endMusicTime, boolean isCutMusicManually) {
        musicStartTime = startMusicTime;
        musicEndTime = endMusicTime;

        // 更新预览播放器当前播放进度
        setPlayProgress(0, !isPlayComplete);

        if (music_track_view != null) {
            music_track_view.setStartEndTime(startMusicTime, endMusicTime, -1);
        }

        if (isCutMusicManually) {
            musicMarkDuration = musicEndTime - musicStartTime;
            // 更新
            updateMusicMarkTime();
        }
    }

    /**
     * Confirm keeps the new volumes, while cancel restores the values captured when the panel
     * opened.
     */
    public void onClickVolumeOK(View view) {
        if (mAudioMixSettingPop.isShowing()) {
            mAudioMixSettingPop.setShowing(false);
            mAudioMixSettingPop.startHiddenAnimation();
            showIcon();
        }
    }

    public void onClickVolumeEmpty(View view) {

    }

    public void onClickVolumeCancel(View view) {
        if (mAudioMixSettingPop.isShowing()) {
            mAudioMixSettingPop.restoreShowVolume();
            mAudioMixSettingPop.setShowing(false);
            mAudioMixSettingPop.startHiddenAnimation();
            showIcon();
        }
    }

    /**
     * Fades the side menus and buttons out together, then hides them; only entries that are
     * visible take part.
     */
    private void hideIcon() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        left_menu.startAnimation(animation);
        right_menu.startAnimation(animation);
        btnNext.startAnimation(animation);
        backBtn.startAnimation(animation);
        if (source_entry.getVisibility() == View.VISIBLE) {
            source_entry.startAnimation(animation);
        }
        if (ll_delete.getVisibility() == View.VISIBLE) {
            ll_delete.startAnimation(animation);
        }
        if (ll_help.getVisibility() == View.VISIBLE) {
            ll_help.startAnimation(animation);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                left_menu.setVisibility(View.INVISIBLE);
                right_menu.setVisibility(View.INVISIBLE);
                btnNext.setVisibility(View.GONE);
                backBtn.setVisibility(View.GONE);
                if (source_entry.getVisibility() != View.INVISIBLE) {
                    source_entry.setVisibility(View.INVISIBLE);
                }
                if (ll_delete.getVisibility() != View.INVISIBLE) {
                    ll_delete.setVisibility(View.INVISIBLE);
                }
                if (ll_help.getVisibility() != View.INVISIBLE) {
                    ll_help.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Brings controls back; the back button returns only in record state, and help only without a
     * template.
     */
    private void showIcon() {
        left_menu.setVisibility(View.VISIBLE);
        right_menu.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
            backBtn.setVisibility(View.VISIBLE);
        }
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        left_menu.startAnimation(animation);
        right_menu.startAnimation(animation);
        btnNext.startAnimation(animation);
        backBtn.startAnimation(animation);
        if (recordTemplateData == null) {
            ll_help.setVisibility(View.VISIBLE);
            ll_help.startAnimation(animation);
        }
        // Material and undo entries come back only when there is at least one block.
        if (recordVideoList.size() > 0) {
            source_entry.setVisibility(View.VISIBLE);
            source_entry.startAnimation(animation);
            ll_delete.setVisibility(View.VISIBLE);
            ll_delete.startAnimation(animation);
        }
    }

    /**
     * Seeks the video to the given position but puts the music at the recorded-time position, not
     * the video position, then starts playback if asked.
     */
    private void setPlayProgress(long progress, boolean autoPlay) {
        pausePlay();
        isPlayComplete = false;
        mPlayerView.seekTo(progress, progress);
        if (mMusicPreviewEditor != null) {
            mMusicPreviewEditor.seekTo((int) (musicStartTime + (amountRecordTime - materialTime) * 1000));
        }
        if (frameListView != null) {
            frameListView.scrollToTime(progress);
        }
        if (autoPlay) {
            startVideo();
        }
    }

    /**
     * Seeks the rebuilt source player to where it was before preview and locks controls until the
     * seek reports back.
     */
    private void onExitPreview(long progress) {
        pausePlay();
        mBtnCut.setAlpha(0.5f);
        isSeekEnd = false;
        frameListView.setPlayIconVisible(View.GONE);
        isPlayComplete = false;
        mPlayerView.seekTo(progress, progress);
    }

    /**
     * 开始录制
     */
    private boolean startRecord() {
        boolean showRenderAtFirst = false;
        if (mFirstRecord && customFilterTemplate != null) {
            mFirstRecord = false;
            List<IRenderFilter> renderFilterList = customFilterTemplate.getRenderFilters();
            if (renderFilterList != null && !renderFilterList.isEmpty()) {
                for (IRenderFilter filter : renderFilterList) {
                    if (filter instanceof MVTransparentFilter) {
                        if (filter.getStartTimeUs() == 0) {
                            showRenderAtFirst = true;
                            break;
                        }
                    }
                }
            }
        }
        if (showRenderAtFirst) {
            // 先绘制MV特效，200ms后开始录制
            mPlayerView.showFilters();
            mPlayerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mPlayerView.startRecord(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 200);
        } else {
            try {
                mPlayerView.startRecord(true);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // From here on dragging is blocked, the player no longer loops so the sources can end the
        // segment, and the controls fade out.
        isCandrag = false;
        mPlayerView.setLoop(false);
        onPressHideView();
        frameListView.setForbiddenScroll(true);
        if (frameListView != null) {
            frameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_pause);
        }
        guodu_json.setVisibility(View.VISIBLE);
        guodu_json.playAnimation();
        // Collected time at start is kept so onRecordEnd can compute this segment's length.
        startRecordTime = amountRecordTime;
        if (firstRecordBitmap == null) {
            firstRecordBitmap = mPlayerView.getRenderPic();
        }
        isRecording = true;
        startMusic();
        // After 333 ms the transition animation gives way to the recording ring, unless recording
        // has already stopped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                guodu_json.pauseAnimation();
                guodu_json.setVisibility(View.GONE);
                if (isRecording) {
                    mFreeCircle.setVisibility(View.VISIBLE);
                    mFreeCircle.playAnimation();
                }
            }
        }, 333);
        return true;
    }

    /**
     * 动画停止
     */
    private void stopRecordAnimation(final boolean hasAdapterData) {
        mFreeCircle.pauseAnimation();
        mFreeCircle.setVisibility(View.GONE);
        end_json.setVisibility(View.VISIBLE);
        end_json.playAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isRecording) {
                    end_json.pauseAnimation();
                    end_json.setVisibility(View.GONE);
                    onPressShowView(false, hasAdapterData);
                }
            }
        }, 333);
    }

    /**
     * 停止录制
     */
    private void stopRecord(boolean isPlayRecord) {
        if (isPlayRecord) {
            stopRecordAnimation(false);
        } else {
            if (mPlayerView.getState() == IPlayer.State.RECORD) {
                mPlayerView.stopRecord();
                stopRecordAnimation(false);
            }
        }
        pauseMusic();
    }


    /**
     * 更新本段录制时长
     *
     * @param currentPostion
     */
    private void updateProgress(long currentPostion) {
        if (!isEncodeStart) {
            isEncodeStart = true;
            itemView = new View(RecordVideoTrimActivity.this);
            progressBean = new ProgressBean(itemView);
            progressBean.setStartTime(amountLongTime);
            isAdd = true;
        }
        curRecordTime = (float) currentPostion / 1000;
        curLongRecordTime = currentPostion;
        amountRecordTime = curRecordTime + materialTime;
        amountLongTime = currentPostion + materialLongTime;
        progressBean.setEndTime(amountLongTime);
        //绘制黄色进度
        drawProgress(0, 0);
        updateButtonColor();
    }


    /**
     * Stores the finished segment's files in reverse order of the player's list, with length
     * collected time minus time at start, e.g. 9.5 s minus 4.0 s gives 5500 ms.
     */
    private void onRecordEnd() {
        updateButtonColor();
        List<RecordVideoData> currentRecordList = mPlayerView.getCurrentRecordList();
        if (currentRecordList == null || currentRecordList.size() == 0) {
            return;
        }
        RecordVideoPath recordVideoPath = new RecordVideoPath();
        List<String> videoList = new ArrayList<String>();
        for (RecordVideoData data : currentRecordList) {
            if (!TextUtils.isEmpty(data.getPath())) {
                videoList.add(0, data.getPath());
            }
        }
        recordVideoPath.setVideoList(videoList);
        recordVideoPath.setDuration((long) ((amountRecordTime - startRecordTime) * 1000));
        recordVideoList.add(recordVideoPath);
        drawCursor();
        showRecordPreviewTips();
    }

    /**
     * Redraws the last block so the adapter can move the position marker onto it.
     */
    private void drawCursor() {
        //绘制进度指示游标
        if (itemView != null) {
            progressAdapter.notifyItemChanged(progressViewsList.size() - 1);
        }
    }

    /**
     * With a template, a bubble pass moves outro (type 2) blocks behind all others while keeping
     * order, e.g. [A, E, B] becomes [A, B, E].
     */
    private void drawProgress(int type, float curDuration) {
        //如果需要增加新的进度块
        if (isAdd) {
            isAdd = false;
            progressViewsList.add(progressBean);
            if (recordTemplateData != null) {
                for (int i = 0; i < progressViewsList.size(); i++) {
                    for (int j = 0; j < progressViewsList.size() - i - 1; j++) {
                        if (progressViewsList.get(j).getAddTemplateType() == 2 && progressViewsList.get(j +
                                1).getAddTemplateType() != 2) {
                            Collections.swap(progressViewsList, j, j + 1);
                            progressAdapter.notifyItemMoved(j, j + 1);
                        }
                    }
                }
            }
        }
        setProgressData(type, curDuration);
    }

    /**
     * Colours the block by type (0 recording, 1 material, 2 template) and sizes it as seconds over
     * MAX_TIME plus template time, e.g. 6 s of 60 s on 1080 px gives 108 px.
     */
    private void setProgressData(int type, float curDuration) {
        if (maxProgress == 0) {
            maxProgress = rl_preview.getWidth();
        }
        if (type == 0) {
            if (recordTemplateData != null) {
                progressBean.setColor(getResources().getColor(R.color.challenge_color));
                if (progressBean.getAddTemplateType() != 0) {
                    progressBean.setColor(getResources().getColor(R.color.fans_color));
                }
            } else {
                progressBean.setColor(getResources().getColor(R.color.challenge_color));
            }
            progressBean.setAddMaterial(false);
            // A recording's length is not passed in but derived from encoder time minus earlier
            // segments.
            curDuration = curRecordTime - totalRecordTime;
        } else if (type == 1) {
            progressBean.setColor(getResources().getColor(R.color.material_color));
            progressBean.setAddMaterial(true);
        } else if (type == 2) {
            progressBean.setColor(getResources().getColor(R.color.fans_color));
            progressBean.setAddMaterial(false);
        } else {
            curDuration = curRecordTime - totalRecordTime;
        }
        perProgressWidth = Math.round(curDuration / (MAX_TIME + templateAddedTime) * maxProgress);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(perProgressWidth, LinearLayout.LayoutParams
                .MATCH_PARENT);
        itemView.setLayoutParams(lp);
        if (type == 0) {
            // The music track covers only recorded time, so its view is sized against MAX_TIME
            // alone.
            updateTrackEffectView(Math.round(curDuration / MAX_TIME * maxProgress));
        }
        progressBean.setWidth(perProgressWidth);
        updateYellowWidth();
    }

    /**
     * With template audio, blocks whose start is at least the audio length back from the end
     * change colour, fully or partly; e.g. audio 15000 ms and total 20000 ms colour time after
     * 5000 ms.
     */
    private void updateYellowWidth() {
        if (recordTemplateData == null) {
            progressAdapter.notifyItemChanged(progressViewsList.size() - 1);
        } else {
            if (templateAudioDuration > 0) {
                float duration = MAX_TIME + templateAddedTime;
                //记录值，方便在上一步（叠加区域）下计算黄色所在位置
                long mRecordGreyTime = 0;
                for (int i = 0; i < progressViewsList.size(); i++) {
                    ProgressBean progressBean1 = progressViewsList.get(i);
                    progressBean1.setCustomGreenWidth(0);
                    progressBean1.setColor(getResources().getColor(R.color.fans_color));
                    //当前累积总时间小于黄色开始时间，说明不可发到音频上
                    if (amountLongTime - progressBean1.getStartTime() >= templateAudioDuration) {
                        long yellowStateTime = amountLongTime - templateAudioDuration;
                        mRecordGreyTime = mRecordGreyTime + progressBean1.getEndTime() - progressBean1
                                .getStartTime();
                        //判定当前的时间是否超过黄色开始点
                        if (yellowStateTime > mRecordGreyTime) {
                            progressBean1.setColor(getResources().getColor(R.color.challenge_color));
                        } else {
                            //判断当前的时间是否在新片段黄色点上
                            int yellowLeftWidth = Math.round((mRecordGreyTime - yellowStateTime) / 1000f /
                                    duration * maxProgress);
                            progressBean1.setCustomGreenWidth(progressBean1.getWidth() - yellowLeftWidth);
                        }
                    }
                    //如果是添加进来的模版进度不显示黄色
                    if (progressBean1.getAddTemplateType() == 1 || progressBean1.getAddTemplateType() == 2) {
                        progressBean1.setCustomGreenWidth(0);
                        progressBean1.setColor(getResources().getColor(R.color.fans_color));
                    }
                    progressAdapter.notifyItemChanged(i);
                }
            } else {
                // Without template audio only the last user block before the outro blocks is
                // redrawn.
                progressAdapter.notifyItemChanged(progressViewsList.size() - endProgressList.size() - 1);
            }
        }
    }

    /**
     * Fades out controls at recording start and then makes them invisible so they cannot be tapped
     * mid-recording.
     */
    private void onPressHideView() {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        left_menu.startAnimation(animation);
        press_tips.startAnimation(animation);
        if (source_entry.getVisibility() == View.VISIBLE) {
            source_entry.startAnimation(animation);
        }
        if (ll_delete.getVisibility() == View.VISIBLE) {
            ll_delete.startAnimation(animation);
        }
        if (ll_help.getVisibility() == View.VISIBLE) {
            ll_help.startAnimation(animation);
        }
        btnNext.startAnimation(animation);
        backBtn.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                left_menu.setVisibility(View.INVISIBLE);
                press_tips.setVisibility(View.INVISIBLE);
                if (source_entry.getVisibility() != View.INVISIBLE) {
                    source_entry.setVisibility(View.INVISIBLE);
                }
                if (ll_delete.getVisibility() != View.INVISIBLE) {
                    ll_delete.setVisibility(View.INVISIBLE);
                }
                if (ll_help.getVisibility() != View.INVISIBLE) {
                    ll_help.setVisibility(View.INVISIBLE);
                }
                btnNext.setVisibility(View.INVISIBLE);
                backBtn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Brings controls back after recording or a material insert; with hasAdapterData true it shows
     * them without fading.
     */
    private void onPressShowView(boolean isMaterial, boolean hasAdapterData) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(250);
        animation.setInterpolator(new LinearInterpolator());
        left_menu.setVisibility(View.VISIBLE);
        press_tips.setVisibility(View.VISIBLE);
        btnNext.setVisibility(View.VISIBLE);
        if (recordTemplateData == null) {
            ll_help.setVisibility(View.VISIBLE);
            if (!hasAdapterData) {
                ll_help.startAnimation(animation);
            }
        }
        if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
            backBtn.setVisibility(View.VISIBLE);
        }
        if (!hasAdapterData) {
            left_menu.startAnimation(animation);
            press_tips.startAnimation(animation);
            btnNext.startAnimation(animation);
            backBtn.startAnimation(animation);
        }
        if (recordVideoList.size() > 0) {
            source_entry.setVisibility(View.VISIBLE);
            if (!hasAdapterData) {
                source_entry.startAnimation(animation);
            }
            ll_delete.setVisibility(View.VISIBLE);
            if (!hasAdapterData) {
                ll_delete.startAnimation(animation);
            }
        }
        // After a recording, adding, deleting and cutting music are locked, since music is already
        // tied to the recorded time.
        if (!isMaterial) {
            mMusicMenuAdapter.setItemClickable(false, 0);
            mMusicMenuAdapter.setItemClickable(false, 2);
            mMusicMenuAdapter.setItemClickable(false, 3);
        }
        // A recording without music dims the music entry; onClickMusic reads that alpha to refuse
        // opening.
        if (TextUtils.isEmpty(MUSIC_PATH) && !isMaterial) {
            showRecordMenu(false);
            music_ll.setAlpha(0.38f);
        }
    }

    /**
     * Resumes the video and, only in preview, the material audio and music players that follow it.
     */
    private void startVideo() {
        mPlayerView.resume();
        PLAY_STATUS = PLAYING;
        if (frameListView != null) {
            frameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_pause);
            frame_view_preview.updatePlayPauseIcon(R.drawable.icon_framelistview_pause);
        }
        if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
            if (mMaterialPlayer != null) {
                mMaterialPlayer.start();
            }
            if (mMaterialMusicPlayer != null) {
                mMaterialMusicPlayer.startPlay();
            }
        }
    }

    /**
     * Pauses the video and all material players in either state and shows the play icon.
     */
    private void pausePlay() {
        mPlayerView.pause();
        PLAY_STATUS = PAUSE;
        if (frameListView != null) {
            frameListView.updatePlayPauseIcon(R.drawable.icon_framelistview_play);
            frame_view_preview.updatePlayPauseIcon(R.drawable.icon_framelistview_play);
        }
        if (mMaterialPlayer != null) {
            mMaterialPlayer.pause();
        }
        if (mMaterialMusicPlayer != null) {
            mMaterialMusicPlayer.pausePlay();
        }
    }

    /**
     * Music is not started once recorded time has reached the music length, e.g. 31 s recorded
     * with 30000 ms of music.
     */
    private void startMusic() {
        if (mMusicPreviewEditor == null) {
            return;
        }
        if ((amountRecordTime - materialTime) * 1000 >= musicDuration) {
            return;
        }
        if (MUSIC_STATUS == MUSIC_IDLE) {
            mMusicPreviewEditor.start();
        } else if (MUSIC_STATUS == MUSIC_PAUSE) {
            mMusicPreviewEditor.start();
            // While the trim dialog is open its waveform animation resumes with the music.
            if (mCutMusicDialog != null && mCutMusicDialog.isShowing()) {
                mCutMusicDialog.resumeWavePlay();
            }
        }
        MUSIC_STATUS = MUSIC_PLAYING;
    }

    private void pauseMusic() {
        if (mMusicPreviewEditor == null) {
            return;
        }
        if (MUSIC_STATUS == MUSIC_PLAYING) {
            mMusicPreviewEditor.pause();
            MUSIC_STATUS = MUSIC_PAUSE;
        }
        if (mCutMusicDialog != null && mCutMusicDialog.isShowing()) {
            mCutMusicDialog.pauseWavePlay();
        }
    }

    private void stopMusic() {
        if (mMusicPreviewEditor == null) {
            return;
        }
        mMusicPreviewEditor.stop();
        MUSIC_STATUS = MUSIC_IDLE;
    }

    /**
     * Checked on each seekbar update during recording: stops at the cap and sets isMax, or stops
     * once recorded time passes the mark, e.g. mark 5 s with 4 s material stops past 9 s.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (amountRecordTime >= MAX_TIME && isRecording) {
            isMax = true;
            stopRecord(false);
            mBtnCut.setAlpha(0.5f);
        }
        if (!isMakedTime && musicMarkTime > 0 && amountRecordTime > musicMarkTime + materialTime && isRecording) {
            isMakedTime = true;
            stopRecord(false);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Appends the new block's seconds and milliseconds to the aligned time lists; for a recording
     * they are encoder time minus the totals of earlier segments.
     */
    private void addRecordTime(boolean isMaterial, float dur, long durationMs) {
        mTvPreview.setAlpha(1);
        ll_delete.setAlpha(1);
        if (isMaterial) {
            timeList.add(dur);
            timeLongList.add(durationMs);
        } else {
            timeList.add((curRecordTime - totalRecordTime));
            timeLongList.add(curLongRecordTime - totalLongRecordTime);
        }
        if (isMax) {
            Toast toast = Toast.makeText(this, "截取已达上限" + MAX_TIME + "s", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void onClickNext(View view) {
        // Fewer than 3 s collected cannot continue.
        if (amountRecordTime < 3f) {
            ToastUtils.showToast("视频不能短于3s");
            return;
        }

        skipType = MODE_NEXT;
        pausePlay();
        StatisticsManager.getInstance().clickVideoTrimNext(mContext);

        // In record state the pieces must be merged first; in preview the merged file already
        // exists.
        if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
            mixRecordVideos();
        } else {
            skipToNextActivity();
        }
    }

    public void onClickHelp(View v) {
        pausePlay();
        if (mHelpView == null) {
            mHelpView = new HelpVideoListView(this);
            mHelpView.setShowDataType(0);
        }
        // The help view fills the parent and is added over the whole screen.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams
                .MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        lp.leftToLeft = R.id.cl_root;
        lp.rightToRight = R.id.cl_root;
        lp.topToTop = R.id.cl_root;
        lp.bottomToBottom = R.id.cl_root;
        root_view.addView(mHelpView, lp);
        mHelpView.startShowAnim();
    }

    /*跳转预览*/
    public void onClickPreview(View v) {
        // Ignored while recording or while a preview switch is still animating.
        if (isLoadingBitmap) return;
        if (!isRecording) {
            isLoadingBitmap = true;
            pausePlay();
            Bitmap toBitmap = mPlayerView.getRenderPic();
            imageview_3d_item.clearBitmapList();
            if (toBitmap != null) {
                imageview_3d_item.addBitmap(toBitmap);
            }
            // From record state the current frame is kept for the flip and a merge starts; from
            // preview the screen flips straight back to record state.
            if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
                toPreviewBitmap = toBitmap;
                skipType = MODE_PREVIEW;
                StatisticsManager.getInstance().clickVideoTrimPreview(mContext);
                mixRecordVideos();
            } else if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
                CURRENT_PLAY_STATE = PLAY_STATE_RECORD;
                backBtn.setVisibility(View.VISIBLE);
                showLoading();
                prepareToStart3DEffect();
            }
        }
    }

    /**
     * Covers the screen with a progress overlay that consumes touches and starts counting from 0
     * to 30 percent.
     */
    private void showProgressView() {
        frameListView.setForbiddenScroll(true);
        setProgressText(0, 30, "视频理解、分解、再构成...");
        nav_top.setAlpha(0.4f);
        progress_view.setVisibility(View.VISIBLE);
        progress_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progress_seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams iv = (FrameLayout.LayoutParams) iv_progress_seekbar.getLayoutParams();
        iv.leftMargin = CommonUtils.dip2px(RecordVideoTrimActivity.this, 45);
        iv_progress_seekbar.setLayoutParams(iv);
        AnimationDrawable loadingAnimation = (AnimationDrawable) iv_progress_seekbar.getDrawable();
        loadingAnimation.start();
    }

    /**
     * Counts the progress from curProgress toward endProgress on a timer every 30 ms, so 0 to 30
     * takes about 0.9 s; each tick is moved to the UI thread.
     */
    private void setProgressText(int curProgress, final int endProgress, String text) {
        curVideoMixProgress = curProgress;
        iv_progress_tips.setText(text);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setViewProgress(endProgress);
                    }
                });
            }
        };
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, 30);
    }

    /**
     * Moves the marker with the percentage, leftMargin = p * 2 - 15 dp, e.g. 50 percent gives 85
     * dp; past the target the timer stops.
     */
    private void setViewProgress(int endProgress) {
        curVideoMixProgress++;
        if (curVideoMixProgress <= endProgress) {
            iv_progress.setText(curVideoMixProgress + "%");
            progress_seekbar.setProgress(curVideoMixProgress);
            int curValue = (int) (curVideoMixProgress / 100f * 200) - 15;
            FrameLayout.LayoutParams iv = (FrameLayout.LayoutParams) iv_progress_seekbar.getLayoutParams();
            iv.leftMargin = CommonUtils.dip2px(RecordVideoTrimActivity.this, curValue);
            iv_progress_seekbar.setLayoutParams(iv);
        } else {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    /**
     * Stops the counter and removes the overlay; the timer may already have stopped itself.
     */
    private void dissmissProgressView() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        nav_top.setAlpha(1);
        progress_view.setVisibility(View.GONE);
        frameListView.setForbiddenScroll(false);
    }

    /**
     * Joins every block's files in list order and starts merging; with a template the cut length
     * is the collected time, plus intro and outro lengths when the template has no background
     * music.
     */
    private void mixRecordVideos() {
        isVideoDecoding = true;
        showProgressView();
        setDilogDissmissTag(true);
        List<String> filePathList = new ArrayList<>();
        for (RecordVideoPath path : recordVideoList) {
            List<String> paths = path.getVideoList();
            filePathList.addAll(paths);
        }
        // 算出模版的总时长（如果有录制的话）
        if (recordTemplateData != null) {
            if (!StringUtil.isEmpt(recordTemplateData.getBgmPath())) {
                recordTemplateData.setCutBgmDurations(amountLongTime);
            } else {
                // For example 2000 ms intro, 10000 ms collected and 3000 ms outro give 15000 ms.
                long allBgmDurations = recordTemplateData.getStartSpaceDurations()
                        + amountLongTime + recordTemplateData.getEndSpaceDurations();
                recordTemplateData.setCutBgmDurations(allBgmDurations);
            }
        }
        recordVideoMixPresenter.concatVideo(this, filePathList, materialInfoList, recordTemplateData, customFilterTemplate);
    }

    /**
     * Called after a successful merge: releases all players, then either enters preview or moves
     * on to the editor, or to the release screen for a template.
     */
    private void skipToNextActivity() {
        setDilogDissmissTag(false);
        releaseMediaPlayer();
        showRecordMenu(false);
        isVideoDecoding = false;
        if (skipType == MODE_PREVIEW) {
            CURRENT_PLAY_STATE = PLAY_STATE_PREVIEW;
            backBtn.setVisibility(View.GONE);
            // When the timeline starts with a material, the flip uses the merged video's first
            // frame instead of the captured recording frame.
            if (progressViewsList.get(0).isAddMaterial()) {
                getCover();
            } else {
                prepareToStart3DEffect();
            }
        } else if (skipType == MODE_NEXT) {
            dismissLoading();
            dissmissProgressView();
            if (recordTemplateData == null) {
                skipEditor();
            } else {
                //跳转至发布页面
                releaseVideo();
            }
        }
    }

    /**
     * The merged file already carries the mix, so the release screen gets no music and is told no
     * further mixing is needed.
     */
    private void releaseVideo() {
        ReleaseVideoInfo info = new ReleaseVideoInfo();
        info.setVideoPath(mixVideoPath);
        info.setNeedMixVideo(false);
        info.setFgVolume(srcVolume);
        if (gameId != 0) {
            info.setGameId(gameId);
            info.setGameName(gameName);
        }
        info.setTagId(tagId);
        mPresenter.jumpReleaseView(info, recordTemplateData.getId());
    }

    /**
     * Chooses the music for preview and, when materials exist with music, builds a player that
     * switches music on and off around material clips.
     */
    private void initPreviewPlayerData() {
        long startTime = 0;
        String music = MUSIC_PATH;
        if (materialInfoList.size() > 0 && !TextUtils.isEmpty(materilFinalMusicPath)) {
            music = materilFinalMusicPath;
        } else {
            startTime = musicStartTime;
        }
        List<MaterialLocationBean> materialLocationBeans = initMaterialList();
        if (materialLocationBeans != null && materialLocationBeans.size() > 0 &&
                !StringUtil.isEmpt(music) && recordTemplateData == null) {
            mMaterialMusicPlayer = new MaterialMediaPlayer(materialLocationBeans);
            mMaterialMusicPlayer.setVolume(mixVolume);
            mMaterialMusicPlayer.setMusicPath(music);
            mMaterialMusicPlayer.setMusicStartTime(startTime);
        }
        // With a separate material audio file, that player is prepared first and the merged video
        // is set up from its listener; otherwise the video is set up at once.
        if (!TextUtils.isEmpty(mMaterialAudioPath) && recordTemplateData == null) {
            initMixMaterialAudioPlayer(mMaterialAudioPath, startTime);
        } else {
            initMixVideoPlayer(mixVideoPath, startTime);
        }
    }

    /**
     * Reuses or creates the material audio player, prepares it synchronously and loops it.
     */
    private void initMixMaterialAudioPlayer(String materialAudioPath, final long musicStartTime) {
        if (mMaterialPlayer == null) {
            mMaterialPlayer = new MediaPlayer();
        } else {
            mMaterialPlayer.reset();
        }
        try {
            mMaterialPlayer.setDataSource(materialAudioPath);
            mMaterialPlayer.prepare();
            mMaterialPlayer.setLooping(true);
            mMaterialPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    initMixVideoPlayer(mixVideoPath, musicStartTime);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted so the video player is rebuilt after the view is visible; the music end is the
     * shorter of trim end and start plus video length, minus material time.
     */
    private void initMixVideoPlayer(final String videoPath, final long musicStartTime) {
        mPlayerView.setVisibility(View.VISIBLE);
        mPlayerView.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> videoList = new ArrayList<>();
                videoList.add(videoPath);
                initPlayer(videoList, false);
                if (mMaterialMusicPlayer != null) {
                    mMaterialMusicPlayer.startPlay();
                    mMaterialMusicPlayer.previewCutMusic(null);
                    // E.g. trim end 40000 ms, start 2000 ms, video 30000 ms gives 32000 ms;
                    // materials of 5000 and 3000 ms bring it to 24000 ms.
                    long musicEndTime = Math.min(RecordVideoTrimActivity.this.musicEndTime,
                            musicStartTime + mPlayerView.getDurationMs());
                    if (materialInfoList != null && materialInfoList.size() > 0) {
                        for (MaterialInfo info : materialInfoList) {
                            musicEndTime = musicEndTime - info.getDurationMs();
                        }
                    }
                    mMaterialMusicPlayer.setMusicEndTime(musicEndTime);
                }
                if (mMaterialPlayer != null) {
                    mMaterialPlayer.start();
                }
            }
        });
    }

    /**
     * Switches controls to preview: hides record menus, relabels the preview button, and slides
     * the thumbnail, total and title rows down 40 dp.
     */
    private void setPreviewView() {
        setScaleAnimation(findViewById(R.id.iv_preview));
        setHideAnimation(left_menu);
        setHideAnimation(ll_delete);
        setHideAnimation(mTvPreview);
        mTvPreview.setText("退出预览");
        setShowAnimation(mTvPreview);
        rl_cut.setVisibility(View.INVISIBLE);
        setViewTranslateMoveToBottom(rl_thumb, 200, CommonUtils.dip2px(this, 40));
        setViewTranslateMoveToBottom(rl_amount_preview, 300, CommonUtils.dip2px(this, 40));
        setViewTranslateMoveToBottom(title_time, 300, CommonUtils.dip2px(this, 40));
    }

    /**
     * Reverses setPreviewView: slides the rows back up, shows record menus and relabels the
     * button.
     */
    private void setRecordView() {
        setShowAnimation(left_menu);
        setShowAnimation(ll_delete);
        setViewTranslateMoveToTop(rl_cut, 300, rl_cut.getHeight());
        setShowAnimation(findViewById(R.id.icon_delete));
        setViewTranslateMoveToTop(rl_thumb, 300, CommonUtils.dip2px(this, 40));
        setViewTranslateMoveToTop(rl_amount_preview, 300, CommonUtils.dip2px(this, 40));
        setViewTranslateMoveToTop(title_time, 300, CommonUtils.dip2px(this, 40));
        setHideAnimation(mTvPreview);
        mTvPreview.setText("预览");
        setShowAnimation(mTvPreview);
    }

    /**
     * Splits the merged timeline into music stretches and material stretches, with each entry's
     * musicPlayedTime being music time before it; e.g. materials at 3000-5000 and 5000-9000 give
     * music 0-3000, then materials from musicPlayedTime 3000.
     */
    private List<MaterialLocationBean> initMaterialList() {
        List<MaterialLocationBean> materialLocationBeanList = new ArrayList<>();
        if (materialInfoList != null) {
            long startTime = 0;
            long durations = 0;
            for (int i = 0; i < materialInfoList.size(); i++) {
                MaterialInfo materialInfo = materialInfoList.get(i);
                MaterialLocationBean materialLocationBean = new MaterialLocationBean();
                // A gap before a material is filled with a music stretch first, and the running
                // music time grows by that gap.
                if (materialInfo.getStartTime() != startTime) {
                    materialLocationBean.setStartTime(startTime);
                    materialLocationBean.setStartPlayTime(startTime);
                    materialLocationBean.setEndTime(materialInfo.getStartTime());
                    materialLocationBean.setEndPlayTime(materialInfo.getStartTime());
                    materialLocationBean.setType(MaterialLocationBean.TYPE_NOT_MUTE);
                    materialLocationBean.setMusicPlayedTime(durations);
                    materialLocationBean.setDurations(Math.max(materialLocationBean.getEndTime
                            () - startTime, 0));
                    materialLocationBean.setDurations(materialLocationBean.getEndTime() -
                            startTime);
                    materialLocationBeanList.add(materialLocationBean);
                    durations = durations + materialLocationBean.getEndTime() - startTime;
                    startTime = materialLocationBean.getEndTime();
                    materialLocationBean = new MaterialLocationBean();
                    materialLocationBean.setStartTime(startTime);
                    materialLocationBean.setStartPlayTime(startTime);
                    materialLocationBean.setEndTime(startTime + materialInfo.getDurationMs());
                    materialLocationBean.setEndPlayTime(startTime + materialInfo.getDurationMs());
                    materialLocationBean.setType(MaterialLocationBean.TYPE_MUTE);
                    materialLocationBean.setFilePath(materialInfo.getMaterialAudioPath());
                    materialLocationBean.setMusicPlayedTime(durations);
                    materialLocationBean.setDurations(materialInfo.getDurationMs());
                    startTime = materialInfo.getEndTime();
                    materialLocationBeanList.add(materialLocationBean);
                } else {
                    materialLocationBean.setStartTime(startTime);
                    materialLocationBean.setStartPlayTime(startTime);
                    materialLocationBean.setEndTime(startTime + materialInfo.getDurationMs());
                    materialLocationBean.setEndPlayTime(startTime + materialInfo.getDurationMs());
                    materialLocationBean.setType(MaterialLocationBean.TYPE_MUTE);
                    materialLocationBean.setFilePath(materialInfo.getMaterialAudioPath());
                    materialLocationBean.setMusicPlayedTime(durations);
                    materialLocationBean.setDurations(materialInfo.getDurationMs());
                    startTime = materialInfo.getEndTime();
                    materialLocationBeanList.add(materialLocationBean);
                }
            }
            // A trailing plain-video stretch is added when there are no materials or the mixed
            // video runs past the last material. With no materials its end is the recorded total
            // in ms, the same unit as the other branch.
            if (materialLocationBeanList.size() == 0 ||
                    transmitVideoDuration > materialLocationBeanList.get(materialLocationBeanList
                            .size() - 1).getEndTime()) {
                MaterialLocationBean materialLocationBean = new MaterialLocationBean();
                materialLocationBean.setStartTime(materialLocationBeanList.size() == 0 ?
                        0 : materialLocationBeanList.get(materialLocationBeanList.size() - 1).getEndTime
                        ());
                materialLocationBean.setStartPlayTime(materialLocationBeanList.size
                        () == 0 ?
                        0 : materialLocationBeanList.get(materialLocationBeanList.size() - 1).getEndTime
                        ());
                materialLocationBean.setEndTime(materialLocationBeanList.size() == 0 ?
                        amountLongTime : transmitVideoDuration);
                materialLocationBean.setEndPlayTime(materialLocationBeanList.size() == 0 ?
                        amountLongTime : transmitVideoDuration);
                materialLocationBean.setType(MaterialLocationBean.TYPE_NOT_MUTE);
                materialLocationBean.setMusicPlayedTime(durations);
                // With materials, the trailing stretch runs from the last material end to the
                // merged length, e.g. 9000 to 12000 ms gives 3000 ms.
                materialLocationBean.setDurations(materialLocationBean.getEndTime() -
                        startTime);
                materialLocationBeanList.add(materialLocationBean);
            }
            LogUtil.i(TAG, "list size is " + materialLocationBeanList.size());
        }
        return materialLocationBeanList;
    }

    /**
     * Packs the merged video, music range, volumes and material data for the editor; with material
     * music the whole merged length is used as the music range.
     */
    private void skipEditor() {
        RecordTrimBean recordTrimBean = new RecordTrimBean();
        if (gameId != 0) {
            recordTrimBean.setGameId(gameId);
            recordTrimBean.setGameName(gameName);
        }
        recordTrimBean.setTagId(tagId);
        recordTrimBean.setVideoPath(mixVideoPath);
        if (!TextUtils.isEmpty(MUSIC_PATH)) {
            if (materialInfoList.size() > 0 && !TextUtils.isEmpty(materilFinalMusicPath)) {
                recordTrimBean.setMusicPath(materilFinalMusicPath);
                recordTrimBean.setMusicStartTime(0);
                recordTrimBean.setMusicEndTime(transmitVideoDuration);
            } else {
                recordTrimBean.setMusicPath(MUSIC_PATH);
                recordTrimBean.setMusicStartTime(musicStartTime);
                recordTrimBean.setMusicEndTime(musicEndTime);
            }
            recordTrimBean.setSrcVolume(srcVolume);
            recordTrimBean.setMixVolume(mixVolume);
        }
        if (materialInfoList.size() > 0) {
            recordTrimBean.setMaterialAudioPath(mMaterialAudioPath);
            recordTrimBean.setMaterialInfoList(materialInfoList);
            recordTrimBean.setMaterialLocationBeanList(initMaterialList());
        }
        // Volumes are always carried; existing music info gets the path that the editor should
        // play.
        if (musicInfo == null) {
            recordTrimBean.setSrcVolume(srcVolume);
            recordTrimBean.setMixVolume(mixVolume);
        } else {
            // 如果有素材音乐
            if (materialInfoList.size() > 0 && !TextUtils.isEmpty(materilFinalMusicPath)) {
                musicInfo.setLocalPath(materilFinalMusicPath);
            } else {
                musicInfo.setLocalPath(MUSIC_PATH);
            }
        }
        recordTrimBean.setMusicInfo(musicInfo);
        mPresenter.jumpVideoEdit(recordTrimBean);

    }

    /**
     * Stops an active recording, remembers whether playback should resume, and pauses all music,
     * including the mark view's.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
        if (isRecording) {
            stopRecord(false);
        }
        if (PLAY_STATUS == PLAYING || CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
            isVideoPlaying = true;
            pausePlay();
        } else {
            isVideoPlaying = false;
        }
        isPause = true;
        pauseMusic();
        if (musicTimeMarkView.isShowing()) {
            pauseMarkMusic();
        }
    }

    /**
     * Releases all players and stops the progress timer if it still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopMusic();
        releaseMediaPlayer();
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
     * Stops and frees every player; setting isClickNext makes the next resume rebuild them.
     */
    private void releaseMediaPlayer() {
        isClickNext = true;
        if (mPlayerView != null) {
            mPlayerView.stop();
            mPlayerView.release();
            mPlayerView.clearCustomFilterTemplate();
        }
        if (mMusicMarkEditor != null) {
            mMusicMarkEditor.stop();
            mMusicMarkEditor.release();
            mMusicMarkEditor = null;
        }
        if (mMusicPreviewEditor != null) {
            mMusicPreviewEditor.stop();
            mMusicPreviewEditor.release();
            mMusicPreviewEditor = null;
        }
        if (mMaterialPlayer != null) {
            mMaterialPlayer.stop();
            mMaterialPlayer.release();
            mMaterialPlayer = null;
        }
        if (mMaterialMusicPlayer != null) {
            mMaterialMusicPlayer.onDestroy();
        }
    }

    /**
     * Pausing the mark player also pauses its waveform animation so both resume together.
     */
    private void pauseMarkMusic() {
        if (mMusicMarkEditor != null) {
            mMusicMarkEditor.pause();
            if (musicTimeMarkView != null) {
                musicTimeMarkView.pauseWavePlay();
            }
        }
    }

    private void resumeMarkMusic() {
        if (mMusicMarkEditor != null) {
            mMusicMarkEditor.start();
            if (musicTimeMarkView != null) {
                musicTimeMarkView.resumeWavePlay();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back first closes the music menu, then the mark view, and only then asks to leave.
        if (v.getId() == R.id.ll_top_back) {
            if (isShowMusicMenu) {
                showRecordMenu(true);
            } else if (musicTimeMarkView.isShowing()) {
                musicTimeMarkView.onClickMarkCancel();
            } else {
                finishPager();
            }
        } else if (v.getId() == R.id.tv_save) {
            onClickNext(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed during the guide and during merging; the volume panel cancels, the
        // mark view closes, else leaving is asked for.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowGuideView) {
                return true;
            }
            if (isVideoDecoding) {
                return true;
            }
            if (mAudioMixSettingPop.isShowing()) {
                onClickVolumeCancel(null);
                return true;
            } else if (musicTimeMarkView.isShowing()) {
                musicTimeMarkView.onClickMarkCancel();
            } else {
                finishPager();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves at once when nothing is collected and no music is set; otherwise asks for
     * confirmation because all work would be dropped.
     */
    private void finishPager() {
        if (isShowMusicMenu) {
            showRecordMenu(true);
        } else {
            if (progressViewsList.size() == 0 && TextUtils.isEmpty(MUSIC_PATH)) {
                AppManager.getAppManager().finishActivity();
            } else {
                new UiLibDialog.Builder(this, 4)
                        .setTitle("提示").setMessage("返回将会清空所有操作,是否继续？")
                        .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                            @Override
                            public void onClick(View clickView, boolean isAutoDismiss, String value) {
                                pausePlay();
                                AppManager.getAppManager().finishActivity();
                            }
                        }, true).setRightButtonTextColor(R.color.dialog_left_button_text)
                        .setLeftButton("取消").create().show();
            }
        }
    }

    /**
     * Opens the mark view with current collected, material and music lengths and the root width
     * measured after layout.
     */
    public void onClickMusicMark() {
        if (!mMusicMenuAdapter.getItemClickable(4)) {
            ToastUtils.showToast("未添加音乐，不支持卡点器", true);
            return;
        }
        hideIcon();
        pausePlay();
        musicTimeMarkView.startShowAnimation(amountRecordTime, materialTime, musicMarkDuration, rootWidth);
        musicTimeMarkView.setShowing(true);
    }

    /**
     * Any change of music length clears the mark before the view gets the new length.
     */
    private void updateMusicMarkTime() {
        cancelMark();
        musicTimeMarkView.updateMusicDuration(musicMarkDuration);
    }

    /**
     * Play/pause from the frame lists is ignored while a seek is pending.
     */
    @Override
    public void onClickPlayPause(boolean play) {
        if (isSeekEnd) {
            if (mPlayerView.getState() != null && mPlayerView.getState() == IPlayer.State.PLAY && !play) {
                pausePlay();
            } else if (play) {
                startVideo();
            }
        }
    }

    /**
     * Keeps the audio and merged paths, measures the merged length when materials exist, finishes
     * the progress from 60 to 100 percent and continues.
     */
    @Override
    public void onVideoMixSuccess(final String mixVideoPath, String audioPath) {
        mMaterialAudioPath = audioPath;
        if (materialInfoList.size() > 0) {
            transmitVideoDuration = getVideoDuraion(mixVideoPath);
        }
        this.mixVideoPath = mixVideoPath;
        setProgressText(60, 100, "魔法卡发动！视频合成！！");
        skipToNextActivity();
    }

    /**
     * Clears the merging state so back works again; the overlay is removed on the UI thread.
     */
    @Override
    public void onVideoMixFailed() {
        setDilogDissmissTag(false);
        dismissLoading();
        isVideoDecoding = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissmissProgressView();
            }
        });
    }

    @Override
    public void updateProgressText(int curMixProgress, int endProgress, String textStr) {
        setProgressText(curMixProgress, endProgress, textStr);
    }

    /**
     * 获取最新素材信息的响应
     */
    @Override
    public void getNewInfoSuccess(NewInfo newInfo) {
        // The badge shows whether new material is available.
        if (newInfo.isMaterial()) {
            icon_material_new.setVisibility(View.VISIBLE);
        } else {
            icon_material_new.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions match the order of mMusicMenuNames.
     */
    @Override
    public void onClickMenuItem(int position) {
        switch (position) {
            case 0:
                onClickMusicChange();
                break;
            case 1:
                onClickVolume();
                break;
            case 2:
                onClickMusicDelete();
                break;
            case 3:
                onClickCutMusic();
                break;
            case 4:
                onClickMusicMark();
                break;
        }
    }

    /**
     * 删除卡点
     */
    private void cancelMark() {
        musicTimeMarkView.resetMarkTime();
        musicMarkTime = 0;
        updateMusicMarkProgress();
    }

    /**
     * Draws the mark bar from the left across material plus mark time, e.g. mark 5 s with 4 s
     * material of 60 s on 1200 px is 180 px.
     */
    private void updateMusicMarkProgress() {
        mark_progress.removeAllViews();
        if (musicMarkTime > 0) {
            View markProgress = new View(this);
            markProgress.setBackgroundColor(getResources().getColor(R.color.yellow));
            if (maxProgress == 0) {
                maxProgress = rl_preview.getWidth();
            }
            int width = Math.round((musicMarkTime + materialTime) / MAX_TIME * maxProgress);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams
                    .MATCH_PARENT);
            markProgress.setLayoutParams(lp);
            mark_progress.addView(markProgress);
        }
    }

    /**
     * Adds a zero-width 24 dp strip at the recorded-time offset on the music track; encoder ticks
     * then widen it through updateTrackEffectView.
     */
    public void addTrackEffectView(int color) {
        if (mEffectViews == null) {
            mEffectViews = new Stack<>();
        }
        View effectView = new View(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, CommonUtils.dip2px(this, 24));
        lp.leftMargin = Math.round((amountRecordTime - materialTime) / MAX_TIME * maxProgress);
        effectView.setBackgroundColor(color);
        track_parent.addView(effectView, lp);
        track_parent.requestLayout();
        track_parent.postInvalidate();
        mEffectViews.push(effectView);
    }

    /**
     * Only the newest strip is resized, so only the current segment grows.
     */
    public void updateTrackEffectView(int width) {
        if (mEffectViews != null && !mEffectViews.isEmpty()) {
            View view = mEffectViews.peek();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            track_parent.requestLayout();
            track_parent.postInvalidate();
        }
    }

    /**
     * Recolours the newest strip, used to mark or unmark it for undo.
     */
    public View updateLastTrackView(int color) {
        if (mEffectViews != null && !mEffectViews.isEmpty()) {
            View view = mEffectViews.peek();
            view.setBackgroundColor(color);
            return view;
        }
        return null;
    }

    public View removeLastTrackView() {
        if (mEffectViews != null && !mEffectViews.isEmpty()) {
            View view = mEffectViews.pop();
            track_parent.removeView(view);
            return view;
        }
        return null;
    }

    /**
     * Fades the view out and leaves it invisible; the listener clears the animation so the view
     * keeps that state afterwards.
     */
    private void setHideAnimation(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_hide);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.clearAnimation();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fades the view in and leaves it visible.
     */
    private void setShowAnimation(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_show);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                view.clearAnimation();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setScaleAnimation(final View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_view_anim);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the view down by height px and then hides it; the first such end shows the preview
     * thumbnails of the merged video from position 0.
     */
    private void setViewTranslateMoveToBottom(final View view, long times, float height) {
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation
                .ABSOLUTE, 0, Animation.ABSOLUTE, height);
        animation.setDuration(times);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.clearAnimation();
                animation.cancel();
                if (rl_thumb_preview.getVisibility() != View.VISIBLE) {
                    rl_thumb_preview.setVisibility(View.VISIBLE);
                    List<String> videoList = new ArrayList<>();
                    videoList.add(mixVideoPath);
                    frame_view_preview.setVideoPath(videoList);
                    frame_view_preview.scrollToTime(0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the preview thumbnails and slides the view up from height px to its place.
     */
    private void setViewTranslateMoveToTop(final View view, long times, float height) {
        if (rl_thumb_preview.getVisibility() != View.GONE) {
            rl_thumb_preview.setVisibility(View.GONE);
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation
                .ABSOLUTE, height, Animation.ABSOLUTE, 0);
        animation.setDuration(times);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.startNow();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * After 800 ms removes loading, adds the frame to flip to (first recording frame entering
     * preview, preview frame leaving it) and starts the flip.
     */
    private void prepareToStart3DEffect() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                dissmissProgressView();
                if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
                    imageview_3d_item.addBitmap(firstRecordBitmap);
                } else if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
                    imageview_3d_item.addBitmap(toPreviewBitmap);
                }
                start3DEffect();
            }
        }, 800);
    }

    /**
     * Takes the merged video's first frame at the 3D view's size and flips even if that fails.
     */
    private void getCover() {
        CoverUtils.getInstance().getVideoFrameByTime(mixVideoPath, previewBitmapWidth, previewBitmapHeight, 0,
                new CoverUtils.OnFrameCoverBitmapListener() {
            @Override
            public void onFrameCoverBitmapSuccess(Bitmap cover) {
                dismissLoading();
                dissmissProgressView();
                if (cover != null) {
                    imageview_3d_item.addBitmap(cover);
                }
                start3DEffect();
            }

            @Override
            public void onFrameCoverBitmapFailed(String errorStr) {
                dismissLoading();
                dissmissProgressView();
                start3DEffect();
            }
        });
    }

    /**
     * Hides the live view behind the 3D image, switches the controls, and when the flip ends
     * either starts preview playback or rebuilds the source player at the old position.
     */
    private void start3DEffect() {
        if (musicTimeMarkView.isShowing()) {
            musicTimeMarkView.musicTimeMarkEnd();
        }
        tv_status_tips.setVisibility(View.INVISIBLE);
        mPlayerView.setVisibility(View.INVISIBLE);
        imageview_3d_item.setVisibility(View.VISIBLE);
        if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
            setPreviewView();
        } else if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
            setRecordView();
        }

        imageview_3d_item.post(new Runnable() {
            @Override
            public void run() {
                if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
                    imageview_3d_item.startNext3DEffect(true);
                } else if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
                    imageview_3d_item.startNext3DEffect(false);
                }
            }
        });
        imageview_3d_item.setOnAnimitorEndListner(new Roll3DView.OnAnimationEndListner() {
            @Override
            public void onAnimationEnd() {
                if (CURRENT_PLAY_STATE == PLAY_STATE_PREVIEW) {
                    frame_view_preview.updatePlayPauseIcon(R.drawable.icon_framelistview_pause);
                    tv_status_tips.setText("预览中");
                    initPreviewPlayerData();
                } else if (CURRENT_PLAY_STATE == PLAY_STATE_RECORD) {
                    tv_status_tips.setText("素材");
                    mPlayerView.setVisibility(View.VISIBLE);
                    mPlayerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Leaving preview releases the merged players and rebuilds the source
                            // player and music at the recorded-time position.
                            releaseMediaPlayer();
                            initPlayer(multiVideoList, true);
                            onExitPreview(currentPostion);
                            initMusicPlayer(false);
                            if (mMusicPreviewEditor != null) {
                                mMusicPreviewEditor.seekTo((int) (musicStartTime + (amountRecordTime - materialTime) *
                                        1000));
                            }
                        }
                    });
                }
                isLoadingBitmap = false;
                tv_status_tips.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The press guide is shown once per install, tracked by a stored flag.
     */
    private void showRecordPressTips() {
        if (!SharedPreferencesUtil.getBoolean("SP_RECORD_NEW_GUIDE", false)) {
            showGuideImageView(TYPE_GUIDE_PRESS);
            SharedPreferencesUtil.saveBoolean("SP_RECORD_NEW_GUIDE", true);
        }
    }

    /**
     * The preview guide is shown once, after the first recording ends.
     */
    private void showRecordPreviewTips() {
        if (!SharedPreferencesUtil.getBoolean("SP_RECORD_PREVIEW_NEW_GUIDE", false)) {
            showGuideImageView(TYPE_GUIDE_PREVIEW);
            SharedPreferencesUtil.saveBoolean("SP_RECORD_PREVIEW_NEW_GUIDE", true);
        }
    }

    /**
     * Builds the guide overlay: a cut-out circle over the target, a background image, a looping
     * hint animation and a touch target added in that order, so the target is on top.
     */
    private void showGuideImageView(final int guideType) {
        isShowGuideView = true;
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
        lp.leftToLeft = R.id.root_view;
        lp.rightToRight = R.id.root_view;
        lp.bottomToBottom = R.id.root_view;
        lp.topToTop = R.id.root_view;
        guideView = new CustomTransparentImageView(RecordVideoTrimActivity.this);
        // The press guide pauses playback, circles the record button and routes the touch target
        // through onTouch with the guideView tag, so the first press also records.
        if (guideType == TYPE_GUIDE_PRESS) {
            pausePlay();
            backGroudView = new ImageView(this);
            backGroudView.setImageResource(R.drawable.icon_guide_empty);
            guideView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int[] location = new int[2];
            mBtnCut.getLocationInWindow(location);
            guideView.setShowBorder(false);
            guideView.addCircleShape(location[0] + mBtnCut.getMeasuredWidth() / 2, location[1] +
                    mBtnCut.getMeasuredHeight
                            () / 2, mBtnCut.getMeasuredWidth() / 2 + AutoSizeUtils.dp2px(this, 8));

            clickParam = new ConstraintLayout
                    .LayoutParams(mBtnCut.getMeasuredWidth() + AutoSizeUtils.dp2px(this, 10),
                    mBtnCut.getMeasuredHeight() + AutoSizeUtils.dp2px(this, 10));
            clickParam.rightToRight = R.id.root_view;
            clickParam.bottomToBottom = R.id.root_view;
            clickParam.setMargins(0, 0, (AutoSizeUtils.dp2px(this, 110) - mBtnCut.getMeasuredWidth()) / 2
                    - AutoSizeUtils.dp2px(this, 5), (AutoSizeUtils.dp2px(this, 120) - mBtnCut.getMeasuredHeight())
                    / 2 + AutoSizeUtils.dp2px(this, 5));
            clickView = new View(this);
            clickView.setTag("guideView");
            clickView.setOnTouchListener(this);
            animationParam = new ConstraintLayout
                    .LayoutParams(AutoSizeUtils.dp2px(this, 100), AutoSizeUtils
                    .dp2px(this, 100));
            animationParam.rightToRight = R.id.root_view;
            animationParam.bottomToBottom = R.id.root_view;
            animationParam.setMargins(0, 0, AutoSizeUtils.dp2px(this, 5)
                    , AutoSizeUtils.dp2px(this, 20));
            animationView = new LottieAnimationView(this);
            animationView.setAnimation("anzhu_02.json");
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        } else if (guideType == TYPE_GUIDE_PREVIEW) {
            backGroudView = new ImageView(this);
            backGroudView.setImageResource(R.drawable.icon_guide_empty);
            int[] location = new int[2];
            source_entry.getLocationInWindow(location);
            guideView.setShowBorder(false);
            guideView.addCircleShape(location[0] + source_entry.getMeasuredWidth() / 2, location[1] +
                    source_entry.getMeasuredHeight() / 2, AutoSizeUtils.dp2px(this, 30));
            animationParam = new ConstraintLayout
                    .LayoutParams(AutoSizeUtils.dp2px(this, 60),
                    AutoSizeUtils.dp2px(this, 60));
            animationParam.rightToRight = R.id.root_view;
            animationParam.topToTop = R.id.root_view;
            animationParam.setMargins(0, location[1] - AutoSizeUtils.dp2px(this, 10), AutoSizeUtils.dp2px(this, 55) -
                    AutoSizeUtils.dp2px(this, 30), 0);
            animationView = new LottieAnimationView(this);
            animationView.setAnimation("anzhu_02.json");
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
            clickParam = new ConstraintLayout
                    .LayoutParams(AutoSizeUtils.dp2px(this, 60), AutoSizeUtils.dp2px(this, 60));
            clickParam.rightToRight = R.id.root_view;
            clickParam.topToTop = R.id.root_view;
            clickParam.setMargins(0, location[1] - AutoSizeUtils.dp2px(this, 10), AutoSizeUtils.dp2px(this, 55) -
                    AutoSizeUtils.dp2px(this, 30), 0);
            clickView = new View(this);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    root_view.removeView(clickView);
                    root_view.removeView(backGroudView);
                    root_view.removeView(guideView);
                    animationView.pauseAnimation();
                    root_view.removeView(animationView);
                    clickView = null;
                    animationView = null;
                    isShowGuideView = false;
                    onClickPreview(new View(RecordVideoTrimActivity.this));
                }
            });
        }
        guideView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Empty listener so taps on the overlay do not reach views behind it.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        root_view.addView(guideView, lp);
        if (backGroudView != null) {
            root_view.addView(backGroudView, lp);
        }
        if (animationView != null) {
            root_view.addView(animationView, animationParam);
        }
        if (clickView != null) {
            root_view.addView(clickView, clickParam);
        }
    }

    @Override
    public void showDraftMaxNumView(String message) {

    }

    @Override
    public void showWriteLocalSuccess() {

    }

    @Override
    public void showWriteLocalFailed(String message) {

    }
}
