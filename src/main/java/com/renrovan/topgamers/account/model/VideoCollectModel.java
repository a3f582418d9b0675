/*
 * Changes the collected state of several videos in one call and pages through the user's collected
 * videos. Both requests go through NetService with RxHelper.handleResult applied.
 */
package com.renrovan.topgamers.account.model;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.account.contract.IVideoCollectContract;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 视频收藏
 */
public class VideoCollectModel implements IVideoCollectContract.Model {

    @Override
    public Observable<Object> collectVideo(List<Integer> videoIds, boolean isCollect) {
        // fastjson serialises the id list into a JSON array string, so [3, 7] becomes "[3,7]" and
        // many videos share one request.
        String videoIdJsonStr = JSON.toJSONString(videoIds);
        return NetAPI.getInstance().getService(NetService.class).collectVideo(videoIdJsonStr, isCollect)
                .compose(RxHelper.<Object>handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getUserCollectVideoList(long userId, int pageSize, int nextPage) {
        // pageSize comes before nextPage in this call, the same order as the method's own
        // parameters.
        return NetAPI.getInstance().getService(NetService.class).getUserCollectVideoList(userId, pageSize, nextPage)
                .compose(RxHelper.<List<VideoInfo>>handleResult());
    }
}
