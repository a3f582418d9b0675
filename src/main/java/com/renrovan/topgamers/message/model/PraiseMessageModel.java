/*
 * Backs the praise-message screen with three NetService calls: a page of praise entries, one
 * reply's details and one video's details. Each result passes through RxHelper.handleResult before
 * the presenter subscribes.
 */
package com.renrovan.topgamers.message.model;

import com.renrovan.topgamers.activity.model.ReplyInfoDetail;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.entity.ZanInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.message.contract.IPraiseMessageContract;

import io.reactivex.Observable;

import java.util.List;

public class PraiseMessageModel implements IPraiseMessageContract.Model {

    @Override
    public Observable<List<ZanInfo>> getPraiseList(int pageNumber, int pageSize) {
        // The third argument is always 2. The reply request below is the same call the comment
        // model makes.
        return  NetAPI.getInstance().getService(NetService.class).getPraiseMessageList(pageNumber, pageSize,
                2)
                .compose(RxHelper.<List<ZanInfo>>handleResult());
    }

    @Override
    public Observable<ReplyInfoDetail> getReplyInfo(long replyId) {
        return NetAPI.getInstance().getService(NetService.class).getReplyInfo(replyId)
                .compose(RxHelper.<ReplyInfoDetail>handleResult());
    }

    @Override
    public Observable<VideoInfo> getVideoDetail(long videoId) {
        // The service method takes the video id as text, so the long is converted with
        // String.valueOf.
        return NetAPI.getInstance().getService(NetService.class).getVideoDetail(String.valueOf(videoId))
                .compose(RxHelper.<VideoInfo>handleResult());
    }

}
