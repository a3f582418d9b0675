/*
 * Runs the effects step of a video editor: the user places animated frame-sequence effects and
 * one-key filter-template effects on a preview, and each one is mirrored by a block on the
 * timeline strip. An animated effect is built from a directory of numbered PNG frames plus an
 * optional WAV file. While it is being edited it is drawn by a movable StrokeView overlay, and
 * otherwise by a filter template inside the preview renderer. A one-key effect adds a filter
 * template to the preview and may also insert a frozen frame, which lengthens the timeline and
 * shifts later effects, along with audio that is cut and converted through FFmpeg before it is
 * attached. Playback positions arrive through updatePlayPosition and updatePreviewPosition, which
 * drive every overlay and the mixed-audio players. The getters at the end export the placed
 * effects, mixed audio, mute ranges and draft beans. attachRootView must run before any UI method,
 * because every view field is looked up there.
 */
package com.renrovan.topgamers.VideoEditTerritory.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.VideoEditTerritory.MixAudioPlayer;
import com.renrovan.topgamers.VideoEditTerritory.StrokeEffectImageManager;
import com.renrovan.topgamers.VideoEditTerritory.adapter.EffectMenuAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ImageTabRecyclerViewAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddedOneKeyBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentParamConvertUtils;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEffectContract;
import com.renrovan.topgamers.VideoEditTerritory.fragment.ChoiceOneKeyEffectFragment;
import com.renrovan.topgamers.VideoEditTerritory.fragment.ChoiceVideoEffectFragment;
import com.renrovan.topgamers.VideoEditTerritory.model.VideoEffectModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.VideoEffectPresenter;
import com.renrovan.topgamers.VideoEditTerritory.view.IVideoEditView;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.OnStrokeViewListener;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.StrokeView;
import com.renrovan.topgamers.VideoEditTerritory.view.floatview.StrokeViewTouchListener;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ScreenUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.TranslateAnimationUtils;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.SingleClickSelectView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.media.data.MediaMetadata;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;
import com.renrovan.topgamers.media.filter.renderFilter.IRenderFilter;
import com.renrovan.topgamers.media.filter.template.NormalTemplate;
import com.renrovan.topgamers.media.player.IPlayer;
import com.renrovan.topgamers.media.player.PreviewPlayerView;
import com.renrovan.topgamers.media.utils.StringUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.reactivestreams.Subscription;

/**
 * Serves as view for the effect presenter and as listener for the menu list, category tabs, panel
 * buttons, effect fragments and timeline blocks, so all user input and presenter results reach it
 * through these callbacks.
 */
public class VideoEffectComponentImpl implements IVideoEffectComponent, EffectMenuAdapter.OnClickMenuItemListener, ImageTabRecyclerViewAdapter.OnClickChoiceImageTabListener, View.OnClickListener, IVideoEffectContract.View, ChoiceVideoEffectFragment.OnSelectVideoEffectListener, SpaceScrollView.SelectView.OnSelectViewUpdateLocationListener {

    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Categories for the animated-effect chooser; while this is empty, opening the chooser asks
     * the presenter to fetch it again.
     */
    private List<VideoEffectCategoryBean> mVideoEffectCategorys = new ArrayList<>();
    private List<VideoEffectCategoryBean> mOneKeyEffectCategorys = new ArrayList<>();
    private IVideoEffectContract.Presenter mPresenter;
    private IVideoEffectContract.Model mModel;
    private FragmentManager mFragmentManager;

    private View mRootView;
    /**
     * The overlay currently selected for editing, or null. Delete, drag updates, audio
     * repositioning and bitmap retention all act on this one view.
     */
    private StrokeView mStrokeView;
    /**
     * Temporary overlay shown while the user browses the chooser; it is kept separate from
     * mStrokeViews and is never exported.
     */
    private StrokeView mPreviewStrokeView;
    /**
     * Every placed animated-effect overlay, kept in the order it was added. Position updates,
     * export, draft saving and timeline shifts all iterate this list.
     */
    private List<StrokeView> mStrokeViews = new ArrayList<>();
    /**
     * Id counter shared by animated-effect and one-key timeline blocks, so ids stay distinct
     * across both kinds; one-key filter tags and audio ids reuse these ids as well.
     */
    private int mVideoEffectCoverId = 6001;
    /**
     * Separate counter for overlay ids; each overlay's audio is registered in mixAudioPlayer under
     * this id, and its paramTag is this id as text.
     */
    private long mStrokeViewId = 5000;
    private EffectMenuAdapter mMenuAdapter;
    private FrameLayout fl_effect_function_area;
    private ImageTabRecyclerViewAdapter mChoiceVideoEffectAdapter;
    private ImageTabRecyclerViewAdapter mChoiceOneKeyEffectAdapter;
    private View mFirstMenuView;
    private View mSecondMenuView;
    private IVideoEditView mView;
    private ChoiceVideoEffectFragment mSelectChoiceVideoEffectFragment;
    private ChoiceOneKeyEffectFragment mSelectOneKeyEffectVideoEffectFragment;
    private List<ChoiceVideoEffectFragment> mChoiceVideoEffectFragments;
    private List<ChoiceOneKeyEffectFragment> mChoiceOneKeyEffectFragments;
    private CopyFrameListView mFrameListView;
    private PreviewPlayerView mPreview;
    /**
     * True between startFunction and closeFunction. While false, tapping an overlay does not
     * select it, and restored draft handles and blocks stay hidden.
     */
    private boolean mIsFunction;
    /**
     * Last main playback position in milliseconds, as reported by updatePlayPosition; new effects
     * are placed here.
     */
    private long mCurrentPlayPosition;
    private View mChoiceVideoEffectView;
    /**
     * Plays the audio of the effect being previewed in the chooser, apart from mixAudioPlayer,
     * which holds the audio of placed effects.
     */
    private MixAudioPlayer mPreviewMixAudioPlayer;
    /**
     * Playback position captured when the chooser opens; preview audio is scheduled from here, and
     * hiding the chooser resets it to 0.
     */
    private long mPreviewStartPosition;
    private OnVideoDurationChangeListener onVideoDurationChangeListener;
    /**
     * Callback for a change in timeline length; the type is INSERT_STATIC_DURATION or
     * REMOVE_STATIC_DURATION.
     */
    public interface OnVideoDurationChangeListener {
        void onVideoDurationChanged(int type, long time, long frame, SpaceScrollView.SelectView editSelectView);

    }

    /**
     * Length in milliseconds of the frozen frame the one-key effect being added inserts, or 0 when
     * it inserts none. addSelectView sets it, and isEnableAdd, setSelectViewTime and the
     * timeline-shift methods read it afterwards.
     */
    private long frameDuration;
    private View mOneKeyVideoEffectView;
    /**
     * Player for audio of placed effects, both animated and one-key, keyed by id; it is created
     * lazily on the first audio attach, so it stays null when no effect has sound.
     */
    private MixAudioPlayer mixAudioPlayer;
    /**
     * Chooses which fragment list onClickChoiceImageTab drives; -1 means neither, so tab clicks do
     * nothing.
     */
    private int SHOW_TYPE = -1;
    private int VIDEO_EFFECT_TYPE = 0;
    private int ONE_KEY_EFFECT_TYPE = 1;
    /**
     * Total milliseconds of frozen frames inserted so far; it is added to the preview duration
     * wherever an end time is clamped to the timeline length.
     */
    private long totalAddFrameDuration;
    /**
     * The fields from here to audioEndTime hold values for the one-key effect currently being
     * added. addSelectView computes them, and setSelectViewTime and setOneKeyEffectAudio read them
     * later, possibly after an asynchronous FFmpeg step, so they must not be recomputed before
     * that step completes.
     */
    private long selectViewStartTime = 0;
    private long selectViewDuration = 0;
    private long audioStartTime = 0;
    private long audioEndTime = 0;
    /**
     * One record per placed one-key effect, with the record id equal to its timeline block id; it
     * is used for overlap checks, timeline shifts and draft export.
     */
    private List<AddedOneKeyBean> addOneKeyEffectList = new ArrayList<>();
    /**
     * Time ranges covered by inserted frozen frames, one per effect that inserted a frame; each
     * range also hangs off its block so it can be removed with the effect.
     */
    private List<VideoMuteBean> muteList = new ArrayList<>();
    /**
     * Timeline block the user last tapped; the delete menu entry and the static-frame removal
     * logic act on it.
     */
    private SpaceScrollView.SelectView editeSelectView;
    /**
     * Timeline blocks of one-key effects, kept in step with addOneKeyEffectList so both can be
     * shifted together.
     */
    private List<SpaceScrollView.SelectView> onekeyEffectSelectviewList = new ArrayList<>();
    private final int INSERT_STATIC_DURATION = 0;
    private final int REMOVE_STATIC_DURATION = 1;
    private TextView btn_next;
    private ImageView back_btn;
    private RecyclerView rlv_add_video_effect;

    /**
     * Wires the presenter to this view and to a new model. Fragment switching needs a
     * FragmentActivity context; with any other context mFragmentManager stays null and the
     * category fragments are never shown.
     */
    public VideoEffectComponentImpl(Context context) {
        mContext = context;
        if (context instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
        mPresenter = new VideoEffectPresenter();
        mModel = new VideoEffectModel();
        mChoiceVideoEffectFragments = new ArrayList<>();
        mChoiceOneKeyEffectFragments = new ArrayList<>();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void setOnVideoDurationChangeListener(OnVideoDurationChangeListener listener) {
        this.onVideoDurationChangeListener = listener;
    }

    @Override
    public void onDestroy() {

        // Frees the shared frame-bitmap cache that every overlay and filter template loads
        // through.
        StrokeEffectImageManager.getInstance().releaseBitmap();
    }

    @Override
    public void attachView(IVideoEditView view) {
        mView = view;
    }

    /**
     * Looks up every view this component drives; calling any UI method before this one leaves
     * those fields null.
     */
    @Override
    public void attachRootView(View rootView) {
        mRootView = rootView;
        mFirstMenuView = mRootView.findViewById(R.id.rlv_bottom_menu);
        mSecondMenuView = mRootView.findViewById(R.id.cl_add_video_effect_root);
        rlv_add_video_effect = mRootView.findViewById(R.id.rlv_add_video_effect);
        back_btn = mRootView.findViewById(R.id.back_btn);
        fl_effect_function_area = mRootView.findViewById(R.id.fl_effect_function_area);
        mFrameListView = mRootView.findViewById(R.id.frame_view);
        mPreview = mRootView.findViewById(R.id.preview);
        btn_next = mRootView.findViewById(R.id.btn_next);
        initRecyclerView();
    }

    /**
     * The vertical menu has two entries; index 1 is the delete entry handled in onClickMenuItem,
     * and it starts disabled until something is selected.
     */
    private void initRecyclerView() {
        rlv_add_video_effect.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mMenuAdapter = new EffectMenuAdapter(mContext);
        rlv_add_video_effect.setAdapter(mMenuAdapter);
        String[] menuTitles = {"添加特效", "删除"};
        mMenuAdapter.refreshData(menuTitles, new int[]{
                R.drawable.icon_video_effect_add_effect,
                R.drawable.icon_music_delete,
        });
        mMenuAdapter.refreshMenuClickable(new boolean[]{true, false});
        mMenuAdapter.setOnClickMenuItemListener(this);
    }

    /**
     * Swaps the first-level menu for the effects menu and lets overlays respond to touch again.
     */
    @Override
    public void startFunction() {
        mIsFunction = true;
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mFirstMenuView);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mSecondMenuView);
        back_btn.setImageResource(R.drawable.icon_second_back);
        setStrokeViewForbiddenTouch(false);
    }

    private void setStrokeViewForbiddenTouch(boolean forbid) {
        if (mStrokeViews != null && mStrokeViews.size() > 0) {
            for (StrokeView strokeView : mStrokeViews) {
                strokeView.setForbiddenTouch(forbid);
            }
        }
    }

    /**
     * Returns false when the chooser panel is open, after only hiding it, so a back action first
     * dismisses the panel. Otherwise it hands the selected overlay back to the preview renderer,
     * disables delete, hides the menu, locks overlay touch and returns true.
     */
    @Override
    public boolean closeFunction() {
        if (mChoiceVideoEffectView != null && mChoiceVideoEffectView.getParent() != null && mChoiceVideoEffectView.getVisibility() == View.VISIBLE) {
            hiddenChoiceVideoEffectView();
            return false;
        }
        mIsFunction = false;
        releaseStrokeView();
        if (null != mMenuAdapter) {
            mMenuAdapter.setItemClickable(false, 1);
        }
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mSecondMenuView);
        setStrokeViewForbiddenTouch(true);
        return true;
    }

    /**
     * Handles the side menu: index 0 opens the effect chooser, index 1 deletes the selected item.
     */
    @Override
    public void onClickMenuItem(int pos) {
        switch (pos) {
            case 0:
                SHOW_TYPE = VIDEO_EFFECT_TYPE;
                if (mView != null) {
                    mView.pauseVideo();
                }
                // Deselects the overlay being edited first, so its effect goes back into the
                // preview filter before the chooser covers the screen.
                releaseStrokeView();
                showChoiceVideoEffectView();
                break;
            // Deletion targets the tapped timeline block when there is one, choosing by block
            // type, and otherwise falls back to the selected overlay.
            case 1:
                if (editeSelectView != null) {
                    if (editeSelectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_VIDEO_EFFECT) {//删除动图
                        if (mStrokeView != null) {
                            removeSelectStrokeView();
                        }
                    } else if (editeSelectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_ONE_KEY_EFFECT) {//删除一键特效
                        removeOneKeyEffect();
                    }
                    editeSelectView = null;
                } else if (mStrokeView != null) {
                    removeSelectStrokeView();
                    editeSelectView = null;
                }

                mMenuAdapter.setItemClickable(false, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the one-key panel on first use, sized to the root's measured size, so the root must
     * already be laid out, and adds it to the root hidden. Each later call only replays the show
     * animations.
     */
    private void showOneKeyEffectView() {
        if (mOneKeyVideoEffectView == null) {
            mOneKeyVideoEffectView = LayoutInflater.from(mContext).inflate(R.layout.layout_one_key_video_effect_dialog, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
            mOneKeyVideoEffectView.setLayoutParams(layoutParams);
            ImageView iv_close = mOneKeyVideoEffectView.findViewById(R.id.iv_one_key_choice_video_effect_close);
            ImageView iv_confirm = mOneKeyVideoEffectView.findViewById(R.id.iv_one_key_choice_video_effect_confirm);
            View top = mOneKeyVideoEffectView.findViewById(R.id.one_key_effect_view_top);
            View cl_one_key_area = mOneKeyVideoEffectView.findViewById(R.id.cl_one_key_video_effect_area);
            RecyclerView rlv_one_key_effect_tab = mOneKeyVideoEffectView.findViewById(R.id.rlv_choice_one_key_effect_tab);
            rlv_one_key_effect_tab.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mChoiceOneKeyEffectAdapter = new ImageTabRecyclerViewAdapter(mContext);
            rlv_one_key_effect_tab.setAdapter(mChoiceOneKeyEffectAdapter);
            mChoiceOneKeyEffectAdapter.setOnClickChoiceImageTabListener(this);
            // The background, close, top and confirm views all route to onClick; onClick has no
            // branch for the background id, so a tap there is consumed and does nothing.
            View view_background = mOneKeyVideoEffectView.findViewById(R.id.view_background);
            iv_close.setOnClickListener(this);
            top.setOnClickListener(this);
            view_background.setOnClickListener(this);
            iv_confirm.setOnClickListener(this);
            // An empty listener makes the panel area consume taps so they do not reach the views
            // beneath it.
            cl_one_key_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mOneKeyVideoEffectView.setVisibility(View.GONE);
            ViewGroup decorView = (ViewGroup) mRootView;
            decorView.addView(mOneKeyVideoEffectView);
        }
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mOneKeyVideoEffectView);
        TranslateAnimationUtils.getInstance().startTranslateFromBottom2Top(mOneKeyVideoEffectView.findViewById(R.id.cl_one_key_video_effect_area));
        // With no categories yet, the presenter fetches them and refreshOneKeyEffectCategorys
        // builds the fragments; otherwise fragments are built once, on the first open.
        if (mOneKeyEffectCategorys == null || mOneKeyEffectCategorys.isEmpty()) {
            mPresenter.getOneKeyEffectCategorysFromServer();
        } else {
            if (mChoiceOneKeyEffectFragments.isEmpty()) {
                initChoiceOneKeyEffectFragments();
            }
        }
    }

    /**
     * Same lazy build as the one-key panel, with one extra step first: it records the playback
     * position so preview audio can start there.
     */
    private void showChoiceVideoEffectView() {
        mPreviewStartPosition = mCurrentPlayPosition;
        if (mChoiceVideoEffectView == null) {
            mChoiceVideoEffectView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_video_effect_dialog, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
            mChoiceVideoEffectView.setLayoutParams(layoutParams);
            ImageView iv_close = mChoiceVideoEffectView.findViewById(R.id.iv_choice_video_effect_close);
            ImageView iv_confirm = mChoiceVideoEffectView.findViewById(R.id.iv_choice_video_effect_confirm);
            RecyclerView rlv_video_effect_tab = mChoiceVideoEffectView.findViewById(R.id.rlv_choice_video_effect_tab);
            View view_top = mChoiceVideoEffectView.findViewById(R.id.view_top);
            View cl_add_video_effect_area = mChoiceVideoEffectView.findViewById(R.id.cl_add_video_effect_area);
            rlv_video_effect_tab.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mChoiceVideoEffectAdapter = new ImageTabRecyclerViewAdapter(mContext);
            rlv_video_effect_tab.setAdapter(mChoiceVideoEffectAdapter);
            mChoiceVideoEffectAdapter.setOnClickChoiceImageTabListener(this);
            iv_close.setOnClickListener(this);
            iv_confirm.setOnClickListener(this);
            // A tap on the area above the panel confirms the current selection, exactly as the
            // confirm button does.
            view_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickConfirmAddVideoEffect();
                }
            });
            cl_add_video_effect_area.setOnClickListener(this);
            mChoiceVideoEffectView.setVisibility(View.GONE);
            ViewGroup decorView = (ViewGroup) mRootView;
            decorView.addView(mChoiceVideoEffectView);
        }
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mChoiceVideoEffectView);
        TranslateAnimationUtils.getInstance().startTranslateFromBottom2Top(mChoiceVideoEffectView.findViewById(R.id.cl_add_video_effect_area));
        if (mVideoEffectCategorys == null || mVideoEffectCategorys.isEmpty()) {
            mPresenter.getVideoEffectCategorysFromServer();
        } else {
            if (mChoiceVideoEffectFragments.isEmpty()) {
                initChoiceVideoEffectFragments();
            }
        }
    }

    /**
     * Creates one fragment per non-null category and passes the category id in the bundle under
     * "id", then shows the first tab. Empty or missing categories leave the list untouched.
     */
    private void initChoiceVideoEffectFragments() {
        if (mVideoEffectCategorys == null || mVideoEffectCategorys.isEmpty()) {
            return;
        }
        for (VideoEffectCategoryBean videoEffectCategoryBean : mVideoEffectCategorys) {
            if (videoEffectCategoryBean != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", videoEffectCategoryBean.getId());
                ChoiceVideoEffectFragment choiceIntroFragment = ChoiceVideoEffectFragment.newInstance(bundle);
                choiceIntroFragment.setOnSelectVideoEffectListener(this);
                mChoiceVideoEffectFragments.add(choiceIntroFragment);
            }
        }
        onClickChoiceImageTab(0);
    }

    /**
     * These fragments get no selection listener; the chosen effect is read from the visible
     * fragment when confirm is tapped.
     */
    private void initChoiceOneKeyEffectFragments() {
        if (mOneKeyEffectCategorys == null || mOneKeyEffectCategorys.isEmpty()) {
            return;
        }
        for (VideoEffectCategoryBean videoEffectCategoryBean : mOneKeyEffectCategorys) {
            if (videoEffectCategoryBean != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", videoEffectCategoryBean.getId());
                ChoiceOneKeyEffectFragment choiceIntroFragment = ChoiceOneKeyEffectFragment.newInstance(bundle);
                mChoiceOneKeyEffectFragments.add(choiceIntroFragment);
            }
        }
        onClickChoiceImageTab(0);
    }

    /**
     * Hides every fragment of the active type, then adds the chosen one on first use and shows it.
     * A position outside the list leaves all of them hidden, which is what happens when categories
     * are still empty.
     */
    @Override
    public void onClickChoiceImageTab(int pos) {
        if (SHOW_TYPE == VIDEO_EFFECT_TYPE) {
            hiddenAllFragments();
            if (pos < 0 || pos >= mChoiceVideoEffectFragments.size()) {
                return;
            }
            mSelectChoiceVideoEffectFragment = mChoiceVideoEffectFragments.get(pos);
            if (mFragmentManager != null) {
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                if (!mSelectChoiceVideoEffectFragment.isAdded()) {
                    beginTransaction.add(R.id.fl_choice_video_effect, mSelectChoiceVideoEffectFragment);
                }
                beginTransaction.show(mSelectChoiceVideoEffectFragment).commit();
            }
        } else if (SHOW_TYPE == ONE_KEY_EFFECT_TYPE) {
            hiddenAllOneKeyFragments();
            if (pos < 0 || pos >= mChoiceOneKeyEffectFragments.size()) {
                return;
            }
            mSelectOneKeyEffectVideoEffectFragment = mChoiceOneKeyEffectFragments.get(pos);
            if (mFragmentManager != null) {
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                if (!mSelectOneKeyEffectVideoEffectFragment.isAdded()) {
                    beginTransaction.add(R.id.fl_choice_one_key_effect, mSelectOneKeyEffectVideoEffectFragment);
                }
                beginTransaction.show(mSelectOneKeyEffectVideoEffectFragment).commit();
            }
        }
    }

    /**
     * Hides every added fragment in a single transaction; commitAllowingStateLoss lets this run
     * after the activity's state has been saved without throwing.
     */
    private void hiddenAllFragments() {
        if (mChoiceVideoEffectFragments == null || mChoiceVideoEffectFragments.isEmpty()) {
            return;
        }
        if (mFragmentManager == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        for (ChoiceVideoEffectFragment fragment : mChoiceVideoEffectFragments) {
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private void hiddenAllOneKeyFragments() {
        if (mChoiceOneKeyEffectFragments == null || mChoiceOneKeyEffectFragments.isEmpty()) {
            return;
        }
        if (mFragmentManager == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        for (ChoiceOneKeyEffectFragment fragment : mChoiceOneKeyEffectFragments) {
            if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Dispatches the panel buttons by view id; ids with no branch, such as the panel backgrounds,
     * fall through and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_choice_video_effect_close) {
            // Closing the chooser also clears the fragment's highlighted effect, so reopening
            // starts with nothing selected.
            if (mChoiceVideoEffectView.getParent() != null && mChoiceVideoEffectView.getVisibility() == View.VISIBLE) {
                hiddenChoiceVideoEffectView();
            }
            if (mSelectChoiceVideoEffectFragment != null) {
                mSelectChoiceVideoEffectFragment.resetSelectVideoEffect();
            }
        } else if (v.getId() == R.id.iv_choice_video_effect_confirm) {
            onClickConfirmAddVideoEffect();
        } else if (v.getId() == R.id.iv_one_key_choice_video_effect_close) {
            // Closing the one-key panel resumes main playback as well.
            hiddenOneKeyVideoEffectView();
            if (mSelectOneKeyEffectVideoEffectFragment != null) {
                mSelectOneKeyEffectVideoEffectFragment.resetSelectVideoEffect();
            }
            if (mView != null) {
                mView.startPlayVideo();
            }
        } else if (v.getId() == R.id.iv_one_key_choice_video_effect_confirm || v.getId() == R.id.one_key_effect_view_top) {
            if (mSelectOneKeyEffectVideoEffectFragment == null) {
                return;
            }
            OneKeyEffectBean oneKeyEffectBean = mSelectOneKeyEffectVideoEffectFragment.getSelectOneKeyEffect();
            if (oneKeyEffectBean == null) {
                return;
            }
            addOneKeyEffect(oneKeyEffectBean);

        }
    }

    /**
     * The fragment then reports the chosen effect back through onSelectVideoEffect.
     */
    private void onClickConfirmAddVideoEffect() {
        if (mSelectChoiceVideoEffectFragment != null) {
            mSelectChoiceVideoEffectFragment.addSelectVideoEffect();
        }
    }

    /**
     * Builds a one-key timeline block with a fresh id and no handle, not in edit mode. A draft
     * block starts unselected and a newly added one starts selected; its times are set by the
     * caller.
     */
    private SpaceScrollView.SelectView setSelectViewParams(boolean isDraft) {
        int id = mVideoEffectCoverId++;
        SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
        selectView.setId(id);
        selectView.setViewType(SpaceScrollView.SelectView.VIEW_TYPE_ONE_KEY_EFFECT);
        if (isDraft) {
            selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_ONE_KEY_EFFECT_UNSELECTED);
        } else {
            selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_ONE_KEY_EFFECT_SELECTED);
        }
        selectView.setEditMode(false);
        selectView.setShowHandle(false);
        return selectView;
    }

    private void hiddenOneKeyVideoEffectView() {
        if (mOneKeyVideoEffectView == null) {
            return;
        }
        View area = mOneKeyVideoEffectView.findViewById(R.id.cl_one_key_video_effect_area);
        TranslateAnimationUtils.getInstance().startTranslateFromTop2Bottom(area);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mOneKeyVideoEffectView);
    }

    /**
     * Resets the preview start, removes the preview overlay and pauses preview playback before
     * animating the panel out.
     */
    private void hiddenChoiceVideoEffectView() {
        mPreviewStartPosition = 0;
        if (mChoiceVideoEffectView == null) {
            return;
        }
        removeEffectPreview();
        View area = mChoiceVideoEffectView.findViewById(R.id.cl_add_video_effect_area);
        TranslateAnimationUtils.getInstance().startTranslateFromTop2Bottom(area);
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mChoiceVideoEffectView);
    }

    /**
     * Presenter callback with fetched categories. If the panel has not been inflated yet the list
     * is only stored, and the tabs are built on the next open; ids are cast from long to int for
     * the tab beans.
     */
    @Override
    public void refreshVideoEffectCategorys(List<VideoEffectCategoryBean> categorys) {
        mVideoEffectCategorys = categorys;
        if (mChoiceVideoEffectAdapter != null) {
            List<BaseCategoryBean> tagBeans = new ArrayList<>();
            for (VideoEffectCategoryBean videoEffectCategory : categorys) {
                BaseCategoryBean baseCategoryBean = new BaseCategoryBean();
                baseCategoryBean.setName(videoEffectCategory.getName());
                baseCategoryBean.setId((int) videoEffectCategory.getId());
                baseCategoryBean.setHaveNew(false);
                tagBeans.add(baseCategoryBean);
            }
            mChoiceVideoEffectAdapter.refreshData(tagBeans);
            initChoiceVideoEffectFragments();
        }
    }

    @Override
    public void refreshOneKeyEffectCategorys(List<VideoEffectCategoryBean> categorys) {
        mOneKeyEffectCategorys = categorys;
        if (mChoiceOneKeyEffectAdapter != null) {
            List<BaseCategoryBean> tagBeans = new ArrayList<>();
            for (VideoEffectCategoryBean videoEffectCategory : categorys) {
                BaseCategoryBean baseCategoryBean = new BaseCategoryBean();
                baseCategoryBean.setName(videoEffectCategory.getName());
                baseCategoryBean.setId((int) videoEffectCategory.getId());
                baseCategoryBean.setHaveNew(false);
                tagBeans.add(baseCategoryBean);
            }
            mChoiceOneKeyEffectAdapter.refreshData(tagBeans);
            initChoiceOneKeyEffectFragments();
        }
    }

    /**
     * Places the chosen effect at the current position with its centre at the middle of the
     * display; shifting right by one halves the width and height, so a display of 1080 by 1920
     * gives 540, 960.
     */
    @Override
    public void onSelectVideoEffect(VideoEffectBean videoEffectBean) {
        editeSelectView = null;
        hiddenChoiceVideoEffectView();
        addStrokeEffectView(videoEffectBean, mCurrentPlayPosition, mPreview.getDisplayWidth() >> 1, mPreview.getDisplayHeight() >> 1, 0, 1.0f, false);

    }

    /**
     * Builds one animated-effect overlay together with its timeline block and optional audio. For
     * a new effect it becomes the selected overlay in edit mode; for a draft it is added hidden
     * and not editable, since the preview filter draws it. translationX and translationY give the
     * overlay's centre in display pixels, rotation is in degrees, and startTime is in
     * milliseconds.
     */
    private void addStrokeEffectView(VideoEffectBean videoEffectBean, long startTime, int translationX, int translationY, int rotation, float scale, boolean isDraft) {
        if (videoEffectBean == null) {
            return;
        }
        // Zero loop count or fps are replaced by 1 and 10, so the duration below never divides by
        // zero.
        if (videoEffectBean.getLoopCount() == 0) {
            videoEffectBean.setLoopCount(1);
        }
        if (videoEffectBean.getFps() == 0) {
            videoEffectBean.setFps(10);
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        List<String> pngPath = new ArrayList<>();
        int[] dim = new int[2];
        File[] audioFile = new File[1];
        // Fills the frame list, frame paths, first-frame size and first WAV file; a missing
        // directory leaves them empty, which gives a zero-length effect.
        initBitmapData(videoEffectBean.getLocalResourceName(), bitmaps, pngPath, dim, audioFile, videoEffectBean.getScaleMode());

        //帧动画开始时间
        long animationStartTimeUs = startTime * 1000;
        //帧动画结束时间
        long animationEndTimeUs = (long) (animationStartTimeUs + bitmaps.size() * 1f / videoEffectBean.getFps() * 1000 * 1000 * videoEffectBean.getLoopCount());
        StrokeView strokeView = createStrokeView(!isDraft, dim);
        strokeView.setStartTimeUs(animationStartTimeUs);
        strokeView.setDurationUs(animationEndTimeUs - animationStartTimeUs);
        strokeView.setEffectViewId(videoEffectBean.getId());
        if (!isDraft) {
            mStrokeView = strokeView;
        } else {
            strokeView.setEditMode(false);
        }
        strokeView.setVideoEffectBean(videoEffectBean);
        // The block gets its end time in milliseconds, and audio is attached only after this,
        // because attachMixMusic reads its times from the block.
        SpaceScrollView.SelectView selectView = createSelectView(startTime, animationEndTimeUs / 1000, isDraft, audioFile[0] != null);
        strokeView.attachSelectView(selectView);
        // When the effects menu is closed, restored draft handles are hidden until startFunction.
        if (isDraft && selectView != null && selectView.getHandleView() != null) {
            if (!mIsFunction) {
                selectView.getHandleView().setVisibility(View.GONE);
            }
        }
        attachMixMusic(audioFile[0], strokeView);
        strokeView.setLineWidthHeight(dim[0], dim[1]);
        strokeView.attachFrameImageView(pngPath, videoEffectBean.getScaleMode());
        strokeView.setFps(videoEffectBean.getFps());
        // Brings the overlay's frame in line with the current playback position before it is
        // shown.
        strokeView.updatePlayDuration(mCurrentPlayPosition);
        strokeView.setIsShowOnScreen(!isDraft);
        fl_effect_function_area.addView(strokeView);
        strokeView.setCustomScale(scale);
        // Moves the overlay back by half its layout size so the given point becomes its centre;
        // with a point of 540 and a width of 400 the translation is 340.
        strokeView.setTranslationX(translationX - strokeView.getLayoutParams().width / 2);
        strokeView.setTranslationY(translationY - strokeView.getLayoutParams().height / 2);
        strokeView.setRotation(rotation);
        mStrokeViews.add(strokeView);
        if (mFrameListView != null) {
            mFrameListView.updateVideoEffectList(mStrokeViews);
        }
        // Delete is enabled only when a selected overlay exists, which is the case for a new
        // effect but not for a draft restore on its own.
        if (mMenuAdapter != null && mStrokeView != null) {
            mMenuAdapter.setItemClickable(true, 1);
        }
    }

    /**
     * Reads an effect directory into the output arguments. PNG frames come in index order with
     * each bitmap loaded through the shared cache, dim gets the first frame's size, and
     * audioFile[0] gets the first file listFiles returns whose name contains ".wav".
     */
    private void initBitmapData(String loaclPath, List<Bitmap> bitmaps, List<String> pngPath, int[] dim, File[] audioFile, int scaleMode) {
        File effectDir = new File(loaclPath);
        if (!effectDir.exists() || !effectDir.isDirectory()) {
            return;
        }
        File[] listFiles = getSortFiles(effectDir);
        int lineWidth = 0;
        int lineHeight = 0;
        for (File file : listFiles) {
            // Slots that getSortFiles left empty are null and skipped here.
            if (file != null && file.exists() && file.getAbsolutePath().contains(".png")) {
                pngPath.add(file.getAbsolutePath());
                Bitmap bitmap = StrokeEffectImageManager.getInstance().getBitmap(file.getAbsolutePath(), scaleMode);
                bitmaps.add(bitmap);
                // Only the first frame sets the size; later frames are assumed to match it.
                if (lineHeight == 0) {
                    lineWidth = bitmap.getWidth();
                    lineHeight = bitmap.getHeight();
                }
            }
        }
        File[] audios = effectDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.contains(".wav")) {
                    return true;
                }
                return false;
            }
        });
        if (audios != null && audios.length > 0) {
            audioFile[0] = audios[0];
        }
        dim[0] = lineWidth;
        dim[1] = lineHeight;

    }

    /**
     * Registers the effect's sound with mixAudioPlayer under the overlay id, using the block's
     * millisecond range, so it can be removed or moved later by that id.
     */
    private void attachMixMusic(File audioPath, StrokeView strokeView) {
        if (audioPath == null || strokeView == null) {
            return;
        }
        if (mixAudioPlayer == null) {
            mixAudioPlayer = new MixAudioPlayer();
        }
        MixAudio mixAudio = new MixAudio();
        mixAudio.setStartTime(strokeView.getSelectView().getStartTime());
        mixAudio.setEndTime(strokeView.getSelectView().getEndTime());
        mixAudio.setFilePath(audioPath.getAbsolutePath());
        mixAudio.setSoundType(3);
        mixAudio.setId(strokeView.getStrokeViewId());
        strokeView.setMixAudio(mixAudio);
        mixAudioPlayer.addMixAudio(mixAudio);
        // When the preview is already playing, playback is restarted so the new audio joins in at
        // once.
        if (mPreview != null && mPreview.getState() == IPlayer.State.PLAY) {
            mixAudioPlayer.startPlay();
        }
    }

    /**
     * Creates the timeline block for an animated effect and adds it to the strip, or returns null
     * when there is no strip; the id counter still advances in that case.
     */
    private SpaceScrollView.SelectView createSelectView(long startTime, long endTime, boolean isDraft, boolean attachMusic) {
        int id = mVideoEffectCoverId++;
        if (mFrameListView != null) {
            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
            selectView.setId(id);
            selectView.setViewType(SpaceScrollView.SelectView.VIEW_TYPE_VIDEO_EFFECT);
            selectView.setStartTime(startTime);
            // An effect running past the video end is clipped to the video length and flagged for
            // a width redraw, while the duration keeps the full length. With start 9000, end 11000
            // and a 10000 ms video, the end becomes 10000 and the duration stays 2000.
            if (endTime > mPreview.getDurationMs()) {
                selectView.setNeedRedrawWidth(true);
                selectView.setEndTime(mPreview.getDurationMs());
            } else {
                selectView.setEndTime(endTime);
            }
            selectView.setDuration(endTime - startTime);
            int selectType = isDraft ? SpaceScrollView.SelectView.SELECT_TYPE_VIDEO_EFFECT_UNSELECTED : SpaceScrollView.SelectView.SELECT_TYPE_VIDEO_EFFECT_SELECTED;
            selectView.setSelectType(selectType);
            selectView.setEditMode(!isDraft);
            selectView.setShowHandle(true);
            selectView.setOnSelectViewUpdateLocationListener(this);
            mFrameListView.addSelectView(selectView);
            if (isDraft) {
                if (selectView.getView() != null) {
                    if (!mIsFunction) {
                        selectView.getView().setVisibility(View.GONE);
                    }
                }
            }
            // A music wave is drawn on the block when the effect has a WAV file.
            if (selectView.getView() instanceof SingleClickSelectView) {
                if (attachMusic) {
                    ((SingleClickSelectView) selectView.getView()).setShowMusicWave(true);
                }
            }
            return selectView;
        }
        return null;
    }

    /**
     * Creates a touch-movable overlay with the next overlay id and the preview's display size as
     * its coordinate space; the id doubles as the overlay's paramTag and its audio id.
     */
    private StrokeView createStrokeView(boolean editMode, int[] dim) {
        StrokeView strokeView = new StrokeView(mContext, editMode);
        strokeView.setStrokeViewId(mStrokeViewId++);
        strokeView.setIsAdsorption(true);
        strokeView.setParamTag(String.valueOf(strokeView.getStrokeViewId()));
        strokeView.setCoordinateSize(mPreview.getDisplayWidth(), mPreview.getDisplayHeight());
        strokeView.setOnStrokeViewListener(new OnStrokeViewListener() {
            @Override
            public void onStrokeViewSingleClick(StrokeView strokeView) {
                // Tapping the overlay that is already selected does nothing; tapping another one
                // switches the selection, but only while the effects menu is open.
                if (mStrokeView == strokeView) {
                    return;
                }
                if (mIsFunction) {
                    releaseStrokeView();
                    selectStrokeView(strokeView);
                }
            }

            @Override
            public void onStrokeViewClickDelete(StrokeView strokeView) {
                // Removes whichever overlay is currently held in mStrokeView.
                removeSelectStrokeView();
            }

            @Override
            public void responceTouchUpAction() {

            }
        });
        StrokeViewTouchListener touchListener = new StrokeViewTouchListener(mContext, strokeView);
        // The touch listener is given the original frame size so it can work out scaling from it.
        touchListener.setOiringWidhtHeight(dim[0], dim[1]);
        strokeView.setOnTouchListener(touchListener);
        return strokeView;
    }

    /**
     * Turns a deselected overlay into a preview filter template so the renderer draws the effect
     * instead of the overlay. The Y position is flipped against the coordinate height and the
     * angle negated; with a height of 1920, a Y of 480 becomes 1440. The end time is the start
     * plus the duration.
     */
    private void addAnimationImageFilterIntoPreview(StrokeView.Param param) {
        if (param == null) {
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        if (param.getBitmapPaths() != null) {
            for (String path : param.getBitmapPaths()) {
                Bitmap bitmap = StrokeEffectImageManager.getInstance().getBitmap(path, param.getScaleMode());
                bitmaps.add(bitmap);
            }
        }
        CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
        NormalTemplate normalTemplate = new NormalTemplate.Builder().setBitmapList(bitmaps)
                .setBitmapPaths(param.getBitmapPaths()).setAngle(-param.getAngle()).setCoordinateWidth(param.getCoordinateWidth()).setCoordinateHeight(param.getCoordinateHeight())
                .setStartTimeUs(param.getStartTimeUs())
                .setEndTimeUs(param.getDurationUs() + param.getStartTimeUs()).setFps(param.getFps())
                .setModel(0).setPosition(param.getPositionX(), param.getCoordinateHeight() - param.getPositionY()).setScale(param.getScale())
                .setTag(param.getTag()).build();
        customFilterTemplate.addTemplate(normalTemplate);
        mPreview.addCustomFilterTemplate(customFilterTemplate);
        mPreview.requestRender();
    }

    //草稿箱初始化特效使用
    private void addAnimationImageFilterIntoPreview(IntentVideoEffectParam param) {
        if (param == null) {
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        if (param.getBitmapPaths() != null) {
            for (String path : param.getBitmapPaths()) {
                Bitmap bitmap = StrokeEffectImageManager.getInstance().getBitmap(path, param.getScaleMode());
                bitmaps.add(bitmap);
            }
        }
        CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
        NormalTemplate normalTemplate = new NormalTemplate.Builder().setBitmapList(bitmaps)
                .setBitmapPaths(param.getBitmapPaths()).setAngle(param.getAngle()).setCoordinateWidth(param.getCoordinateWidth()).setCoordinateHeight(param.getCoordinateHeight())
                .setStartTimeUs(param.getStartTimeUs())
                .setEndTimeUs(param.getEndTimeUs()).setFps(param.getFps())
                .setModel(0).setPosition(param.getPositionX(), param.getPositionY()).setScale(param.getScale())
                .setTag(param.getTag()).build();
        customFilterTemplate.addTemplate(normalTemplate);
        mPreview.addCustomFilterTemplate(customFilterTemplate);
        mPreview.requestRender();
    }

    /**
     * Drops the filter template with this tag from the preview and redraws.
     */
    private void removeAnimationImageFilter(String tag) {
        if (mPreview != null) {
            mPreview.removeCustomFilterTemplate(tag);
            mPreview.requestRender();
        }
    }

    /**
     * Removes the selected overlay, its timeline block and its audio. No filter template needs
     * removing, because selectStrokeView removed it on selection and a newly added effect has none
     * yet.
     */
    private void removeSelectStrokeView() {
        if (mStrokeView == null) {
            return;
        }
        if (mMenuAdapter != null) {
            mMenuAdapter.setItemClickable(false, 1);
        }
        if (mStrokeViews != null) {
            mStrokeViews.remove(mStrokeView);
        }
        if (fl_effect_function_area != null) {
            fl_effect_function_area.removeView(mStrokeView);
        }
        if (mStrokeView.getSelectView() != null) {
            mFrameListView.removeSelectView(mStrokeView.getSelectView().getId());
        }
        //删除音频
        if (mixAudioPlayer != null) {
            mixAudioPlayer.removeMixAudio(mStrokeView.getStrokeViewId());
        }
        mStrokeView = null;
    }

    /**
     * Returns the PNG files in frame order. Each name must have a three-digit index right before
     * the extension, for example frame007.png goes to index 7. The indices must fall within 0 up
     * to the PNG count minus 1. Non-digits make parseInt throw, an index at or above the count
     * throws, and duplicates overwrite each other and leave null slots.
     */
    private File[] getSortFiles(File dir) {
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.contains(".png")) {
                    return true;
                }
                return false;
            }
        });
        File[] sortFiles = new File[files.length];
        for (File file : files) {
            String fileName = file.getName();
            int index = Integer.parseInt(fileName.substring(fileName.lastIndexOf(".") - 3, fileName.lastIndexOf(".")));
            sortFiles[index] = file;
        }
        return sortFiles;
    }

    /**
     * Makes an overlay the editable one. It is shown on screen and brought to front, and its
     * filter template is removed by tag so the effect is not drawn twice. The timeline and player
     * then move to one millisecond past its start.
     */
    private void selectStrokeView(StrokeView strokeView) {
        mMenuAdapter.setItemClickable(true, 1);
        if (mView != null) {
            mView.pauseVideo();
        }
        mStrokeView = strokeView;
        mStrokeView.resetFrameImageViewBitmaps();
        mStrokeView.setEditMode(true);
        mStrokeView.setIsShowOnScreen(true);
        mStrokeView.bringToFront();
        removeAnimationImageFilter(mStrokeView.getParamTag());
        if (mStrokeView.getSelectView() != null) {
            if (mFrameListView != null) {
                SpaceScrollView.SelectView selectView = mStrokeView.getSelectView();
                selectView.setEditMode(true);
                selectView.setShowHandle(true);
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_VIDEO_EFFECT_SELECTED);
                mFrameListView.updateSelectView(selectView);
                mFrameListView.smoothScrollToTime(selectView.getStartTime() + 1);
                if (mView != null) {
                    mView.seekTo(selectView.getStartTime() + 1);
                }
            }
        }
    }

    /**
     * The audio is removed and re-added so the player takes up the new times, which are converted
     * from the overlay's microseconds to milliseconds. A start of 4,000,000 and a duration of
     * 2,000,000 gives 4000 to 6000.
     */
    private void updateStrokeMixAudioPosition() {
        if (mixAudioPlayer != null && mStrokeView.getMixAudio() != null) {
            mixAudioPlayer.removeMixAudio(mStrokeView.getMixAudio().getId());
            MixAudio mixAudio = mStrokeView.getMixAudio();
            mixAudio.setStartTime(mStrokeView.getStartTimeUs() / 1000);
            mixAudio.setEndTime(mStrokeView.getStartTimeUs() / 1000 + (mStrokeView.getDurationUs()) / 1000);
            mixAudioPlayer.addMixAudio(mixAudio);
            if (mPreview.getState() == IPlayer.State.PLAY) {
                mixAudioPlayer.startPlay();
            }
        }
    }

    /**
     * Main playback tick in milliseconds; it advances the effect audio and every placed overlay to
     * the same position.
     */
    @Override
    public void updatePlayPosition(long position) {
        LogUtil.i(TAG, "updatePlayPosition=" + position);
        mCurrentPlayPosition = position;
        if (mixAudioPlayer != null) {
            mixAudioPlayer.updatePlayDuration(position);
        }
        if (mStrokeViews != null && !mStrokeViews.isEmpty()) {
            for (StrokeView strokeView : mStrokeViews) {
                strokeView.updatePlayDuration(position);
            }
        }


    }

    /**
     * Tick for chooser previews only; it drives the preview overlay and preview audio and leaves
     * placed effects alone.
     */
    @Override
    public void updatePreviewPosition(long previewPosition) {
        LogUtil.i(TAG, "updatePreviewPosition=" + previewPosition);
        if (mPreviewStrokeView != null) {
            mPreviewStrokeView.updatePlayDuration(previewPosition);
        }
        if (mPreviewMixAudioPlayer != null) {
            mPreviewMixAudioPlayer.updatePlayDuration(previewPosition);
        }
    }

    //重置预览位置
    @Override
    public void resetEffectPreview(long position) {
        // Moves only the preview overlay; preview audio keeps its own position.
        if (mPreviewStrokeView != null) {
            mPreviewStrokeView.updatePlayDuration(position);
        }
    }

    /**
     * Releases the chooser's audio player and clears it, so startPlay no longer resumes it.
     */
    @Override
    public void releasePreviewAudio() {
        if (mPreviewMixAudioPlayer != null) {
            mPreviewMixAudioPlayer.release();
            mPreviewMixAudioPlayer = null;
        }
    }

    /**
     * A tap on empty timeline disables delete and hands the selected overlay back to the preview
     * renderer.
     */
    @Override
    public void onClickSpace() {
        mMenuAdapter.setItemClickable(false, 1);
        releaseStrokeView();
    }

    /**
     * Selects whatever the tapped timeline block belongs to and keeps it in editeSelectView for
     * deletion. An animated-effect block selects its overlay unless it is already selected; a
     * one-key block releases any overlay and highlights itself.
     */
    @Override
    public void onSingleClickSelectView(int selectViewId) {
        editeSelectView = mFrameListView.getSelectViewByID(selectViewId);
        if (editeSelectView != null) {
            if (editeSelectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_VIDEO_EFFECT) {
                if (mStrokeView != null && mStrokeView.getSelectView() != null && mStrokeView.getSelectView().getId() == selectViewId) {
                    return;
                }
                releaseStrokeView();
                for (StrokeView strokeView : mStrokeViews) {
                    if (strokeView != null && strokeView.getSelectView() != null && strokeView.getSelectView().getId() == selectViewId) {
                        selectStrokeView(strokeView);
                        break;
                    }
                }
            } else if (editeSelectView.getViewType() == SpaceScrollView.SelectView.VIEW_TYPE_ONE_KEY_EFFECT) {
                releaseStrokeView();
                selectOneKeyEffectView();
            }

        }
    }

    /**
     * Highlights the tapped one-key block and enables delete.
     */
    private void selectOneKeyEffectView() {
        if (editeSelectView != null) {
            editeSelectView.setEditMode(true);
            editeSelectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_ONE_KEY_EFFECT_SELECTED);
            mFrameListView.updateSelectView(editeSelectView);
            mMenuAdapter.setItemClickable(true, 1);
        }
    }

    /**
     * Resumes placed-effect audio and, when a chooser preview is active, its audio too.
     */
    @Override
    public void startPlay() {
        if (mixAudioPlayer != null) {
            mixAudioPlayer.startPlay();
        }
        if (mPreviewMixAudioPlayer != null) {
            mPreviewMixAudioPlayer.startPlay();
        }
    }

    @Override
    public void pausePlay() {
        if (mixAudioPlayer != null) {
            mixAudioPlayer.pausePlay();
        }
    }

    /**
     * When the video reaches its end, startPlay is called on the placed-effect audio player.
     */
    @Override
    public void onVideoFinish() {
        if (mixAudioPlayer != null) {
            mixAudioPlayer.startPlay();
        }
    }

    /**
     * Converts each placed overlay's current parameters, in the order they were added; an empty
     * list means no animated effects.
     */
    @Override
    public List<IntentVideoEffectParam> getVideoEffectParams() {
        List<IntentVideoEffectParam> videoEffectParams = new ArrayList<>();
        if (mStrokeViews != null && !mStrokeViews.isEmpty()) {
            for (StrokeView strokeView : mStrokeViews) {
                if (strokeView == null) {
                    continue;
                }
                videoEffectParams.add(IntentParamConvertUtils.getInstance().convertNormalTemplateParam(strokeView.getParam()));
            }
        }
        return videoEffectParams;
    }

    @Override
    public List<MixAudioParam> getMixAudioParams() {
        // Returns null, not an empty list, when no effect ever attached audio.
        if (mixAudioPlayer != null) {
            List<MixAudio> mixAudios = mixAudioPlayer.getAllMixAudios();
            return IntentParamConvertUtils.getInstance().convertMixAudios(mixAudios);
        }
        return null;
    }

    @Override
    public List<AddedOneKeyBean> getAddedOneKeyEffectList() {
        // Returns the live list itself, so changes made by the caller affect this component's
        // state.
        return addOneKeyEffectList;
    }

    @Override
    public List<VideoMuteBean> getMuteList() {
        return muteList;
    }

    /**
     * Builds one draft bean per overlay, with block times in milliseconds, audio, effect bean and
     * parameters. It returns null when there are none, and reads each overlay's timeline block, so
     * each overlay must have one.
     */
    @Override
    public List<VideoEffectConfig.DraftVideoEffectBean> getDraftVideoEffectBeans() {
        List<VideoEffectConfig.DraftVideoEffectBean> draftVideoEffectBeans = new ArrayList<>();
        if (mStrokeViews != null && !mStrokeViews.isEmpty()) {
            for (StrokeView strokeView : mStrokeViews) {
                VideoEffectConfig.DraftVideoEffectBean draftVideoEffectBean = new VideoEffectConfig.DraftVideoEffectBean();
                draftVideoEffectBean.setStartTimeMs(strokeView.getSelectView().getStartTime());
                draftVideoEffectBean.setEndTimeMs(strokeView.getSelectView().getEndTime());
                draftVideoEffectBean.setMixAudioParam(IntentParamConvertUtils.getInstance().convertMixAudio(strokeView.getMixAudio()));
                draftVideoEffectBean.setVideoEffectBean(strokeView.getVideoEffectBean());
                draftVideoEffectBean.setParam(IntentParamConvertUtils.getInstance().convertNormalTemplateParam(strokeView.getParam()));
                draftVideoEffectBeans.add(draftVideoEffectBean);
            }
            return draftVideoEffectBeans;
        }
        return null;
    }

    /**
     * Restores a saved draft. One-key effects are rebuilt at once on the calling thread. Animated
     * effects are handled one at a time: their frame bitmaps are preloaded on an IO thread, then
     * the filter template and a hidden draft overlay are added on the main thread. Effects whose
     * directory no longer exists are skipped.
     */
    @Override
    public void initDraftData(List<VideoEffectConfig.DraftVideoEffectBean> videoEffectBeans, List<AddedOneKeyBean> addedOneKeyBeans) {
        if (addedOneKeyBeans != null && !addedOneKeyBeans.isEmpty()) {
            setOneKeyEffectDraft(addedOneKeyBeans);
        }
        if (videoEffectBeans == null || videoEffectBeans.isEmpty()) {
            return;
        }
        Flowable.create(new FlowableOnSubscribe<VideoEffectConfig.DraftVideoEffectBean>() {
            @Override
            public void subscribe(FlowableEmitter<VideoEffectConfig.DraftVideoEffectBean> flowableEmitter) throws Exception {
                List<String> pictures = new ArrayList<>();
                for (VideoEffectConfig.DraftVideoEffectBean draftVideoEffectBean : videoEffectBeans) {
                    String localResourceName = draftVideoEffectBean.getVideoEffectBean().getLocalResourceName();
                    File dir = new File(localResourceName);
                    if (!dir.exists() || !dir.isDirectory()) {
                        continue;
                    }
                    // The list is reused across effects and cleared for each one, so it only ever
                    // holds one effect's frames.
                    pictures.clear();
                    File[] files = getSortFiles(dir);
                    for (File file : files) {
                        pictures.add(file.getAbsolutePath());
                    }
                    StrokeEffectImageManager.getInstance().preLoadBitmaps(pictures, draftVideoEffectBean.getVideoEffectBean().getScaleMode());
                    flowableEmitter.onNext(draftVideoEffectBean);
                }
                flowableEmitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<VideoEffectConfig.DraftVideoEffectBean>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests every item at once, since the emitter buffers and there is
                        // nothing to throttle.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(VideoEffectConfig.DraftVideoEffectBean draftVideoEffectBean) {
                        addAnimationImageFilterIntoPreview(draftVideoEffectBean.getParam());
                        // Undoes the Y flip and angle negation of the filter coordinates to get
                        // the overlay's centre and rotation in display space.
                        addStrokeEffectView(draftVideoEffectBean.getVideoEffectBean(), draftVideoEffectBean.getStartTimeMs(), draftVideoEffectBean.getParam().getPositionX(), draftVideoEffectBean.getParam().getCoordinateHeight() - draftVideoEffectBean.getParam().getPositionY(), -draftVideoEffectBean.getParam().getAngle(), draftVideoEffectBean.getParam().getScale(), true);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        // Blocks added during the restore stay hidden until the effects menu is
                        // opened.
                        if (mFrameListView != null) {
                            if (!mIsFunction) {
                                mFrameListView.hiddenAllSelectView();
                            }
                        }
                    }

                });

    }


    /**
     * Hands the selected overlay back to the preview renderer. The overlay leaves edit mode and is
     * hidden, its parameters become a filter template, and unused bitmaps are released two seconds
     * later. The strip's edit highlight is cleared even when no overlay was selected.
     */
    private void releaseStrokeView() {
        if (mStrokeView != null) {
            mStrokeView.setEditMode(false);
            mStrokeView.setIsShowOnScreen(false);
            addAnimationImageFilterIntoPreview(mStrokeView.getParam());
            releaseFreeBitmap(2000);
            mStrokeView = null;
        }
        if (mFrameListView != null) {
            mFrameListView.releaseEditSelectView();
        }
    }

    @Override
    public void onSelectViewUpdateLocation(SpaceScrollView.SelectView selectView) {
        // Only the focused view is updated; without one, updateStrokeMixAudioPosition is skipped
        // since it reads mStrokeView.
        if (mStrokeView != null) {
            mStrokeView.setStartTimeUs(selectView.getStartTime() * 1000);
            mStrokeView.setDurationUs(selectView.getEndTime() * 1000 - selectView.getStartTime() * 1000);
            updateStrokeMixAudioPosition();
        }
    }

    /**
     * Parses the effect's template from its unzipped files and starts the filter at the current
     * position, converted to microseconds.
     */
    private void addOneKeyEffect(OneKeyEffectBean oneKeyEffectBean) {
        CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
        customFilterTemplate.analysis(oneKeyEffectBean.getParams(), oneKeyEffectBean.getUnzipFilePath(), null);
        customFilterTemplate.setFilterStartTime(mCurrentPlayPosition * 1000);
        addSelectView(oneKeyEffectBean, customFilterTemplate);
    }

    /**
     * Deletes the tapped one-key effect: its filter template, block, inserted frame time, mute
     * range, audio and record, in that order. Playback and the strip then return to where the
     * effect started.
     */
    private void removeOneKeyEffect() {
        if (editeSelectView == null) {
            return;
        }
        if (mPreview != null) {
            mPreview.removeCustomFilterTemplate(String.valueOf(editeSelectView.getId()));
        }
        mFrameListView.removeSelectView(editeSelectView.getId());
        // The inserted frame time is subtracted and the frame removed from the strip before
        // removeStaticFrame runs, so the timeline total matches the shortened strip.
        if (null != editeSelectView && editeSelectView.getInsertFrameDuration() != 0) {
            totalAddFrameDuration -= editeSelectView.getInsertFrameDuration();
            mFrameListView.removeDuration(editeSelectView);
        }
        if (null != editeSelectView && null != editeSelectView.getMuteBean()) {
            if (muteList.contains(editeSelectView.getMuteBean())) {
                muteList.remove(editeSelectView.getMuteBean());
            }
        }
        if (mixAudioPlayer != null) {
            mixAudioPlayer.removeMixAudio(editeSelectView.getId());
        }

        if (addOneKeyEffectList.size() > 0) {
            // Later effects are shifted back while editeSelectView still holds the removed block,
            // because removeStaticFrame measures from it; the block itself is not shifted, as it
            // does not start after its own end.
            if (editeSelectView.getInsertFrameDuration() != 0) {
                removeStaticFrame();
            }
            Iterator<AddedOneKeyBean> iterator = addOneKeyEffectList.iterator();
            while (iterator.hasNext()) {
                AddedOneKeyBean next = iterator.next();
                if (next.getId() == editeSelectView.getId()) {
                    iterator.remove();
                }
            }
        }
        onekeyEffectSelectviewList.remove(editeSelectView);
        if (mView != null) {
            mView.seekTo(true, editeSelectView.getStartTime());
        }
        if (mFrameListView != null) {
            mFrameListView.scrollToTime(editeSelectView.getStartTime());
        }
    }

    /**
     * Works out the new one-key effect's timeline span from its filters and audio, rejects
     * overlaps, then creates the block. This happens at once for silent effects and after FFmpeg
     * audio processing otherwise. Only the first filter of each kind is considered.
     */
    private void addSelectView(OneKeyEffectBean oneKeyEffectBean, CustomFilterTemplate customFilterTemplate) {
        frameDuration = 0;
        selectViewStartTime = mCurrentPlayPosition;
        selectViewDuration = 0;
        audioStartTime = 0;
        audioEndTime = 0;
        List<IFrameFilter> frameFilters = customFilterTemplate.getFrameFilters();
        if (frameFilters.size() > 0) {
            IFrameFilter iFrameFilter = frameFilters.get(0);
            // Filter durations are in microseconds and are stored in milliseconds; the span is the
            // longest of the frame, render and, for fixed-start audio, audio durations.
            frameDuration = iFrameFilter.getDurationUs() / 1000;
            selectViewDuration = Math.max(selectViewDuration, frameDuration);
        }
        List<IRenderFilter> renderFilters = customFilterTemplate.getRenderFilters();
        if (renderFilters.size() > 0) {
            IRenderFilter iRenderFilter = renderFilters.get(0);
            long durationUs = iRenderFilter.getDurationUs() / 1000;
            selectViewDuration = Math.max(selectViewDuration, durationUs);
        }
        long audioDuration = 0;
        List<IAudioFilter> audioFilters = customFilterTemplate.getAudioFilters();
        if (audioFilters.size() > 0) {
            IAudioFilter iAudioFilter = audioFilters.get(0);
            audioDuration = getVideoDuraion(iAudioFilter.getAudioPath());//获取音频时长
            // A start of -1 places the audio so it ends where the frozen frame ends, and the block
            // starts back by the audio length. At 5000 ms with 3000 ms audio and a 1000 ms frame,
            // the audio runs 3000 to 6000 and the block starts at 3000.
            if (iAudioFilter.getStartTimeUs() == -1) {
                //frameDuration代表抽帧算延迟时长
                selectViewStartTime = Math.max(0, mCurrentPlayPosition - (audioDuration - frameDuration));
                audioStartTime = selectViewStartTime;
                audioEndTime = mCurrentPlayPosition + frameDuration;
            } else {
                // Fixed-start audio begins at the current position and is clipped to the timeline
                // length including inserted frames.
                audioStartTime = mCurrentPlayPosition;
                audioEndTime = Math.min(mCurrentPlayPosition + audioDuration, mPreview.getDurationMs() + totalAddFrameDuration);
                selectViewDuration = Math.max(selectViewDuration, audioDuration);
            }
        }
        // The overlap check runs before any loading dialog or FFmpeg work starts.
        if (!isEnableAdd()) {
            ToastUtils.showToast("当前特效覆盖区域重叠");
            return;
        }
        if (audioFilters.size() > 0) {
            IAudioFilter iAudioFilter = audioFilters.get(0);
            if (iAudioFilter.getStartTimeUs() == -1) {
                // The start was clamped to 0, so the front of the audio has to be trimmed to keep
                // its end aligned with the frozen frame.
                if (selectViewStartTime == 0) {
                    ((BaseActivity) mContext).showLoading();
                    String aacAudioPath = iAudioFilter.getAudioPath();
                    String oneKeyAacPath = Config.ONE_KEY_EFFECT_PATH + System.currentTimeMillis() + ".aac";
                    String oneKeyWavPath = oneKeyAacPath.replace(".aac", ".wav");
                    // Seconds trimmed from the front: at 1000 ms with 3000 ms audio and a 1000 ms
                    // frame, that is 1.0 s, keeping 1.0 to 3.0 s. The two values are equal only
                    // when the position and the frame length are both 0, and then the effect is
                    // added without any mixed audio.
                    float startSecond = (audioDuration - mCurrentPlayPosition - frameDuration) / 1000f;
                    float audioEndSeond = audioDuration / 1000f;
                    if (startSecond == audioEndSeond) {
                        ((BaseActivity) mContext).dismissLoading();
                        setSelectViewTime(new AddedOneKeyBean(), oneKeyEffectBean, customFilterTemplate, selectViewStartTime, selectViewDuration);
                        hiddenOneKeyVideoEffectView();
                    } else {
                        FFmpegHelper.getInstance().cutAudio(aacAudioPath, startSecond, audioEndSeond, oneKeyAacPath, new OnFFmpegListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess() {
                                aacToWav(oneKeyEffectBean, customFilterTemplate, oneKeyAacPath, oneKeyWavPath);
                            }

                            @Override
                            public void onFail(int cmd) {
                                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((BaseActivity) mContext).dismissLoading();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Without trimming, the whole AAC file is converted to WAV next to it.
                    String wavPath = iAudioFilter.getAudioPath().replace(".aac", ".wav");
                    aacToWav(oneKeyEffectBean, customFilterTemplate, iAudioFilter.getAudioPath(), wavPath);
                }
            } else {
                String wavPath = iAudioFilter.getAudioPath().replace(".aac", ".wav");
                aacToWav(oneKeyEffectBean, customFilterTemplate, iAudioFilter.getAudioPath(), wavPath);
            }
        } else {
            setSelectViewTime(new AddedOneKeyBean(), oneKeyEffectBean, customFilterTemplate, selectViewStartTime, selectViewDuration);
            hiddenOneKeyVideoEffectView();
        }
    }

    /**
     * Returns false when the new span overlaps any placed one-key effect, bounds included. The new
     * span runs from selectViewStartTime to the clipped end minus frameDuration. At 5000 ms with a
     * 3000 ms span and a 1000 ms frame, it covers 5000 to 7000, which touches an existing 7000 to
     * 9000 effect and is rejected.
     */
    private boolean isEnableAdd() {
        boolean isAdd = true;
        long addEndTime = Math.min(mCurrentPlayPosition + selectViewDuration, mPreview.getDurationMs() + totalAddFrameDuration);
        if (addOneKeyEffectList.size() > 0) {
            for (AddedOneKeyBean bean : addOneKeyEffectList) {
                if (addEndTime - frameDuration >= bean.getStartTime() && selectViewStartTime <= bean.getEndTime()) {
                    isAdd = false;
                    break;
                }
            }
        }
        return isAdd;
    }

    /**
     * Commits a one-key effect: it creates the selected block, inserts any frozen frame, records
     * the effect, adds its filter tagged with the block id, shifts later effects and seeks to the
     * block start. The end is clipped to the timeline length, which already includes this effect's
     * inserted frame.
     */
    private SpaceScrollView.SelectView setSelectViewTime(AddedOneKeyBean addedOneKeyBean, OneKeyEffectBean oneKeyEffectBean, CustomFilterTemplate customFilterTemplate, long curSelectViewStartTime, long curSelectViewDuration) {
        SpaceScrollView.SelectView selectView = setSelectViewParams(false);
        // A frozen frame takes the currently rendered picture, inserts it into the strip at the
        // current position and saves it as a PNG so a draft can rebuild the frame. It also adds a
        // mute range over the frame.
        if (frameDuration > 0) {
            totalAddFrameDuration += frameDuration;
            Bitmap bitmap = mPreview.getRenderPic();
            mFrameListView.insertDuration(selectView, mCurrentPlayPosition, frameDuration, bitmap);
            String bitmapPath = Config.ONE_KEY_EFFECT_PATH + System.currentTimeMillis() + ".png";
            ScreenUtils.saveBitmap(bitmap, bitmapPath);
            addedOneKeyBean.setBitmapPath(bitmapPath);
            addedOneKeyBean.setFrameDuration(frameDuration);
            VideoMuteBean curMuteBean = new VideoMuteBean();
            curMuteBean.setStartTime(mCurrentPlayPosition);
            curMuteBean.setDuration(frameDuration);
            curMuteBean.setEndTime(mCurrentPlayPosition + frameDuration);
            selectView.setMuteBean(curMuteBean);
            muteList.add(curMuteBean);
            selectView.setFrameStartTime(mCurrentPlayPosition);

        }
        long addEndTime = Math.min(mCurrentPlayPosition + curSelectViewDuration, mPreview.getDurationMs() + totalAddFrameDuration);
        selectView.setStartTime(curSelectViewStartTime);
        selectView.setEndTime(addEndTime);
        mFrameListView.addSelectView(selectView);

        // The block is made current and highlighted so it can be deleted right away.
        onekeyEffectSelectviewList.add(selectView);
        editeSelectView = selectView;
        selectOneKeyEffectView();

        AddedOneKeyBean addedOneKeyEffectBean = addedOneKeyBean;
        addedOneKeyEffectBean.setStartTime(curSelectViewStartTime);
        addedOneKeyEffectBean.setEndTime(addEndTime);
        addedOneKeyEffectBean.setId(selectView.getId());
        addedOneKeyEffectBean.setFilterStartTime(mCurrentPlayPosition * 1000);
        addedOneKeyEffectBean.setParams(oneKeyEffectBean.getParams());
        addedOneKeyEffectBean.setResourcePath(oneKeyEffectBean.getUnzipFilePath());
        addedOneKeyEffectBean.setCurrentTime(mCurrentPlayPosition);
        addOneKeyEffectList.add(addedOneKeyEffectBean);
        customFilterTemplate.setFilterTag(String.valueOf(selectView.getId()));
        mPreview.addCustomFilterTemplate(customFilterTemplate);
        // Later effects shift by the frame length; the new block starts at or before the current
        // position, so it is not shifted itself.
        if (frameDuration > 0) {
            addStaticFrame();
        }
        if (mView != null) {
            mView.seekTo(true, curSelectViewStartTime);
        }
        if (mFrameListView != null) {
            mFrameListView.scrollToTime(editeSelectView.getStartTime());
        }

        return selectView;
    }

    /**
     * Attaches the effect's converted audio under the block id and shows a music wave on the
     * block. An empty path or a missing file leaves the effect silent; the block's view must be a
     * SingleClickSelectView.
     */
    private void setOneKeyEffectAudio(SpaceScrollView.SelectView selectView, String audioPath, long curAudioStartTime, long curAudioEndTime) {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        File file = new File(audioPath);
        if (!file.exists()) {
            return;
        }
        ((SingleClickSelectView) selectView.getView()).setShowMusicWave(true);

        if (mixAudioPlayer == null) {
            mixAudioPlayer = new MixAudioPlayer();
        }
        MixAudio mixAudio = new MixAudio();
        mixAudio.setStartTime(curAudioStartTime);
        mixAudio.setEndTime(curAudioEndTime);
        mixAudio.setFilePath(audioPath);
        mixAudio.setSoundType(3);
        mixAudio.setId(selectView.getId());
        mixAudioPlayer.addMixAudio(mixAudio);
        if (mPreview != null && mPreview.getState() == IPlayer.State.PLAY) {
            mixAudioPlayer.startPlay();
        }
    }


    /**
     * Converts AAC to WAV with FFmpeg, passing 44100 as the first argument. On success it commits
     * the effect on the UI thread, using the span and audio times stored in the fields by
     * addSelectView. On failure it only dismisses the loading dialog, and the effect is not added.
     */
    private void aacToWav(OneKeyEffectBean oneKeyEffectBean, CustomFilterTemplate customFilterTemplate, String audioPath, String wavePath) {
        FFmpegHelper.getInstance().aac2WavWithRample(44100, audioPath, wavePath, new OnFFmpegListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // UI线程
                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) mContext).dismissLoading();
                        AddedOneKeyBean addedOneKeyBean1 = new AddedOneKeyBean();
                        SpaceScrollView.SelectView selectView = setSelectViewTime(addedOneKeyBean1, oneKeyEffectBean, customFilterTemplate, selectViewStartTime, selectViewDuration);
                        hiddenOneKeyVideoEffectView();
                        setOneKeyEffectAudio(selectView, wavePath, audioStartTime, audioEndTime);
                        addedOneKeyBean1.setAudioPath(wavePath);
                        addedOneKeyBean1.setAudioStartTime(audioStartTime);
                        addedOneKeyBean1.setAudioEndTime(audioEndTime);
                    }
                });
            }

            @Override
            public void onFail(int cmd) {
                ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) mContext).dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Reads the media file's duration in milliseconds; it is used for audio even though the name
     * says video.
     */
    private long getVideoDuraion(String filePath) {
        MediaMetadata mediaMetadata = new MediaMetadata();
        mediaMetadata.setPath(filePath);
        return mediaMetadata.getDurationMs();
    }

    /**
     * Counter handed to preViewVideo, giving each chooser preview request a new value.
     */
    private long mPreviewId;

    /**
     * Replaces any previous preview overlay with one for the newly highlighted effect.
     */
    @Override
    public void onPreviewVideoEffect(VideoEffectBean videoEffectBean) {
        removeEffectPreview();
        addEffectPreview(videoEffectBean);
    }

    /**
     * Takes the preview overlay off screen and pauses preview playback; the preview audio player
     * is left for releasePreviewAudio.
     */
    private void removeEffectPreview() {
        if (mPreviewStrokeView != null) {
            fl_effect_function_area.removeView(mPreviewStrokeView);
        }
        if (mView != null) {
            mView.pausePreviewVideo(true);
        }
    }

    /**
     * Builds a centred preview overlay for the highlighted effect, with the size taken from its
     * first frame. It adds any WAV as preview audio from mPreviewStartPosition and asks the edit
     * view to play that span. The duration in milliseconds is frames divided by fps, times loops,
     * times 1000, so 20 frames at 10 fps looped once gives 2000.
     */
    private void addEffectPreview(VideoEffectBean videoEffectBean) {
        List<String> pngPath = new ArrayList<>();
        int[] dim = null;
        if (videoEffectBean.getLocalResourceName() != null) {
            File dir = new File(videoEffectBean.getLocalResourceName());
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.contains(".png")) {
                            return true;
                        }
                        return false;
                    }
                });
                // The PNG presence check comes first so getSortFiles is only called on a directory
                // that has frames.
                if (files != null && files.length > 0) {
                    files = getSortFiles(dir);
                    for (File file : files) {
                        if (file == null) {
                            continue;
                        }
                        if (dim == null) {
                            dim = new int[2];
                            Bitmap bitmap = StrokeEffectImageManager.getInstance().getBitmap(file.getAbsolutePath(), videoEffectBean.getScaleMode());
                            dim[0] = bitmap.getWidth();
                            dim[1] = bitmap.getHeight();
                        }
                        pngPath.add(file.getAbsolutePath());
                    }
                }
            }
        }
        // This overlay gets no id from the overlay counter, so its audio id is whatever StrokeView
        // defaults to; it only lives in the separate preview player.
        mPreviewStrokeView = new StrokeView(mContext, true);
        mPreviewStrokeView.attachFrameImageView(pngPath, videoEffectBean.getScaleMode());
        mPreviewStrokeView.setIsShowOnScreen(true);
        mPreviewStrokeView.setId(R.id.view_video_effect_preview);
        mPreviewStrokeView.setGravity(Gravity.CENTER);
        mPreviewStrokeView.setStartTimeUs(mCurrentPlayPosition * 1000);
        if (dim != null) {
            mPreviewStrokeView.setLineWidthHeight(dim[0], dim[1]);
        }
        if (videoEffectBean.getLoopCount() == 0) {
            videoEffectBean.setLoopCount(1);
        }
        if (videoEffectBean.getFps() == 0) {
            videoEffectBean.setFps(10);
        }
        long duration = (long) (pngPath.size() * 1f / videoEffectBean.getFps() * videoEffectBean.getLoopCount() * 1000);
        mPreviewStrokeView.setDurationUs(duration * 1000);
        fl_effect_function_area.addView(mPreviewStrokeView);
        if (!StringUtil.isEmpt(videoEffectBean.getLocalResourceName())) {
            File dir = new File(videoEffectBean.getLocalResourceName());
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.contains(".wav")) {
                            return true;
                        }
                        return false;
                    }
                });
                if (files != null && files.length > 0) {
                    mPreviewMixAudioPlayer = new MixAudioPlayer();
                    MixAudio mixAudio = new MixAudio();
                    mixAudio.setStartTime(mPreviewStartPosition);
                    mixAudio.setEndTime(mPreviewStartPosition + duration);
                    mixAudio.setFilePath(files[0].getAbsolutePath());
                    mixAudio.setSoundType(3);
                    mixAudio.setId(mPreviewStrokeView.getStrokeViewId());
                    mPreviewStrokeView.setMixAudio(mixAudio);
                    mPreviewMixAudioPlayer.addMixAudio(mixAudio);
                    mPreviewMixAudioPlayer.updatePlayDuration(mPreviewStartPosition);
                }
            }
        }
        if (mView != null) {
            mView.preViewVideo(mPreviewId++, mPreviewStartPosition, duration);
        }
        // Frames of earlier previews are freed two seconds after the newest one appears.
        releaseFreeBitmap(2000);
    }

    /**
     * Debounces cache cleanup: any pending run is cancelled and a new one is posted delay
     * milliseconds later on the preview view, so quick repeated calls lead to a single release.
     */
    private void releaseFreeBitmap(long delay) {
        Handler handler = mPreview.getHandler();
        if (handler != null) {
            handler.removeCallbacks(mReleaseFreeBitmapRunnable);
        }
        mPreview.postDelayed(mReleaseFreeBitmapRunnable, delay);
    }

    /**
     * Releases every cached bitmap except the frames of the selected overlay and the preview
     * overlay; the set removes paths the two share.
     */
    private Runnable mReleaseFreeBitmapRunnable = new Runnable() {
        @Override
        public void run() {
            Set<String> currentBitmapPath = new HashSet<>();
            if (mStrokeView != null && mStrokeView.getParam() != null && mStrokeView.getParam().getBitmapPaths() != null) {
                currentBitmapPath.addAll(mStrokeView.getParam().getBitmapPaths());
            }
            if (mPreviewStrokeView != null && mPreviewStrokeView.getParam() != null && mPreviewStrokeView.getParam().getBitmapPaths() != null) {
                currentBitmapPath.addAll(mPreviewStrokeView.getParam().getBitmapPaths());
            }
            List<String> usingBitmapPaths = new ArrayList<>(currentBitmapPath);
            StrokeEffectImageManager.getInstance().releaseFreeBitmap(usingBitmapPaths);
        }
    };

    /**
     * Rebuilds saved one-key effects as unselected blocks with their filters. It re-inserts saved
     * frozen frames from their PNG files and re-attaches audio. No effects are shifted here, since
     * the saved times already include earlier insertions. A frozen-frame PNG that cannot be
     * decoded still adds its length to the total but inserts nothing into the strip.
     */
    private void setOneKeyEffectDraft(List<AddedOneKeyBean> addedOneKeyBeans) {
        for (AddedOneKeyBean addedOneKeyBean : addedOneKeyBeans) {
            CustomFilterTemplate customFilterTemplate = new CustomFilterTemplate();
            customFilterTemplate.analysis(addedOneKeyBean.getParams(), addedOneKeyBean.getResourcePath(), null);
            customFilterTemplate.setFilterStartTime(addedOneKeyBean.getFilterStartTime());
            SpaceScrollView.SelectView selectView = setSelectViewParams(true);
            if (addedOneKeyBean.getFrameDuration() > 0) {
                totalAddFrameDuration += addedOneKeyBean.getFrameDuration();
                Bitmap bitmap = BitmapFactory.decodeFile(addedOneKeyBean.getBitmapPath());
                if (bitmap != null) {
                    if (mFrameListView != null) {
                        mFrameListView.insertDuration(selectView, addedOneKeyBean.getCurrentTime(), addedOneKeyBean.getFrameDuration(), bitmap);
                    }
                }
            }
            selectView.setStartTime(addedOneKeyBean.getStartTime());
            selectView.setEndTime(addedOneKeyBean.getEndTime());
            if (mFrameListView != null) {
                mFrameListView.addSelectView(selectView);
            }
            addOneKeyEffectList.add(addedOneKeyBean);
            onekeyEffectSelectviewList.add(selectView);
            customFilterTemplate.setFilterTag(String.valueOf(selectView.getId()));
            mPreview.addCustomFilterTemplate(customFilterTemplate);
            if (!StringUtil.isEmpt(addedOneKeyBean.getAudioPath())) {
                setOneKeyEffectAudio(selectView, addedOneKeyBean.getAudioPath(), addedOneKeyBean.getAudioStartTime(), addedOneKeyBean.getAudioEndTime());
            }
            if (mFrameListView != null) {
                mFrameListView.hiddenAllSelectView();
            }
        }
    }

    /**
     * Shifts one-key blocks and overlays starting after the current position forward by
     * frameDuration, then reports the insert, the frame length and the new block to the listener.
     */
    private void addStaticFrame() {
        resetOneKeyEffectStartTime(INSERT_STATIC_DURATION);
        resetStrokeViewsStartTime(INSERT_STATIC_DURATION);
        if (onVideoDurationChangeListener != null) {
            onVideoDurationChangeListener.onVideoDurationChanged(INSERT_STATIC_DURATION, mCurrentPlayPosition, frameDuration, editeSelectView);
        }
    }

    /**
     * Shifts later effects back and reports the removal at the removed block's frame start with a
     * length of 0.
     */
    private void removeStaticFrame() {
        resetOneKeyEffectStartTime(REMOVE_STATIC_DURATION);
        resetStrokeViewsStartTime(REMOVE_STATIC_DURATION);
        if (onVideoDurationChangeListener != null) {
            onVideoDurationChangeListener.onVideoDurationChanged(REMOVE_STATIC_DURATION, editeSelectView.getFrameStartTime(), 0, editeSelectView);
        }
    }

    /**
     * For an insert, effects starting strictly after the current position move forward by
     * frameDuration. For a removal, effects starting after the removed block's end move back by
     * its insert-frame duration. Blocks and records are shifted by the same rule so they stay
     * matched.
     */
    private void resetOneKeyEffectStartTime(int duration) {
        for (SpaceScrollView.SelectView selectView : onekeyEffectSelectviewList) {
            if (duration == INSERT_STATIC_DURATION) {
                if (mCurrentPlayPosition < selectView.getStartTime()) {
                    selectView.setStartTime(selectView.getStartTime() + frameDuration);
                    selectView.setEndTime(selectView.getEndTime() + frameDuration);
                }
            } else if (duration == REMOVE_STATIC_DURATION) {
                if (selectView.getStartTime() > editeSelectView.getEndTime()) {
                    selectView.setStartTime(selectView.getStartTime() - editeSelectView.getInsertFrameDuration());
                    selectView.setEndTime(selectView.getEndTime() - editeSelectView.getInsertFrameDuration());
                }
            }
            if (mFrameListView != null) {
                mFrameListView.updateSelectView(selectView);
            }
        }
        for (AddedOneKeyBean effectBean : addOneKeyEffectList) {
            if (duration == INSERT_STATIC_DURATION) {
                if (mCurrentPlayPosition < effectBean.getStartTime()) {
                    effectBean.setStartTime(effectBean.getStartTime() + frameDuration);
                    effectBean.setEndTime(effectBean.getEndTime() + frameDuration);
                }
            } else if (duration == REMOVE_STATIC_DURATION) {
                if (effectBean.getStartTime() > editeSelectView.getEndTime()) {
                    effectBean.setStartTime(effectBean.getStartTime() - editeSelectView.getInsertFrameDuration());
                    effectBean.setEndTime(effectBean.getEndTime() - editeSelectView.getInsertFrameDuration());
                }
            }
        }
    }

    /**
     * Applies the same shift to overlays, converting to microseconds for the overlay and
     * milliseconds for its block, and moves their audio along with them. On removal, an overlay
     * that does not start after the removed block but ends after its frozen frame began is deleted
     * outright, together with its block and audio.
     */
    private void resetStrokeViewsStartTime(int duration) {
        if (mStrokeViews != null && mStrokeViews.size() > 0) {
            Iterator<StrokeView> iterator = mStrokeViews.iterator();
            while (iterator.hasNext()) {
                StrokeView strokeView = iterator.next();
                if (duration == INSERT_STATIC_DURATION) {
                    if (mCurrentPlayPosition < strokeView.getSelectView().getStartTime()) {
                        strokeView.setStartTimeUs(strokeView.getStartTimeUs() + frameDuration * 1000);
                        strokeView.getSelectView().setStartTime(strokeView.getSelectView().getStartTime() + frameDuration);
                        strokeView.getSelectView().setEndTime(strokeView.getSelectView().getEndTime() + frameDuration);
                        resetMixAudioTime(strokeView);
                    }
                } else if (duration == REMOVE_STATIC_DURATION) {
                    if (strokeView.getSelectView().getStartTime() > editeSelectView.getEndTime()) {
                        strokeView.setStartTimeUs(strokeView.getStartTimeUs() - editeSelectView.getInsertFrameDuration() * 1000);
                        strokeView.getSelectView().setStartTime(strokeView.getSelectView().getStartTime() - editeSelectView.getInsertFrameDuration());
                        strokeView.getSelectView().setEndTime(strokeView.getSelectView().getEndTime() - editeSelectView.getInsertFrameDuration());
                        resetMixAudioTime(strokeView);
                    } else if (strokeView.getSelectView().getEndTime() > editeSelectView.getFrameStartTime()) {
                        if (mMenuAdapter != null) {
                            mMenuAdapter.setItemClickable(false, 1);
                        }
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the loop is still running.
                        iterator.remove();
                        if (fl_effect_function_area != null) {
                            fl_effect_function_area.removeView(strokeView);
                        }
                        if (mFrameListView != null) {
                            if (strokeView.getSelectView() != null) {
                                mFrameListView.removeSelectView(strokeView.getSelectView().getId());
                            }
                        }
                        if (mixAudioPlayer != null) {
                            mixAudioPlayer.removeMixAudio(strokeView.getStrokeViewId());
                        }
                    }
                }
                if (mFrameListView != null) {
                    mFrameListView.updateSelectView(strokeView.getSelectView());
                }
            }
        }
    }

    /**
     * Copies the block's millisecond range onto the overlay's audio. It updates the MixAudio
     * object in place without re-adding it to the player.
     */
    private void resetMixAudioTime(StrokeView strokeView) {
        if (strokeView.getMixAudio() != null) {
            strokeView.getMixAudio().setStartTime(strokeView.getSelectView().getStartTime());
            strokeView.getMixAudio().setEndTime(strokeView.getSelectView().getEndTime());
        }
    }

}
