/*
 * Records dubbing clips against a video timeline and turns each finished clip into a mix audio
 * track on the attached view. onStartRecord creates a clip bean, adds it to both mTempDubbings and
 * mTotalDubbings, and starts recording to a temp file. onStopRecord completes the bean, queues it
 * in mWaitingConvertWav and starts the conversion chain if none is running. startVoiceConvert
 * empties that queue one clip at a time, continuing from SoundTouch callbacks, and adds a track
 * for each clip. mFirstDubbings holds a snapshot of the total list so edits can be detected and
 * reverted, and undo takes two calls: the first marks the last clip, the second removes it.
 */
package com.renrovan.topgamers.modules.dubbing.presenter;

import android.Manifest;
import android.app.Activity;

import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.audio.AudioRecordFunc;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.renrovan.topgamers.modules.dubbing.view.IDubbingView2;
import com.renrovan.topgamers.modules.soundtouch.SoundTouchUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class DubbingPresenter implements IDubbingPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Id for the next mix track; addMixAudio post-increments it, so clips get 1000, 1001, … and
     * undo pre-decrements to reach the last id handed out.
     */
    private int mDubbingMixAudioId = 1000;
    private IDubbingView2 mView;
    /**
     * Clips recorded in this session, in order; the last entry is the clip being recorded or just
     * stopped.
     */
    private List<VoiceRecordBean> mTempDubbings = new ArrayList<>();
    private List<VoiceRecordBean> mTotalDubbings = new ArrayList<>();
    /**
     * Clips waiting for voice processing; mIsConverting is true while a chain started by
     * startVoiceConvert is still draining it.
     */
    private Queue<VoiceRecordBean> mWaitingConvertWav = new LinkedList<>();
    private boolean mIsConverting;
    private List<VoiceRecordBean> mFirstDubbings;
    private boolean mIsDeleteDubbingMode;    //是否是删除状态
    /**
     * Captured into each new clip at record start, so setVoiceType must be called before
     * onStartRecord to take effect.
     */
    private int mVoiceType;
    private int mState;             //当前录音的状态

    @Override
    public void attachView(IDubbingView2 view) {
        mView = view;
    }

    @Override
    public void onStartRecord(long time) {
        mState = RECORDING;
        VoiceRecordBean bean = new VoiceRecordBean();
        bean.setStartTime(time);
        // File name is the current epoch time in whole seconds plus ".wav".
        String path = Config.AUDIO_RECORD_TEMP_PATH + System.currentTimeMillis() / 1000 + ".wav";
        bean.setPath(path);
        bean.setVoiceType(mVoiceType);
        mTempDubbings.add(bean);
        mTotalDubbings.add(bean);
        AudioRecordFunc.getInstance().startRecordAndFile(path);
    }

    @Override
    public void onStopRecord(boolean isComplete, long time) {
        // Ignores a stop that does not follow a start, so no bean is completed or queued twice.
        if (mState != RECORDING) {
            return;
        }
        // COMPOLETE makes isRecordOk refuse further recording; IDLE allows another take.
        mState = isComplete ? COMPOLETE : IDLE;
        VoiceRecordBean bean = mTempDubbings.get(mTempDubbings.size() - 1);
        bean.setEndTime(time);
        String path = AudioRecordFunc.getInstance().stopRecordAndFile();
        // The recorder's returned path replaces the one chosen at start.
        bean.setPath(path);
        updateConvertList();
        // While a chain is running it will pick this clip up from the queue, so only an idle
        // presenter starts one.
        if (!mIsConverting) {
            startVoiceConvert();
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void setVoiceType(int voiceType) {
        mVoiceType = voiceType;
    }

    @Override
    public List<VoiceRecordBean> getTotalDubbingList() {
        return mTotalDubbings;
    }

    @Override
    public List<VoiceRecordBean> getFirstDubbingList() {
        return mFirstDubbings;
    }

    @Override
    public void returnLastDubbing() {
        // First call only highlights the last clip and delete button; the second call actually
        // removes it.
        if (!mIsDeleteDubbingMode) {
            enterDleteDubbingMode();
        } else {
            // 后退最后一次配音
            if (mTempDubbings != null && mTempDubbings.size() > 0) {
                mTempDubbings.remove(mTempDubbings.size() - 1);
            }

            //删除总列表中的最后一条配音,并滚动时间轴
            if (mTotalDubbings != null && mTotalDubbings.size() > 0) {
                // The timeline is moved back to where the removed clip began.
                long startTime = mTotalDubbings.get(mTotalDubbings.size() - 1).getStartTime();
                if (mView != null) {
                    mView.seekTo(startTime);
                    // Ids are handed out sequentially, so after clips 1000 and 1001 the counter is
                    // 1002 and --counter removes track 1001.
                    mView.removeMixAudio(--mDubbingMixAudioId);
                }
                mTotalDubbings.remove(mTotalDubbings.size() - 1);
            }

            if (mView != null) {
                mView.deleteLastRecordView();
                mView.updateLastRecordTime();
                mView.updateDeleteButtonStatus();
                mView.updateButtonStatus();
            }
            exitDeleteDubbingMode();
        }
    }

    @Override
    public void exitDeleteDubbingMode() {
        mIsDeleteDubbingMode = false;
        if (mView != null) {
            mView.showLastRecordViewNormal();
            mView.showDeleteButtonNormal();
        }
    }

    @Override
    public boolean isRecordOk(Activity activity) {
        // On Marshmallow and later a missing RECORD_AUDIO permission is requested with request
        // code 500 and recording is refused for now.
        if (PermissionUtil.isOverMarshmallow()
                && !PermissionUtil.isPermissionValid(activity, Manifest.permission.RECORD_AUDIO)) {
            List<String> needPermissions = new ArrayList<>();
            needPermissions.add(Manifest.permission.RECORD_AUDIO);
            PermissionUtil.requestPermissions(activity, 500, needPermissions);
            return false;
        }
        // Recording is also refused while a clip is recording, after a completed recording, or
        // when Utils.isFastClick(500) is true.
        if (mState == RECORDING || mState == COMPOLETE || Utils.isFastClick(500)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isConverting() {
        return mIsConverting;
    }

    @Override
    public VoiceRecordBean getNextVoice(long time) {
        // Returns the first clip whose start–end range includes time, ends inclusive; with clips
        // 0–2000 and 2000–3000, time 2000 returns the first.
        if (mTotalDubbings != null && !mTotalDubbings.isEmpty()) {
            for (VoiceRecordBean bean : mTotalDubbings) {
                if (bean.getStartTime() <= time && bean.getEndTime() >= time) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void recordDubbingList() {
        // Snapshot holds the same bean objects as the total list, not copies of them.
        if (mFirstDubbings == null) {
            mFirstDubbings = new ArrayList<>();
        }
        mFirstDubbings.clear();
        mFirstDubbings.addAll(mTotalDubbings);
        if (mView != null) {
            mView.updateDeleteButtonStatus();
        }
    }

    @Override
    public boolean checkIsEditDubbingList() {
        // Needs a snapshot from recordDubbingList or initDraftDubbingList; beans are compared
        // position by position with equals.
        if (mFirstDubbings.size() != mTotalDubbings.size()) {
            return true;
        }
        for (int i = 0; i < mFirstDubbings.size(); i++) {
            if (!mFirstDubbings.get(i).equals(mTotalDubbings.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void revertDubbingList() {
        if (mTotalDubbings == null) {
            mTotalDubbings = new ArrayList<>();
        } else {
            mTotalDubbings.clear();
        }
        // Record views are cleared first and rebuilt only after the list is restored from the
        // snapshot; mTempDubbings, the mix tracks and the id counter are not reset.
        if (mView != null) {
            mView.clearAllRecordViews();
        }
        mTotalDubbings.addAll(mFirstDubbings);
        if (mView != null) {
            mView.initAllRecordViews();
        }
    }

    @Override
    public void initDraftDubbingList(List<VideoEffectConfig.DubbingBean> dubbings) {
        if (dubbings == null) {
            return;
        }
        if (mTotalDubbings == null) {
            mTotalDubbings = new ArrayList<>();
        }
        if (mFirstDubbings == null) {
            mFirstDubbings = new ArrayList<>();
        }
        // Draft clips skip the conversion queue: each gets its stored path and a mix track
        // immediately, and no voice type is set on it.
        for (VideoEffectConfig.DubbingBean dubbingBean : dubbings) {
            VoiceRecordBean bean = new VoiceRecordBean();
            bean.setStartTime(dubbingBean.getStartTime());
            bean.setEndTime(dubbingBean.getEndTime());
            bean.setPath(dubbingBean.getPath());
            mTotalDubbings.add(bean);
            addMixAudio(bean);
        }
        // Appended without clearing, so the snapshot gains the total list on top of whatever it
        // already held.
        mFirstDubbings.addAll(mTotalDubbings);
        if (mView != null) {
            mView.updateLastRecordTime();
            mView.initAllRecordViews();
            mView.initDraftDubbings(mTotalDubbings);
        }
    }

    @Override
    public long getLastDubbingTime() {
        long lastTime = 0;
        // End time of the most recently added clip, or 0 when there are none.
        if (mTotalDubbings != null && mTotalDubbings.size() > 0) {
            lastTime = mTotalDubbings.get(mTotalDubbings.size() - 1).getEndTime();
        }
        return lastTime;
    }

    @Override
    public boolean getDeleteMode() {
        return mIsDeleteDubbingMode;
    }

    private void enterDleteDubbingMode() {
        mIsDeleteDubbingMode = true;
        if (mView != null) {
            mView.showDeleteButtonRed();
            mView.showLastRecordViewRed();
        }
    }

    private void startVoiceConvert() {
        // An empty queue ends the chain: the flag is cleared and the view is told conversion
        // finished.
        if (mWaitingConvertWav == null || mWaitingConvertWav.isEmpty()) {
            mIsConverting = false;
            if (mView != null) {
                mView.setConvertSuccess();
            }
            return;
        }
        mIsConverting = true;
        VoiceRecordBean recordBean = mWaitingConvertWav.poll();
        // Any non-normal type is processed by SoundTouch into a new file, e.g. "a.wav" with type 1
        // becomes "a.wav_1.wav".
        if (recordBean.getVoiceType() != VOICE_TYPE_NORMAL) {
            String path = recordBean.getPath();
            final String newPath =
                    path + "_" + recordBean.getVoiceType() + ".wav";
            SoundTouchUtils.getInstance().process(
                    path, newPath, recordBean.getVoiceType(), new SoundTouchUtils.OnTranformListener() {
                        @Override
                        public void onTransformComplete() {
                            // The clip is switched to the processed file before its track is
                            // added, so the mix plays the changed voice.
                            recordBean.setPath(newPath);
                            addMixAudio(recordBean);
                            startVoiceConvert();
                        }

                        @Override
                        public void onTransformFailed() {
                            // On failure the clip gets no mix track, but the rest of the queue is
                            // still processed.
                            startVoiceConvert();
                        }
                    });
        } else {
            // For a normal voice this clip's track is added before the rest of the queue is
            // drained.
            addMixAudio(recordBean);
            startVoiceConvert();
        }
    }

    /**
     * 为新加的配音添加配音轨道
     */
    private void addMixAudio(VoiceRecordBean bean) {
        // Without an attached view no track is created and the id counter does not advance.
        if (mView != null) {
            MixAudio audio = new MixAudio();
            audio.setSoundType(1);
            audio.setId(mDubbingMixAudioId++);
            audio.setFilePath(bean.getPath());
            audio.setStartTime(bean.getStartTime());
            audio.setEndTime(bean.getEndTime());
            mView.addMixAudio(audio);
        }
    }

    private void updateConvertList() {
        // Queues the most recent clip from the temp list, which is the one just stopped.
        VoiceRecordBean bean = mTempDubbings.get(mTempDubbings.size() - 1);
        if (bean == null) {
            return;
        }
        mWaitingConvertWav.offer(bean);
    }

    private void startWav2Mp3Convert(final VoiceRecordBean bean) {
        // Output sits next to the input with ".wav" replaced by ".mp3"; both callbacks resume the
        // conversion chain.
        final String outputPath = bean.getPath().replace(".wav", ".mp3");
        FFmpegHelper.getInstance()
                .wav2Mp3(bean.getPath(), outputPath, new OnFFmpegListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "wav 转 mp3   onSuccess" + outputPath);
                        startVoiceConvert();
                    }

                    @Override
                    public void onFail(int i) {
                        LogUtil.i(TAG, "wav 转 mp3   failed");
                        startVoiceConvert();
                    }
                });
    }
}
