/*
 * Contract a dubbing screen exposes to its controller. It switches the last record view and the
 * delete button between red and normal looks, seeks playback, and adds or removes mixed audio by
 * index. It also builds, clears or restores record views from draft voice records.
 */
package com.renrovan.topgamers.modules.dubbing.view;

import com.renrovan.topgamers.VideoEditTerritory.MixAudio;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;

import java.util.List;

public interface IDubbingView2 {

    boolean isShowProgressLoading();

    void updateButtonStatus();

    void showLastRecordViewRed();

    void showLastRecordViewNormal();

    void showDeleteButtonRed();

    void showDeleteButtonNormal();

    void deleteLastRecordView();

    void seekTo(long position);

    void addMixAudio(MixAudio mixAudio);

    void removeMixAudio(int index);

    void updateDeleteButtonStatus();

    void initDraftDubbings(List<VoiceRecordBean> voiceRecordBeans);

    void setConvertSuccess();

    void updateLastRecordTime();

    void initAllRecordViews();

    void clearAllRecordViews();
}
