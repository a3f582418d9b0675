/*
 * Declares the model, view and presenter roles for the prefecture detail screen. The presenter
 * gets its View and Model through BasePresenter and calls Model methods that return RxJava
 * Observables for detail data, bullets, comments, favourites and the H5 list. It reports outcomes
 * back through the View callbacks. Apart from those network calls, the Model also exposes a
 * SparseArray of bullet lists held in memory. Many calls carry list positions, so the view can
 * update a single row in place.
 */
package com.renrovan.topgamers.prefecture.contract;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

import io.reactivex.Observable;

import java.util.List;

public interface IGamePrefectureDetailContract {
    interface Model extends BaseModel {
        Observable<PrefectureDetailData> getGamePrefectureDetail(int gameId);

        Observable<MarqueenNumberBean> getBulletList(long videoId, int page, int pageSize);

        /**
         * dbulletId is an optional second id; the model in this package sends it only when it is
         * not -1.
         */
        Observable<Object> deleteBullet(int bulletId, int dbulletId);

        Observable<Object> setPrefectureCollect(int gameId, boolean isAdd);

        /**
         * Unlike the other Model methods this is synchronous and returns no Observable; it hands
         * back the in-memory bullet cache directly.
         */
        SparseArray<List<MarqueeBean>> getBullets();

        /**
         * Takes no paging arguments; the implementation here always asks for page 1 with 50 items.
         */
        Observable<List<HotCommentBean>> getHotComment();

        /**
         * page and pageSize come from the caller, unlike getHotComment, and sort is passed through
         * unchanged.
         */
        Observable<PostCommentBean> getPostCommentList(int page, int pageSize, int postId,
                                                       int sort);

        /**
         * commentId names the first-level comment whose replies are being paged.
         */
        Observable<List<SecondLevelBulletBean>> loadMoreSecondComment(int commentId, int pageNum, int pageSize);

        /**
         * Emits a MarqueeBean for a new first-level comment, while sendSecondComment below emits a
         * SecondLevelBulletBean for a reply.
         */
        Observable<MarqueeBean> sendComment(int postId, String content, int parentId,
                                            String atContent, int toMemberId);

        Observable<SecondLevelBulletBean> sendSecondComment(int postId, String content, int parentId,
                                                            String atContent, int toMemberId);

        Observable<Object> praiseComment(int cid, boolean isPraise);

        Observable<Object> deleteComment(int id);

        /**
         * Returns the same PrefectureListData as the list screen's model, so the h5 field arrives
         * inside a paged list response.
         */
        Observable<PrefectureListData> getH5Url(int type, int prefectureId, int tabId, int page, int pageSize);
    }

    interface View extends BaseView {
        /**
         * 获取专区详情成功
         */
        void getGamePrefectureDetailSuccess(PrefectureDetailData data);

        /**
         * 设置专区收藏成功
         */
        void setPrefectureCollectSuccess(boolean isCollect);

        /**
         * 展示指定位置的弹幕数据
         */
        void updateBulletView(boolean isNoMoreData);

        /**
         * bullets is the cached list for the item, which is null or empty when this is called.
         */
        void showEmptyBulletView(List<MarqueeBean> bullets);

        /**
         * Receives the MarqueeBean emitted for the newly created comment.
         */
        void sendBulletSuccess(MarqueeBean data);

        /**
         * Carries only the error text; no position is given.
         */
        void sendBulletFailed(String message);

        void releaseOldBulletData();

        /**
         * pk is the id of the video or post the count belongs to, and number its total as
         * received.
         */
        void updateBulletNumber(int pk, int number);

        void getHotCommentSuccess(List<HotCommentBean> data);

        /**
         * 展示一级弹幕回复成功
         */
        void replyOneLevelBulletSuccess(int position, SecondLevelBulletBean data);

        /**
         * 展示一级/二级弹幕删除成功
         */
        void showDeleteOneLevelBulletSuccessView(int videoId, int position);


        /**
         * 展示获取更多评论成功
         */
        void loadMoreSecondBulletSuccess(List<SecondLevelBulletBean> data, int position);

        /**
         * 展示二级弹幕删除成功
         */
        void showDeletSecondLevelBulletSuccess(int parentPosition, int position);

        /**
         * 展示二级弹幕回复成功
         */
        void replySecondLevelBulletSuccess(int parentPosition, SecondLevelBulletBean data);

        /**
         * 展示二级弹幕点赞/取消点赞成功
         */
        void praiseSecondBulletSuccess(int parentPosition, int position);

        /**
         * A shared failure callback for the reply paths that carries only a message and no
         * position.
         */
        void replyBulletFaild(String msg);

        /**
         * 展示弹幕点赞/取消点赞成功
         */
        void updateBulletListItemView(int position, MarqueeBean bullet);

        /**
         * 专区H5返回成功
         */
        void getH5UrlSuccess(PrefectureListData data);

        /**
         * 专区H5返回失败
         */
        void getH5UrlFaild(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGamePrefectureDetail(int gameId);

        /**
         * id keys into the bullet SparseArray; isRefresh says whether the list is reloaded from its
         * first page.
         */
        public abstract void updateBulletInfo(int id, boolean isRefresh);

        /**
         * itemid is a long, while most ids elsewhere in this presenter are ints.
         */
        public abstract void startChoiceVideoView(Context context, long itemid, String episodeUid);

        public abstract void setPrefectureCollect(int gameId, boolean isAdd);

        public abstract void getHotComment();

        /**
         * No page number is passed, so any paging state for post comments must be kept inside the
         * presenter.
         */
        public abstract void getPostCommentList(int postId, int sort, boolean isRefresh);

        /**
         * Only the parent's list position is passed, so the next page of replies must be tracked
         * outside this call.
         */
        public abstract void loadMoreSecondComment(int postId, int position);

        /**
         * type and position are not sent to the server.
         */
        public abstract void sendComment(int postId, String content, int parentId, String atContent,
                                         int toMemberId, int type, int position);


        /**
         * parentId and position refer to the comment being replied to, not to the new one.
         */
        public abstract void sendSecondComment(int postId, String content, int parentId,
                                               String atContent, int toMemberId, int type, int position);

        /***
         * 一级评论点赞
         */
        public abstract void praiseComment(MarqueeBean marqueeBean, int position, int sencondPosition, int type);

        /**
         * parentPosition and position let the view address either a first-level or a second-level
         * row, matching the two delete callbacks.
         */
        public abstract void deleteComment(Context context, int commentId, int parentPosition, int position);

        /**
         * isAt tells the friend picker whether it was opened by typing an @.
         */
        public abstract void atSomeone(Activity context, int atType, int parentPos, int position, boolean isAt,
                                       int requestCode);

        /**
         * Takes no page or pageSize, although the Model's getH5Url requires both, so the presenter
         * has to supply them itself.
         */
        public abstract void getH5Url(int type, int prefectureId, int tabId);
    }
}
