/*
 * Contract for the subtitle area. A caller opens it with startFunction and the current stroke
 * views, feeds it playback events such as finish, seeking, duration and pause, forwards taps and
 * selections, and closes it with closeFunction, whose flag selects saving. It also accepts
 * anti-cheat image URLs and restores saved effects.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.view.View;

import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionItemData;
import com.renrovan.topgamers.VideoEditTerritory.view.IVideoEditView;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.view.SpaceScrollView;

import java.util.List;

public interface ISubtitleComponent {
    /**
     * 开启字幕功能
     */
    void startFunction(List<IBaseStrokeView> strokeViews);

    /**
     * 关闭字幕区
     */
    boolean closeFunction(boolean isSave);

    void initDraftData(VideoEffectConfig videoEffectConfig);

    void setVideoPath(String videoPath);

    void pausePlayMusic();

    /**
     * 页面销毁，释放字幕区的播放器
     */
    void onDestroy();

    /**
     * 字幕区是否正在录音
     */
    boolean isRecording();

    /**
     * 通知字幕区VideoView onCompletion了
     */
    void onVideoFinish();

    /**
     * 通知字幕区是否拖动了进度条
     */
    void setSeeking(boolean seeking);

    void updatePlayDuration(long duration);

    /**
     * 通知字幕区点击了preview
     */
    void onClickPreview();

    /**
     * 点击了空白区域
     */
    void onClickSpace();

    /**
     * Two separate attach points: a plain root View here and an IVideoEditView through attachView.
     */
    void attachRootView(View rootView);

    void onSingleClickSelectView(int lastGestureViewWidth);

    void setDuration(long duration);

    /**
     * 字幕区显示unity的防作弊图片
     */
    void addStrokeImageView(String url);

    void resetPressedDuration();

    List<SpeechRecognitionItemData> getSpeechRecognitionData();

    void resetStokeViewTime(int type, long resetTime, long resetDuration, SpaceScrollView.SelectView selectView);

    void attachView(IVideoEditView iView);

    /**
     * The listener types are nested in SubtitleComponent, so any implementer of this interface
     * depends on that class.
     */
    void setOnInitSubtitleListener(SubtitleComponent.OnInitSubtitleListener onInitSubtitleListener);

    void setOnExitSubtitleListener(SubtitleComponent.OnExitSubtitleListener onExitSubtitleListener);

    //恢复字幕特效
    void recoverySubtitleEffect();
}
