/*
 * Builds the two like-related network Observables from the NetService client that NetAPI provides,
 * and passes each through RxHelper.handleResult(). Nothing here subscribes; VideoPlayApiImpl
 * subscribes and picks the threads.
 */
package com.renrovan.topgamers.videoplay.business;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

public class VideoManager {

    public Observable<Boolean> isFabulousVideo(int videoId) {
        return NetAPI.getInstance().getService(NetService.class).isFabulousVideo(videoId).compose(RxHelper.handleResult());
    }

    public Observable<Integer> fabulousVideo(long videoId, boolean fabulous) {
        return NetAPI.getInstance().getService(NetService.class).fabulousVideo(videoId, fabulous).compose(RxHelper.handleResult());
    }
}
