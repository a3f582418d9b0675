/*
 * Implements the community list Model as stateless wrappers over NetService. Every method fetches
 * the service from the NetAPI singleton, calls one endpoint and applies RxHelper.handleResult().
 * Some methods map to service calls with different names, such as praiseVideo to fabulousVideo.
 * Two methods reorder or rename their arguments on the way, so check each argument position
 * whenever either side changes.
 */
package com.renrovan.topgamers.community.model;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.contract.ICommunityListContract;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import io.reactivex.Observable;

import java.util.List;

public class CommunityListModel implements ICommunityListContract.Model {
    @Override
    public Observable<List<CommunityListBean>> getCommunityList(int id, int sortType,int page, int pageSize) {
        // Uses the same endpoint and arguments as StrategyModel.getCommunityList.
        return NetAPI.getInstance().getService(NetService.class).getCommunityList(id, sortType,page,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<TemplateVideoData>> getGamePrefectureList(int gameId) {
        return NetAPI.getInstance().getService(NetService.class).getCommunityTemplateList(gameId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Integer> praiseVideo(long videoId,boolean isPraise) {
        // Video praise goes through the service's fabulousVideo call and yields an Integer, unlike
        // post praise below, which yields an Object.
        return NetAPI.getInstance().getService(NetService.class).fabulousVideo(videoId,isPraise)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> praisePost(int postId, boolean isPraise) {
        return NetAPI.getInstance().getService(NetService.class).setPostPraise(postId,isPraise)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<RecommendUserBean>> getMemberList(int communityId) {
        return NetAPI.getInstance().getService(NetService.class).getCommunityMemberList(communityId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getNewCommunityList(int pageSize, int pageNum, int type, int typeId, int sortType, int communityId, int topicId,int userId,boolean isRecommend) {
        // Parameters bind by position, so the contract's page arrives here as pageSize and its
        // pageSize as pageNum, and both go first to the service. The service takes topicId and
        // userId right after type, ahead of typeId, sortType and communityId. For example, a call
        // of (1, 20, t, g, s, c, p, u, r) reaches the service as (1, 20, t, p, u, g, s, c, r).
        return NetAPI.getInstance().getService(NetService.class)
                .getNewCommunityList(pageSize, pageNum,type,topicId,userId,typeId,sortType,communityId,isRecommend)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBean>> getCommunityPlayerVideoList(int id,int page, int pageSize) {
        // The contract names these three positions page, pageSize and sortType; they are forwarded
        // in the order received, as the service's first, second and third arguments.
        return NetAPI.getInstance().getService(NetService.class)
                .getCommunityPlayerVideoList(id, page,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<ReportItemBean>> getReportListData(int type) {
        return NetAPI.getInstance().getService(NetService.class)
                .getReportListData(type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> submitReportInfo(String content) {
        return NetAPI.getInstance().getService(NetService.class)
                .submitReportInfo(content)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getTopicList(long topicId, int sortType, int page, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicDataList(topicId,sortType, page,pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getFollowList(int page, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getFollowList(page,pageSize)
                .compose(RxHelper.handleResult());
    }
}
