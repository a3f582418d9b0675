/*
 * Backs the music detail screen with five network calls: the track's info, toggling its collect
 * state, a paged list of videos that use the track, the report reason list, and report submission.
 * Each call gets NetService from the NetAPI singleton and applies RxHelper.handleResult. No state
 * is kept between calls, so they can be made in any order.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.contract.IMusicDetailContract;

import io.reactivex.Observable;

import java.util.List;

public class MusicDetailModel implements IMusicDetailContract.Model {
    @Override
    public Observable<MusicInfo> getMusicData(long mMusicId) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMusicData(mMusicId, "aac")
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> switchMusicCollectStatus(long mMusicId, boolean mNewCollectStatus) {
        return NetAPI.getInstance().getService(NetService.class)
                .switchMusicCollectStatus(String.valueOf(mMusicId), String.valueOf(mNewCollectStatus))
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getVideoListOfMusic(long mMusicId, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMusicVideoList(mMusicId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<ReportItemBean>> getReportListData(int reportTypeAudio) {
        // The report type code is forwarded unchanged.
        return NetAPI.getInstance().getService(NetService.class)
                .getReportListData(reportTypeAudio)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> submitReportInfo(String mJsonStr) {
        return NetAPI.getInstance().getService(NetService.class)
                .submitReportInfo(mJsonStr)
                .compose(RxHelper.handleResult());
    }
}
