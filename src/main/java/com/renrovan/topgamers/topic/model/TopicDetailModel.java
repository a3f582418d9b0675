/*
 * Serves the topic detail screen: the topic itself, a sorted and paged list of community items
 * under it, the topic's challenge music, and setting or clearing its collect state. Every method
 * gets NetService from the NetAPI singleton and applies RxHelper.handleResult. Results arrive as
 * Observables of the payload types, with no scheduler chosen here.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.contract.ITopicDetailContract;

import io.reactivex.Observable;

import java.util.List;

public class TopicDetailModel implements ITopicDetailContract.Model {
    @Override
    public Observable<TopicBean> getTopicDetail(long mTopicId) {
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicDetail(mTopicId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getTopicDataList(long mTopicId, int sortType, int pageNum, int pageSize) {
        // sortType is sent unchanged, so the list order is decided by the server for each
        // sort value.
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicDataList(mTopicId, sortType, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<TopicBean> getChallengeMusic(long mTopicId) {
        // The result type is TopicBean, not a music type, so the music details are read from the
        // topic payload.
        return NetAPI.getInstance().getService(NetService.class)
                .getChallengeMusic(mTopicId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setTopicCollect(long mTopicId, boolean setCollect) {
        return NetAPI.getInstance().getService(NetService.class)
                .setTopicCollect(mTopicId, setCollect)
                .compose(RxHelper.handleResult());
    }
}
