/*
 * Contract between the dubbing view and its presenter, plus the recording-state and voice-type
 * constants the presenter uses. State values are stored in the presenter's mState and gate
 * recording; a voice type other than VOICE_TYPE_NORMAL sends the clip through SoundTouch with that
 * number.
 */
package com.renrovan.topgamers.modules.dubbing.presenter;

import android.app.Activity;

import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.modules.dubbing.view.IDubbingView2;

import java.util.List;

public interface IDubbingPresenter {
    int IDLE = 0;                           //整个流程都没开始
    int RECORDING = 1;                      //开始录音
    int COMPOLETE = 2;                      //录音完成
    /**
     * Clips of this type keep their recorded file and get a mix track right away.
     */
    int VOICE_TYPE_NORMAL = 0;              //原音
    int VOICE_TYPE_LOLI = 1;                //萝莉
    /**
     * This number is appended to the processed file name as well as passed to SoundTouch.
     */
    int VOICE_TYPE_AWKWARD = 2;
    int VOICE_TYPE_BABY = 3;
    int VOICE_TYPE_CHILD = 4;               //小孩子


    void attachView(IDubbingView2 view);

    void onStartRecord(long time);

    void onStopRecord(boolean isComplete, long time);

    int getState();

    void setVoiceType(int voiceType);

    List<VoiceRecordBean> getTotalDubbingList();

    List<VoiceRecordBean> getFirstDubbingList();

    void returnLastDubbing();

    void exitDeleteDubbingMode();

    boolean isRecordOk(Activity activity);

    boolean isConverting();

    VoiceRecordBean getNextVoice(long time);

    void recordDubbingList();

    boolean checkIsEditDubbingList();

    void revertDubbingList();

    void initDraftDubbingList(List<VideoEffectConfig.DubbingBean> dubbings);

    long getLastDubbingTime();

    boolean getDeleteMode();
}
