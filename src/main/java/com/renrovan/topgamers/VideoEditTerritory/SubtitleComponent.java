/*
 * Runs the subtitle and sticker editing mode of the video editor: text captions, captions built
 * from speech-recognition results, and image stickers are added as views over the preview in
 * fl_effect_function_area, and are paired with SpaceScrollView.SelectView time ranges in the frame
 * strip CopyFrameListView. A caption gets its duration by holding the record button while the
 * video plays: updatePlayDuration stretches the range end to the playback position and
 * onRecordSubtitleEnd commits it. The presenter answers requests for fonts, image categories,
 * recognition results and keyword images through the ISubtitleContract.View callbacks. The bound
 * views exist only after attachRootView, so that call comes first, followed by attachView,
 * setDuration and setVideoPath, optionally initDraftData, then startFunction to enter the mode and
 * closeFunction to leave it, which hands the final list to the exit listener.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.activity.SelectImageActivity;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ChoiceImageListAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.EffectMenuAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ImageTabRecyclerViewAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SearchSubtitleImageAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionDraftData;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISubtitleContract;
import com.renrovan.topgamers.VideoEditTerritory.dialog.ChoiceFontStyleDialog;
import com.renrovan.topgamers.VideoEditTerritory.dialog.SpeechRecognitionDialog;
import com.renrovan.topgamers.VideoEditTerritory.fragment.ChoiceImageListFragment;
import com.renrovan.topgamers.VideoEditTerritory.listener.StrokeTouchListener;
import com.renrovan.topgamers.VideoEditTerritory.model.SubtitleModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.StrokeViewPresenter;
import com.renrovan.topgamers.VideoEditTerritory.view.IVideoEditView;
import com.renrovan.topgamers.activity.adapter.FontColorAdapter;
import com.renrovan.topgamers.activity.adapter.FontTypeAdapter;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.TypeFaceUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.BarrageEditText;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.PointView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.view.StrokedTextView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.template.OneTemplate;
import com.renrovan.topgamers.media.filter.template.PrinterTemplate;
import com.renrovan.topgamers.media.filter.template.ZoomTemplate;
import com.renrovan.topgamers.media.player.PreviewPlayerView;
import com.renrovan.topgamers.media.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The central state is mStrokeView, the one view being edited (null when none), and
 * mCurrentStrokeTextViews, the committed views that the frame strip and the exit listener receive.
 * A view whose SelectView has equal start and end time is pending: it has been placed but has no
 * recorded duration, and while it is current most actions (menu items, selecting other views,
 * exiting) are refused until it is recorded or discarded. Subtitle type 1 is a plain text caption,
 * 2 a caption tied to a SpeechRecognitionItemData item, and 3 an image sticker.
 */
public class SubtitleComponent implements ISubtitleComponent, IBaseStrokeView.OnStrokeViewListener, ISubtitleContract.View, ImageTabRecyclerViewAdapter.OnClickChoiceImageTabListener, View.OnClickListener, SearchSubtitleImageAdapter.OnClickAddSubtitleImageListener, ChoiceImageListAdapter.OnSelectImageListener, SpeechRecognitionDialog.OnClickSpeechRecognitionDialogListener, EffectMenuAdapter.OnClickMenuItemListener {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private ISubtitleContract.Model mModel;
    private ISubtitleContract.Presenter mPresenter;
    /**
     * Replaced wholesale by getFontTypeFaceDataSuccess and handed to every style dialog; it stays
     * empty until the presenter answers the request made in the constructor.
     */
    private List<FontBean> mFontLists = new ArrayList<>();
    //视频时长
    private long mDurations;
    //当前播放位置
    private long mCurrentPlayPosition;
    /**
     * Operation codes for resetStokeViewTime, set to 0 and 1 in the constructor: type 0 shifts
     * later ranges forward, type 1 shifts them back or removes overlapping ones.
     */
    private final int INSERT_STATIC_DURATION;
    private final int REMOVE_STATIC_DURATION;

    //当前页面展示的字幕View集合
    private List<IBaseStrokeView> mCurrentStrokeTextViews = new ArrayList<>();
    //预览View
    @BindView(R.id.preview)
    PreviewPlayerView mPreview;
    /**
     * Container of the record button; onSaveSubtitle fades it out and startFunction makes it
     * visible again.
     */
    @BindView(R.id.cl_record_view)
    ConstraintLayout cl_record_view;
    /**
     * Press-and-hold record button. Its enabled flag is what setSeeking compares against, and
     * setRecordButtonEnabled dims it to 0.6 alpha whenever it is disabled.
     */
    @BindView(R.id.iv_subtitle_record)
    ImageView iv_subtitle_record;


    //字幕和贴图View添加的区域
    @BindView(R.id.fl_effect_function_area)
    FrameLayout fl_effect_function_area;
    //当前操作的字幕View
    private IBaseStrokeView mStrokeView;
    /**
     * Bar previewing the next speech item (start time, text and 1-based number); its Y is animated
     * to the opposite edge when a caption is dragged near the top or bottom.
     */
    @BindView(R.id.cl_preview_next)
    ConstraintLayout cl_preview_next;
    @BindView(R.id.tv_subtitle_preview_next_time)
    TextView tv_subtitle_preview_next_time;
    @BindView(R.id.tv_subtitle_preview_next)
    TextView tv_subtitle_preview_next;
    @BindView(R.id.tv_subtitle_preview_number)
    TextView tv_subtitle_preview_number;


    /**
     * Press and release times of the record button in wall-clock milliseconds; a release less than
     * 500 ms after the recorded press does not end the recording.
     */
    private long lastTouchUpTime;
    private long lastTouchDownTime;

    //是否正在录制字幕视频
    private boolean mIsRecording;
    /**
     * Image picker panel, looked up lazily from the root view by showChoiceImageView; null until
     * the picker is first opened.
     */
    private View mChoiceImageView;
    private RecyclerView rlv_subtitle_image_list;
    //搜索字幕配图的View
    private View mSubtitleImageView;
    /**
     * Plays the press animations: an intro once, a loop while recording, and an outro once when
     * recording ends.
     */
    @BindView(R.id.view_subtitle_anim)
    LottieAnimationView view_subtitle_anim;
    @BindView(R.id.tv_subtitle_record_tip)
    TextView tv_subtitle_record_tip;
    /**
     * Control for resetPressedDuration; hidden while recording and enabled only when the current
     * view already has a recorded range.
     */
    @BindView(R.id.ll_subtitle_reset_duration)
    LinearLayout ll_subtitle_reset_duration;
    //抽帧View
    @BindView(R.id.frame_view)
    CopyFrameListView mFrameListView;

    //草稿字幕初始化完成和退出字幕的监听
    private OnInitSubtitleListener onInitSubtitleListener;
    /**
     * Receives mCurrentStrokeTextViews when the mode is left through onSaveSubtitle; may be null,
     * in which case nothing is notified.
     */
    private OnExitSubtitleListener onExitSubtitleListener;
    //选择图片
    private ImageView iv_choice_image_close;
    /**
     * Back button whose icon tells which menu level is showing; hidden while recording and while
     * the style dialog is open.
     */
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.btn_next)
    View btn_next;
    //字幕相关
    @BindView(R.id.cl_subtitle)
    ConstraintLayout cl_subtitle;
    //功能点击按钮
    @BindView(R.id.rlv_subtitle_menu)
    RecyclerView rlv_subtitle_menu;

    /**
     * Both adapters drive the same rlv_subtitle_menu; showThirdSubtitleMenu and
     * showSecondSubtitleMenu swap between them and mIsThirdMenu records which one is attached.
     */
    private EffectMenuAdapter mSubtitleMenuAdapter;
    private EffectMenuAdapter mThirdMenuAdapter;
    private boolean mIsThirdMenu;

    //上一个文字字幕的中心坐标，用于新字幕的初始位置
    private float mLastX;
    /**
     * With mLastX, the centre of the last committed text caption (translation plus half the
     * measured size), used as the start position of the next new text caption; both start at 0.
     */
    private float mLastY;
    /**
     * Created on first use and reused afterwards, so pausePlayMusic and onDestroy only act on it
     * if the dialog was ever opened.
     */
    private SpeechRecognitionDialog mSpeechDialog;

    //显示和隐藏键盘时使用
    private InputMethodManager mInputMethodManager;
    //视频地址
    private String mVideoPath;
    //选择本地图片
    private TextView iv_choice_local_image;
    /**
     * Horizontal tab list of image categories; tab position p shows fragment p + 1 of
     * mImageListFragments.
     */
    private RecyclerView rlv_choice_image_tab;

    //选择图片页面fragments集合
    private List<ChoiceImageListFragment> mImageListFragments;
    //当前显示的fragment
    private int mLastFragmentPosition;
    //选择图片页面的分类数据
    private List<BaseCategoryBean> mImageCategorys;
    //fragment管理类
    private FragmentManager mFragmentManager;
    //是否已经初始化了图片列表
    private boolean mIsInitImageFragments;

    //语音识别返回的数据
    private List<SpeechRecognitionItemData> mSpeechData;
    //上一次选择的字体和颜色
    private FontBean mLastFontBean;
    /**
     * Set together with mLastFontBean when the style dialog is confirmed on a text caption;
     * initLastFontStyle applies both to later new captions.
     */
    private PointView.PointViewBean mLastColorBean;
    public static final int ADDING_TYPE_NONE = 0;
    public static final int ADDING_TYPE_SINGLE = 1;
    public static final int ADDING_TYPE_MULTI = 2;
    public static final int ADDING_TYPE_IMAGE = 3;
    //录制中视频播放结束，短暂屏蔽进度更新
    private boolean mIsFinish;
    /**
     * 三级菜单上一次选择的字号
     */
    private float mLastFontSize;
    //是否正在seek
    private boolean mIsSeeking;
    //是否识别过
    private boolean mIsRecognitioned;
    /**
     * Root passed to attachRootView; the image picker panel is looked up inside it.
     */
    private View mRootView;
    //二级菜单显示的名称
    private String[] mSecondMenuNames = new String[]{"开始识别", "添加字幕", "添加贴图"};
    //二级菜单显示的图标
    private int[] mSecondMenuIcons = new int[]{R.drawable.icon_subtitle_speech_recognition, R.drawable.icon_subtitle_add_subtitle, R.drawable.icon_subtitle_add_image};

    /**
     * Enabled flags for the three second-level items, parallel to the name and icon arrays: index
     * 0 recognition, 1 add text, 2 add image. updateSubtitleMenuStatus sets all three together and
     * onClickMenuItem ignores taps on a false entry.
     */
    private boolean[] mSecondMenuClickables = new boolean[]{true, true, true};
    //字幕设置三级菜单名称
    private String[] mThirdMenuNames = new String[]{"颜色", "字体", "动效"};
    //字幕设置三级菜单图标
    private int[] mThirdMenuIcons = new int[]{R.drawable.icon_subtitle_color, R.drawable.icon_subtitle_font_style, R.drawable.icon_subtitle_effect};
    /**
     * Font download progress dialog: created on the first progress report, and dismissed and set
     * to null on success or failure, so the next download creates a fresh one.
     */
    private UiLibDialog mDownloadingDialog;
    //是否正在使用字幕功能
    private boolean mIsFunctionUsed;

    /**
     * Wires the presenter to this view and a new SubtitleModel, then requests font and image
     * category data at once; the category request passes false, so its result is only cached and
     * the picker does not open.
     */
    public SubtitleComponent(Context context) {
        INSERT_STATIC_DURATION = 0;
        REMOVE_STATIC_DURATION = 1;
        mModel = new SubtitleModel();
        this.mContext = context;
        mPresenter = new StrokeViewPresenter(context);
        mPresenter.setVM(this, mModel);
        initFontTypefaceData();
        initChoiceImageTabData(false);
    }

    //挂载rootView
    @Override
    public void attachRootView(View rootView) {
        mRootView = rootView;
        // ButterKnife fills every @BindView field from rootView here, so this must run before any
        // method touching those views; the menu setup that follows already uses rlv_subtitle_menu.
        ButterKnife.bind(this, rootView);
        initSubtitleMenuRecyclerView();
    }

    /**
     * Builds both menu adapters once: the second-level adapter is attached now and reports taps to
     * onClickMenuItem, while the third-level adapter stays detached until showThirdSubtitleMenu
     * and opens the style dialog.
     */
    private void initSubtitleMenuRecyclerView() {
        rlv_subtitle_menu.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        mSubtitleMenuAdapter = new EffectMenuAdapter(mContext);
        rlv_subtitle_menu.setAdapter(mSubtitleMenuAdapter);
        mSubtitleMenuAdapter.refreshData(mSecondMenuNames, mSecondMenuIcons);
        mSubtitleMenuAdapter.setOnClickMenuItemListener(this);
        ((SimpleItemAnimator) rlv_subtitle_menu.getItemAnimator()).setSupportsChangeAnimations(false);

        mThirdMenuAdapter = new EffectMenuAdapter(mContext);
        mThirdMenuAdapter.refreshData(mThirdMenuNames, mThirdMenuIcons);
        mThirdMenuAdapter.setOnClickMenuItemListener(new EffectMenuAdapter.OnClickMenuItemListener() {
            @Override
            public void onClickMenuItem(int index) {
                // The tapped third-level index is passed through as the dialog's starting tab.
                showChoiceFontStyleDialog(index);
            }
        });
    }

    /**
     * Returns at once when the third-level menu is already attached, so callers can invoke it
     * after every text caption selection without re-binding the adapter.
     */
    private void showThirdSubtitleMenu() {
        if (mIsThirdMenu) {
            return;
        }
        mIsThirdMenu = true;
        back_btn.setImageResource(R.drawable.icon_third_back);
        rlv_subtitle_menu.setAdapter(mThirdMenuAdapter);
    }

    /**
     * Counterpart of showThirdSubtitleMenu; does nothing when the second-level menu is already
     * attached.
     */
    private void showSecondSubtitleMenu() {
        if (!mIsThirdMenu) {
            return;
        }
        mIsThirdMenu = false;
        back_btn.setImageResource(R.drawable.icon_second_back);
        rlv_subtitle_menu.setAdapter(mSubtitleMenuAdapter);
    }

    /**
     * Shows the image picker. On first use it looks up the panel and its controls and builds the
     * tab list. With no cached categories it requests them with isShowDialog true, and
     * getImageTabDataSuccess then builds the fragments and shows the panel; otherwise it builds
     * the fragments once or, on later opens, resets the tab highlight and shows the first category
     * again.
     */
    private void showChoiceImageView() {
        if (mChoiceImageView == null) {
            mChoiceImageView = mRootView.findViewById(R.id.include_choice_image);
            rlv_choice_image_tab = mChoiceImageView.findViewById(R.id.rlv_choice_image_tab);
            iv_choice_image_close = mChoiceImageView.findViewById(R.id.iv_choice_image_close);
            iv_choice_local_image = mChoiceImageView.findViewById(R.id.iv_choice_local_image);
            // Empty handler so taps on the panel are consumed and do not reach the preview or
            // caption views underneath.
            mChoiceImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //消费掉点击事件，保持点击此区域时点击事件不会响应
                }
            });
            iv_choice_image_close.setOnClickListener(this);
            iv_choice_local_image.setOnClickListener(this);
            initChoiceImageTabRecyclerView();
        }
        // On this path the panel stays hidden until the asynchronous category result arrives.
        if (mImageCategorys == null || mImageCategorys.isEmpty()) {
            initChoiceImageTabData(true);
        } else {
            if (!mIsInitImageFragments) {
                initImageFragments();
            } else {
                // Reached only after fragments exist; tab position 0 maps to fragment 1, the first
                // category.
                if (rlv_choice_image_tab.getAdapter() instanceof ImageTabRecyclerViewAdapter) {
                    ((ImageTabRecyclerViewAdapter) rlv_choice_image_tab.getAdapter()).resetPosition();
                }
                onClickChoiceImageTab(0);
            }
            if (mChoiceImageView != null) {
                mChoiceImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hiddenChoiceImageView() {
        if (mChoiceImageView != null) {
            mChoiceImageView.setVisibility(View.GONE);
        }
    }

    private void initChoiceImageTabRecyclerView() {
        rlv_choice_image_tab.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        ImageTabRecyclerViewAdapter imageTabRecyclerViewAdapter = new ImageTabRecyclerViewAdapter(mContext);
        imageTabRecyclerViewAdapter.setOnClickChoiceImageTabListener(this);
        rlv_choice_image_tab.setAdapter(imageTabRecyclerViewAdapter);
    }

    //监听
    @Override
    public void setOnInitSubtitleListener(OnInitSubtitleListener onInitSubtitleListener) {
        this.onInitSubtitleListener = onInitSubtitleListener;
    }


    @Override
    public void setOnExitSubtitleListener(OnExitSubtitleListener onExitSubtitleListener) {
        this.onExitSubtitleListener = onExitSubtitleListener;
    }

    /**
     * Can be called from any thread: off the main looper it reposts itself through the record
     * button and returns. An unchanged value returns early. The button is re-evaluated only when
     * its enabled state contradicts the new seek state, for example seeking starts while it is
     * enabled.
     */
    @Override
    public void setSeeking(boolean isSeek) {
        if (mIsSeeking == isSeek) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mIsSeeking = isSeek;
            if (isSeek) {
                if (iv_subtitle_record.isEnabled()) {
                    updateRecordButtonStatus();
                }
            } else {
                if (!iv_subtitle_record.isEnabled()) {
                    updateRecordButtonStatus();
                }
            }
        } else {
            iv_subtitle_record.post(new Runnable() {
                @Override
                public void run() {
                    setSeeking(isSeek);
                }
            });
        }
    }

    /**
     * Disabled while seeking. Otherwise enabled when an unused speech item is waiting, the current
     * view is pending, or a recording is in progress; setRecordButtonEnabled then also requires
     * the playhead to be more than 100 ms before the end.
     */
    private void updateRecordButtonStatus() {
        if (mIsSeeking) {
            setRecordButtonEnabled(false);
        } else {
            boolean isEnable = (getNextSpeechDataIndex() != -1);
            if (!isEnable) {
                // A pending caption can always be recorded, even when there is no speech data.
                if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                    isEnable = true;
                }
            }
            // Keeps the button enabled during a recording, because the touch listener ignores
            // every event on a disabled button and the release could not end the recording.
            if (!isEnable) {
                isEnable = mIsRecording;
            }
            setRecordButtonEnabled(isEnable);
        }
    }

    @Override
    public void attachView(IVideoEditView view) {
        this.mView = view;
    }


    /**
     * Shows the current view only while currentTime lies inside its range, both ends inclusive;
     * committed views are refreshed by updateResultStrokeViewVisible instead.
     */
    private void updateCurrentStrokeViewVisibleStatus(long currentTime) {
        if (mStrokeView != null) {
            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
            if (selectView != null) {
                long startTime = selectView.getStartTime();
                long endTime = selectView.getEndTime();
                if (currentTime >= startTime && currentTime <= endTime) {
                    showMStrokeView();
                } else {
                    hiddenMStrokeView();
                }
            }
        }
    }

    /**
     * 如果标识已经隐藏则不进行隐藏操作，降低不必要的操作损耗
     */
    private void hiddenMStrokeView() {
        // The change is posted to the view's queue and re-checks mStrokeView when it runs, since
        // the current view may have been cleared meanwhile; the keyword image strip is removed
        // together with it.
        if (mStrokeView instanceof View && mStrokeView.getVisibility() == View.VISIBLE) {
            ((View) mStrokeView).post(new Runnable() {
                @Override
                public void run() {
                    if (mStrokeView != null) {
                        mStrokeView.setVisibility(View.GONE);
                    }
                    hiddenSubtitleImageView();
                }
            });
        }
    }

    /**
     * 如果标识已经显示则不进行显示操作，降低不必要的操作损耗
     */
    private void showMStrokeView() {
        // Posted like hiddenMStrokeView. A text caption with an effect position other than -1
        // shows only its border, because updateStrokeTextViewEffect draws its content through a
        // filter template in the preview.
        if (mStrokeView instanceof View && mStrokeView.getVisibility() == View.GONE) {
            ((View) mStrokeView).post(new Runnable() {
                @Override
                public void run() {
                    if (mStrokeView != null) {
                        mStrokeView.setVisibility(View.VISIBLE);
                        if (mStrokeView instanceof StrokedTextView) {
                            if (mStrokeView.getEffectPosition() != -1) {
                                mStrokeView.setIsOnlyShowBoarder(true);
                            } else {
                                mStrokeView.setIsOnlyShowBoarder(false);

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置录制按钮的可点击状态
     */
    private void setRecordButtonEnabled(boolean isEnable) {
        // Example: with mDurations 10000, a playhead at 9950 fails 9950 < 9900 and disables the
        // button whatever isEnable says, while 9800 leaves the decision to isEnable.
        boolean isValid = (mCurrentPlayPosition < (mDurations - 100)) && isEnable;
        iv_subtitle_record.setEnabled(isValid);
        iv_subtitle_record.setAlpha(isValid ? 1f : 0.6f);
    }

    /**
     * In milliseconds like the play positions; used for the near-end check on the record button
     * and for the final progress tick in onVideoFinish.
     */
    @Override
    public void setDuration(long duration) {
        mDurations = duration;
    }

    /**
     * 根据草稿配置进行初始化
     */
    @Override
    public void initDraftData(VideoEffectConfig config) {
        // Rebuilds state from a saved draft. Speech items are copied first into new
        // SpeechRecognitionItemData objects, so type 2 captions can be linked to them by index;
        // the views are created 500 ms later on the overlay's queue, after which
        // onInitSubtitleListener receives the whole list and the frame strip hides every range.
        if (config == null) {
            return;
        }

        if (config.getSpeechData() != null) {
            List<SpeechRecognitionDraftData> data = config.getSpeechData();
            // Only a non-empty draft list replaces mSpeechData.
            if (data != null && data.size() > 0) {
                mSpeechData = new ArrayList<>();
                for (SpeechRecognitionDraftData speechData : data) {
                    SpeechRecognitionItemData loadLibrarySpeechData = new SpeechRecognitionItemData();
                    loadLibrarySpeechData.setContent(speechData.getContent());
                    loadLibrarySpeechData.setDraftIndex(speechData.getDraftIndex());
                    loadLibrarySpeechData.setSkip(speechData.isSkip());
                    loadLibrarySpeechData.setAdded(speechData.isAdded());
                    loadLibrarySpeechData.setStartTime(speechData.getStartTime());
                    mSpeechData.add(loadLibrarySpeechData);
                }
            }
        }


        List<VideoEffectConfig.SubtitleBean> subtitleBeans = config.getSubtitleBeanList();
        if (subtitleBeans != null && !subtitleBeans.isEmpty()) {
            fl_effect_function_area.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IBaseStrokeView view = null;
                    for (VideoEffectConfig.SubtitleBean subtitleBean : subtitleBeans) {
                        if (subtitleBean == null) {
                            continue;
                        }
                        // Type 1: plain text caption with stored pixel size, colours, font and
                        // effect code.
                        if (subtitleBean.getSubtitleType() == 1) {
                            view = new StrokedTextView(mContext, false);
                            ((StrokedTextView) view).setCustomText(subtitleBean.getTitle());
                            ((StrokedTextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleBean.getTextSize());
                            view.setSubtitleType(1);
                            //设置颜色
                            PointView.PointViewBean pointViewBean = new PointView.PointViewBean();
                            // The colour bean is rebuilt from the stored id and colours, not
                            // looked up in a palette.
                            pointViewBean.setId(subtitleBean.getFontStyleId());
                            pointViewBean.setInColor(subtitleBean.getInColor());
                            pointViewBean.setOutColor(subtitleBean.getOutColor());
                            pointViewBean.setCheckedColor(subtitleBean.getCheckColor());
                            view.setFontStyle(pointViewBean);
                            //设置字体
                            FontBean fontBean = new FontBean();
                            fontBean.setFontName(subtitleBean.getTypefaceName());
                            fontBean.setLocalPath(subtitleBean.getTypeFace());
                            // Fonts are looked up as the typeface name plus .ttf in
                            // Config.SUBTITLE_FONT_PATH; when that file is absent the default
                            // subtitle font is used, while the stored name and path stay on the
                            // FontBean.
                            File file = new File(Config.SUBTITLE_FONT_PATH, subtitleBean.getTypefaceName() + ".ttf");
                            if (file.exists()) {
                                fontBean.setTypeface(Typeface.createFromFile(file));
                            } else {
                                fontBean.setTypeface(TypeFaceUtils.getInstance().getSubtitleDefaultFont());
                            }
                            view.setFontBean(fontBean);
                            view.setEffectPosition(subtitleBean.getEffectCode());
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ((View) view).setLayoutParams(layoutParams);

                        } else if (subtitleBean.getSubtitleType() == 3) {
                            //取出路径，使用图片加载器加载图片
                            view = new StrokeImageView(mContext, false);
                            // Type 3: image sticker loaded from its original path without cache
                            // and sized to the stored width and height.
                            view.setSubtitleType(3);
                            GlideUtil.loadImageNoCache(mContext, subtitleBean.getOriginPath(), (ImageView) view);
                            ((StrokeImageView) view).setInitWidthHeight(subtitleBean.getWidth(), subtitleBean.getHeight());
                            subtitleBean.setImagePath(null);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(subtitleBean.getWidth(), subtitleBean.getHeight());
                            ((View) view).setLayoutParams(layoutParams);
                        } else if (subtitleBean.getSubtitleType() == 2) {
                            view = new StrokedTextView(mContext, false);
                            ((StrokedTextView) view).setCustomText(subtitleBean.getTitle());
                            ((StrokedTextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleBean.getTextSize());
                            // A type 2 bean is linked to its speech item only when the stored
                            // index is inside mSpeechData; otherwise, for example index 5 with
                            // three items, the view becomes a plain type 1 caption.
                            if (subtitleBean.getSubtitleType() == 2 && mSpeechData != null && subtitleBean.getSubtitleIndex() >= 0 && subtitleBean.getSubtitleIndex() < mSpeechData.size()) {
                                SpeechRecognitionItemData speechRecognitionItemData = mSpeechData.get(subtitleBean.getSubtitleIndex());
                                view.setSpeechData(speechRecognitionItemData);
                                // Two-way link: the item points back at its view, which
                                // getNextSpeechDataIndex and removeView rely on.
                                speechRecognitionItemData.setStrokedTextView((StrokedTextView) view);
                                view.setSubtitleType(2);
                            } else {
                                view.setSubtitleType(1);
                            }
                            //设置颜色
                            PointView.PointViewBean pointViewBean = new PointView.PointViewBean();
                            pointViewBean.setId(subtitleBean.getFontStyleId());
                            pointViewBean.setInColor(subtitleBean.getInColor());
                            pointViewBean.setOutColor(subtitleBean.getOutColor());
                            pointViewBean.setCheckedColor(subtitleBean.getCheckColor());
                            view.setFontStyle(pointViewBean);
                            // The speech item shares this colour bean, so colour edits in the
                            // style dialog reach the item as well.
                            if (view.getSpeechData() != null) {
                                view.getSpeechData().setPointViewBean(pointViewBean);
                            }
                            //设置字体
                            FontBean fontBean = new FontBean();
                            fontBean.setFontName(subtitleBean.getTypefaceName());
                            fontBean.setLocalPath(subtitleBean.getTypeFace());
                            File file = new File(Config.SUBTITLE_FONT_PATH, subtitleBean.getTypefaceName() + ".ttf");
                            if (file.exists()) {
                                fontBean.setTypeface(Typeface.createFromFile(file));
                            } else {
                                fontBean.setTypeface(TypeFaceUtils.getInstance().getSubtitleDefaultFont());
                            }

                            view.setFontBean(fontBean);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            view.setEffectPosition(subtitleBean.getEffectCode());
                            ((View) view).setLayoutParams(layoutParams);
                        }
                        //初始化监听
                        if (view == null) {
                            continue;
                        }
                        // Views with effect code -1 start hidden and the others visible.
                        view.setVisibility((subtitleBean.getEffectCode() == -1) ? View.GONE : View.VISIBLE);
                        // Draft views start outside edit mode with this component as their
                        // listener, so taps reach onStrokeViewSingleClick.
                        view.setIsEdit(false);
                        ((View) view).setOnTouchListener(new StrokeTouchListener(mContext, view));
                        view.setOnStrokeViewListener(SubtitleComponent.this);
                        //初始化抽帧UI
                        if (mFrameListView != null) {
                            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
                            // Ids come from the shared counter starting at 3001 and are
                            // pre-incremented, so the first range gets 3002; the id string also
                            // keys the view's effect template in the preview.
                            selectView.setId(++mSubtitleCoverViewId);
                            selectView.setStartTime(subtitleBean.getStartTime());
                            selectView.setEndTime(subtitleBean.getEndTime());
                            boolean isText = view instanceof StrokedTextView;
                            selectView.setViewType(isText ? 0 : 1);
                            selectView.setSelectType((isText ? 0 : 4));
                            selectView.setShowHandle(true);
                            mFrameListView.addSelectView(selectView);
                            view.setSelectView(selectView);
                        }
                        // Translation, size and rotation are applied after the view is in the
                        // overlay.
                        fl_effect_function_area.addView((View) view);
                        //设置位移，旋转
                        ((View) view).setTranslationX(subtitleBean.getTranslationX());
                        ((View) view).setTranslationY(subtitleBean.getTranslationY());
                        view.setDraftWidth(subtitleBean.getWidth());
                        view.setDraftHeight(subtitleBean.getHeight());
                        ((View) view).setRotation(subtitleBean.getRotation());
                        view.setImagePath(subtitleBean.getOriginPath());
                        // Draft views are committed directly, without recording.
                        mCurrentStrokeTextViews.add(view);
                    }
                    if (onInitSubtitleListener != null) {
                        // Flag 0 is the only value passed here.
                        onInitSubtitleListener.onInitSubtitleSuccess(mCurrentStrokeTextViews, 0);
                    }
                    if (mFrameListView != null) {
                        // Ranges were added with handles shown; once loading finishes they are all
                        // hidden.
                        mFrameListView.hiddenAllSelectView();
                    }

                }
            }, 500);
        }
    }

    private int mSubtitleCoverViewId = 3001;

    /**
     * Called when a range in the frame strip is tapped. Nothing happens while the current view is
     * pending or when the tapped range already belongs to it; otherwise the current view is
     * released and the view owning the tapped id is selected 50 ms later on the strip's queue,
     * after the release has run.
     */
    @Override
    public void onSingleClickSelectView(int viewId) {
        //如果当前正在进行文字添加编辑，不响应
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
            return;
        }
        //如果点击的是当前编辑的区域，则不响应
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getId() == viewId) {
            return;
        }
        //点击了非当前编辑区域的其他区域
        if (mCurrentStrokeTextViews != null) {
            // Linear search by range id; an id owned by no committed view leaves everything
            // unchanged.
            for (IBaseStrokeView strokeView : mCurrentStrokeTextViews) {
                if (strokeView != null && strokeView.getSelectView() != null && strokeView.getSelectView().getId() == viewId) {
                    releaseStrokeTextView();
                    mFrameListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectStrokeView(strokeView);
                        }
                    }, 50);
                    return;
                }
            }
        }

        //如果当前正在进行文字添加编辑，不响应
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
            return;
        }
        //如果点击的是当前编辑的区域，则不响应
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getId() == viewId) {
            return;
        }
        if (mCurrentStrokeTextViews != null) {
            for (IBaseStrokeView strokeView : mCurrentStrokeTextViews) {
                if (strokeView != null && strokeView.getSelectView() != null && strokeView.getSelectView().getId() == viewId) {
                    releaseStrokeTextView();
                    mFrameListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectStrokeView(strokeView);
                        }
                    }, 50);
                    return;
                }
            }
        }
    }

    @Override
    public void pausePlayMusic() {
        if (mSpeechDialog != null) {
            mSpeechDialog.pausePlayMusic();
        }
    }

    /**
     * Releases the review dialog's audio only if the dialog was ever created.
     */
    @Override
    public void onDestroy() {
        if (mSpeechDialog != null) {
            mSpeechDialog.releasePlayMusic();
        }
    }


    /**
     * 初始化字幕字体数据
     */
    private void initFontTypefaceData() {
        mPresenter.initFontTypeFaceData();
    }

    /**
     * 获取选择图片Tab的数据
     */
    private void initChoiceImageTabData(boolean isShowDialog) {
        mPresenter.initChoiceImageTabData(isShowDialog);
    }


    /**
     * A tap on empty space commits the current view through releaseStrokeTextView and returns to
     * the second-level menu; it is ignored while the current view is pending, so a placed but
     * unrecorded caption is not dropped this way.
     */
    @Override
    public void onClickSpace() {
        //正在进行字幕添加，不响应
        if (mStrokeView != null) {
            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
            if (selectView != null && selectView.getStartTime() == selectView.getEndTime()) {
                return;
            }
            releaseStrokeTextView();
            updateSubtitleMenuStatus();
            updateReturnDeleteButton();
            showSecondSubtitleMenu();
        }
    }


    /**
     * 返回当前字幕对应的语音识别数据索引，不在列表内则返回-1
     */
    private int getCurrentSpeechDataIndex() {
        // Looks the current view's speech item up with indexOf, so a view without speech data, or
        // whose item is not in the current list, yields -1.
        if (mSpeechData == null) {
            return -1;
        }
        int index = -1;
        if (mStrokeView != null && mStrokeView.getSpeechData() != null) {
            index = mSpeechData.indexOf(mStrokeView.getSpeechData());
        }
        return index;
    }

    /**
     * 如果添加完成返回-1,如果没添加完成返回对应索引
     */
    private int getNextSpeechDataIndex() {
        //如果此时语音识别数据为空直接返回-1
        if (mSpeechData == null) {
            return -1;
        }
        //当前的语音识别数据还未添加完成时，返回当前索引
        int index = getCurrentSpeechDataIndex();
        // First preference is the current item, if it has no view yet or its view is still
        // pending: item 2 current with a pending caption returns 2. Otherwise the scan below
        // starts just after the current index (or at 0 when there is none) and returns the first
        // item neither added nor skipped: with item 2 done, item 3 skipped and item 4 fresh, the
        // result is 4. Items before the current one are not revisited.
        if (index != -1) {
            SpeechRecognitionItemData speechRecognitionItemData = mSpeechData.get(index);
            if (speechRecognitionItemData != null) {
                if (speechRecognitionItemData.getStrokedTextView() == null) {
                    return index;
                } else if (mSpeechData.get(index).getStrokedTextView().getSelectView() != null
                        && mSpeechData.get(index).getStrokedTextView().getSelectView().getStartTime()
                        == mSpeechData.get(index).getStrokedTextView().getSelectView().getEndTime()) {
                    return index;
                }
            }
        }
        int newIndex = -1;
        //进行遍历选出没有使用的语音识别数据，如果都使用了，则置为-1
        for (int loopIndex = index + 1; loopIndex < mSpeechData.size(); loopIndex++) {
            if (!(mSpeechData.get(loopIndex).isAdded() || mSpeechData.get(loopIndex).isSkip())) {
                newIndex = loopIndex;
                break;
            }
        }
        return newIndex;
    }


    /**
     * 添加贴图进行显示
     */
    @Override
    public void addStrokeImageView(String imagePath) {
        // Same path as a catalogue pick in onSelectImage, but with resource id -1.
        addStrokeView(1, imagePath, -1);
    }

    /**
     * Applies remembered styling to a new text caption: a speech item's own colour bean wins over
     * the last confirmed colour, a font size of 0 means none has been recorded yet, and the last
     * confirmed font is applied last.
     */
    private void initLastFontStyle(StrokedTextView strokedTextView, SpeechRecognitionItemData speechData) {
        if (strokedTextView == null) {
            return;
        }
        if (speechData != null) {
            if (speechData.getPointViewBean() != null) {
                strokedTextView.setFontStyle(speechData.getPointViewBean());
            }
        } else if (mLastColorBean != null) {
            strokedTextView.setFontStyle(mLastColorBean);
        }
        if (mLastFontSize != 0) {
            strokedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLastFontSize);
        }

        //使用上一次字幕样式进行显示
        if (mLastFontBean != null) {
            strokedTextView.setFontBean(mLastFontBean);
        }

    }


    /**
     * 退出字幕功能
     *
     * @return 是否已经退出
     */
    @Override
    public boolean closeFunction(boolean isUseBack) {
        //正在添加且还没有录制时长时，不允许退出
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
            // Returning false keeps the mode open so the caption can be recorded or deleted first.
            ToastUtils.showToast("请使用按住功能添加时长");
            return false;
        }

        // With isUseBack the picker is hidden and the mode is saved and left in one step.
        // Otherwise an open picker or the third-level menu absorbs the back press and false is
        // returned, and only a back press from the second-level menu saves and exits.
        if (isUseBack) {
            hiddenChoiceImageView();
            releaseStrokeTextView();
            onSaveSubtitle();
            showSecondSubtitleMenu();
            return true;
        }
        //如果选图片的界面正在显示，则点击效果相当于是back
        else if (mChoiceImageView != null && mChoiceImageView.getVisibility() == View.VISIBLE) {
            hiddenChoiceImageView();
            return false;
        }
        // The current view is committed or discarded before deciding whether to stay in the mode.
        releaseStrokeTextView();
        if (mIsThirdMenu) {
            showSecondSubtitleMenu();
            return false;
        }
        onSaveSubtitle();
        return true;
    }

    /**
     * Leaves the mode: fades out the menu and record areas, hides the speech preview and every
     * start mark, pushes the committed list to the frame strip and the exit listener, and forbids
     * touches on every committed view until startFunction enables them again. With mIsFunctionUsed
     * false, later taps on captions are ignored.
     */
    private void onSaveSubtitle() {
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(cl_subtitle);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(cl_record_view);
        setSubtitlePreview(View.GONE, null, -1);
        ll_subtitle_reset_duration.setVisibility(View.GONE);
        //隐藏掉所有的语音识别起始标识
        if (mSpeechData != null) {
            for (SpeechRecognitionItemData speechData : mSpeechData) {
                if (speechData == null) {
                    continue;
                }
                if (speechData.getMarkView() != null) {
                    speechData.getMarkView().setVisibility(View.GONE);
                }
            }
        }
        updateObserveSubtitleList(mCurrentStrokeTextViews);
        if (onExitSubtitleListener != null) {
            onExitSubtitleListener.onExitSubtitle(mCurrentStrokeTextViews);
        }
        //禁止点击事件
        if (mCurrentStrokeTextViews != null && mCurrentStrokeTextViews.size() > 0) {
            for (IBaseStrokeView view : mCurrentStrokeTextViews) {
                view.setForbiddenTouch(true);
            }
        }
        updateArrowStatus();
        mIsSeeking = false;
        mIsFunctionUsed = false;
    }

    /**
     * Null makes the other overload fall back to mCurrentStrokeTextViews.
     */
    private void updateObserveSubtitleList() {
        updateObserveSubtitleList(null);
    }

    /**
     * 刷新抽帧View中的字幕列表，为空时使用当前字幕集合
     */
    private void updateObserveSubtitleList(List<IBaseStrokeView> strokeViews) {
        if (strokeViews == null) {
            if (mFrameListView != null) {
                mFrameListView.updateSubtitleList(mCurrentStrokeTextViews);
            }
        } else {
            if (mFrameListView != null) {
                mFrameListView.updateSubtitleList(strokeViews);
            }
        }
    }

    /**
     * Position -1 is the local-image entry: it starts SelectImageActivity for a result with
     * request code 39173, only when the context is an Activity, and closes the picker. Any other
     * tab position p shows fragment p + 1: all added fragments are hidden first, then the target
     * is added on its first showing or shown again, and resetPosition is called on it.
     */
    @Override
    public void onClickChoiceImageTab(int position) {
        //点击本地图片
        if (position == -1) {
            //进入图片选择器
            Intent intent = new Intent(mContext, SelectImageActivity.class);
            intent.putExtra("orientation", 1);
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, 39173);
            }
            hiddenChoiceImageView();

        } else {
            int index = position + 1;
            mLastFragmentPosition = index;
            hiddenAllFragments();
            if (mImageListFragments == null || mImageListFragments.isEmpty()) {
                return;
            }
            if (index < 0 || index >= mImageListFragments.size()) {
                return;
            }
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            if (!mImageListFragments.get(index).isAdded()) {
                mFragmentTransaction.add(R.id.fl_choice_image, mImageListFragments.get(index));
            } else {
                mFragmentTransaction.show(mImageListFragments.get(index));
            }
            mImageListFragments.get(index).resetPosition();
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, where commit would throw.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides only fragments that are already added, in a single transaction.
     */
    private void hiddenAllFragments() {
        if (mImageListFragments == null || mImageListFragments.isEmpty()) {
            return;
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        for (ChoiceImageListFragment choiceImageListFragment : mImageListFragments) {
            if (choiceImageListFragment.isAdded()) {
                mFragmentTransaction.hide(choiceImageListFragment);
            }
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Close hides the picker; the local-image button behaves like tab position -1.
     */
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_choice_image_close) {
            hiddenChoiceImageView();
        } else if (resId == R.id.iv_choice_local_image) {
            onClickChoiceImageTab(-1);
        }

    }

    @Override
    public void getFontTypeFaceDataSuccess(List<FontBean> data) {
        mFontLists = data;
    }

    /**
     * Only acts during a recording: the range is first stretched to the full duration, then
     * mIsFinish makes updatePlayDuration drop progress reports for 200 ms so late ticks cannot
     * change the end, the recording is finished as if the button were released, looping is
     * restored and the strip scrolls to the end. Calls from other threads are reposted to the main
     * thread.
     */
    @Override
    public void onVideoFinish() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mIsRecording) {
                updatePlayDuration(mDurations);
                mIsFinish = true;
                onRecordSubtitleEnd();
                if (mPreview != null) {
                    mPreview.setLoop(true);
                }
                if (mFrameListView != null) {
                    mFrameListView.scrollToTime(mDurations);
                    mFrameListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsFinish = false;
                        }
                    }, 200);
                }
            }
        } else {
            iv_subtitle_record.post(new Runnable() {
                @Override
                public void run() {
                    onVideoFinish();
                }
            });
        }
    }

    /**
     * Finishes a press-and-hold recording: restores the controls hidden by onRecordSubtitleStart,
     * marks the speech item added, pauses the video, plays the release animation and unlocks the
     * strip. A newly recorded view joins mCurrentStrokeTextViews, and text captions get their
     * effect template, keyword images and the third-level menu. mIsRecording is cleared just
     * before the final button update, so the recording itself no longer keeps the button enabled.
     */
    private void onRecordSubtitleEnd() {
        rlv_subtitle_menu.setVisibility(View.VISIBLE);
        //点击结束录制的同时，显示其他
        btn_next.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        ll_subtitle_reset_duration.setVisibility(View.VISIBLE);
        if (mStrokeView != null) {
            mStrokeView.setForbiddenTouch(false);
        }
        // The preview is refreshed now and again below, after the item is marked added, so it ends
        // on the next unused item.
        showNextSpeechDataPreview();
        if (mStrokeView != null && mStrokeView.getSpeechData() != null) {
            mStrokeView.getSpeechData().setAdded(true);
        }
        if (mView != null) {
            mView.pauseVideo();
        }
        stopSubtitleRecordAnim();
        if (mFrameListView != null) {
            mFrameListView.setForbiddenScroll(false);
            mFrameListView.setPlayIconVisible(View.VISIBLE);
        }
        //结束录制时，如果列表中没有则添加
        if (!mCurrentStrokeTextViews.contains(mStrokeView)) {
            // Re-recording a view already in the list does not add it twice.
            mCurrentStrokeTextViews.add(mStrokeView);
            //强制刷新集合
            updateObserveSubtitleList();
        }
        //更新字幕动效
        if (mStrokeView instanceof StrokedTextView) {
            updateStrokeTextViewEffect((StrokedTextView) mStrokeView);
        }
        showSubtitleImageView();
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
        showNextSpeechDataPreview();
        if (mStrokeView instanceof StrokedTextView) {
            showThirdSubtitleMenu();
        }
        mIsRecording = false;

        updateRecordButtonStatus();
    }

    /**
     * 显示搜索指定关键词的图片
     */
    private void showSubtitleImageView() {
        // Offers catalogue images matching the current text caption. The presenter is queried with
        // the caption text; an empty result hides the attach icon and stops. The strip is inflated
        // once and resized each time to 60 dp per image, capped at 280 dp: 3 images give 180 dp,
        // while 6 would give 360 dp and are capped at 280 dp. It is then added to the overlay and
        // attached to the caption.
        List<LocalResourceData> imageList = null;
        if (mStrokeView instanceof StrokedTextView) {
            imageList = mPresenter.getImageList(((StrokedTextView) mStrokeView).getText().toString());
        }

        if (imageList == null || imageList.isEmpty()) {
            mStrokeView.setIsShowAttachImage(false);
            return;
        }

        mStrokeView.setIsShowAttachImage(true);

        if (mSubtitleImageView == null) {
            mSubtitleImageView = LayoutInflater.from(mContext).inflate(R.layout.layout_subtitle_search_image, null, false);
            int maxWidth = AutoSizeUtils.dp2px(mContext, 280);
            int itemWidth = AutoSizeUtils.dp2px(mContext, 60);
            int totalWidth = Math.min(itemWidth * imageList.size(), maxWidth);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalWidth, AutoSizeUtils.dp2px(mContext, 60));
            mSubtitleImageView.setLayoutParams(layoutParams);
            rlv_subtitle_image_list = mSubtitleImageView.findViewById(R.id.rlv_subtitle_image_list);
            rlv_subtitle_image_list.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
            SearchSubtitleImageAdapter searchSubtitleImageAdapter = new SearchSubtitleImageAdapter(mContext);
            searchSubtitleImageAdapter.setOnClickAddSubtitleImageListener(this);
            rlv_subtitle_image_list.setAdapter(searchSubtitleImageAdapter);
        } else {
            int maxWidth = AutoSizeUtils.dp2px(mContext, 280);
            int itemWidth = AutoSizeUtils.dp2px(mContext, 60);
            int totalWidth = Math.min(itemWidth * imageList.size(), maxWidth);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(totalWidth, AutoSizeUtils.dp2px(mContext, 60));
            mSubtitleImageView.setLayoutParams(layoutParams);
        }

        ((SearchSubtitleImageAdapter) rlv_subtitle_image_list.getAdapter()).refreshData(imageList);

        if (fl_effect_function_area != null && mSubtitleImageView != null) {
            fl_effect_function_area.addView(mSubtitleImageView);
            if (mStrokeView instanceof StrokedTextView) {
                ((StrokedTextView) mStrokeView).attachPopupView(mSubtitleImageView);
            }
        }
    }

    /**
     * 隐藏字幕配图的View
     */
    private void hiddenSubtitleImageView() {
        // Removes the strip only while the overlay is its parent, so it does nothing when the
        // strip was never inflated or is already gone; the strip object is kept for reuse.
        if (fl_effect_function_area != null && mSubtitleImageView != null && mSubtitleImageView.getParent() == fl_effect_function_area) {
            fl_effect_function_area.removeView(mSubtitleImageView);
        }
    }

    /**
     * 恢复字幕特效
     */
    @Override
    public void recoverySubtitleEffect() {
        // Re-registers the preview filter template of every committed text caption with an effect;
        // updateStrokeTextViewEffect removes any template with the same id first, so repeated
        // calls do not stack templates.
        if (mCurrentStrokeTextViews != null) {
            for (IBaseStrokeView strokeView : mCurrentStrokeTextViews) {
                if (strokeView instanceof StrokedTextView && strokeView.getEffectPosition() != -1) {
                    updateStrokeTextViewEffect((StrokedTextView) strokeView);
                }
            }
        }
    }

    /**
     * Plays the release animation once in place of the loop; when it ends, its listener removes
     * every listener, hides the animation and shows the text tip again.
     */
    private void stopSubtitleRecordAnim() {
        view_subtitle_anim.pauseAnimation();
        view_subtitle_anim.setAnimation("anzhu_03.json");
        view_subtitle_anim.setRepeatCount(0);
        view_subtitle_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view_subtitle_anim.pauseAnimation();
                // Listeners are cleared on end so the next intro does not inherit this callback.
                view_subtitle_anim.removeAllAnimatorListeners();
                view_subtitle_anim.setVisibility(View.GONE);
                tv_subtitle_record_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        view_subtitle_anim.playAnimation();

    }

    /**
     * Starts a recording on ACTION_DOWN of the record button. A pending current view is recorded
     * directly; otherwise the next unused speech item becomes a new caption at the playhead. The
     * view is locked against touches and its range immediately gets an end 100 ms after the start,
     * for example 4200 to 4300, so it stops being pending; updatePlayDuration then stretches the
     * end while the video plays. Keyword images are requested, playback starts and the other
     * controls stay hidden until onRecordSubtitleEnd.
     */
    private void onRecordSubtitleStart() {
        mIsRecording = true;
        //录制开始的时候，锁住抽帧View
        if (mFrameListView != null) {
            mFrameListView.setForbiddenScroll(true);
            mFrameListView.setPlayIconVisible(View.GONE);
        }
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
            mStrokeView.setForbiddenTouch(true);
            if (mStrokeView.getSelectView() != null) {
                mStrokeView.getSelectView().setEndTime(mStrokeView.getSelectView().getStartTime() + 100L);
            }
        } else {
            int nextIndex = getNextSpeechDataIndex();
            if (nextIndex != -1) {
                if (mStrokeView != null) {
                    // A current view is committed or dropped before the speech caption replaces
                    // it.
                    releaseStrokeTextView();
                }
                addMultiSubtitle(mSpeechData.get(nextIndex));
                if (mStrokeView != null) {
                    mStrokeView.setVisibility(View.VISIBLE);
                    mStrokeView.setForbiddenTouch(true);
                    if (mStrokeView.getSelectView() != null) {
                        mStrokeView.getSelectView().setEndTime(mStrokeView.getSelectView().getStartTime() + 100L);
                    }
                    SpeechRecognitionItemData speechData = mStrokeView.getSpeechData();
                    if (speechData != null && speechData.getMarkView() != null) {
                        // The item's start moves to the actual press position, and its start mark
                        // is hidden and repositioned in the strip.
                        speechData.setStartTime(mCurrentPlayPosition);
                        speechData.getMarkView().setVisibility(View.GONE);
                        if (mFrameListView != null) {
                            mFrameListView.updateMarkView(speechData);
                        }
                    }
                }
            }
        }
        if (mStrokeView instanceof StrokedTextView) {
            // The lookup is keyed by the view's hashCode and uses the caption text as keyword.
            getImageListByKeyword(mStrokeView.hashCode(), ((StrokedTextView) mStrokeView).getText().toString());
        }
        if (mView != null) {
            mView.startPlayVideo();
        }
        btn_next.setVisibility(View.GONE);
        back_btn.setVisibility(View.GONE);
        ll_subtitle_reset_duration.setVisibility(View.GONE);
        showSubtitleRecordStartAnim();
        updateHandViewStatus();
        updateArrowStatus();
        rlv_subtitle_menu.setVisibility(View.GONE);
    }

    /**
     * Plays the intro once and then, from its end callback, switches to the looping animation
     * (repeat count -1 repeats without end). Listeners of an animation still running are removed
     * first, so a previous outro's callback cannot hide the view in the middle of the intro.
     */
    private void showSubtitleRecordStartAnim() {
        if (view_subtitle_anim.isAnimating()) {
            view_subtitle_anim.pauseAnimation();
            view_subtitle_anim.removeAllAnimatorListeners();
        }
        tv_subtitle_record_tip.setVisibility(View.GONE);
        view_subtitle_anim.setVisibility(View.VISIBLE);
        view_subtitle_anim.setAnimation("anzhu_01.json");
        view_subtitle_anim.setRepeatCount(0);
        //开始动画结束后循环播放录制中的动画
        view_subtitle_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view_subtitle_anim.pauseAnimation();
                view_subtitle_anim.setAnimation("anzhu_02.json");
                view_subtitle_anim.removeAllAnimatorListeners();
                view_subtitle_anim.setRepeatCount(-1);
                view_subtitle_anim.playAnimation();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        view_subtitle_anim.playAnimation();
    }


    /**
     * Creates the caption for one speech item: shows the item in the preview bar, moves its start
     * to the playhead, shows its mark, builds a type 2 text view at the last caption position,
     * links item and view both ways, and gives it a pending range starting at max(playhead, 0).
     * The view stays GONE until onRecordSubtitleStart makes it visible.
     */
    private void addMultiSubtitle(SpeechRecognitionItemData speechData) {
        if (speechData == null) {
            return;
        }
        setSubtitlePreview(View.VISIBLE, speechData, mSpeechData.indexOf(speechData));
        speechData.setStartTime(mCurrentPlayPosition);
        if (speechData.getMarkView() != null) {
            speechData.getMarkView().setVisibility(View.VISIBLE);
        }
        mStrokeView = initStrokeTextView(mContext, speechData, mLastX, mLastY);
        speechData.setStrokedTextView((StrokedTextView) mStrokeView);
        fl_effect_function_area.addView((View) mStrokeView);
        if (mFrameListView != null) {
            long startTime = Math.max(speechData.getStartTime(), 0);
            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
            selectView.setId(++mSubtitleCoverViewId);
            selectView.setStartTime(startTime);
            selectView.setEndTime(startTime);
            selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SUBTITLE_SELECTED);
            selectView.setEditMode(true);
            mFrameListView.addSelectView(selectView);
            mStrokeView.setSelectView(selectView);
        }
        updateHandViewStatus();
        updateArrowStatus();
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
        updateRecordButtonStatus();
    }


    /**
     * Host editor used to play, pause and seek; set by attachView, and every use checks it for
     * null.
     */
    private IVideoEditView mView;

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    /**
     * 当字幕被移除时的回调
     */
    @Override
    public void onStrokeViewRemoved(IBaseStrokeView strokeView) {
        // Called when a view is deleted from the overlay. A deleted speech caption marks its item
        // skipped, so getNextSpeechDataIndex passes over it; removeView then unlinks the item and
        // clears its added flag. The current-view reference is cleared whichever view was removed,
        // and menus and record button are refreshed. resetStokeViewTime also calls this for views
        // overlapping a removed segment.
        hiddenSubtitleImageView();
        if (strokeView != null && strokeView.getSelectView() != null) {
            if (strokeView instanceof StrokedTextView && strokeView.getSubtitleType() == 2) {
                SpeechRecognitionItemData speechData = strokeView.getSpeechData();
                if (speechData != null) {
                    speechData.setSkip(true);
                }
            }

            removeView(strokeView);
            mStrokeView = null;
            //显示下一条语音识别数据的预览
            showNextSpeechDataPreview();
            back_btn.setVisibility(View.VISIBLE);
        }
        showSecondSubtitleMenu();
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
        updateRecordButtonStatus();
    }


    /**
     * view点击回调
     */
    @Override
    public void onStrokeViewSingleClick(IBaseStrokeView strokeView) {
        // Ignored outside the mode. Tapping the current text caption opens the text editor;
        // tapping another view switches selection, except while the current view is pending.
        if (!mIsFunctionUsed) {
            return;
        }
        if (strokeView == mStrokeView) {
            //如果点击的是正在操作的区域
            if (mStrokeView instanceof StrokedTextView) {
                createTextDialog((StrokedTextView) strokeView);
            }

        } else {
            //如果当前正在进行文字添加编辑，不响应
            if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                return;
            }
            releaseStrokeTextView();
            selectStrokeView(strokeView);
        }
    }

    /**
     * Toggles the keyword image strip: removed when the overlay holds it, otherwise rebuilt for
     * the current caption.
     */
    @Override
    public void onStrokeClickAttach(IBaseStrokeView strokeView) {
        if (fl_effect_function_area != null && mSubtitleImageView != null && mSubtitleImageView.getParent() == fl_effect_function_area) {
            hiddenSubtitleImageView();
        } else {
            showSubtitleImageView();
        }
    }

    /**
     * 选择图片页面Tab数据回调
     */
    @Override
    public void getImageTabDataSuccess(List<BaseCategoryBean> data, boolean isShowDialogAfterSuccess) {
        // Categories are always cached; fragments are built and the picker shown only for a
        // request from showChoiceImageView, which passes true.
        mImageCategorys = data;
        if (isShowDialogAfterSuccess) {
            initImageFragments();
            if (mChoiceImageView != null) {
                mChoiceImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the recognition result, relabels the first menu item and opens the review dialog;
     * start marks and the preview are set up only when the dialog is confirmed in onClickConfirm.
     */
    @Override
    public void speechRecognitionSuccess(List<SpeechRecognitionItemData> data) {
        mIsRecognitioned = true;
        mSpeechData = data;
        updateSubtitleSpeechMenu();
        updateSubtitleMenuStatus();
        showSpeechRecognitionDialog();
    }

    /**
     * 根据数据集合初始化图片页面的fragment
     */
    private void initImageFragments() {
        // Rebuilds the fragment list: entry 0 uses the local image type, and each category adds
        // one fragment carrying its id and name. The FragmentManager is taken from the context
        // only when it is a FragmentActivity. The flag that lets showChoiceImageView skip this
        // rebuild is set only when categories exist; the tab list is then refreshed and the first
        // category shown.
        if (mFragmentManager == null) {
            if (mContext instanceof FragmentActivity) {
                mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
            }
        }
        if (mImageListFragments == null) {
            mImageListFragments = new ArrayList<>();
        } else {
            mImageListFragments.clear();
        }
        ChoiceImageListFragment recommendInstance = null;
        Bundle bundle = new Bundle();
        bundle.putInt("choice_image_tab_type", ChoiceImageListFragment.CHOICE_IMAGE_TYPE_LOCAL);
        recommendInstance = ChoiceImageListFragment.newInstance(bundle);
        recommendInstance.setOnSelectImageListener(this);
        mImageListFragments.add(recommendInstance);
        if (mImageCategorys != null && !mImageCategorys.isEmpty()) {
            for (BaseCategoryBean categoryBean : mImageCategorys) {
                Bundle newBundle = new Bundle();
                newBundle.putInt("choice_image_tab_type", categoryBean.getId());
                newBundle.putString("choice_image_tab_name", categoryBean.getName());
                ChoiceImageListFragment choiceImageListFragment = ChoiceImageListFragment.newInstance(newBundle);
                choiceImageListFragment.setOnSelectImageListener(this);
                mImageListFragments.add(choiceImageListFragment);
            }
            mIsInitImageFragments = true;
        }
        if (rlv_choice_image_tab.getAdapter() instanceof ImageTabRecyclerViewAdapter) {
            ((ImageTabRecyclerViewAdapter) rlv_choice_image_tab.getAdapter()).refreshData(mImageCategorys);
            onClickChoiceImageTab(0);
        }
    }

    /**
     * 选中配图回调
     */
    @Override
    public void onSelectImage(String imagePath, long resId) {
        // Hides the picker first, then adds a sticker unless the path is empty.
        hiddenChoiceImageView();
        if (!StringUtil.isEmpt(imagePath)) {
            addStrokeView(1, imagePath, resId);
        }
    }


    /**
     * Forwards a keyword image lookup to the presenter under the given id; showSubtitleImageView
     * and updateStrokeViewAttachImage read images by caption text through getImageList.
     */
    public void getImageListByKeyword(int id, String keyword) {
        mPresenter.getImageListByKeyword(id, keyword);
    }

    /**
     * Adds the picked image as a sticker covering the same time range as the current view, then
     * removes the strip.
     */
    @Override
    public void onClickAddSubtitleImage(LocalResourceData data) {
        if (mStrokeView != null && mStrokeView.getSelectView() != null) {
            addOriginImageView(mStrokeView.getSelectView(), data.getUrl(), data.getId());
        }
        hiddenSubtitleImageView();
    }

    /**
     * Tapping the preview bar reopens the review dialog for the speech items.
     */
    @Override
    public void onClickPreview() {
        showSpeechRecognitionDialog();
    }

    /**
     * Pauses the video and shows the review dialog, created once; it is refreshed with the current
     * mSpeechData on every opening, which may be an empty list.
     */
    private void showSpeechRecognitionDialog() {
        if (mView != null) {
            mView.pauseVideo();
        }
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechRecognitionDialog(mContext);
            mSpeechDialog.setOnClickSpeechRecognitionDialogListener(this);
            mSpeechDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
        }
        mSpeechDialog.refreshSpeechRecognitionData(mSpeechData);
        mSpeechDialog.show();
    }

    /**
     * Null speech data only changes visibility and leaves the previous texts. Example: start time
     * 12345 ms shows 12.3s and list position 0 shows 1; the fixed locale keeps a decimal point
     * whatever the device settings.
     */
    private void setSubtitlePreview(int visible, SpeechRecognitionItemData speechData, int position) {
        cl_preview_next.setVisibility(visible);
        if (speechData != null) {

            tv_subtitle_preview_next_time.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%.1fs", speechData.getStartTime() * 1.0f / 1000));
            tv_subtitle_preview_next.setText(speechData.getContent());
            tv_subtitle_preview_number.setText(String.valueOf(position + 1));
        }
    }


    /**
     * All three second-level items are disabled together while the current view is pending, and
     * enabled otherwise, including when no view is current.
     */
    private void updateSubtitleMenuStatus() {
        if (mStrokeView != null && mStrokeView.getSelectView() != null) {
            if (mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                mSecondMenuClickables[0] = false;
                mSecondMenuClickables[1] = false;
                mSecondMenuClickables[2] = false;
            } else {
                mSecondMenuClickables[0] = true;
                mSecondMenuClickables[1] = true;
                mSecondMenuClickables[2] = true;
            }
        } else {
            mSecondMenuClickables[0] = true;
            mSecondMenuClickables[1] = true;
            mSecondMenuClickables[2] = true;
        }
        mSubtitleMenuAdapter.refreshMenuClickable(mSecondMenuClickables);
    }

    /**
     * Reset-duration is enabled only for a current view with a recorded range, where start differs
     * from end; with no current view it is shown disabled.
     */
    private void updateReturnDeleteButton() {
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() != mStrokeView.getSelectView().getEndTime()) {
            updateRestDurationStatus(true);
        } else {
            updateRestDurationStatus(false);
        }
    }

    /**
     * The control is made visible in every case; the disabled state is drawn at 0.6 alpha.
     */
    public void updateRestDurationStatus(boolean isEnable) {
        ll_subtitle_reset_duration.setVisibility(View.VISIBLE);
        ll_subtitle_reset_duration.setEnabled(isEnable);
        ll_subtitle_reset_duration.setAlpha(isEnable ? 1f : 0.6f);

    }

    /**
     * 根据当前字幕状态更新操纵控件的状态
     */
    private void updateHandViewStatus() {
        // The strip's drag handle is shown only for a pending current view, with an icon chosen by
        // text or image type; in every other case it is hidden.
        if (mStrokeView != null && mStrokeView.getSelectView() != null) {
            if (mFrameListView != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                if (mStrokeView instanceof StrokedTextView) {
                    mFrameListView.setHandleViewImageResource(R.drawable.icon_subtitle_handle_unselected);
                } else if (mStrokeView instanceof StrokeImageView) {
                    mFrameListView.setHandleViewImageResource(R.drawable.icon_image_handle_unselected);
                }
                mFrameListView.setHandViewVisible(View.VISIBLE);
                return;
            }
        }
        if (mFrameListView != null) {
            mFrameListView.setHandViewVisible(View.GONE);
        }
    }

    /**
     * 释放当前编辑的字幕：已添加或已有时长的确认添加，还没有时长的直接移除
     */
    private void releaseStrokeTextView() {
        // confirmSubtitleAdded returns without change for a pending view, so a pending view
        // already in the list stays current; in-list or recorded views are committed, and only an
        // unlisted pending view is removed and dropped.
        hiddenSubtitleImageView();
        if (mStrokeView != null) {
            if (isSubtitleAddedInList(mStrokeView)) {
                confirmSubtitleAdded();
            } else {
                if (mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                    removeView(mStrokeView);
                    mStrokeView = null;
                } else {
                    confirmSubtitleAdded();
                }
            }
        }

    }

    private boolean isLastSubtitle(IBaseStrokeView strokeView) {
        if (strokeView != null && strokeView.getSelectView() != null) {
            int index = mCurrentStrokeTextViews.indexOf(strokeView);
            if (index == -1) {
                //该字幕不在列表中
                return !mCurrentStrokeTextViews.contains(strokeView);
            } else if (index == mCurrentStrokeTextViews.size() - 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 显示字幕设置弹框
     */
    private void showChoiceFontStyleDialog(int position) {
        // Opens the style dialog for the current view on the tab matching the tapped third-level
        // item. Colour and font picks apply live; closing restores the colour bean and FontBean
        // captured at opening, while confirming keeps them, remembers them for later captions and
        // stores the dialog's effect. The back button and menu list are hidden while the dialog is
        // open and restored on dismiss.
        if (mStrokeView == null) {
            return;
        }
        back_btn.setVisibility(View.GONE);
        ChoiceFontStyleDialog choiceFontStyleDialog = new ChoiceFontStyleDialog(mContext);
        //记录打开前的样式，点击关闭时恢复
        PointView.PointViewBean lastFontStyleBean = mStrokeView.getFontStyleBean();
        choiceFontStyleDialog.updateFontStyleList(lastFontStyleBean);


        choiceFontStyleDialog.updateFontList(mFontLists);
        choiceFontStyleDialog.refreshFontData(mStrokeView);

        choiceFontStyleDialog.setOnPickFontStyleListener(new FontColorAdapter.OnFontColorPickListener() {
            @Override
            public void onColorPick(PointView.PointViewBean pointViewBean) {
                if (mStrokeView != null) {
                    mStrokeView.setFontStyle(pointViewBean);
                    //语音识别的字幕如果有修改，则将信息保存在语音识别的数据中
                    if (mStrokeView.getSpeechData() != null && mStrokeView.getSpeechData().getPointViewBean() != null) {
                        // Colours are copied into the item's existing bean rather than replacing
                        // it; an item without a bean is left unchanged.
                        mStrokeView.getSpeechData().getPointViewBean().setInColor(pointViewBean.getInColor());
                        mStrokeView.getSpeechData().getPointViewBean().setOutColor(pointViewBean.getOutColor());
                    }

                }
            }
        });

        // Captured for the restore on close; the listener below shadows this name with its own
        // parameter.
        FontBean fontBean = mStrokeView.getFontBean();
        choiceFontStyleDialog.setOnPickFontListener(new FontTypeAdapter.OnPickFontListener() {
            @Override
            public void onFontPickChange(FontBean fontBean) {
                if (mStrokeView != null) {
                    mStrokeView.setFontBean(fontBean);
                }
            }
        });

        choiceFontStyleDialog.setOnChoiceFontDialogClickListener(new ChoiceFontStyleDialog.OnChoiceFontDialogClickListener() {
            @Override
            public void onClickClose() {
                //点击关闭时，恢复到打开前的样式
                if (mStrokeView != null) {
                    mStrokeView.setFontStyle(lastFontStyleBean);
                    mStrokeView.setFontBean(fontBean);
                }
            }

            @Override
            public void onClickConfirm() {
                if (mStrokeView instanceof StrokedTextView) {
                    // Remembered only for text captions; initLastFontStyle applies them to the
                    // next new caption.
                    mLastColorBean = mStrokeView.getFontStyleBean();
                    mLastFontBean = mStrokeView.getFontBean();
                    mStrokeView.setEffectPosition(choiceFontStyleDialog.getEffectPosition());
                    ((StrokedTextView) mStrokeView).postDelayed(new Runnable() {
                        // Runs 800 ms later and reads mStrokeView at that moment.
                        @Override
                        public void run() {
                            updateStrokeTextViewEffect(((StrokedTextView) mStrokeView));
                        }
                    }, 800);
                }
            }
        });

        choiceFontStyleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onChoiceFontDialogDismiss();
                back_btn.setVisibility(View.VISIBLE);
            }
        });
        choiceFontStyleDialog.setOnDownloadingFontListener(new FontTypeAdapter.OnDownloadingFontListener() {
            @Override
            public void onDownloadFont(int pro) {
                // The first progress report creates and shows the dialog at progress 1; later
                // reports pass their own value.
                if (mDownloadingDialog == null) {
                    mDownloadingDialog = new UiLibDialog.Builder(mContext, 3).setLoadingAnim(R.anim.anim_die).create();
                    mDownloadingDialog.show();
                    mDownloadingDialog.updateProgress(1);
                } else {
                    mDownloadingDialog.updateProgress(pro);
                }
            }

            @Override
            public void onDownloadSuccess(FontBean fontBean) {
                if (mDownloadingDialog != null) {
                    mDownloadingDialog.dismiss();
                    mDownloadingDialog = null;
                }
                if (mStrokeView != null) {
                    mStrokeView.setFontBean(fontBean);
                    choiceFontStyleDialog.refreshFontData(mStrokeView);
                }
                ToastUtils.showToast("下载成功");
            }

            @Override
            public void onDownloadFailed() {
                if (mDownloadingDialog != null) {
                    mDownloadingDialog.dismiss();
                    mDownloadingDialog = null;
                }
                ToastUtils.showToast("下载失败");
            }
        });
        // The dialog starts from the view's current effect position.
        choiceFontStyleDialog.resetSubtitleEffect(mStrokeView.getEffectPosition());
        choiceFontStyleDialog.onClickTab(position);
        choiceFontStyleDialog.show();
        onChoiceFontDialogShow();
    }

    /**
     * 当三级字幕调节弹框打开时，隐藏底部点击按钮
     */
    private void onChoiceFontDialogShow() {
        // The menu list is hidden while the style dialog is open; onChoiceFontDialogDismiss shows
        // it again.
        rlv_subtitle_menu.setVisibility(View.GONE);
    }

    private void onChoiceFontDialogDismiss() {
        rlv_subtitle_menu.setVisibility(View.VISIBLE);
    }


    /**
     * Removes one view from the committed list and pushes the updated list to the strip; null is
     * ignored.
     */
    private void removeStrokeViewFromList(IBaseStrokeView strokeView) {
        if (strokeView == null) {
            return;
        }
        mCurrentStrokeTextViews.remove(strokeView);
        updateObserveSubtitleList();
    }

    /**
     * A view without a range counts as not added even if the list holds it.
     */
    private boolean isSubtitleAddedInList(IBaseStrokeView strokeView) {
        if (strokeView != null && strokeView.getSelectView() != null) {
            return mCurrentStrokeTextViews.contains(strokeView);
        }
        return false;
    }

    /**
     * 根据指定时间显示和隐藏字幕view
     */
    private void updateResultStrokeViewVisible(long currentTimeMillis) {
        // Shows each committed view whose range contains the given time, both ends inclusive, and
        // hides the rest; views without a range keep their visibility.
        if (mCurrentStrokeTextViews != null) {
            for (IBaseStrokeView view : mCurrentStrokeTextViews) {
                if (view != null && view.getSelectView() != null) {
                    long start = view.getSelectView().getStartTime();
                    long end = view.getSelectView().getEndTime();
                    if (start <= currentTimeMillis && end >= currentTimeMillis) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Type 0 adds a text caption at the last caption position and opens the text editor; type 1
     * adds a sticker centred on the display, half width and half height via >> 1, so 1080 x 1920
     * gives 540, 960. The current view is released first and the new one gets a pending range at
     * max(playhead, 0) in edit mode.
     */
    private void addStrokeView(int type, String imagePath, long resId) {
        releaseStrokeTextView();
        hiddenSpeechPreview();
        // Refreshes committed views for a point 50 ms after the playhead: at 3000 ms, views
        // covering 3050 are shown.
        updateResultStrokeViewVisible(mCurrentPlayPosition + 50);
        if (mView != null) {
            mView.pauseVideo();
        }
        back_btn.setVisibility(View.VISIBLE);
        if (type == 0) {
            mStrokeView = initStrokeTextView(mContext, null, mLastX, mLastY);
        } else if (type == 1) {
            mStrokeView = initStrokeImageView(imagePath, mPreview.getDisplayWidth() >> 1, mPreview.getDisplayHeight() >> 1, resId);
        }
        fl_effect_function_area.addView((View) mStrokeView);
        if (mFrameListView != null) {
            long startTime = Math.max(mCurrentPlayPosition, 0);
            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
            selectView.setId(++mSubtitleCoverViewId);
            selectView.setViewType((type == 0) ? SpaceScrollView.SelectView.VIEW_TYPE_SUBTITLE : SpaceScrollView.SelectView.VIEW_TYPE_IMAGE);
            selectView.setStartTime(startTime);
            selectView.setEndTime(startTime);
            selectView.setSelectType((type == 0) ? SpaceScrollView.SelectView.SELECT_TYPE_SUBTITLE_SELECTED : SpaceScrollView.SelectView.SELECT_TYPE_IMAGE_SELECTED);
            selectView.setEditMode(true);
            mFrameListView.addSelectView(selectView);
            mStrokeView.setSelectView(selectView);
        }
        if (type == 0) {
            //绘制字幕的为0， 贴图为1
            createTextDialog(((StrokedTextView) mStrokeView));
        }

        updateHandViewStatus();
        updateArrowStatus();
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
        updateRecordButtonStatus();
    }

    /**
     * The sticker stays INVISIBLE until loadStrokeImageView has sized it; the 50 px padding on
     * each side is why the loaded size adds 100.
     */
    private IBaseStrokeView initStrokeImageView(String imagePath, float translateX, float translateY, long imageId) {
        StrokeImageView view = new StrokeImageView(mContext, true);
        view.setSubtitleType(3);
        view.setImageId(imageId);
        view.setVisibility(View.INVISIBLE);
        view.setIsEdit(true);
        view.setInitX(translateX);
        view.setInitY(translateY);
        view.setOnTouchListener(new StrokeTouchListener(mContext, view));
        view.setOnStrokeViewListener(this);
        view.setPadding(50, 50, 50, 50);
        loadStrokeImageView(imagePath, view, false);
        return view;
    }

    /**
     * Sizes a sticker from the loaded bitmap plus 100 px padding. The width limit is 70 dp + 100,
     * with a height limit in the bitmap's aspect ratio, and a size under both limits is kept.
     * Otherwise width is clamped first: for a 400 x 200 bitmap and 70 dp = 210 px the limit is 310
     * x 155, and width 500 exceeds 310, so the view becomes 310 x 155. On that path the sticker is
     * re-centred on the display and the loaded bitmap is written to a new timestamped PNG in the
     * filter image directory, replacing any file recorded earlier for the view.
     */
    private void loadStrokeImageView(String imagePath, StrokeImageView view, boolean isForWardAdd) {
        GlideUtil.loadImageWithListener(mContext, imagePath, view, new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets the load target handle the failure as usual; the view is
                // left unsized.
                LogUtil.i(TAG, "onException");
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int maxWidth = AutoSizeUtils.dp2px(mContext, 70) + 100;
                int maxHeight = (int) (maxWidth * ((resource.getHeight() * 1f) / resource.getWidth()));
                layoutParams.width = resource.getWidth() + 100;
                layoutParams.height = resource.getHeight() + 100;
                //超出最大宽高时按比例缩小，并保存缩放后的图片
                if (layoutParams.width < maxWidth && layoutParams.height < maxHeight) {
                } else {
                    if (layoutParams.width > maxWidth) {
                        layoutParams.width = maxWidth;
                        layoutParams.height = (int) (layoutParams.width * ((resource.getHeight() * 1f) / (resource.getWidth())));
                    } else {
                        layoutParams.height = maxHeight;
                        layoutParams.width = (int) (layoutParams.height * ((resource.getWidth() * 1f) / (resource.getHeight())));
                    }
                    view.resetCenterInit(mPreview.getDisplayWidth() >> 1, mPreview.getDisplayHeight() >> 1);

                    String imagePath = Config.FILTER_IMAGE_DIR + System.currentTimeMillis() + ".png";
                    if (!StringUtil.isEmpt(view.getImagePath())) {
                        FileUtils.deleteFile(view.getImagePath());
                    }
                    ScreenUtils.saveBitmap(resource, imagePath, Bitmap.CompressFormat.PNG);
                    view.setImagePath(imagePath);
                }
                view.setLayoutParams(layoutParams);
                view.setInitWidthHeight(layoutParams.width, layoutParams.height);
                // A sticker added from the keyword strip is placed centred below the current
                // caption, 20 px higher than flush, then the caption is released and the sticker
                // selected; other stickers are just made visible.
                if (isForWardAdd && mStrokeView != null) {
                    //贴图放在当前字幕的下方
                    view.setInitX(mStrokeView.getTranslationX() + (mStrokeView.getMeasuredWidth() / 2));
                    view.setInitY(mStrokeView.getTranslationY() + mStrokeView.getMeasuredHeight() + (layoutParams.height / 2) - 20f);
                    releaseStrokeTextView();
                    selectStrokeView(view);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

                // Returning false lets the bitmap still be delivered to the view.
                return false;
            }
        });
    }

    /**
     * 更新播放进度
     */
    @Override
    public void updatePlayDuration(long timeMs) {
        // Handles each player progress tick; ticks in the 200 ms window after the video ends are
        // dropped. While recording, the current range end follows the playhead but only moves past
        // the start: with start 4200, a tick at 4100 leaves the end alone. Outside recording, a
        // pending range moves with the playhead so recording begins wherever playback is;
        // otherwise only the current view's visibility is updated. Range updates are posted to the
        // strip's queue.
        if (mIsFinish) {
            return;
        }
        LogUtil.i(TAG, "updatePlayDuration" + timeMs + mIsRecording);
        //播放器更新播放时间
        mCurrentPlayPosition = timeMs;
        //录制模式下更新结尾边界
        if (mIsRecording) {
            if (mFrameListView != null && mStrokeView != null) {
                mFrameListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mStrokeView != null) {
                            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
                            if (selectView != null) {
                                selectView.setShowHandle(true);
                                if (timeMs > selectView.getStartTime()) {
                                    selectView.setEndTime(timeMs);
                                }
                                if (mStrokeView instanceof StrokedTextView) {
                                    selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SUBTITLE_SELECTED);
                                } else if (mStrokeView instanceof StrokeImageView) {
                                    selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_IMAGE_SELECTED);
                                }
                                mFrameListView.updateSelectView(selectView);
                            }

                        }
                    }
                });
            }
        } else {
            if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                mFrameListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mStrokeView != null) {
                            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
                            if (selectView != null) {
                                selectView.setStartTime(timeMs);
                                selectView.setEndTime(timeMs);
                                mFrameListView.updateSelectView(selectView);
                            }

                        }
                    }
                });
            } else {
                updateCurrentStrokeViewVisibleStatus(timeMs);
            }
        }
    }

    /**
     * Keeps committed ranges aligned after the video timeline changes. Type 0 shifts ranges
     * starting after resetTime forward by resetDuration: inserting 2000 at 5000 moves 6000–8000 to
     * 8000–10000 and leaves 4000–7000. Type 1 moves ranges starting after the removed range's end
     * back by its insert duration, and deletes ranges that end after resetTime without starting
     * past that end. Handles of the kept ranges are hidden and redrawn.
     */
    @Override
    public void resetStokeViewTime(int type, long resetTime, long resetDuration, SpaceScrollView.SelectView selectView) {
        if (mCurrentStrokeTextViews != null && mCurrentStrokeTextViews.size() > 0) {
            for (IBaseStrokeView strokeView : new ArrayList<>(mCurrentStrokeTextViews)) {
                if (type == INSERT_STATIC_DURATION) {
                    if (resetTime < strokeView.getSelectView().getStartTime()) {
                        strokeView.getSelectView().setStartTime(strokeView.getSelectView().getStartTime() + resetDuration);
                        strokeView.getSelectView().setEndTime(strokeView.getSelectView().getEndTime() + resetDuration);
                    }
                } else if (type == REMOVE_STATIC_DURATION) {
                    if (strokeView.getSelectView().getStartTime() > selectView.getEndTime()) {
                        strokeView.getSelectView().setStartTime(strokeView.getSelectView().getStartTime() - selectView.getInsertFrameDuration());
                        strokeView.getSelectView().setEndTime(strokeView.getSelectView().getEndTime() - selectView.getInsertFrameDuration());
                    } else if (strokeView.getSelectView().getEndTime() > resetTime) {
                        // onStrokeViewRemoved ends up calling mCurrentStrokeTextViews.remove, so
                        // this loop iterates over a copy of that list.
                        onStrokeViewRemoved(strokeView);
                        continue;
                    }
                }
                if (mFrameListView != null) {
                    strokeView.getSelectView().setShowHandle(false);
                    mFrameListView.updateSelectView(strokeView.getSelectView());
                }
            }
        }
    }


    /**
     * Detaches a view everywhere: committed list, strip range, overlay and, when it has an effect,
     * its preview template keyed by range id. The old range is kept as the last select view with
     * select type 0, and the view loses its range and edit mode. A linked speech item is unmarked
     * and unlinked, so it can be offered again unless it was marked skipped. Views without a range
     * are ignored.
     */
    void removeView(IBaseStrokeView strokeView) {
        if (strokeView == null || strokeView.getSelectView() == null) {
            return;
        }
        removeStrokeViewFromList(strokeView);
        //移除选择视图
        if (mFrameListView != null) {
            mFrameListView.removeSelectView(strokeView.getSelectView().getId());
        }
        if (fl_effect_function_area != null) {
            fl_effect_function_area.removeView((View) strokeView);
        }
        //移除特效
        if (mPreview != null) {
            if (strokeView != null && strokeView.getEffectPosition() != -1) {
                mPreview.removeCustomFilterTemplate(String.valueOf(strokeView.getSelectView().getId()));
                mPreview.requestRender();
            }
        }
        //删除之后记录下最后一次编辑过的框
        strokeView.setLastSelectView(strokeView.getSelectView());
        //赋值为0，标识已经过删除流程
        strokeView.getSelectView().setSelectType(0);
        //移除编辑状态
        strokeView.setIsEdit(false);
        strokeView.setSelectView(null);
        SpeechRecognitionItemData speechData = strokeView.getSpeechData();
        if (speechData != null) {
            speechData.setAdded(false);
            speechData.setStrokedTextView(null);
        }
        updateArrowStatus();
    }

    /**
     * Makes a view current for editing: pauses playback, refreshes its attach icon, brings it and
     * its speech mark to the front and switches its range to selected styling, then shows views
     * for, scrolls to and seeks to one millisecond after the range start (start 2000 gives 2001),
     * inside the inclusive range. Text captions open the third-level menu, anything else the
     * second.
     */
    private void selectStrokeView(IBaseStrokeView strokeView) {
        if (mView != null) {
            mView.pauseVideo();
        }
        mStrokeView = strokeView;
        if (mStrokeView != null) {
            updateStrokeViewAttachImage();
            //设置为编辑状态，重绘焦点区域
            mStrokeView.setIsEdit(true);
            mStrokeView.bringToFront();
            mStrokeView.setVisibility(View.VISIBLE);
            if (mStrokeView.getSpeechData() != null && mStrokeView.getSpeechData().getMarkView() != null) {
                mStrokeView.getSpeechData().getMarkView().bringToFront();
            }
            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
            if (mFrameListView != null && selectView != null) {
                selectView.setEditMode(true);
                if (selectView.getHandleView() != null) {
                    if (selectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_SUBTITLE) {
                        ((ImageView) selectView.getHandleView()).setImageResource(R.drawable.icon_subtitle_handle_selected);
                    } else if (selectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_IMAGE) {
                        ((ImageView) selectView.getHandleView()).setImageResource(R.drawable.icon_image_handle_selected);
                    }
                    selectView.setShowHandle(true);
                }

                if (selectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_SUBTITLE) {
                    selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SUBTITLE_SELECTED);
                } else if (selectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_IMAGE) {
                    selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_IMAGE_SELECTED);
                }


                mFrameListView.updateSelectView(selectView);
                updateResultStrokeViewVisible(selectView.getStartTime() + 1);
                mFrameListView.smoothScrollToTime(selectView.getStartTime() + 1);
                if (mView != null) {
                    mView.seekTo(selectView.getStartTime() + 1);
                }

            }
        }
        updateHandViewStatus();
        updateArrowStatus();
        updateReturnDeleteButton();
        updateSubtitleMenuStatus();
        if (mStrokeView instanceof StrokedTextView) {
            showThirdSubtitleMenu();
        } else {
            showSecondSubtitleMenu();
        }
    }

    /**
     * Shows the attach icon on a text caption only when the presenter has images for its current
     * text.
     */
    private void updateStrokeViewAttachImage() {
        if (mStrokeView instanceof StrokedTextView) {
            List<LocalResourceData> imageList = mPresenter.getImageList(((StrokedTextView) mStrokeView).getText().toString());
            if (imageList != null && !imageList.isEmpty()) {
                mStrokeView.setIsShowAttachImage(true);
            } else {
                mStrokeView.setIsShowAttachImage(false);
            }
        }
    }

    /**
     * The strip's arrow animation runs only while the current view is pending.
     */
    private void updateArrowStatus() {
        if (mStrokeView != null && mStrokeView.getSelectView() != null && mFrameListView != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
            mFrameListView.startArrowAnimation();
        } else {
            if (mFrameListView != null) {
                mFrameListView.hiddenArrowView();
            }
        }
    }

    /**
     * 确定字幕编辑结果，当前字幕作为结果的一部分退出编辑状态
     */
    private void confirmSubtitleAdded() {
        // Commits the current view and clears it. A pending view returns early, staying current
        // and skipping the menu refresh at the end. Otherwise edit mode ends, a text caption
        // records its font size and gets its effect template, and the presenter saves a capture of
        // the view. An end before the start becomes start + 100. The view is hidden unless the
        // playhead is between 50 ms before the start and the end: for 5000–7000 a playhead at 4960
        // keeps it shown, 4900 hides it.
        if (mFrameListView != null && mStrokeView != null) {
            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
            //还没有录制时长时不进行确认
            if (selectView != null && selectView.getStartTime() == selectView.getEndTime()) {
                return;
            }

            //退出编辑状态并更新动效
            mStrokeView.setIsEdit(false);
            if (mStrokeView instanceof StrokedTextView) {
                mLastFontSize = ((StrokedTextView) mStrokeView).getTextSize();
                updateStrokeTextViewEffect((StrokedTextView) mStrokeView);
            }
            mPresenter.saveViewCapture2Local(mStrokeView);
            //当编辑结束时，如果endTime<startTime,将当前的scrollView endTime赋值为startTime+100
            if (selectView != null && selectView.getEndTime() < selectView.getStartTime()) {
                selectView.setEndTime(selectView.getStartTime() + 100L);
            }

            //当编辑结束时，如果当前播放的时间不在开始时间范围内，则将视图状态置为不可见
            if (selectView != null && (mCurrentPlayPosition < selectView.getStartTime() - 50 || mCurrentPlayPosition > (selectView.getEndTime()))) {
                mStrokeView.setVisibility(View.GONE);
            }

            if (mStrokeView instanceof StrokedTextView) {
                // Centre of this caption, reused as the position of the next new text caption.
                mLastX = mStrokeView.getTranslationX() + (mStrokeView.getMeasuredWidth() / 2);
                mLastY = mStrokeView.getTranslationY() + (mStrokeView.getMeasuredHeight() / 2);
            }
            //只要当前字幕使用结束，该字幕对应的语音识别起始标识将被隐藏
            if (mStrokeView.getSpeechData() != null && mStrokeView.getSpeechData().getMarkView() != null) {
                mStrokeView.getSpeechData().getMarkView().setVisibility(View.GONE);
            }

            //释放抽帧View中的编辑状态
            mFrameListView.releaseEditSelectView();
            mStrokeView = null;
            back_btn.setVisibility(View.VISIBLE);
        }
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
    }

    /**
     * 创建文字编辑弹窗
     */
    private void createTextDialog(final StrokedTextView strokedTextView) {
        // Edits a text caption in a bottom popup with the soft keyboard. While editing, the
        // caption's effect template is removed and its full text shown so typing is visible. Each
        // keystroke copies the trimmed text to the caption, falling back to the placeholder when
        // blank; confirm writes non-blank text through setCustomText and into the linked speech
        // item. On every dismissal the keyboard is hidden and the effect is reapplied 500 ms
        // later.
        final PopupWindow mPopupWindow = new PopupWindow(mContext);
        @SuppressLint("InflateParams") View inflate = View.inflate(mContext, R.layout.layout_popup_edit_subtitle, null);
        final BarrageEditText et_edit_subtitle = inflate.findViewById(R.id.et_edit_subtitle);
        TextView tv_edit_subtitle_confirm = inflate.findViewById(R.id.tv_edit_subtitle_confirm);
        TextView tv_edit_subtitle_cancel = inflate.findViewById(R.id.tv_edit_subtitle_cancel);
        if (strokedTextView != null && strokedTextView.getEffectPosition() != -1) {
            strokedTextView.setIsOnlyShowBoarder(false);
            if (mPreview != null && strokedTextView.getSelectView() != null) {
                mPreview.removeCustomFilterTemplate(String.valueOf(strokedTextView.getSelectView().getId()));
                mPreview.requestRender();
            }
        }
        mPopupWindow.setBackgroundDrawable(null);
        // 设置View
        mPopupWindow.setContentView(inflate);
        // 设置弹出窗体的高和宽
        mPopupWindow.setHeight(AutoSizeUtils.dp2px(mContext, 48));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (strokedTextView != null) {
            // The placeholder set by initStrokeTextView is cleared so the field starts empty with
            // a hint.
            if ("点击文字可编辑".equals(strokedTextView.getText().toString().trim())) {
                et_edit_subtitle.setText("");
                et_edit_subtitle.setHint("输入一行文字");
            } else {
                et_edit_subtitle.setText(strokedTextView.getText());
            }
        }
        // The cursor goes to the end of the existing text.
        et_edit_subtitle.setSelection(et_edit_subtitle.getText().toString().length());
        et_edit_subtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = et_edit_subtitle.getText().toString().trim();
                if (StringUtil.isEmpt(text)) {
                    strokedTextView.setText("点击文字可编辑");
                } else {
                    strokedTextView.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        tv_edit_subtitle_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // Blank input leaves the stored custom text and the speech item unchanged.
                if (!"".equals(et_edit_subtitle.getText().toString().trim())) {
                    strokedTextView.resetCaptureBitmap();
                    strokedTextView.setCustomText(et_edit_subtitle.getText()
                            .toString());
                    if (strokedTextView.getSpeechData() != null) {
                        strokedTextView.getSpeechData().setContent(et_edit_subtitle.getText().toString());
                    }
                }
            }
        });
        tv_edit_subtitle_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //当点击了dismiss时，强制关闭键盘
                if (mInputMethodManager == null) {
                    mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mInputMethodManager.hideSoftInputFromWindow(et_edit_subtitle.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                strokedTextView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateStrokeTextViewEffect(strokedTextView);
                    }
                }, 500);
            }
        });

        et_edit_subtitle.setFocusable(true);
        et_edit_subtitle.setFocusableInTouchMode(true);
        et_edit_subtitle.requestFocus();
        et_edit_subtitle.setBackListener(new BarrageEditText.BackListener() {
            @Override
            public void back(TextView tv_text) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Anchored at the bottom of the overlay's parent.
        mPopupWindow.showAtLocation(((View) fl_effect_function_area.getParent()), Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 100 ms after showing the popup, with the InputMethodManager
        // fetched lazily and shared with the dismiss handler.
        et_edit_subtitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInputMethodManager == null) {
                    mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mInputMethodManager.showSoftInput(et_edit_subtitle, 0);
            }
        }, 100);
        //有动效的字幕不允许输入换行
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Under the InputFilter contract the returned text replaces the inserted range:
                // while the current view has an effect position above 0, a lone newline is
                // answered with the text it would replace, so it is rejected; any other input is
                // returned as typed. The check reads mStrokeView, not the caption passed in.
                if (mStrokeView != null && mStrokeView.getEffectPosition() > 0) {
                    if (source.equals("\n")) {
                        return dest.subSequence(dstart, dend);
                    }
                }

                return dest.subSequence(dstart, dstart) + source.toString();
            }
        };
        // The field's existing filters are kept and this one is appended after them.
        InputFilter[] filters = et_edit_subtitle.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < filters.length; i++) {
            newFilters[i] = filters[i];
        }
        newFilters[filters.length] = inputFilter;
        et_edit_subtitle.setFilters(newFilters);
    }


    /**
     * Rebuilds the preview effect for one text caption. The template keyed by its range id is
     * removed first, so repeated calls replace rather than stack, and a pending caption ends
     * there. Effects 1 and 2 split the caption into bitmaps saved as hashCode_i.png; effect 3 uses
     * a copy of the captured bitmap. Range times are multiplied by 1000 and the rotation negated
     * for the template, and the caption then shows only its border when it has an effect.
     */
    private void updateStrokeTextViewEffect(StrokedTextView strokedTextView) {
        if (mPreview == null) {
            return;
        }
        if (strokedTextView == null || strokedTextView.getSelectView() == null) {
            return;
        }

        mPreview.removeCustomFilterTemplate(String.valueOf(strokedTextView.getSelectView().getId()));

        if (strokedTextView.getSelectView().getStartTime() == strokedTextView.getSelectView().getEndTime()) {
            return;
        }
        // The anchor is the caption centre, with y measured from the bottom: display height 1920,
        // translationY 300 and height 100 give y = 1920 - 300 - 50 = 1570.
        int x = (int) strokedTextView.getTranslationX() + strokedTextView.getMeasuredWidth() / 2;
        int y = mPreview.getDisplayHeight() - ((int) strokedTextView.getTranslationY()) - (strokedTextView.getMeasuredHeight() / 2);
        CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
        if (strokedTextView.getEffectPosition() == 1) {
            List<Bitmap> divideBitmaps = strokedTextView.getDivideBitmaps();
            if (divideBitmaps != null && !divideBitmaps.isEmpty()) {
                List<OneTemplate.OneTemplateParam> paramList = new ArrayList<>();
                List<String> imagePaths = new ArrayList<>();
                int i = 0;
                for (Bitmap bitmap : divideBitmaps) {
                    OneTemplate.OneTemplateParam oneTemplateParam = new OneTemplate.OneTemplateParam();
                    String imagePath = Config.FILTER_IMAGE_DIR + strokedTextView.hashCode() + "_" + i + ".png";
                    oneTemplateParam.setBitmap(bitmap);
                    oneTemplateParam.setW(bitmap.getWidth());
                    oneTemplateParam.setH(bitmap.getHeight());
                    paramList.add(oneTemplateParam);
                    //保存拆分后的图片
                    ScreenUtils.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.PNG);
                    imagePaths.add(imagePath);
                    i++;
                }
                strokedTextView.setEffectImageList(imagePaths);
                customFilterTemplate.addTemplate(new OneTemplate(paramList, strokedTextView.getSelectView().getStartTime() * 1000, strokedTextView.getSelectView().getEndTime() * 1000, -((int) strokedTextView.getRotation()), x, y, mPreview.getDisplayWidth(), mPreview.getDisplayHeight(), String.valueOf(strokedTextView.getSelectView().getId()), 0));
            }
        } else if (strokedTextView.getEffectPosition() == 2) {
            List<Bitmap> divideBitmaps = strokedTextView.getDivideBitmaps();
            if (divideBitmaps != null && !divideBitmaps.isEmpty()) {
                List<PrinterTemplate.PrinterTemplateParam> paramList = new ArrayList<>();
                List<String> imagePaths = new ArrayList<>();
                int i = 0;
                for (Bitmap bitmap : divideBitmaps) {
                    PrinterTemplate.PrinterTemplateParam oneTemplateParam = new PrinterTemplate.PrinterTemplateParam();
                    String imagePath = Config.FILTER_IMAGE_DIR + strokedTextView.hashCode() + "_" + i + ".png";
                    oneTemplateParam.setBitmap(bitmap);
                    oneTemplateParam.setW(bitmap.getWidth());
                    oneTemplateParam.setH(bitmap.getHeight());
                    paramList.add(oneTemplateParam);
                    //保存拆分后的图片
                    ScreenUtils.saveBitmap(bitmap, imagePath, Bitmap.CompressFormat.PNG);
                    imagePaths.add(imagePath);
                    i++;
                }
                strokedTextView.setEffectImageList(imagePaths);
                // PrinterTemplate takes the rotation before the times, unlike the other two
                // templates.
                customFilterTemplate.addTemplate(new PrinterTemplate(paramList, -((int) strokedTextView.getRotation()), strokedTextView.getSelectView().getStartTime() * 1000, strokedTextView.getSelectView().getEndTime() * 1000, x, y, mPreview.getDisplayWidth(), mPreview.getDisplayHeight(), String.valueOf(strokedTextView.getSelectView().getId()), 0));
            }
        } else if (strokedTextView.getEffectPosition() == 3 && strokedTextView.getCaputureBitmap() != null) {
            List<Bitmap> list = new ArrayList<>();
            // The copy is saved as hashCode.png, recorded as the effect image and handed to the
            // zoom template.
            Bitmap clone = Bitmap.createBitmap(strokedTextView.getCaputureBitmap());
            String imagePath = Config.FILTER_IMAGE_DIR + strokedTextView.hashCode() + ".png";
            ScreenUtils.saveBitmap(clone, imagePath, Bitmap.CompressFormat.PNG);
            strokedTextView.setEffectImage(imagePath);
            list.add(clone);
            customFilterTemplate.addTemplate(new ZoomTemplate(list, strokedTextView.getSelectView().getStartTime() * 1000, strokedTextView.getSelectView().getEndTime() * 1000, -((int) strokedTextView.getRotation()), x, y, mPreview.getDisplayWidth(), mPreview.getDisplayHeight(), String.valueOf(strokedTextView.getSelectView().getId()), 0));
        }
        if (mPreview != null) {
            mPreview.addCustomFilterTemplate(customFilterTemplate);
            mPreview.requestRender();
        }
        strokedTextView.setIsOnlyShowBoarder(strokedTextView.getEffectPosition() != -1);
        strokedTextView.resetCaptureBitmap();

    }

    /**
     * Builds a text caption: with a speech item it is type 2, shows the item text and starts GONE
     * until recording reveals it; without one it is type 1, shows the placeholder and is visible
     * at once. Releasing a drag reapplies the effect at the new position, and dragging near the
     * top or bottom edge moves the preview bar to the opposite edge. Remembered styling is applied
     * last.
     */
    private StrokedTextView initStrokeTextView(Context context, final SpeechRecognitionItemData speechRecognitionItemData, float x, float y) {
        final StrokedTextView strokedTextView = new StrokedTextView(context, true);
        strokedTextView.setSpeechData(speechRecognitionItemData);
        strokedTextView.setSubtitleType((speechRecognitionItemData == null) ? 1 : 2);
        strokedTextView.setInitX(x);
        strokedTextView.setInitY(y);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strokedTextView.setLayoutParams(layoutParams);
        strokedTextView.setCustomText((speechRecognitionItemData == null) ? "点击文字可编辑" : speechRecognitionItemData.getContent());
        strokedTextView.setOnTouchListener(new StrokeTouchListener(context, strokedTextView));
        strokedTextView.setOnStrokeViewListener(SubtitleComponent.this);
        strokedTextView.setOnActionUpListener(new StrokedTextView.OnActionUpListener() {
            @Override
            public void onActionUp(IBaseStrokeView view) {
                updateStrokeTextViewEffect(strokedTextView);
            }
        });
        strokedTextView.setOnStrokeTextViewMoveListener(new StrokedTextView.OnStrokeTextViewMoveListener() {
            @Override
            public void move2ScreenTop() {
                translatePreviewArea2Bottom();
            }

            @Override
            public void move2ScreenBottom() {
                translatePreviewArea2Top();
            }
        });
        strokedTextView.setVisibility((speechRecognitionItemData == null) ? View.VISIBLE : View.GONE);
        initLastFontStyle(strokedTextView, speechRecognitionItemData);
        return strokedTextView;
    }

    /**
     * Animates the preview bar over 250 ms from its current Y to the bottom of the overlay, below
     * a caption dragged to the top.
     */
    private void translatePreviewArea2Bottom() {
        ValueAnimator mAnimCollapse = ValueAnimator.ofInt((int) cl_preview_next.getY(), fl_effect_function_area.getMeasuredHeight() - cl_preview_next.getMeasuredHeight());
        mAnimCollapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int top = (Integer) valueAnimator.getAnimatedValue();
                cl_preview_next.setY(top);
            }
        });
        mAnimCollapse.setDuration(250);
        mAnimCollapse.setRepeatCount(0);
        mAnimCollapse.setInterpolator(new DecelerateInterpolator());
        mAnimCollapse.start();
    }

    /**
     * Counterpart of translatePreviewArea2Bottom: moves the bar to the overlay's top when a
     * caption is dragged to the bottom.
     */
    private void translatePreviewArea2Top() {
        ValueAnimator mAnimCollapse = ValueAnimator.ofInt((int) cl_preview_next.getY(), fl_effect_function_area.getTop());
        mAnimCollapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int top = (Integer) valueAnimator.getAnimatedValue();
                cl_preview_next.setY(top);
            }
        });
        mAnimCollapse.setDuration(250);
        mAnimCollapse.setRepeatCount(0);
        mAnimCollapse.setInterpolator(new DecelerateInterpolator());
        mAnimCollapse.start();
    }

    /**
     * Returns the live list itself, so callers see later changes to it.
     */
    @Override
    public List<SpeechRecognitionItemData> getSpeechRecognitionData() {
        return mSpeechData;
    }


    /**
     * Adds a keyword image as a sticker bound to the given range, which is the current caption's,
     * committed at once to mCurrentStrokeTextViews with an unselected image range and a visible
     * handle. After loading, loadStrokeImageView places it below the caption and selects it.
     */
    private void addOriginImageView(SpaceScrollView.SelectView selectView, String imagePath, long resId) {
        StrokeImageView strokeImageView = new StrokeImageView(mContext, true);
        strokeImageView.setIsEdit(false);
        strokeImageView.setImageId(resId);
        strokeImageView.setSubtitleType(3);
        strokeImageView.setOnTouchListener(new StrokeTouchListener(mContext, strokeImageView));
        strokeImageView.setOnStrokeViewListener(SubtitleComponent.this);
        strokeImageView.setPadding(50, 50, 50, 50);
        loadStrokeImageView(imagePath, strokeImageView, true);
        fl_effect_function_area.addView(strokeImageView);
        if (mFrameListView != null) {
            SpaceScrollView.SelectView setSelectView = new SpaceScrollView.SelectView();
            setSelectView.setId(++mSubtitleCoverViewId);
            setSelectView.setViewType(SpaceScrollView.SelectView.VIEW_TYPE_IMAGE);
            setSelectView.setStartTime(selectView.getStartTime());
            setSelectView.setEndTime(selectView.getEndTime());
            setSelectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_IMAGE_UNSELECTED);
            setSelectView.setEditMode(false);
            mFrameListView.addSelectView(setSelectView);
            setSelectView.getHandleView().setVisibility(View.VISIBLE);
            strokeImageView.setSelectView(setSelectView);
        }
        if (!mCurrentStrokeTextViews.contains(strokeImageView)) {
            mCurrentStrokeTextViews.add(strokeImageView);
            //强制刷新集合
            updateObserveSubtitleList();
        }

    }

    @Override
    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    /**
     * Undoes the recording of the current view: its end goes back to its start so it is pending
     * again, it leaves the committed list, its speech item loses added, any effect template is
     * removed, and the video seeks one millisecond after the start. mIsSeeking is set so the
     * record button stays disabled until setSeeking(false) arrives.
     */
    @Override
    public void resetPressedDuration() {
        hiddenSubtitleImageView();
        if (mStrokeView != null && mStrokeView.getSelectView() != null) {
            SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
            mStrokeView.setVisibility(View.VISIBLE);
            mStrokeView.setIsShowAttachImage(false);
            selectView.setEndTime(selectView.getStartTime());
            selectView.setShowHandle(false);
            removeStrokeViewFromList(mStrokeView);
            if (mStrokeView.getSpeechData() != null) {
                mStrokeView.getSpeechData().setAdded(false);
            }
            if (mStrokeView instanceof StrokedTextView && mStrokeView.getEffectPosition() != -1) {
                mStrokeView.setIsOnlyShowBoarder(false);
                if (mPreview != null) {
                    mPreview.removeCustomFilterTemplate(String.valueOf(mStrokeView.getSelectView().getId()));
                }
            }
            if (mFrameListView != null) {
                mFrameListView.updateSelectView(selectView);
                updateResultStrokeViewVisible(selectView.getStartTime() + 1);
                mFrameListView.scrollToTime(selectView.getStartTime() + 1);
                if (mView != null) {
                    mView.seekTo(selectView.getStartTime() + 1);
                }
                mIsSeeking = true;
            }
        }
        hiddenSpeechPreview();
        updateHandViewStatus();
        updateArrowStatus();
        updateSubtitleMenuStatus();
        updateReturnDeleteButton();
        updateRecordButtonStatus();
    }

    private void updateSubtitlePreview() {
        if (mStrokeView == null) {
            showNextSpeechDataPreview();
        } else if (mStrokeView instanceof StrokedTextView) {
            if (mStrokeView.getSubtitleType() == 1) {
                if (mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getStartTime() == mStrokeView.getSelectView().getEndTime()) {
                    hiddenSpeechPreview();
                } else {
                    showNextSpeechDataPreview();
                }
            } else if (mStrokeView.getSubtitleType() == 2) {
                showNextSpeechDataPreview();
            }
        } else {
            hiddenSpeechPreview();
        }
    }

    private void hiddenSpeechPreview() {
        setSubtitlePreview(View.GONE, null, -1);
    }

    /**
     * Shows the item getNextSpeechDataIndex picks, numbered from 1, or hides the bar when none
     * remains.
     */
    private void showNextSpeechDataPreview() {
        int index = getNextSpeechDataIndex();
        if (index == -1) {
            hiddenSpeechPreview();
        } else {
            setSubtitlePreview(View.VISIBLE, mSpeechData.get(index), index);
        }
    }

    /**
     * Accepts the reviewed speech items. An item with empty content aborts with a toast and keeps
     * the previous list. Otherwise each item gets a strip start mark if it has none, marks of
     * added or skipped items are hidden, and the video and strip move to the first unused item's
     * start, which the preview shows; with no unused item or no items the preview is hidden.
     */
    @Override
    public void onClickConfirm(List<SpeechRecognitionItemData> data) {

        if (data != null) {
            for (SpeechRecognitionItemData speechRecognitionItemData : data) {
                if (speechRecognitionItemData != null && StringUtil.isEmpt(speechRecognitionItemData.getContent())) {
                    ToastUtils.showToast("请完善字幕信息");
                    return;
                }
            }
        }
        mSpeechData = data;
        updateSubtitleSpeechMenu();

        //如果发现语音数据为空，则将预览区域隐藏掉，否则回显第一个未添加的数据
        if (mSpeechData != null && mSpeechData.size() > 0) {
            int startIndex = -1;
            for (int index = 0; index < mSpeechData.size(); index++) {
                if (mSpeechData.get(index).getMarkView() == null && mFrameListView != null) {
                    mFrameListView.addStartMark(mSpeechData.get(index));
                }
                if ((mSpeechData.get(index).isAdded() || mSpeechData.get(index).isSkip())) {
                    mSpeechData.get(index).getMarkView().setVisibility(View.GONE);
                } else {
                    if (startIndex == -1) {
                        startIndex = index;
                    }
                    mSpeechData.get(index).getMarkView().setVisibility(View.VISIBLE);
                }
            }

            if (startIndex == -1) {
                hiddenSpeechPreview();
            } else {
                SpeechRecognitionItemData nextSpeechData = mSpeechData.get(startIndex);
                if (nextSpeechData != null) {
                    if (mView != null) {
                        mView.seekTo(nextSpeechData.getStartTime());
                    }
                    setSubtitlePreview(View.VISIBLE, nextSpeechData, startIndex);
                    if (mFrameListView != null) {
                        mFrameListView.scrollToTime(nextSpeechData.getStartTime());
                    }
                }
            }
        } else {
            hiddenSpeechPreview();
        }


        updateReturnDeleteButton();
        updateRecordButtonStatus();
        updateSubtitleMenuStatus();
    }

    /**
     * Recognition restarts only when the current list is empty; with items present the dialog is
     * shown again.
     */
    @Override
    public void onClickRetryButton() {
        mIsRecognitioned = false;
        onClickSpeechRecognition();
    }

    /**
     * Commits the current view first. With no items, mSpeechData becomes an empty list and
     * recognition runs on mVideoPath if it has not succeeded before, else the dialog opens on the
     * empty list; with items, the dialog opens.
     */
    private void onClickSpeechRecognition() {
        releaseStrokeTextView();
        if (mSpeechData == null || mSpeechData.isEmpty()) {
            mSpeechData = new ArrayList<>();
            //如果没有识别过直接开始识别
            if (!mIsRecognitioned) {
                //开始识别
                mPresenter.startSpeechRecognition(mVideoPath);
            } else {
                showSpeechRecognitionDialog();
            }
            if (mView != null) {
                mView.pauseVideo();
            }
        } else {
            showSpeechRecognitionDialog();
        }
    }

    /**
     * The first menu item's label and icon switch once items exist and switch back when the list
     * is empty; the shared arrays are changed in place and pushed to the adapter.
     */
    private void updateSubtitleSpeechMenu() {
        if (mSpeechData != null && mSpeechData.size() > 0) {
            mSecondMenuNames[0] = "文本内容";
            mSecondMenuIcons[0] = R.drawable.icon_speech_recognition_content;
        } else {
            mSecondMenuNames[0] = "开始识别";
            mSecondMenuIcons[0] = R.drawable.icon_subtitle_speech_recognition;
        }
        if (mSubtitleMenuAdapter != null) {
            mSubtitleMenuAdapter.refreshData(mSecondMenuNames, mSecondMenuIcons);
        }
    }

    /**
     * Enters the mode with the views committed so far. The list is copied in, strip start marks
     * are added where missing, and every item not yet added has its skip flag cleared and its mark
     * shown, so items skipped in an earlier session are offered again; the first such item fills
     * the preview. Views with a recorded range mark their speech item added, and every view
     * accepts touches again. Finally the record listener is installed, the menu fades in, and a
     * progress update at the stored playhead syncs the current view.
     */
    @Override
    public void startFunction(List<IBaseStrokeView> currentStrokeTextViews) {
        mIsFunctionUsed = true;
        updateSubtitleMenuStatus();
        mCurrentStrokeTextViews.clear();
        mCurrentStrokeTextViews.addAll(currentStrokeTextViews);
        if (mSpeechData != null) {
            int startIndex = -1;
            for (SpeechRecognitionItemData speechData : mSpeechData) {
                if (speechData == null) {
                    continue;
                }
                if (speechData.getMarkView() == null && mFrameListView != null) {
                    mFrameListView.addStartMark(speechData);
                }
                //没有添加过的语音识别数据显示起始标识，否则隐藏
                if (!speechData.isAdded()) {
                    if (startIndex == -1) {
                        startIndex = mSpeechData.indexOf(speechData);
                    }

                    speechData.setSkip(false);
                    if (speechData.getMarkView() != null) {
                        speechData.getMarkView().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (speechData.getMarkView() != null) {
                        speechData.getMarkView().setVisibility(View.GONE);
                    }
                }
            }
            if (startIndex != -1) {
                setSubtitlePreview(View.VISIBLE, mSpeechData.get(startIndex), startIndex);
            }
        }
        //显示录制按钮
        cl_record_view.setVisibility(View.VISIBLE);
        iv_subtitle_record.setVisibility(View.VISIBLE);
        updateRecordButtonStatus();
        ll_subtitle_reset_duration.setVisibility(View.VISIBLE);
        updateReturnDeleteButton();
        for (IBaseStrokeView view : currentStrokeTextViews) {
            if (view instanceof StrokedTextView && view.getSelectView() != null && view.getSelectView().getStartTime() != view.getSelectView().getEndTime() && view.getSpeechData() != null) {
                view.getSpeechData().setAdded(true);
            }
            view.setForbiddenTouch(false);
        }
        initRecordButtonListener();
        updateSubtitleSpeechMenu();
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(cl_subtitle);
        showSecondSubtitleMenu();
        updatePlayDuration(mCurrentPlayPosition);
    }

    /**
     * Press-and-hold handling; events on a disabled button are not consumed. ACTION_DOWN starts
     * recording unless already recording, and turns looping off so playback does not wrap during
     * the recording. A release or cancel under 500 ms after the recorded press is ignored and
     * recording continues; a press during recording does not update the press time, so a later
     * release is measured from the first press. Example: press at 0 and release at 300 keeps
     * recording; press at 900 and release at 1000 gives 1000 ms and ends it.
     */
    private void initRecordButtonListener() {
        iv_subtitle_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!iv_subtitle_record.isEnabled()) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mIsRecording) {
                            return true;
                        }
                        lastTouchDownTime = System.currentTimeMillis();
                        if (mPreview != null) {
                            mPreview.setLoop(false);
                        }
                        onRecordSubtitleStart();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //移动过程中不进行处理
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        lastTouchUpTime = System.currentTimeMillis();
                        //按住时间过短时不结束录制
                        if ((lastTouchUpTime - lastTouchDownTime) < 500L) {
                            return true;
                        }
                        onRecordSubtitleEnd();
                        if (mPreview != null) {
                            mPreview.setLoop(true);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Disabled entries are ignored, and the keyword strip is removed in every other case. Item 0
     * starts or reviews recognition behind a 500 ms fast-click guard, item 1 adds a text caption
     * and opens the style menu, and item 2 opens the image picker.
     */
    @Override
    public void onClickMenuItem(int index) {
        if (!mSecondMenuClickables[index]) {
            return;
        }
        hiddenSubtitleImageView();
        if (index == 0) {
            if (!Utils.isFastClick(500)) {
                onClickSpeechRecognition();
            }

        } else if (index == 1) {
            addStrokeView(0, null, -1);
            showThirdSubtitleMenu();
        } else if (index == 2) {
            showChoiceImageView();
        }
    }

    /**
     * Notified by onSaveSubtitle with the committed views when the mode is left.
     */
    public interface OnExitSubtitleListener {
        void onExitSubtitle(List<IBaseStrokeView> strokeViews);
    }

    /**
     * Notified once initDraftData has rebuilt the draft views; the flag passed there is 0.
     */
    public interface OnInitSubtitleListener {
        void onInitSubtitleSuccess(List<IBaseStrokeView> strokeViews, int flag);
    }
}
