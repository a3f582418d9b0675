/*
 * Runs the sound-effect editing panel of a video editor: it lets the user pick an effect from
 * category tabs backed by fragments, transcodes the chosen audio, and places it as a select view
 * on a frame timeline at the current play position. During playback, the host feeds the video
 * position into updatePlayDuration, which finds the added effect covering that position and plays
 * it through one MediaPlayer that is torn down on completion, on pause or at video end. Added
 * effects are kept in two lists: one is re-sorted for playback lookup, the other keeps insertion
 * order and is what the exit listener receives. attachView, attachMenuView, attachRootView and
 * attachFrameListView must run before menu or playback calls, because the handler, account api,
 * menu adapter and timeline come from them. Category data arrives through the presenter callback
 * getSoundEffectTabDataSuccess, which puts an extra id-0 category at the front so tab positions
 * and fragment indices line up.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.ImageTabRecyclerViewAdapter;
import com.renrovan.topgamers.VideoEditTerritory.adapter.SoundEffectMenuAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectTabContract;
import com.renrovan.topgamers.VideoEditTerritory.fragment.ChoiceSoundEffectListFragment;
import com.renrovan.topgamers.VideoEditTerritory.model.SoundEffectTabModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SoundEffectTabPresenter;
import com.renrovan.topgamers.VideoEditTerritory.view.ISoundEffectComponent;
import com.renrovan.topgamers.VideoEditTerritory.view.ISoundEffectComponentView;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.TranslateAnimationUtils;
import com.renrovan.topgamers.commen.utils.video.Mp3ToAacTranscodeUtils;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.player.IPlayer;
import com.renrovan.topgamers.modules.listener.OnHandleVideoListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc 描述:音效组件
 */
public class SoundEffectComponent implements ISoundEffectComponent, SoundEffectMenuAdapter.OnClickSoundEffectMenuListener, View.OnClickListener, ImageTabRecyclerViewAdapter.OnClickChoiceImageTabListener, ISoundEffectTabContract.View {

    private final String TAG = getClass().getSimpleName();
    /**
     * Used as a FragmentActivity to get the fragment manager, as a BaseActivity to show and hide
     * the loading dialog, and as the context for the login screen.
     */
    private Context mContext;
    /**
     * Receives seekTo when a timeline effect is selected, so the video jumps to the effect's
     * start.
     */
    private ISoundEffectComponentView mView;

    /**
     * Searched lazily for the choice panel the first time the panel is opened.
     */
    private ViewGroup mRootView;
    /**
     * Menu container: startFunction makes it visible and onExitSoundEffect fades it out.
     */
    ConstraintLayout cl_soundeffect;
    RecyclerView rlv_soundeffect_menu;
    /**
     * Timeline that owns the select views; each bean is linked to its view through the bean's
     * selectViewId.
     */
    private CopyFrameListView mFrameListView;
    /**
     * Stays null until the first showChoiceSoundEffectView, which binds the panel's children in
     * the same step, so its null state doubles as the lazy-init flag.
     */
    private View mChoiceSoundEffectView;
    private RecyclerView rlv_choice_sound_effect_tab;
    private ImageView iv_choice_sound_effect_close;
    private ImageView iv_choice_sound_effect_confirm;

    /**
     * Becomes true only once fragments have been built from a non-empty category list.
     */
    private boolean mIsInitImageFragments;
    /**
     * One fragment per category, at the same index as mSoundEffectCategorys and as the tab
     * position, so index 0 is the prepended id-0 category.
     */
    private List<ChoiceSoundEffectListFragment> mSoundEffectListFragments;
    //上一个Fragment的type
    private int mLastFragmentPosition = 1;
    //Fragment
    private FragmentManager mFragmentManager;
    //数据请求的Presenter类
    private ISoundEffectTabContract.Presenter mPresenter;
    private ISoundEffectTabContract.Model mModel;
    //Json数据
    private List<BaseCategoryBean> mSoundEffectCategorys;
    /**
     * Pre-incremented for every added select view, so the first effect gets id 4002 and each later
     * one a new id.
     */
    private int mSoundEffectCoverViewId = 4001;
    //保存用户添加的所有特效
    private List<AddSoundEffectBean> addedSoundEffectList;
    //保持特效顺序
    private List<AddSoundEffectBean> sequenceSoundEffectList;
    //暂停播放信号
    private static final int PAUSE_PLAY = 0x00000100;
    /**
     * Created in attachView with no looper argument, so it is bound to the looper of the thread
     * that calls attachView.
     */
    private Handler mHandler;
    /**
     * Effect currently loaded or being loaded into the player; null means the next position update
     * picks one again.
     */
    private AddSoundEffectBean nextPlaySoundBean;
    private final int SOUNDEFFECT_WAIT = 0;
    private final int SOUNDEFFECT_PLAYING = 1;
    /**
     * Type codes passed to resetSoundEffectTime to tell a timeline insert from a removal.
     */
    private final int INSERT_STATIC_DURATION = 0;
    private final int REMOVE_STATIC_DURATION = 1;
    /**
     * Holds SOUNDEFFECT_WAIT or SOUNDEFFECT_PLAYING and stops a position update from loading the
     * player again while an effect is preparing or playing.
     */
    private int SOUNDEFFECT_STATUS;
    /**
     * Created lazily on a position update and released and set to null after each effect, so each
     * effect plays on a fresh player.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Latest video position in milliseconds; new effects start here and the prepared player seeks
     * relative to it.
     */
    private long mCurrentPlayPosition;

    private OnClickSoundEffectVolumeListener mVolumeListener;
    /**
     * Currently selected effect; setVolume, the volume menu item and deletion act on it.
     */
    private AddSoundEffectBean editBean;
    /**
     * Video length in milliseconds; new effects are clamped so they end no later than this.
     */
    private long mDurations;
    private OnExitSoundEffectListener onExitSoundEffectListener;
    private SoundEffectMenuAdapter mSoundEffectMenuAdapter;
    private OnHandleVideoListener onHandleVideoListener;
    private AccountApi mAccountApi;

    /**
     * Only wires the presenter to this view and model; no view work happens here, so the attach
     * methods must follow before any UI call.
     */
    public SoundEffectComponent(Context context) {
        mContext = context;
        addedSoundEffectList = new ArrayList<>();
        sequenceSoundEffectList = new ArrayList<>();
        mModel = new SoundEffectTabModel();
        mPresenter = new SoundEffectTabPresenter();
        mPresenter.setVM(SoundEffectComponent.this, mModel);
        initSoundEffectData();
    }

    private void initSoundEffectData() {
    }

    @Override
    public void initVideoPath(String absolutePath) {

    }

    @Override
    public void attachView(ISoundEffectComponentView view) {
        mView = view;
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        mHandler = new SoundEffectHandler(this);
    }

    @Override
    public void attachRootView(ViewGroup rootView) {
        mRootView = rootView;
    }

    @Override
    public void updatePlayDuration(long mDuration) {
        mCurrentPlayPosition = mDuration;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // An effect is picked only when none is pending and the video is in PLAY state, so paused
        // scrubbing never queues a sound.
        if (nextPlaySoundBean == null) {
            if (onHandleVideoListener != null && onHandleVideoListener.getPlayerState() == IPlayer.State.PLAY) {
                nextPlaySoundBean = getNextPlayBean();
            }
        }
        // Here the end time is inclusive, while getNextPlayBean treats it as exclusive; the
        // PLAYING guard keeps the same effect from being set up twice.
        if (nextPlaySoundBean != null && (mDuration >= nextPlaySoundBean.getStartTime() && mDuration <= nextPlaySoundBean.getEndTime()) && SOUNDEFFECT_STATUS != SOUNDEFFECT_PLAYING) {
            if (onHandleVideoListener == null || onHandleVideoListener.getPlayerState() != IPlayer.State.PLAY) {
                return;
            }
            try {
                //播放音效
                mMediaPlayer.setVolume(nextPlaySoundBean.getVolume(), nextPlaySoundBean.getVolume());
                mMediaPlayer.setDataSource(nextPlaySoundBean.getLocalPath());
                // Marked playing before prepareAsync so that updates arriving during the
                // asynchronous prepare skip this block instead of setting the data source again.
                SOUNDEFFECT_STATUS = SOUNDEFFECT_PLAYING;
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (nextPlaySoundBean == null) {
                            return;
                        }
                        // Uses the position from the latest update rather than the one that
                        // started the prepare, so the sound lines up with the video after the
                        // prepare delay.
                        mMediaPlayer.seekTo((int) (mCurrentPlayPosition - nextPlaySoundBean.getStartTime()));
                        mMediaPlayer.start();
                    }
                });
                // On natural completion everything is reset, and the next update looks for the
                // next covering effect.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        SOUNDEFFECT_STATUS = SOUNDEFFECT_WAIT;
                        mMediaPlayer = null;
                        nextPlaySoundBean = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The player is released and the state reset, so the next tick starts over with a
                // fresh player and picks the next bean again.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                SOUNDEFFECT_STATUS = SOUNDEFFECT_WAIT;
                nextPlaySoundBean = null;
            }

        }
        //暂停
        if (nextPlaySoundBean != null && mMediaPlayer != null && SOUNDEFFECT_STATUS == SOUNDEFFECT_PLAYING) {
            if (onHandleVideoListener != null && onHandleVideoListener.getPlayerState() != IPlayer.State.PLAY) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                SOUNDEFFECT_STATUS = SOUNDEFFECT_WAIT;
                mMediaPlayer = null;
                nextPlaySoundBean = null;
            }
        }
    }

    @Override
    public void pausePlay() {
        // Acts only when the video is not playing and routes the teardown through the handler, so
        // it runs on the handler's looper thread.
        if (onHandleVideoListener != null && onHandleVideoListener.getPlayerState() != IPlayer.State.PLAY) {
            //避免线程问题，
            mHandler.sendEmptyMessage(PAUSE_PLAY);
        }
    }

    /**
     * Clears nextPlaySoundBean even when nothing is playing, so playback after a pause always
     * re-selects from the current position.
     */
    private void pausePlayInMainThread() {
        if (mMediaPlayer != null && SOUNDEFFECT_STATUS == SOUNDEFFECT_PLAYING) {
            SOUNDEFFECT_STATUS = SOUNDEFFECT_WAIT;
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        nextPlaySoundBean = null;
    }

    /**
     * Static, holding the component through a weak reference, so a queued message does not keep
     * the component alive.
     */
    static class SoundEffectHandler extends Handler {
        private WeakReference<SoundEffectComponent> mReference;

        public SoundEffectHandler(SoundEffectComponent component) {
            mReference = new WeakReference<>(component);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The message is dropped if the component has already been collected.
                case PAUSE_PLAY:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().pausePlayInMainThread();
                    }
                    break;
            }
        }

    }


    @Override
    public void setOnHandleVideoListener(OnHandleVideoListener onHandleVideoListener) {
        this.onHandleVideoListener = onHandleVideoListener;
    }

    /**
     * Removes the effect's view from the timeline and the bean from both lists; a null bean does
     * nothing, and once no effects remain the volume item is disabled.
     */
    public void deleteSoundEffectSelectView(AddSoundEffectBean editBean) {
        if (editBean != null) {
            SpaceScrollView.SelectView selectViewByID = mFrameListView.getSelectViewByID(editBean.getSelectViewId());
            mFrameListView.removeSelectView(selectViewByID.getId());
            addedSoundEffectList.remove(editBean);
            sequenceSoundEffectList.remove(editBean);
            if (sequenceSoundEffectList.isEmpty()) {
                mSoundEffectMenuAdapter.updateVolumeClickable(false);
            }
            updateReturnDeleteButton(false);
        }
    }

    /**
     * Sorts addedSoundEffectList by the bean's own ordering, then returns the first effect whose
     * start is at or before the current position and whose end is after it, or null if none covers
     * it. Example: at 2800 ms an effect spanning 2500 to 4000 matches, while one spanning 1000 to
     * 2800 does not.
     */
    private AddSoundEffectBean getNextPlayBean() {
        if (addedSoundEffectList.isEmpty()) {
            return null;
        }
        try {
            // Sorting in place reorders only this list; insertion order is kept separately in
            // sequenceSoundEffectList. Any exception during the sort or scan leads to null.
            Collections.sort(addedSoundEffectList);
            for (AddSoundEffectBean addSoundEffectBean : addedSoundEffectList) {
                if (addSoundEffectBean.getStartTime() <= mCurrentPlayPosition && addSoundEffectBean.getEndTime() > mCurrentPlayPosition) {
                    return addSoundEffectBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void setOnExitSoundEffectListener(OnExitSoundEffectListener onExitSoundEffectListener) {
        this.onExitSoundEffectListener = onExitSoundEffectListener;
    }

    @Override
    public void attachFrameListView(CopyFrameListView frameListView) {
        mFrameListView = frameListView;
    }

    @Override
    public void setVolume(float volume) {
        if (editBean != null) {
            editBean.setVolume(volume);
        }
    }

    @Override
    public void onClickSpace() {
        if (mFrameListView != null) {
            mFrameListView.releaseEditSelectView();
        }
        editBean = null;
        mSoundEffectMenuAdapter.updateVolumeClickable(false);
        updateReturnDeleteButton(false);
    }

    @Override
    public void setDuration(long duration) {
        mDurations = duration;
    }

    @Override
    public void initDraftDraftData(List<AddSoundEffectBean> draftList) {
        rlv_soundeffect_menu.post(new Runnable() {
            @Override
            public void run() {
                for (AddSoundEffectBean draftBean : draftList) {
                    addFrameListView(null, draftBean);
                }
                mFrameListView.hiddenAllSelectView();
            }
        });
    }

    @Override
    public void onSingleClickSelectView(int selectViewId) {
        mFrameListView.releaseEditSelectView();
        SpaceScrollView.SelectView selectView = mFrameListView.getSelectViewByID(selectViewId);
        if (selectView != null) {
            editBean = selectView.getSoundEffectBean();
            mSoundEffectMenuAdapter.updateVolumeClickable(true);
            selectSoundEffectView(selectView);
            updateReturnDeleteButton(true);
        }
    }

    @Override
    public void resetSoundEffectTime(int type, long position, long insertDuration, SpaceScrollView.SelectView removedView) {
        if (sequenceSoundEffectList != null && sequenceSoundEffectList.size() > 0 && mFrameListView != null) {
            // Iterates over a copy because deleteSoundEffectSelectView removes beans from
            // sequenceSoundEffectList during the loop.
            for (AddSoundEffectBean bean : new ArrayList<>(sequenceSoundEffectList)) {
                SpaceScrollView.SelectView selectView = mFrameListView.getSelectViewByID(bean.getSelectViewId());
                if (type == INSERT_STATIC_DURATION) {
                    //插入片段后，后面的音效整体后移
                    if (position < selectView.getStartTime()) {
                        // Both the view and its bean are shifted so the timeline and the playback
                        // lookup agree.
                        selectView.setStartTime(selectView.getStartTime() + insertDuration);
                        selectView.setEndTime(selectView.getEndTime() + insertDuration);
                        bean.setStartTime(bean.getStartTime() + insertDuration);
                        bean.setEndTime(bean.getEndTime() + insertDuration);
                    }
                } else if (type == REMOVE_STATIC_DURATION) {
                    //移除片段后，后面的音效整体前移，重叠的音效删除
                    if (selectView.getStartTime() > removedView.getEndTime()) {
                        selectView.setStartTime(selectView.getStartTime() - removedView.getInsertFrameDuration());
                        selectView.setEndTime(selectView.getEndTime() - removedView.getInsertFrameDuration());
                        bean.setStartTime(bean.getStartTime() - removedView.getInsertFrameDuration());
                        bean.setEndTime(bean.getEndTime() - removedView.getInsertFrameDuration());
                    } else if (selectView.getEndTime() > position) {
                        deleteSoundEffectSelectView(bean);
                    }
                }
                if (mFrameListView != null) {
                    // Every processed view has its handle hidden and is redrawn with its new
                    // times.
                    selectView.setShowHandle(false);
                    mFrameListView.updateSelectView(selectView);
                }
            }
        }
    }

    @Override
    public void setOnClickSoundEffectVolumeListener(OnClickSoundEffectVolumeListener volumeListener) {
        mVolumeListener = volumeListener;
    }

    @Override
    public void startFunction(List<AddSoundEffectBean> addSoundEffectBeans) {
        cl_soundeffect.setVisibility(View.VISIBLE);
    }


    @Override
    public void closeFunction() {
        onExitSoundEffect(sequenceSoundEffectList, false);
    }

    @Override
    public void attachMenuView(View menuView) {
        cl_soundeffect = (ConstraintLayout) menuView;
        rlv_soundeffect_menu = cl_soundeffect.findViewById(R.id.rlv_sound_effect_menu);
        ((SimpleItemAnimator) rlv_soundeffect_menu.getItemAnimator()).setSupportsChangeAnimations(false);
        initSoundEffectMenuRecyclerView();
    }

    private void initSoundEffectMenuRecyclerView() {
        rlv_soundeffect_menu.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mSoundEffectMenuAdapter = new SoundEffectMenuAdapter(mContext);
        rlv_soundeffect_menu.setAdapter(mSoundEffectMenuAdapter);
        mSoundEffectMenuAdapter.setOnClickSoundEffectMenuListener(this);
    }

    /**
     * Releases the timeline edit view, fades out the menu, hands the list to the exit listener,
     * clears the selection and closes the choice panel.
     */
    private void onExitSoundEffect(List<AddSoundEffectBean> addSoundEffectBeans, boolean isSave) {
        if (mFrameListView != null) {
            mFrameListView.releaseEditSelectView();
        }
        AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(cl_soundeffect);
        if (onExitSoundEffectListener != null) {
            onExitSoundEffectListener.onExitSoundEffect(addSoundEffectBeans);
        }
        editBean = null;
        mSoundEffectMenuAdapter.updateVolumeClickable(false);
        updateReturnDeleteButton(false);
        closeSoundEffectView();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onClickSoundEffectMenu(int menuPosition) {
        if (menuPosition == 0) {
            //选择音效
            if (onHandleVideoListener != null) {
                // The video is paused before the chooser opens, so no effect keeps playing behind
                // it.
                onHandleVideoListener.onPauseVideo();
            }
            showChoiceSoundEffectView();
        } else if (menuPosition == 1) {
            //音量
            if (mVolumeListener != null) {
                if (editBean != null) {
                    mVolumeListener.onClickSoundEffectVolume(editBean.getVolume());
                } else {
                    // With nothing selected, the listener is given full volume, 1.0.
                    mVolumeListener.onClickSoundEffectVolume(1.0f);
                }
            }
        } else if (menuPosition == 2) {
            //删除
            deleteSoundEffectSelectView(editBean);
        }
    }

    @Override
    public void onVideoFinish() {
        if (nextPlaySoundBean != null && mMediaPlayer != null && SOUNDEFFECT_STATUS == SOUNDEFFECT_PLAYING) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            SOUNDEFFECT_STATUS = SOUNDEFFECT_WAIT;
            mMediaPlayer = null;
            nextPlaySoundBean = null;
        }
    }

    /**
     * Binds the panel's views on first use. If categories are already loaded, it builds the
     * fragments if needed and animates the panel in; otherwise it asks the presenter for the data
     * with showChoice true, and getSoundEffectTabDataSuccess shows the panel when the data
     * arrives.
     */
    private void showChoiceSoundEffectView() {
        if (mChoiceSoundEffectView == null) {
            mChoiceSoundEffectView = mRootView.findViewById(R.id.include_choice_sound_effect);
            rlv_choice_sound_effect_tab = mChoiceSoundEffectView.findViewById(R.id.rlv_choice_sound_effect_tab);
            iv_choice_sound_effect_close = mChoiceSoundEffectView.findViewById(R.id.iv_choice_sound_effect_close);
            iv_choice_sound_effect_confirm = mChoiceSoundEffectView.findViewById(R.id.iv_choice_sound_effect_confirm);
            mChoiceSoundEffectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //阻止拦截点击事件
                }
            });
            iv_choice_sound_effect_close.setOnClickListener(this);
            iv_choice_sound_effect_confirm.setOnClickListener(this);
            initChoiceSoundEffectTabRecyclerView();
        }
        if (mSoundEffectCategorys != null && !mSoundEffectCategorys.isEmpty()) {
            if (!mIsInitImageFragments) {
                initImageFragments();
            }
            AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mChoiceSoundEffectView);
            if (mChoiceSoundEffectView != null) {
                View cl_sound_effect_bottom_menu = mChoiceSoundEffectView.findViewById(R.id.cl_sound_effect_bottom_menu);
                TranslateAnimationUtils.getInstance().startTranslateFromBottom2Top(cl_sound_effect_bottom_menu);
                mChoiceSoundEffectView.setVisibility(View.VISIBLE);
            }
        } else {
            initChoiceSoundEffectTabData(true);
        }


    }

    /**
     * Horizontal tab strip whose click callback is onClickChoiceImageTab with the tab position.
     */
    private void initChoiceSoundEffectTabRecyclerView() {
        rlv_choice_sound_effect_tab.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ImageTabRecyclerViewAdapter adapter = new ImageTabRecyclerViewAdapter(mContext);
        adapter.setOnClickChoiceImageTabListener(this);
        rlv_choice_sound_effect_tab.setAdapter(adapter);
    }

    private void initChoiceSoundEffectTabData(boolean showChoice) {
        // The result comes back asynchronously through getSoundEffectTabDataSuccess.
        mPresenter.initChoiceSoundEffectTabData(showChoice);
    }

    /**
     * Rebuilds the fragment list from the current categories, each fragment getting its category
     * id and name in the bundle, then refreshes the tab strip and switches to position 1. Position
     * 1 is the first category after the prepended id-0 entry.
     */
    private void initImageFragments() {
        if (mFragmentManager == null && mContext instanceof FragmentActivity) {
            mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }
        if (mSoundEffectListFragments == null) {
            mSoundEffectListFragments = new ArrayList<>();
        } else {
            mSoundEffectListFragments.clear();
        }
        if (mSoundEffectCategorys != null && !mSoundEffectCategorys.isEmpty()) {
            for (BaseCategoryBean imageTabCategoryBean : mSoundEffectCategorys) {
                Bundle bundle = new Bundle();
                bundle.putInt("choice_sound_effect_tab_type", imageTabCategoryBean.getId());
                bundle.putString("choice_sound_effect_tab_name", imageTabCategoryBean.getName());
                ChoiceSoundEffectListFragment soundEffectListFragment = ChoiceSoundEffectListFragment.newInstance(bundle);
                mSoundEffectListFragments.add(soundEffectListFragment);
            }
            // Set only when at least one fragment was built, so an empty category list leads to
            // another attempt next time.
            mIsInitImageFragments = true;
        }
        if (rlv_choice_sound_effect_tab.getAdapter() instanceof ImageTabRecyclerViewAdapter) {
            ((ImageTabRecyclerViewAdapter) rlv_choice_sound_effect_tab.getAdapter()).refreshData(mSoundEffectCategorys);
            //因为要默认切换到热门
            ((ImageTabRecyclerViewAdapter) rlv_choice_sound_effect_tab.getAdapter()).setSelectPositon(1);
            onClickChoiceImageTab(1);
        }
    }

    @Override
    public void onClickChoiceImageTab(int type) {
        if (type == 0 && !mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "03,01", "make_video_pick_audio", "特效页");
        }
        if (mSoundEffectListFragments != null && mSoundEffectListFragments.size() > mLastFragmentPosition) {
            ChoiceSoundEffectListFragment soundEffectListFragment = mSoundEffectListFragments.get(mLastFragmentPosition);
            if (soundEffectListFragment != null) {
                soundEffectListFragment.stopMedia();
            }
        }

        // Updated before the bounds check, so an out-of-range position is remembered even though
        // nothing is shown.
        mLastFragmentPosition = type;

        hiddenAllFragments();

        if (mSoundEffectListFragments != null && !mSoundEffectListFragments.isEmpty() && type >= 0 && type < mSoundEffectListFragments.size()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

            if (!mSoundEffectListFragments.get(type).isAdded()) {
                fragmentTransaction.add(R.id.fl_choice_sound_effect, mSoundEffectListFragments.get(type));
            } else {
                fragmentTransaction.show(mSoundEffectListFragments.get(type));
            }
            // commitAllowingStateLoss lets the switch commit after the activity has saved its
            // state, at the cost of it not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Commits its hide transaction separately, before the caller's add or show transaction.
     */
    private void hiddenAllFragments() {
        if (mSoundEffectListFragments != null && !mSoundEffectListFragments.isEmpty()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            for (ChoiceSoundEffectListFragment fragment : mSoundEffectListFragments) {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //如果点了取消，只取消选择的，不退出特效界面
            case R.id.iv_choice_sound_effect_close:
                break;
            //点了确定按钮，添加到列表上
            case R.id.iv_choice_sound_effect_confirm:
                closeSoundEffectView();
                // Guards the fragment lookup when fragments were never built or the last position
                // is out of range.
                if (mSoundEffectListFragments == null || mLastFragmentPosition < 0 || mLastFragmentPosition >= mSoundEffectListFragments.size()) {
                    break;
                }
                ChoiceSoundEffectListFragment soundEffectListFragment = mSoundEffectListFragments.get(mLastFragmentPosition);
                SoundEffectListBean selectSoundEffectBean = soundEffectListFragment.getSelectSoundEffectBean();
                if (selectSoundEffectBean != null) {
                    if (mContext instanceof BaseActivity) {
                        ((BaseActivity) mContext).showLoading();
                    }
                    // Transcoding is asynchronous and the loading dialog stays up until either
                    // callback; on success the effect starts at the current play position at
                    // callback time.
                    Mp3ToAacTranscodeUtils.getInstance().startTranscode(mContext, selectSoundEffectBean, new Mp3ToAacTranscodeUtils.OnTranscodeListener() {
                        @Override
                        public void onTranscodeSuccess(SoundEffectListBean soundEffectListBean) {
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).dismissLoading();
                            }
                            addFrameListView(soundEffectListBean, null);
                        }

                        @Override
                        public void onTranscodeFailed(String msg) {
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).dismissLoading();
                            }
                            ToastUtils.showToast(msg);
                        }
                    });
                }
                break;
            default:
                return;
        }
        closeSoundEffectView();
    }

    /**
     * Stops preview audio in the current fragment and animates the panel out.
     */
    private void closeSoundEffectView() {
        if (mSoundEffectListFragments != null && mSoundEffectListFragments.size() > mLastFragmentPosition) {
            mSoundEffectListFragments.get(mLastFragmentPosition).stopMedia();
        }
        if (mChoiceSoundEffectView != null) {
            View cl_sound_effect_bottom_menu = mChoiceSoundEffectView.findViewById(R.id.cl_sound_effect_bottom_menu);
            TranslateAnimationUtils.getInstance().startTranslateFromTop2Bottom(cl_sound_effect_bottom_menu);
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mChoiceSoundEffectView);
        }
    }

    @Override
    public void getSoundEffectTabDataSuccess(List<BaseCategoryBean> soundEffectCategoryBeans, boolean showChoice) {
        mSoundEffectCategorys = soundEffectCategoryBeans;
        if (mSoundEffectCategorys == null) {
            mSoundEffectCategorys = new ArrayList<>();
        }
        BaseCategoryBean categoryBean = new BaseCategoryBean();
        categoryBean.setId(0);
        categoryBean.setName("收藏");
        mSoundEffectCategorys.add(0, categoryBean);
        if (showChoice) {
            initImageFragments();
            if (mChoiceSoundEffectView != null) {
                View cl_sound_effect_bottom_menu = mChoiceSoundEffectView.findViewById(R.id.cl_sound_effect_bottom_menu);
                TranslateAnimationUtils.getInstance().startTranslateFromBottom2Top(cl_sound_effect_bottom_menu);
                mChoiceSoundEffectView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加音效片段
     *
     * @param soundEffectListBean
     */
    public void addFrameListView(SoundEffectListBean soundEffectListBean, AddSoundEffectBean draftBean) {

        if (mFrameListView != null) {
            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
            AddSoundEffectBean addSoundEffectBean;
            if (draftBean == null) {
                addSoundEffectBean = new AddSoundEffectBean();
                // Duration is in seconds and positions in milliseconds. Example: at 8000 ms, a 3.5
                // s sound gives 11500; with a 10000 ms video the view is flagged for width redraw
                // and the end is clamped to 10000.
                long endTime = (long) (mCurrentPlayPosition + soundEffectListBean.getDuration() * 1000.0);
                if (endTime > mDurations) {
                    selectView.setNeedRedrawWidth(true);
                }
                endTime = Math.min(endTime, mDurations);
                addSoundEffectBean.setStartTime(mCurrentPlayPosition);
                addSoundEffectBean.setEndTime(endTime);
                addSoundEffectBean.setId(soundEffectListBean.getId());
                addSoundEffectBean.setName(soundEffectListBean.getName());
                addSoundEffectBean.setLocalPath(soundEffectListBean.getLocalPath());
                addSoundEffectBean.setDuration(soundEffectListBean.getDuration());
                editBean = addSoundEffectBean;
                selectView.setEditMode(true);
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SOUND_EFFECT_SELECTED);
                updateReturnDeleteButton(true);
                mSoundEffectMenuAdapter.updateVolumeClickable(true);
            } else {
                addSoundEffectBean = draftBean;
                editBean = null;
                selectView.setEditMode(false);
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SOUND_EFFECT_UNSELECTED);
                updateReturnDeleteButton(false);
                mSoundEffectMenuAdapter.updateVolumeClickable(false);
            }
            selectView.setSoundEffectBean(addSoundEffectBean);
            selectView.setViewType(SpaceScrollView.SelectView.VIEW_TYPE_SOUND_EFFECT);
            // Ids come only from this counter, so a draft keeps no earlier view id and gets a new
            // one here.
            selectView.setId(++mSoundEffectCoverViewId);
            selectView.setStartTime(addSoundEffectBean.getStartTime());
            selectView.setEndTime(addSoundEffectBean.getEndTime());
            selectView.setShowHandle(true);
            mFrameListView.addSelectView(selectView);
            // The bean's selectViewId is set after the view has its id; later lookups by
            // getSelectViewByID depend on this link.
            addSoundEffectBean.setSelectViewId(selectView.getId());
            addedSoundEffectList.add(addSoundEffectBean);
            sequenceSoundEffectList.add(addSoundEffectBean);
            View handleView = selectView.getHandleView();
            handleView.setTag(selectView);
            // The view is kept in the handle's tag, so the click selects the view it was created
            // for.
            handleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFrameListView.releaseEditSelectView();
                    SpaceScrollView.SelectView selectView1 = (SpaceScrollView.SelectView) view.getTag();
                    editBean = selectView1.getSoundEffectBean();
                    mSoundEffectMenuAdapter.updateVolumeClickable(true);
                    selectSoundEffectView(selectView1);
                    updateReturnDeleteButton(true);
                }
            });
        }
    }

    /**
     * Marks the view as selected and editable, then scrolls the timeline and seeks the video to
     * the effect's start before redrawing the view.
     */
    private void selectSoundEffectView(SpaceScrollView.SelectView selectView) {
        if (mFrameListView != null && selectView != null) {
            selectView.setEditMode(true);
            selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_SOUND_EFFECT_SELECTED);
            mFrameListView.scrollToTime(selectView.getStartTime());
            if (mView != null) {
                mView.seekTo(selectView.getStartTime());
            }
            mFrameListView.updateSoundEffectView(selectView);
            mFrameListView.updateSelectView(selectView);
        }
    }

    private void updateReturnDeleteButton(boolean v) {
        // Enables or disables the delete item in the menu adapter.
        mSoundEffectMenuAdapter.updateDeleteStatus(v);
    }

    /**
     * Called by the volume menu item with the selected effect's volume, or 1.0 when none is
     * selected.
     */
    public interface OnClickSoundEffectVolumeListener {
        void onClickSoundEffectVolume(float volume);
    }

    /**
     * Receives the insertion-ordered list of added effects when the panel is exited.
     */
    public interface OnExitSoundEffectListener {
        void onExitSoundEffect(List<AddSoundEffectBean> addSoundEffectBeans);
    }
}
