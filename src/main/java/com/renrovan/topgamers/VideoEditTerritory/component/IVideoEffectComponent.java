/*
 * Declares the component that handles effect templates, one-key effects, mute ranges and added
 * audio on the video edit screen. A caller sets the duration listener and draft data, attaches the
 * edit view and root view, then calls startFunction. Playback then reports in through startPlay,
 * updatePlayPosition, pausePlay and onVideoFinish, and onDestroy ends it. The getters expose what
 * was built so that it can be saved.
 */
package com.renrovan.topgamers.VideoEditTerritory.component;

import android.view.View;

import com.renrovan.topgamers.VideoEditTerritory.bean.AddedOneKeyBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.VideoEditTerritory.view.IVideoEditView;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;

import java.util.List;

/**
 * The listener type is nested in VideoEffectComponentImpl, so this interface depends on that
 * class; initDraftData takes the same two list types that getDraftVideoEffectBeans and
 * getAddedOneKeyEffectList return, so saved output can be fed back in.
 */
public interface IVideoEffectComponent {

    /*设置回调*/
    void setOnVideoDurationChangeListener(VideoEffectComponentImpl.OnVideoDurationChangeListener onVideoDurationChangeListener);

    /*初始化草稿数据*/
    void initDraftData(List<VideoEffectConfig.DraftVideoEffectBean> draftMuteBeans, List<AddedOneKeyBean> addedOneKeyBeans);

    /*附加View，设置rootView,为了统一控制增加的bottomView*/
    void attachView(IVideoEditView videoEditView);

    /*附加根View，为了当开启事件拦截的时候，点击空白区域之后，需要关闭该bottomView*/
    void attachRootView(View rootView);

    /*准备完毕之后，开启功能*/
    void startFunction();

    /*获取静音列表*/
    List<VideoMuteBean> getMuteList();

    /*获取点击后添加的音频的列表*/
    List<MixAudioParam> getMixAudioParams();
    /*获取模板的列表*/
    List<IntentVideoEffectParam> getVideoEffectParams();
    /*获取模板一路上附加的数据，以便之后还原*/
    List<VideoEffectConfig.DraftVideoEffectBean> getDraftVideoEffectBeans();
    /*获取一键特效附加的数据*/
    List<AddedOneKeyBean> getAddedOneKeyEffectList();
    /*全部点击后，关闭全部功能,返回标记，当前在模板中进行操作，则点击全部，模板界面消失; 如果当前在音频操作界面，则点击全部，整个底部导航消失*/
    boolean closeFunction();

    /*重置模板属性，main页面，重新选择新的模板之后调用*/
    void resetEffectPreview(long newStartTime);
    /*当播放界面重新开始播放，更新播放长度进一步修正预览长度*/
    void startPlay();
    /*更新播放的时候，添加的音效预览播放到的位置,同时也刷新只含有新家的setMixAudio的模板的播放长度，进一步修正预览长度*/
    void updatePlayPosition(long playTime);
    /*更新播放结束时候，更新添加的音频播放到的位置*/
    void onVideoFinish();
    /*更新预览音乐的播放时间*/
    void updatePreviewPosition(long playTime);
    /*暂停播放预览音频*/
    void pausePlay();
    /*页面销毁，进行销毁*/
    void onDestroy();
    /*释放当前正在预览的音频*/
    void releasePreviewAudio();
    /*在播放界面上，点击空白之后，调用按钮点击事件*/
    void onClickSpace();
    /*单击选中某个位置*/
    void onSingleClickSelectView(int currentSelectPosition);
}
