/*
 * Runs a hold-to-record dubbing panel over a video timeline. Pressing the record button asks
 * DubbingPresenter to start recording at the current playback position; releasing it, or the video
 * reaching its end, stops the recording. Position updates, live microphone volume and record-end
 * events come in through public callbacks and pass through DubbingHandler, which applies the view
 * changes on the looper of the thread that called attachRootView. While recording, a disabled
 * cover and a growing record cover are drawn on the CopyFrameListView strip, with ids taken from
 * two counters that the delete and clear methods walk back down. attachRootView must run before
 * the recording, playback and view methods, because it binds the views and creates the handler,
 * player and presenter.
 */
package com.renrovan.topgamers.modules.dubbing.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.VideoEditTerritory.MixAudioPlayer;
import com.renrovan.topgamers.activity.adapter.ChoiceVoiceAdapter;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceBean;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.commen.utils.AlphaAnimationUtils;
import com.renrovan.topgamers.commen.utils.audio.AudioRecordFunc;
import com.renrovan.topgamers.commen.view.ActualVolumeView;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.modules.dubbing.lisetener.OnVoiceChangeDialogShowListener;
import com.renrovan.topgamers.modules.dubbing.presenter.DubbingPresenter;
import com.renrovan.topgamers.modules.dubbing.presenter.IDubbingPresenter;
import com.renrovan.topgamers.modules.dubbing.view.IDubbingView2;
import com.renrovan.topgamers.modules.listener.OnConvertMp3Listener;
import com.renrovan.topgamers.modules.listener.OnHandleVideoListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Serves as the dubbing view for DubbingPresenter (through IDubbingView2), as the touch and click
 * handler for its own controls, and as the live-volume listener of the shared AudioRecordFunc
 * instance.
 */
public class EffectDubbingComponent implements IDubbingComponent, View.OnClickListener, IDubbingView2,
        AudioRecordFunc.OnActualVolumeListener {
    private final String TAG = getClass().getSimpleName();
    private static final int UPDATE_RECORD_VIEW = 4097;
    private static final int RECORD_END = 4098;
    private static final int UPDATE_ACTUAL_VOLUME = 4099;
    private static final int UPDATE_PLAY_POSITION = 4100;
    private static final int PAUSE_PLAY_RECORD = 4101;
    /**
     * Created in init, so the null-checking getters return false or null until attachRootView has
     * run.
     */
    private IDubbingPresenter mDubbingPresenter;

    private Context mContext;
    /**
     * Set from outside through setSeeking; while it is true, a press on the record button is
     * ignored.
     */
    private boolean mIsSeeking;
    private boolean mIsRecording;

    /**
     * Voice picked in the adapter but not yet submitted; the submit button moves it into
     * mLastVoiceBean and clears it.
     */
    private VoiceBean mTempVoiceBean;
    /**
     * Latest playback position passed to updatePlayDuration, or the end time from
     * onPlayVideoFinish. It is the start of each new record cover and the stop position handed to
     * the presenter.
     */
    private long mCurrentPosition;
    private float mRecordVolume = 1f;
    /**
     * End time of the last recording. updateButtonStatus allows a new recording only at positions
     * past it.
     */
    private long mLastDubbingTime;
    private MixAudioPlayer mMixAudioPlayer;
    /**
     * Committed voice choice, shown in the voice icon and name and handed to the adapter's
     * releaseSelectVoice when the panel closes.
     */
    private VoiceBean mLastVoiceBean;
    private ConstraintLayout mRootView;
    private OnVoiceChangeDialogShowListener onVoiceChangeDialogShowListener;

    /**
     * Inflated once on first use and then kept as a child of mRootView.
     */
    private View mVoiceChoiceView;
    private Handler mHandler;
    /**
     * Next id for a disabled cover. Ids grow upward from 1001, one per recording, and
     * deleteLastRecordView and clearAllRecordViews walk back down, so the counter works as a stack
     * pointer.
     */
    private int mDisableCoverViewId = 1001;
    /**
     * Next id for a record cover, counted the same way from 2001. The newest record cover is
     * always mRecordCoverViewId - 1, for example 2001 after the first recording.
     */
    private int mRecordCoverViewId = 2001;
    private OnDubbingListener onDubbingListener;
    private OnConvertMp3Listener onConvertMp3Listener;
    private OnHandleVideoListener onHandleVideoListener;


    @BindView(R.id.iv_return_del_icon)
    ImageView iv_return_del_icon;

    @BindView(R.id.iv_start_dubbing)
    ImageView iv_start_dubbing;

    @BindView(R.id.iv_voice_type)
    ImageView iv_voice_type;

    @BindView(R.id.tv_voice_name)
    TextView tv_voice_name;

    @BindView(R.id.tv_return_del_icon)
    TextView tv_return_del_icon;

    @BindView(R.id.tv_start_dubbing)
    TextView tv_start_dubbing;

    @BindView(R.id.view_actual_volume)
    ActualVolumeView view_actual_volume;

    @BindView(R.id.ll_dubbing_first)
    View ll_dubbing_first;

    @BindView(R.id.ll_choice_voice)
    View ll_choice_voice;

    @BindView(R.id.ll_return_del)
    View ll_return_del;

    @BindView(R.id.ll_dubbing_volume)
    View ll_dubbing_volume;

    @BindView(R.id.ll_start_dubbing)
    View ll_start_dubbing;

    @BindView(R.id.frame_view)
    CopyFrameListView mFrameListView;

    public EffectDubbingComponent(Context context) {
        mContext = context;
    }

    @Override
    public void attachRootView(ConstraintLayout constraintLayout) {
        // The root is kept because the voice panel is later added to it and sized from its
        // measured width and height.
        mRootView = constraintLayout;
        // Binding comes before init, because init sets listeners on the bound views and would fail
        // on unbound fields.
        ButterKnife.bind(EffectDubbingComponent.this, constraintLayout);
        init();
    }


    @Override
    public void showEditVolume() {
        ll_start_dubbing.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the delete control's space in the layout while the
        // volume editor is shown.
        ll_return_del.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hiddenEditVolume() {
        ll_start_dubbing.setVisibility(View.VISIBLE);
        // The delete button is not simply made visible again: updateDeleteButtonStatus shows it
        // only if recordings exist.
        updateDeleteButtonStatus();
    }

    private void init() {
        mMixAudioPlayer = new MixAudioPlayer();
        // The handler binds to the looper of the calling thread. Volume and position callbacks
        // that may come from other threads therefore reach the views only through this handler.
        mHandler = new DubbingHandler(this);
        mDubbingPresenter = new DubbingPresenter();
        mDubbingPresenter.attachView(this);
        ll_start_dubbing.setOnTouchListener(mRecordTouchListener);
        ll_choice_voice.setOnClickListener(this);
        // The record helper is a shared instance, so this call replaces whatever volume listener
        // it had before.
        AudioRecordFunc.getInstance().setOnActualVolumeListener(this);
    }

    @Override
    public void setOnDubbingListener(OnDubbingListener listener) {
        onDubbingListener = listener;
    }

    @Override
    public void setOnConvertMp3Listener(OnConvertMp3Listener listener) {
        onConvertMp3Listener = listener;
    }

    @Override
    public boolean isConverting() {
        if (mDubbingPresenter != null) {
            return mDubbingPresenter.isConverting();
        }
        return false;
    }

    @Override
    public List<VoiceRecordBean> getDubbingList() {
        if (mDubbingPresenter != null) {
            return mDubbingPresenter.getTotalDubbingList();
        }
        return null;
    }

    @Override
    public void pausePlayDubbing() {
        // This message has no case in DubbingHandler, so it reaches the default branch. The pause
        // itself is done by the player call below.
        mHandler.sendEmptyMessage(PAUSE_PLAY_RECORD);
        if (mMixAudioPlayer != null) {
            mMixAudioPlayer.pausePlay();
        }
    }

    @Override
    public void hiddenDubbingViews(List<View> hiddenList) {
        if (hiddenList == null) {
            return;
        }
        // The three panels are added to the caller's list as well as hidden. The volume meter is
        // made visible in their place for the live level during recording.
        hiddenList.add(ll_choice_voice);
        hiddenList.add(ll_dubbing_volume);
        ll_choice_voice.setVisibility(View.INVISIBLE);
        ll_dubbing_volume.setVisibility(View.INVISIBLE);
        hiddenList.add(ll_return_del);
        ll_return_del.setVisibility(View.INVISIBLE);
        view_actual_volume.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRecordVolume(float volume) {
        mRecordVolume = volume;
        if (mMixAudioPlayer != null) {
            // Stores the volume for later use and applies it to mix playback at once. The second
            // argument is passed through unchanged.
            mMixAudioPlayer.setVolume(volume, 1);
        }
    }

    @Override
    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
        if (mHandler != null) {
            // Drops queued position, volume and record-end messages, so none of them runs against
            // views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void saveDubbing() {
        if (mDubbingPresenter != null) {
            // Saving here means leaving the presenter's delete mode. Both saveDubbing and
            // closeFunction end up in this call.
            mDubbingPresenter.exitDeleteDubbingMode();
        }
    }

    @Override
    public void initDraftDubbingList(List<VideoEffectConfig.DubbingBean> list) {
        if (mDubbingPresenter != null) {
            mDubbingPresenter.initDraftDubbingList(list);
        }
    }

    @Override
    public void setOnVoiceChangeDialogShowListener(OnVoiceChangeDialogShowListener listener) {
        onVoiceChangeDialogShowListener = listener;
    }

    @Override
    public void setSeeking(boolean isSeeking) {
        mIsSeeking = isSeeking;
    }

    @Override
    public void onClickReturnDel() {
        if (onHandleVideoListener != null) {
            onHandleVideoListener.onPauseVideo();
        }
        if (mDubbingPresenter != null) {
            mDubbingPresenter.returnLastDubbing();
        }
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public void startPlay() {
        if (mMixAudioPlayer != null) {
            mMixAudioPlayer.startPlay();
        }
    }

    @Override
    public void startFunction() {
        // The root and both control groups fade in before the presenter records the dubbing list
        // as it stands when the function opens.
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mRootView);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(ll_start_dubbing);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(ll_dubbing_first);
        if (mDubbingPresenter != null) {
            mDubbingPresenter.recordDubbingList();
        }
    }

    @Override
    public void updatePlayDuration(long position) {
        mCurrentPosition = position;
        // The position is stored first, so the queued UPDATE_PLAY_POSITION handler reads the new
        // value when it extends the record cover and rechecks the record button.
        mHandler.sendEmptyMessage(UPDATE_PLAY_POSITION);
        if (mMixAudioPlayer != null) {
            mMixAudioPlayer.updatePlayDuration(position);
        }
    }

    private VoiceRecordBean initNextPlayVoice() {
        return mDubbingPresenter.getNextVoice(mCurrentPosition);
    }


    @Override
    public void setOnHandleVideoListener(OnHandleVideoListener listener) {
        onHandleVideoListener = listener;
    }

    @Override
    public void onPlayVideoFinish(long time) {
        // At the end of the video an active recording is closed at the final time. Otherwise the
        // video restarts from the beginning and mix playback starts again, which loops the
        // preview.
        if (mDubbingPresenter != null && mDubbingPresenter.getState() == IDubbingPresenter.RECORDING) {
            mCurrentPosition = time;
            // The record cover is first stretched to the final time, and then RECORD_END is
            // queued. Both are messages, so they run in that order.
            updateRecordView();
            onAudioRecordEnd();
            // This value is only a stopgap. The queued recordEndInMainThread later replaces it
            // with the presenter's value through updateLastRecordTime.
            mLastDubbingTime = time;
        } else {
            if (onHandleVideoListener != null) {
                onHandleVideoListener.onResetStartVideo();
            }
            if (mMixAudioPlayer != null) {
                mMixAudioPlayer.startPlay();
            }
        }
    }

    @Override
    public void closeFunction(Context context) {
        saveDubbing();
    }

    private void onAudioRecordEnd() {
        // Stopping always goes through the handler, so the touch release and the end of the video
        // share one stop path on the handler's looper.
        mHandler.sendEmptyMessage(RECORD_END);
    }

    /**
     * Press and hold to record: ACTION_DOWN starts a recording and ACTION_UP or ACTION_CANCEL
     * stops it.
     */
    private View.OnTouchListener mRecordTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The button is disabled by updateButtonStatus when the position is not past
                    // the last recording, so a new clip cannot overlap an earlier one.
                    if (!iv_start_dubbing.isEnabled()) {
                        return false;
                    }
                    if (mIsSeeking) {
                        return false;
                    }
                    // mContext is cast to Activity here, so the component has to be built with an
                    // Activity context. The press is consumed without recording if the presenter
                    // rejects it.
                    if (mDubbingPresenter != null && mDubbingPresenter.isRecordOk((Activity) mContext)) {
                        mIsRecording = true;
                        // Starting a new recording ends any pending delete, so a clip marked red
                        // for deletion goes back to normal first.
                        if (mDubbingPresenter.getDeleteMode()) {
                            mDubbingPresenter.exitDeleteDubbingMode();
                        }
                        if (mFrameListView != null) {
                            // This returns before any cover is added, so an auto-scrolling strip
                            // leaves both id counters untouched. mIsRecording has already been set
                            // to true at this point, so it is cleared again before returning.
                            if (mFrameListView.isAutoScrolling()) {
                                mIsRecording = false;
                                return false;
                            }
                            // Scrolling the strip is locked for the whole recording and unlocked
                            // in recordEndInMainThread.
                            mFrameListView.setForbiddenScroll(true);
                            // The disabled cover spans the gap from the end of the last clip up to
                            // the press position. For example, if the last clip ended at 4000 and
                            // the press is at 6000, it covers 4000 to 6000, and with no clips it
                            // starts at 0.
                            SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
                            selectView.setId(mDisableCoverViewId++);
                            selectView.setEndTime(mCurrentPosition);
                            selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DUBBING_DISABLED);
                            if (mDubbingPresenter != null && mDubbingPresenter.getTotalDubbingList() != null && !mDubbingPresenter.getTotalDubbingList().isEmpty()) {
                                long lastEndTime = mDubbingPresenter.getTotalDubbingList().get(mDubbingPresenter.getTotalDubbingList().size() - 1).getEndTime();
                                selectView.setStartTime(lastEndTime);
                            } else {
                                selectView.setStartTime(0);
                            }
                            mFrameListView.addSelectView(selectView);
                            // The record cover starts with zero length at the press position. Each
                            // UPDATE_RECORD_VIEW or UPDATE_PLAY_POSITION during recording moves
                            // its end to mCurrentPosition.
                            SpaceScrollView.SelectView recordSelectView = new SpaceScrollView.SelectView();
                            recordSelectView.setId(mRecordCoverViewId++);
                            recordSelectView.setStartTime(mCurrentPosition);
                            recordSelectView.setEndTime(mCurrentPosition);
                            recordSelectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DUBBING);
                            mFrameListView.addSelectView(recordSelectView);
                        }
                        // Recording starts before the video is told to play, so the clip's start
                        // lines up with mCurrentPosition.
                        mDubbingPresenter.onStartRecord(mCurrentPosition);
                        if (onDubbingListener != null) {
                            onDubbingListener.onDubbingStart();
                        }
                        if (onHandleVideoListener != null) {
                            onHandleVideoListener.onStartVideo();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting or cancelling the touch only ends a recording when the presenter
                    // reports RECORDING, the same state onPlayVideoFinish and
                    // updateplayPositionInMainThread use to treat recording as active.
                    if (mDubbingPresenter.getState() != IDubbingPresenter.RECORDING) {
                        return false;
                    } else {
                        onAudioRecordEnd();
                    }
                    break;
            }
            // Returning true consumes the press, so the matching ACTION_UP or ACTION_CANCEL
            // reaches this listener.
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choice_voice:
                showChangeVoiceView();
                break;
        }

    }

    /**
     * Opens the voice picker as a full-size overlay over the root and hides the dubbing controls
     * and the frame strip while it is shown.
     */
    private void showChangeVoiceView() {
        if (mRootView == null) {
            return;
        }
        if (mVoiceChoiceView == null) {
            // The panel is built only on the first call. Later calls reuse the same view, adapter
            // and listeners and only replay the show animations.
            mVoiceChoiceView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_voice_change, null, false);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(mRootView.getMeasuredWidth(), mRootView.getMeasuredHeight());
            mVoiceChoiceView.setLayoutParams(params);
            ImageView iv_cancel = mVoiceChoiceView.findViewById(R.id.iv_voice_change_cancel);
            ImageView iv_submit = mVoiceChoiceView.findViewById(R.id.iv_voice_submit);
            RecyclerView rlv_selected = mVoiceChoiceView.findViewById(R.id.rlv_voice_change);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissVoiceChangeView();
                }
            });
            iv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A voice is committed only if one was picked since the panel opened. In that
                    // case the presenter gets its voice type and the button shows its checked or
                    // normal icon and its name.
                    mLastVoiceBean = mTempVoiceBean;
                    mTempVoiceBean = null;
                    if (mLastVoiceBean != null) {
                        mDubbingPresenter.setVoiceType(mLastVoiceBean.getVoiceType());
                        iv_voice_type.setImageResource(mLastVoiceBean.isChecked() ? mLastVoiceBean.getCheckedResId() : mLastVoiceBean.getResId());
                        tv_voice_name.setText(mLastVoiceBean.getVoiceName());
                        hiddenChangeVoiceView();
                    }
                    dismissVoiceChangeView();
                }
            });
            rlv_selected.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            ChoiceVoiceAdapter adapter = new ChoiceVoiceAdapter(mContext);
            rlv_selected.setAdapter(adapter);
            adapter.setOnVoiceChangeListener(new ChoiceVoiceAdapter.OnVoiceChangeListener() {
                @Override
                public void onVoiceChange(VoiceBean bean) {
                    mTempVoiceBean = bean;
                }
            });
            mRootView.addView(mVoiceChoiceView);
        }
        View view = mVoiceChoiceView.findViewById(R.id.cl_bottom_menu);
        AlphaAnimationUtils.getInstance().startShowAlphaAnimation(mVoiceChoiceView);
        // The bottom menu slides from one full own height below its place to its resting position
        // over 250 ms, while the overlay fades in.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(translateAnimation);
        ll_start_dubbing.setVisibility(View.GONE);
        ll_choice_voice.setVisibility(View.INVISIBLE);
        ll_dubbing_volume.setVisibility(View.GONE);
        ll_return_del.setVisibility(View.INVISIBLE);
        mFrameListView.setVisibility(View.GONE);
        if (onVoiceChangeDialogShowListener != null) {
            onVoiceChangeDialogShowListener.onVoiceChangeShow();
        }
    }

    /**
     * Closes the voice picker and restores the controls that showChangeVoiceView hid. The panel
     * stays attached to the root and is only faded out.
     */
    private void dismissVoiceChangeView() {
        if (mVoiceChoiceView != null) {
            RecyclerView recyclerView = mVoiceChoiceView.findViewById(R.id.rlv_voice_change);
            // The adapter gets the committed voice, so its selection can be reset to match it
            // after a pick that was cancelled.
            if (recyclerView != null && recyclerView.getAdapter() instanceof ChoiceVoiceAdapter) {
                ((ChoiceVoiceAdapter) recyclerView.getAdapter()).releaseSelectVoice(mLastVoiceBean);
            }
            AlphaAnimationUtils.getInstance().startHiddenAlphaAnimation(mVoiceChoiceView);
            View view = mVoiceChoiceView.findViewById(R.id.cl_bottom_menu);
            if (view != null) {
                // The reverse of the show animation: the menu slides down by its own height over
                // 250 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                translateAnimation.setDuration(250);
                translateAnimation.setInterpolator(new LinearInterpolator());
                view.startAnimation(translateAnimation);
            }
        }
        ll_start_dubbing.setVisibility(View.VISIBLE);
        ll_choice_voice.setVisibility(View.VISIBLE);
        ll_dubbing_volume.setVisibility(View.VISIBLE);
        mFrameListView.setVisibility(View.VISIBLE);
        // The delete control is not made visible here directly, because it should appear only when
        // recordings exist.
        updateDeleteButtonStatus();
        if (onVoiceChangeDialogShowListener != null) {
            onVoiceChangeDialogShowListener.onVoiceChangeDismiss();
        }
    }

    private void hiddenChangeVoiceView() {
        // Dismisses only if a view with the cl_voice_change id is found under the root.
        if (mRootView.findViewById(R.id.cl_voice_change) != null) {
            dismissVoiceChangeView();
        }
    }

    @Override
    public void deleteLastRecordView() {
        if (mFrameListView != null) {
            // The counters are decremented before removal, so the newest pair is removed and its
            // ids are reused. For example, with counters at 2003 and 1003, covers 2002 and 1002
            // are removed and the counters end at 2002 and 1002.
            mFrameListView.removeSelectView(--mRecordCoverViewId);
            mFrameListView.removeSelectView(--mDisableCoverViewId);
        }
    }

    @Override
    public void showLastRecordViewRed() {
        if (mFrameListView != null) {
            // The newest record cover is marked with the delete style, as the first step of a
            // two-step delete.
            SpaceScrollView.SelectView selectView = mFrameListView.getSelectViewByID(mRecordCoverViewId - 1);
            if (selectView != null) {
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DELETE);
                mFrameListView.updateSelectView(selectView);
            }
        }
    }

    @Override
    public void showDeleteButtonRed() {
        // Together with the red color and confirm icon, this changes the delete button to its
        // confirm state. showDeleteButtonNormal undoes it.
        tv_return_del_icon.setText("确认删除");
        tv_return_del_icon.setTextColor(Color.parseColor("#F24444"));
        iv_return_del_icon.setImageResource(R.drawable.icon_delete_confirm);
    }

    @Override
    public void updateLastRecordTime() {
        if (mDubbingPresenter != null) {
            mLastDubbingTime = mDubbingPresenter.getLastDubbingTime();
        }
    }

    @Override
    public void updateDeleteButtonStatus() {
        // With no recordings the button is hidden and reset to its normal style, so a leftover
        // confirm state is not shown next time.
        if (mDubbingPresenter == null || mDubbingPresenter.getTotalDubbingList() == null || mDubbingPresenter.getTotalDubbingList().size() == 0) {
            ll_return_del.setVisibility(View.GONE);
            showDeleteButtonNormal();
        } else {
            ll_return_del.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteButtonNormal() {
        tv_return_del_icon.setText("回删");
        tv_return_del_icon.setTextColor(Color.parseColor("#979DA9"));
        iv_return_del_icon.setImageResource(R.drawable.icon_clip_return);
    }

    @Override
    public void updateButtonStatus() {
        // Recording is allowed only past the last clip's end, or at the very start when nothing
        // has been recorded. For example, with the last clip ending at 5000, a position of 4000
        // disables the button and 6000 enables it.
        if (mCurrentPosition > mLastDubbingTime || (mLastDubbingTime == 0 && mCurrentPosition == 0)) {
            // The enabled-state check avoids posting when nothing changes. The change itself is
            // posted to the button's view so it runs on the UI thread whichever thread calls this.
            if (ll_start_dubbing != null && iv_start_dubbing != null && !iv_start_dubbing.isEnabled()) {
                ll_start_dubbing.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_start_dubbing.setEnabled(true);
                        iv_start_dubbing.setImageResource(R.drawable.btn_clip_record);
                    }
                });
            }
        } else {
            if (ll_start_dubbing != null && iv_start_dubbing != null && iv_start_dubbing.isEnabled()) {
                ll_start_dubbing.post(new Runnable() {
                    @Override
                    public void run() {
                        iv_start_dubbing.setEnabled(false);
                        iv_start_dubbing.setImageResource(R.drawable.btn_no_record);
                    }
                });
            }
        }
    }

    @Override
    public void showLastRecordViewNormal() {
        if (mFrameListView != null) {
            SpaceScrollView.SelectView selectView = mFrameListView.getSelectViewByID(mRecordCoverViewId - 1);
            if (selectView != null) {
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DUBBING);
                mFrameListView.updateSelectView(selectView);
            }
        }
    }

    @Override
    public void setConvertSuccess() {
        if (onConvertMp3Listener != null) {
            onConvertMp3Listener.onConvertFinish();
        }
    }

    @Override
    public void clearAllRecordViews() {
        if (mFrameListView != null) {
            // Walks both counters back to their base values, 2001 and 1001, and removes every id
            // on the way, so the next recording gets the first id again.
            while (mRecordCoverViewId > 2001) {
                mRecordCoverViewId--;
                mFrameListView.removeSelectView(mRecordCoverViewId);
            }
            while (mDisableCoverViewId > 1001) {
                mDisableCoverViewId--;
                mFrameListView.removeSelectView(mDisableCoverViewId);
            }
        }
    }

    @Override
    public void initAllRecordViews() {
        // Rebuilds the covers from the presenter's first dubbing list. For clips at 1000 to 3000
        // and 5000 to 6000, it adds disabled 0 to 1000, record 1000 to 3000, disabled 3000 to 5000
        // and record 5000 to 6000. It then hides all covers.
        if (mDubbingPresenter != null && mFrameListView != null && mDubbingPresenter.getFirstDubbingList() != null && mDubbingPresenter.getFirstDubbingList().size() > 0) {
            long lastEndTime = 0;
            for (VoiceRecordBean bean : mDubbingPresenter.getFirstDubbingList()) {
                SpaceScrollView.SelectView selectView = new SpaceScrollView.SelectView();
                long startTime = bean.getStartTime();
                // Ids continue from the current counters, so covers added here can be removed
                // later by deleteLastRecordView and clearAllRecordViews like recorded ones.
                selectView.setId(mDisableCoverViewId++);
                selectView.setStartTime(lastEndTime);
                selectView.setEndTime(startTime);
                selectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DUBBING_DISABLED);
                mFrameListView.addSelectView(selectView);
                SpaceScrollView.SelectView recordSelectView = new SpaceScrollView.SelectView();
                long endTime = bean.getEndTime();
                lastEndTime = endTime;
                recordSelectView.setId(mRecordCoverViewId++);
                recordSelectView.setStartTime(startTime);
                recordSelectView.setEndTime(endTime);
                recordSelectView.setSelectType(SpaceScrollView.SelectView.SELECT_TYPE_DUBBING);
                mFrameListView.addSelectView(recordSelectView);
            }
            mFrameListView.hiddenAllSelectView();
        }
    }

    @Override
    public void seekTo(long position) {
        if (onDubbingListener != null) {
            // The listener seeks the video first, and then the strip scrolls to the same time.
            onDubbingListener.seekTo(position);
        }
        if (mFrameListView != null) {
            mFrameListView.scrollToTime(position);
        }
    }


    @Override
    public void addMixAudio(MixAudio mixAudio) {
        if (mMixAudioPlayer != null) {
            mMixAudioPlayer.addMixAudio(mixAudio);
        }
    }

    @Override
    public void removeMixAudio(int trackNum) {
        if (mMixAudioPlayer != null) {
            mMixAudioPlayer.removeMixAudio(trackNum);
        }
    }

    /**
     * The list is not used here. Loading draft dubbings only starts mix playback.
     */
    @Override
    public void initDraftDubbings(List<VoiceRecordBean> list) {
        startPlay();
    }

    @Override
    public void onActualVolumeChange(double volume) {
        // The volume is boxed into the message, and DubbingHandler unboxes it with a Double cast,
        // so the meter is updated on the handler's looper.
        Message message = Message.obtain();
        message.what = UPDATE_ACTUAL_VOLUME;
        message.obj = volume;
        mHandler.sendMessage(message);
    }

    private void updateplayPositionInMainThread() {
        // During recording each position tick stretches the record cover. The button state is
        // rechecked on every tick, recording or not.
        if (mDubbingPresenter != null && mDubbingPresenter.getState() == IDubbingPresenter.RECORDING) {
            updateRecordViewInMainThread();
        }
        updateButtonStatus();
    }

    /**
     * 设置实时音量
     *
     * @param volume 实时音量
     */
    private void updateActualVolumeView(double volume) {
        view_actual_volume.setVolume(volume);
    }

    /**
     * Stops the recording at mCurrentPosition and undoes what ACTION_DOWN set up: the strip can
     * scroll again, the video pauses and the meter hides.
     */
    private void recordEndInMainThread() {
        mDubbingPresenter.onStopRecord(false, mCurrentPosition);
        if (mFrameListView != null) {
            mFrameListView.setForbiddenScroll(false);
        }
        if (onHandleVideoListener != null) {
            onHandleVideoListener.onPauseVideo();
        }
        if (view_actual_volume != null) {
            view_actual_volume.setVisibility(View.INVISIBLE);
        }
        if (onDubbingListener != null) {
            onDubbingListener.onDubbingEnd();
        }
        // The last recording time is refreshed before the button check, so the check compares
        // against the clip that just ended. For a clip ending at 8000 at position 8000, the button
        // turns disabled.
        updateLastRecordTime();
        updateButtonStatus();
        // mIsRecording is cleared last, so isRecording still reports true while the stop steps
        // above run.
        mIsRecording = false;
    }

    private void updateRecordViewInMainThread() {
        if (mFrameListView != null) {
            // Only the newest record cover, id mRecordCoverViewId - 1, is stretched; earlier clips
            // keep their end times.
            SpaceScrollView.SelectView selectView = mFrameListView.getSelectViewByID(mRecordCoverViewId - 1);
            if (selectView != null) {
                selectView.setEndTime(mCurrentPosition);
                mFrameListView.updateSelectView(selectView);
            }
        }
    }

    /**
     * 异步更新当前录音区域
     */
    private void updateRecordView() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(UPDATE_RECORD_VIEW);
        }
    }

    @Override
    public boolean isShowProgressLoading() {
        return false;
    }

    /**
     * 在主线程处理录音界面更新
     */
    static class DubbingHandler extends Handler {
        /**
         * Holding the component weakly means queued messages do not keep it reachable. Each case
         * checks that it still exists before calling it.
         */
        private WeakReference<EffectDubbingComponent> mReference;

        public DubbingHandler(EffectDubbingComponent component) {
            mReference = new WeakReference<>(component);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_RECORD_VIEW:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().updateRecordViewInMainThread();
                    }
                    break;
                case RECORD_END:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().recordEndInMainThread();
                    }
                    break;
                case UPDATE_ACTUAL_VOLUME:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().updateActualVolumeView((Double) msg.obj);
                    }
                    break;
                case UPDATE_PLAY_POSITION:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().updateplayPositionInMainThread();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onDubbingStart fires after the presenter starts a recording, onDubbingEnd from
     * recordEndInMainThread, and seekTo from this component's seekTo before the strip scrolls.
     */
    public interface OnDubbingListener {
        void onDubbingStart();

        void onDubbingEnd();

        void seekTo(long time);
    }

}
