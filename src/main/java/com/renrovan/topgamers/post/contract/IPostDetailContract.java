/*
 * Defines the roles for a post's detail screen: the post itself, paged first- and second-level
 * comments, collect and praise toggles, reports, a linked video and sharing. The presenter takes
 * position and load-type arguments that the model never sees, and several view callbacks carry
 * positions and sort values back.
 */
package com.renrovan.topgamers.post.contract;

import android.app.Activity;
import android.content.Context;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.post.api.PostInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IPostDetailContract {

    interface View extends BaseView {
        /**
         * isShare is also a parameter of the presenter's getPostDetail, which lets that flag come
         * back here with the result.
         */
        void getPostDetailSuccess(PostInfo postInfo, boolean isShare);

        void getPostDetailFailed(int defaultPostId, String msg);

        /**
         * Along with the list come refresh, load-more and from-cache flags and the timeSort value
         * the request used.
         */
        void getPostCommentListSuccess(List<MarqueeBean> postInfo, boolean refresh, boolean isLoadMore, int timeSort, boolean isLoadFromCache);

        void getPostCommentListFailed(int timeSort, String msg);

        void sendCommentSuccess(MarqueeBean marqueeBean, int position, int timeSort);

        void finishLoadMoreWithNoData();

        void updateReportList(int type, List<ReportItemBean> data);

        void showSubmitSuccessView(int commitId, String submitString);

        /**
         * 帖子相关信息设置
         */
        void setCollectSuccess();

        void setCollectFailed(String errorMsg);

        void setPraiseSuccess();

        void setPraiseFailed(String errorMsg);

        void deleteCommentFailed(String errorMsg);

        void deleteCommentSuccess(int commentId, int position);

        /**
         * Carries the comment id, one position and the new praise state, while the presenter's
         * praiseComment takes two positions, first and second level.
         */
        void setCommentPraiseSuccess(int commentId, final int position, boolean isPraise);

        void praiseFailed(String msg);

        void getVideoDetailSuccess(VideoInfo videoInfo, String videoId);

        void getVideoDetailFailed(String videoId);

        void updateAttentionUser(long userId, AttentionInfo attentionInfo);

        void sendCommentFailed(String errorMsg);

        void sendSecondCommentSuccess(SecondLevelBulletBean reply, int position, int timeSort);

        void loadMoreSecondCommentSuccess(List<SecondLevelBulletBean> replies, int commentId);
    }

    interface Model extends BaseModel {

        Observable<PostInfo> getPostDetail(int postId);

        /**
         * Takes the target state as isCollect, unlike the collect contract's setCollect, which has
         * only a post id.
         */
        Observable<Object> setCollect(int postId, boolean isCollect);

        Observable<Object> setPraise(int postId, boolean isPraise);

        Observable<MarqueeBean> sendComment(int postId, String content, int replyUserId, String replyName, int type);

        /**
         * Page and page size come first here, while the presenter's getPostCommentList puts the
         * post id first and has no page size.
         */
        Observable<PostCommentBean> getPostCommentList(int page, int pageSize, int postId, int timeSort);

        Observable<List<ReportItemBean>> getReportListData(int type);

        Observable<Object> submitReportInfo(String content);

        Observable<Object> deleteComment(int commentId);

        Observable<Object> praiseComment(int commentId, boolean isPraise);

        Observable<VideoInfo> getVideoDetail(String videoId);

        Observable<Object> onSharePost(int postId);

        /**
         * 发表二级评论
         */
        Observable<SecondLevelBulletBean> sendSecondComment(int postId, String content, int commentId, String replyName, int replyUserId, int type);

        /**
         * 加载更多二级评论
         */
        Observable<List<SecondLevelBulletBean>> loadMoreSecondComment(int commentId, int lastId, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPostDetail(int postId, boolean isShare);

        public abstract void setCollect(int postId, boolean isCollect);

        public abstract void setPraise(int postId, boolean isPraise);

        /**
         * loadType and position come on top of the model's sendComment arguments, and the model
         * call has no slot for them.
         */
        public abstract void sendComment(int postId, String content, int replyUserId, String replyName, int type, int loadType, int position);

        public abstract void getPostCommentList(int postId, int page, boolean isRefresh, boolean isLoadmore);

        public abstract void deleteComment(Context context, int commentId, int position, int postId);

        public abstract void praiseComment(int commentId, boolean isPraise, int firstPosition, int secondPosition);

        public abstract void getVideoDetail(String videoId);

        /**
         * Takes an Activity, unlike the other presenter methods, which take plain values or a
         * Context.
         */
        public abstract void atSomeone(Activity context, int postId, int level, int commentId, boolean isCollect, int loadType);

        public abstract void onPostShare(int postId);

        public abstract void loadMoreSecondComment(int commentId, int loadType, MarqueeBean bulletBean);

        /**
         * Puts commentId first and postId third, the reverse of the model's sendSecondComment, so
         * the two int ids must be mapped by name.
         */
        public abstract void sendSecondComment(int commentId, String content, int postId, String replyName, int replyUserId, int loadType, int position, int secondPosition);
    }
}
