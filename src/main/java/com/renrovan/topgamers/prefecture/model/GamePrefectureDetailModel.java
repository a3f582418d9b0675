/*
 * Supplies the prefecture detail screen with data. Every method except getBullets fetches
 * NetService from the NetAPI singleton, calls one endpoint and composes the Observable with
 * RxHelper.handleResult. The only state is a SparseArray of bullet lists, created in the
 * constructor and handed out by reference. It therefore lives as long as this model, and changes
 * made through getBullets are seen by every later caller. Some methods fix or reorder arguments
 * before the call, as noted at each.
 */
package com.renrovan.topgamers.prefecture.model;

import android.util.SparseArray;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureDetailContract;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class GamePrefectureDetailModel implements IGamePrefectureDetailContract.Model {

    /**
     * Bullet lists keyed by an int id; it is assigned only in the constructor, so it is never
     * null.
     */
    private SparseArray<List<MarqueeBean>> mBullets;

    public GamePrefectureDetailModel() {
        mBullets = new SparseArray<>();
    }

    @Override
    public Observable<PrefectureDetailData> getGamePrefectureDetail(int gameId) {
        return NetAPI.getInstance().getService(NetService.class)
                .getGamePrefectureDetail(gameId).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MarqueenNumberBean> getBulletList(long videoId, int page, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getBulletList((int) videoId, page, pageSize).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> deleteBullet(int bulletId, int dbulletId) {
        // Parameters go as a string map: id is always sent, and viceid only when dbulletId is not
        // -1. For example, (12, -1) sends {id=12} and (12, 5) sends {id=12, viceid=5}.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(bulletId));
        if (dbulletId != -1) {
            params.put("viceid", String.valueOf(dbulletId));
        }
        return NetAPI.getInstance().getService(NetService.class)
                .deleteBullet(params).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setPrefectureCollect(int gameId, boolean isAdd) {
        return NetAPI.getInstance().getService(NetService.class)
                .setPrefectureCollect(gameId, isAdd).compose(RxHelper.handleResult());
    }

    @Override
    public SparseArray<List<MarqueeBean>> getBullets() {
        return mBullets;
    }

    @Override
    public Observable<List<HotCommentBean>> getHotComment() {
        // Page and size are fixed at 1 and 50, so callers cannot page further through this method.
        return NetAPI.getInstance().getService(NetService.class)
                .getHotComment(1, 50).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PostCommentBean> getPostCommentList(int page, int pageSize, int postId,
                                                          int sort) {
        // The leading "1" is a fixed first argument; page, pageSize, postId and sort follow in the
        // caller's order.
        return NetAPI.getInstance().getService(NetService.class)
                .getPostCommentList("1", page, pageSize, postId, sort)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<SecondLevelBulletBean>> loadMoreSecondComment(int commentId, int pageNum,
                                                                         int pageSize) {
        // The service takes the comment id last, after pageNum and pageSize.
        return NetAPI.getInstance().getService(NetService.class)
                .getSecondPostCommentList("1", pageNum, pageSize, commentId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MarqueeBean> sendComment(int postId, String content, int parentId, String atContent,
                                               int toMemberId) {
        return NetAPI.getInstance().getService(NetService.class)
                .sendPostComment(postId, content, parentId, atContent, toMemberId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SecondLevelBulletBean> sendSecondComment(int postId, String content,
                                                               int parentId,
                                                               String atContent, int toMemberId) {
        // The service call takes an extra trailing 0 that callers of this method cannot change.
        return NetAPI.getInstance().getService(NetService.class)
                .sendSecondPostComment(postId, content, parentId,
                        atContent, toMemberId, 0)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> praiseComment(int cid, boolean isPraise) {
        return NetAPI.getInstance().getService(NetService.class)
                .praisePostComment(cid, isPraise)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> deleteComment(int cid) {
        // Only the comment id varies; the first argument is the same fixed "1" that the other
        // post-comment calls use.
        return NetAPI.getInstance().getService(NetService.class)
                .deletePostComment("1", cid)
                .compose(RxHelper.handleResult());
    }

    /**
     * Uses the same endpoint as GamePrefectureListModel.getGamePrefectureList and returns the full
     * PrefectureListData.
     */
    @Override
    public Observable<PrefectureListData> getH5Url(int type, int prefectureId, int tabId, int page, int pageSize) {
        // The service takes page and pageSize before tabId.
        return NetAPI.getInstance().getService(NetService.class)
                .getGamePrefectureList(type, prefectureId, page, pageSize, tabId)
                .compose(RxHelper.handleResult());
    }

}
