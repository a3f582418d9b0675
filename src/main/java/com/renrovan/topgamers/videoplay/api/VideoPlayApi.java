/*
 * Declares the video-play module's API: a like-status query, a like toggle, a teardown hook and
 * shared string keys. VideoPlayModule registers VideoPlayApiImpl as its implementation.
 */
package com.renrovan.topgamers.videoplay.api;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

public interface VideoPlayApi {
    String ADDED_MATERIAL_SIZE = "added_material_size";
    String SP_FABULOUS_COUNT = "sp_fabulous_count";
    String SP_VERSION_CODE = "sp_version_code";
    String INTENT_IS_CAN_MUSIC = "intent_Is_Can_Music";

    interface OnVideoFabulousListener {
        void onVideoFabulous(boolean isFabulous);
    }

    void onDestroy();

    void isFabulousVideo(int videoId, OnVideoFabulousListener onVideoFabulousListener);

    void fabulousVideo(long materialVideoId, boolean fabulous, RxSubscriber<Integer> rxSubscriber);
}
