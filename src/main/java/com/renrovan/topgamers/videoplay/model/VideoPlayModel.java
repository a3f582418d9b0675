/*
 * Implements the video-play Model as thin adapters. Each method gets the NetService client from
 * the NetAPI singleton, calls one endpoint and passes the result through RxHelper.handleResult().
 * It returns the Observable without subscribing, so the caller chooses the threads. No state is
 * kept between calls. Most arguments pass through unchanged. The exceptions are deleteBullet,
 * which builds a string map; getBulletList, which narrows the id to int; getVideoDetail, which
 * sends the id as a String; getGamePrefectureList, which reorders its arguments; and search and
 * hot comments, which send fixed values.
 */
package com.renrovan.topgamers.videoplay.model;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;
import com.renrovan.topgamers.videoplay.contract.IVideoPlayContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class VideoPlayModel implements IVideoPlayContract.Model {

    @Override
    public Observable<List<VideoInfo>> getAttentionVideoList(int lastId, int length) {
        return NetAPI.getInstance().getService(NetService.class).getAttentionVideoList(lastId, length)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> deleteBullet(int bulletId, int viceId) {
        // The map holds only Strings, so both ids go through String.valueOf. The "id" key is sent
        // on every call.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(bulletId));
        // A viceId of -1 means no second-level id is sent. For example, (12, -1) sends {id=12},
        // while (12, 7) sends {id=12, viceid=7}.
        if (viceId != -1) {
            map.put("viceid", String.valueOf(viceId));
        }
        return NetAPI.getInstance().getService(NetService.class).deleteBullet(map)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getWeeklyVideoListFromNet(String param, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class).getWeeklyVideoList(param, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getRecommendVideoList() {
        // Takes no paging arguments, so every call sends the same request.
        return NetAPI.getInstance().getService(NetService.class)
                .getRecommendVideoList()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<CompositeSearchBean> getSearchVideoList(String keyword, int page, int size, int channel) {
        // The search type is fixed at 5 for this screen.
        return NetAPI.getInstance().getService(NetService.class)
                .getSearchData(keyword, 5, page, size, channel)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getTopicVideoList(long topicId, int sortType, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicDataList(topicId, sortType, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MaterialDetailBean> getMaterialVideoList(String materialId, int page, int size) {
        // The material id stays a String end to end, and the reply is a MaterialDetailBean rather
        // than a list.
        return NetAPI.getInstance().getService(NetService.class)
                .getMaterialData(materialId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MarqueenNumberBean> getBulletList(long videoId, int page, int size) {
        // The service takes an int, so the long id is cast. A value beyond int range keeps only
        // its low 32 bits.
        return NetAPI.getInstance().getService(NetService.class)
                .getBulletList((int) videoId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<VideoInfo> getVideoDetail(long videoId) {
        // The endpoint takes the id as text; for example, 42 is sent as "42".
        return NetAPI.getInstance().getService(NetService.class).
                getVideoDetail(String.valueOf(videoId))
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getUserWorksVideoList(long userId, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserWorksVideoList(userId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<UserLikeVideoInfo> getUserLikeVideoList(long userId, long lastId, int size) {
        // Pages by a long lastId cursor and a size rather than a page number, and returns the
        // UserLikeVideoInfo wrapper rather than a list.
        return NetAPI.getInstance().getService(NetService.class)
                .getUserLikeVideoList(userId, lastId, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getUserCollectVideoList(long userId, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getUserCollectVideoList(userId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<TemplateDetailsBean> getTemplateVideoList(long templateId, int page, int size) {
        // The template endpoint answers with a TemplateDetailsBean, which is returned as is.
        return NetAPI.getInstance().getService(NetService.class)
                .getVideoListByTemplateId(templateId, page, size)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<VideoInfo>> getMusicVideoList(long musicId, int page, int size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getMusicVideoList(musicId, page, size)
                .compose(RxHelper.handleResult());
    }

    /**
     * Example: (type, communityId, tagId, tagType=2, lastId=0, parentId=3, page=1, size=20,
     * autoRead) reaches the service as (type, communityId, tagId, 1, 20, 2, 0, 3, autoRead). The
     * explicit type argument on handleResult fixes the element type.
     */
    @Override
    public Observable<List<CommunityListBaseData>> getGamePrefectureList(int type, int communityId, int tagId, int tagType, int lastId, int parentId, int page, int size, boolean autoRead) {
        // The service takes page and size before tagType, lastId and parentId, unlike
        // this method's own order.
        return NetAPI.getInstance().getService(NetService.class)
                .getNewCommunityList(type, communityId, tagId, page, size, tagType, lastId, parentId, autoRead)
                .compose(RxHelper.<List<CommunityListBaseData>>handleResult());
    }

    @Override
    public Observable<List<HotCommentBean>> getHotComment() {
        // Every call requests the first page of 50 hot comments; callers cannot change either
        // value.
        return NetAPI.getInstance().getService(NetService.class)
                .getHotComment(1, 50)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<ReportItemBean>> getReportListData(int type) {
        return NetAPI.getInstance().getService(NetService.class)
                .getReportListData(type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> submitReportInfo(String json) {
        // The report must already be serialized to a JSON string; it is forwarded without any
        // checks.
        return NetAPI.getInstance().getService(NetService.class)
                .submitReportInfo(json)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getUserWorksList(int size, int lastId, int memberId, int type) {
        // Arguments are passed in the same order.
        return NetAPI.getInstance().getService(NetService.class)
                .getUserWorks(size, lastId, memberId, type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<CommunityListBaseData>> getFollowList(int size, int lastId) {
        // The service takes size before lastId, the same order this method uses.
        return NetAPI.getInstance().getService(NetService.class).getFollowList(size, lastId)
                .compose(RxHelper.handleResult());
    }
}
