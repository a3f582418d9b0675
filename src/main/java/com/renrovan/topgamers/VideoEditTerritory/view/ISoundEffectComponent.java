/*
 * Defines the contract for a sound effect editing component. It has listener setters, play time,
 * duration and volume updates, and loading of draft or starting data as AddSoundEffectBean lists.
 * It also covers opening and closing the function and reacting to taps, pause and video-end
 * events. Attach methods hand it the playback view, root view, menu view and frame list view it
 * works with.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

import android.view.View;
import android.view.ViewGroup;

import com.renrovan.topgamers.VideoEditTerritory.SoundEffectComponent;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.commen.view.CopyFrameListView;
import com.renrovan.topgamers.commen.view.SpaceScrollView;
import com.renrovan.topgamers.modules.listener.OnHandleVideoListener;

import java.util.List;

public interface ISoundEffectComponent {
    void setOnExitSoundEffectListener(SoundEffectComponent.OnExitSoundEffectListener onExitSoundEffectListener);

    void setOnHandleVideoListener(OnHandleVideoListener onHandleVideoListener);

    void setOnClickSoundEffectVolumeListener(SoundEffectComponent.OnClickSoundEffectVolumeListener onClickSoundEffectVolumeListener);

    void updatePlayDuration(long playDuration);

    void setDuration(long duration);

    void initVideoPath(String videoPath);

    void initDraftDraftData(List<AddSoundEffectBean> addSoundEffectBeanList);

    void startFunction(List<AddSoundEffectBean> addSoundEffectBeanList);

    void closeFunction();

    void onClickSpace();

    void onSingleClickSelectView(int selectPosition);

    void onVideoFinish();

    void onPause();

    void pausePlay();

    void setVolume(float volume);

    /**
     * Shifts or removes the effects after a clip of insertDuration is inserted at position or
     * removedView is removed; type tells which of the two happened.
     */
    void resetSoundEffectTime(int type, long position, long insertDuration,
                              SpaceScrollView.SelectView removedView);

    /**
     * Receives the playback view that offers seekTo, startPlayVideo and pauseVideo.
     */
    void attachView(ISoundEffectComponentView iSoundEffectComponentView);

    void attachRootView(ViewGroup rootView);

    void attachMenuView(View menuView);

    void attachFrameListView(CopyFrameListView frameListView);
}
