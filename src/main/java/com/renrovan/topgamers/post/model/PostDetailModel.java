/*
 * Implements the post-detail model by forwarding each call to the NetService from NetAPI's
 * singleton, looked up again on every call, and composing the result with RxHelper.handleResult.
 * No state is kept between calls, so the Observables can be requested in any order. Several calls
 * lead with a fixed "1" argument, and some rename or reorder the contract's parameters on the way
 * through.
 */
package com.renrovan.topgamers.post.model;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostDetailContract;

import io.reactivex.Observable;

import java.util.List;

public class PostDetailModel implements IPostDetailContract.Model {

    @Override
    public Observable<Object> setCollect(int postId, boolean isCollect) {
        return NetAPI.getInstance().getService(NetService.class)
                .setPostCollect(postId, isCollect)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> setPraise(int postId, boolean isPraise) {
        return NetAPI.getInstance().getService(NetService.class)
                .setPostPraise(postId, isPraise)
                .compose(RxHelper.handleResult());
    }

    /**
     * The contract names the last two parameters replyName and type; here they are replyUserName
     * and pid, and they pass through in the same order.
     */
    @Override
    public Observable<MarqueeBean> sendComment(int postId, String content, int replyUserId, String replyUserName, int pid) {
        return NetAPI.getInstance().getService(NetService.class)
                .sendPostComment(postId, content, replyUserId, replyUserName, pid)
                .compose(RxHelper.handleResult());
    }

    /**
     * Same renaming as sendComment: the contract's type arrives as pid and is sent last.
     */
    @Override
    public Observable<SecondLevelBulletBean> sendSecondComment(int postId, String content, int commentId, String replyName, int replyUserId, int pid) {
        return NetAPI.getInstance().getService(NetService.class)
                .sendSecondPostComment(postId, content, commentId, replyName, replyUserId, pid)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PostCommentBean> getPostCommentList(int page, int pageSize, int postId, int timeSort) {
        // Parameters arrive as page, pageSize, postId, timeSort and go to the service in that
        // order after the fixed "1".
        return NetAPI.getInstance().getService(NetService.class)
                .getPostCommentList("1",  page, pageSize, postId, timeSort)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<PostInfo> getPostDetail(int postId) {
        // Only the post id is sent; the isShare flag the presenter takes never reaches this call.
        return NetAPI.getInstance().getService(NetService.class)
                .getPostDetail("1",  postId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> deleteComment(int commentId) {
        // Needs only the comment id; the context, position and post id the presenter's
        // deleteComment takes stay out of the request.
        return NetAPI.getInstance().getService(NetService.class)
                .deletePostComment("1", commentId)
                .compose(RxHelper.handleResult());
    }

    /**
     * The service gets lastId and pageSize first and then commentId, after "1". The contract
     * passes commentId, lastId, pageSize.
     */
    @Override
    public Observable<List<SecondLevelBulletBean>> loadMoreSecondComment(int commentId, int lastId, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getSecondPostCommentList("1",  lastId, pageSize, commentId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> praiseComment(int commentId, boolean isPraise) {
        // isPraise is sent as is, so the same call serves both values of the flag.
        return NetAPI.getInstance().getService(NetService.class)
                .praisePostComment(commentId, isPraise)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<VideoInfo> getVideoDetail(String videoId) {
        return NetAPI.getInstance().getService(NetService.class)
                .getVideoDetail(videoId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> onSharePost(int postId) {
        return NetAPI.getInstance().getService(NetService.class)
                .onPostShare(postId)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<ReportItemBean>> getReportListData(int type) {
        return NetAPI.getInstance().getService(NetService.class)
                .getReportListData(type)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Object> submitReportInfo(String params) {
        // The report content is one string passed straight through, so any structure inside it is
        // up to the caller.
        return NetAPI.getInstance().getService(NetService.class)
                .submitReportInfo(params)
                .compose(RxHelper.handleResult());
    }
}
