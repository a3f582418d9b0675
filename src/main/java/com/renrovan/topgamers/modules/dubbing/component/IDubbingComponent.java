/*
 * Declares what a video-dubbing component offers its host. This covers attaching to a root layout,
 * following playback position and seeking, starting, pausing and closing recording, loading draft
 * and saving dubbing entries, showing or hiding volume editing, and registering listeners for
 * conversion, dubbing and video-handling events.
 */
package com.renrovan.topgamers.modules.dubbing.component;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.modules.dubbing.lisetener.OnVoiceChangeDialogShowListener;
import com.renrovan.topgamers.modules.listener.OnConvertMp3Listener;
import com.renrovan.topgamers.modules.listener.OnHandleVideoListener;

import java.util.List;

/**
 * @Description: 视频配音的component接口
 */
public interface IDubbingComponent {

    void attachRootView(ConstraintLayout constraintLayout);

    void startPlay();

    void updatePlayDuration(long duration);

    void initDraftDubbingList(List<VideoEffectConfig.DubbingBean> mDubbingBeans);

    void startFunction();

    void onDestroy();

    void onClickReturnDel();

    void hiddenDubbingViews(List<View> viewList);

    void setSeeking(boolean isSeeking);

    boolean isRecording();

    void onPlayVideoFinish(long currentDisTime );

    void setRecordVolume(float volume);

    void setOnVoiceChangeDialogShowListener(OnVoiceChangeDialogShowListener listener);

    boolean isConverting();

    void saveDubbing();

    void closeFunction(Context context);

    List<VoiceRecordBean> getDubbingList();

    void hiddenEditVolume();

    void showEditVolume();

    void setOnConvertMp3Listener(OnConvertMp3Listener onConvertRecordListener);

    /**
     * The listener type is nested in EffectDubbingComponent, so this interface depends on that
     * class.
     */
    void setOnDubbingListener(EffectDubbingComponent.OnDubbingListener listener);

    void setOnHandleVideoListener(OnHandleVideoListener listener);

    void pausePlayDubbing();
}
