/*
 * Defines the MVP contract for video playback. View holds the callbacks for list loads, comment
 * (bullet) actions, reports, downloads and like, follow or collect changes. Model returns network
 * Observables for each video-list source and for comments, reports and hot comments. Presenter is
 * abstract and binds the two through BasePresenter. VideoPlayModel implements Model. List sources
 * page in one of two ways: by page and size, or by a lastId cursor with a size.
 */
package com.renrovan.topgamers.videoplay.contract;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;
import com.renrovan.topgamers.videoplay.presenter.VideoPlayPresenter;

import io.reactivex.Observable;

import java.util.List;

public interface IVideoPlayContract {

    /**
     * Some callbacks identify a video by list position (updateAttentionUser,
     * updateBulletListItemView) and others by videoId (updateBulletNumber,
     * updateVideoPraiseStatus, updatePraisesNumber), so a caller must pass the kind each one
     * names. Comment callbacks give the one-level index first and the second-level index second.
     */
    interface View extends BaseView {

        void showEmptyView();

        void showErrorView();

        /**
         * Takes VideoInfo items only, while several Model sources return CommunityListBaseData
         * lists or wrapper beans, which this method does not accept directly.
         */
        void updateVideoList(boolean isRefresh, List<VideoInfo> videoList);

        /**
         * 刷新完成
         */
        void finishRefreshing();

        /**
         * 更新用户关注状态
         */
        void updateAttentionUser(int position, boolean isFollow);

        /**
         * 提交成功
         */
        void submitSuccess(int type, String reason);

        /**
         * 更新举报列表
         */
        void updateReportList(List<ReportItemBean> reportList, int type);

        /**
         * 修改为私密
         */
        void updateVideo2Private();

        /**
         * 修改为公开
         */
        void updateVideo2Public();

        /**
         * 删除二级评论成功
         */
        void showDeletSecondLevelBulletSuccess(int oneLevelIndex, int removePosition);

        /**
         * 刷新热评数据
         */
        void getHotCommentSuccess(List<HotCommentBean> commentList);

        /**
         * 释放视频位置
         */
        void realeaseVideoPosition(boolean isLastVideo);

        /**
         * 释放旧的评论列表数据
         */
        void releaseOldBulletData();

        /**
         * 显示下载对话框
         */
        void showDownloadDialog();

        /**
         * 加载简单个人页数据
         */
        void loadSimplePersonData(VideoPlayPresenter.LoadPersonDataStatus loadPersonStatus);

        /**
         * 刷新简单个人页视频列表
         */
        void refreshSimplePersonVideoList(List<VideoInfo> videoList, long userId, boolean isRefresh);

        /**
         * 进入全屏
         */
        void onClickEnterFullScreen();

        /**
         * 退出全屏
         */
        void onClickExitFullScreen();

        /**
         * 回复评论失败
         */
        void replyBulletFaild(String msg);

        /**
         * 刷新弹幕一级评论列表,刷新某个条目
         */
        void updateBulletListItemView(int positon);

        /**
         * 更新评论数量，包括一级评论和二级评论
         */
        void updateBulletNumber(int videoId, int number);

        /**
         * 显示删除一级评论成功的View
         */
        void showDeleteOneLevelBulletSuccessView(int videoId, int removePosition);

        /**
         * 二级评论加载更多
         */
        void loadMoreSecondBulletSuccess(List<SecondLevelBulletBean> bulletList, int position);

        /**
         * 二级评论点赞成功
         */
        void praiseSecondBulletSuccess(int oneLevelIndex, int secLevelIndex);

        /**
         * 更新评论View,如刷新或加载更多的时候
         *
         * @param isShow  true 显示二级评论View,false 显示一级评论View
         * @param isFresh true:加载更多,false:刷新
         */
        void updateBulletView(boolean isFresh, boolean isShow);

        /**
         * 显示所有加载完成的View
         */
        void showNoMoreBulletView();

        /**
         * 显示空View
         */
        void showEmptyBulletView(List<MarqueeBean> bulletList);

        /**
         * 显示错误View
         */
        void showErrorBulletView();

        /**
         * 更新视频点赞状态
         */
        void updateVideoPraiseStatus(int videoId, boolean isPraise);

        /**
         * 设置下拉刷新是否可用
         */
        void setRefreshEnabled(boolean isEnable);

        /**
         * 回复一级评论成功
         */
        void replyOneLevelBulletSuccess(int mPosition, SecondLevelBulletBean mSecondLevelBulletBean);

        /**
         * 回复二级评论成功
         */
        void replySecondLevelBulletSuccess(int position, SecondLevelBulletBean mSecondLevelBulletBean);

        /**
         * 发送评论成功
         */
        void sendBulletSuccess(MarqueeBean marqueeBean);

        /**
         * 显示隐藏加载更多
         */
        void setSimpleVideoListNoMoreData(boolean noMoreData);

        /**
         * 更新点赞数量
         */
        void updatePraisesNumber(int videoId);

        /**
         * 获取视频详情成功
         */
        void getVideoInfoDetailSuccess(VideoInfo videoInfo);

        /**
         * 更新下载进度
         */
        void updateDownloadProgress(int downloadProgress);

        /**
         * 下载完成
         */
        void showDownloadComplete(String path);

        /**
         * 显示下载失败
         */
        void showDownloadError();

        /**
         * 显示二次评分
         */
        void show2ScoreDialog();

        /**
         * 更新用户关注状态
         */
        void updateUserAttentionStatus(long authorId, String followStatus, boolean isListTop);

        /**
         * 更新收藏状态，收藏数量
         */
        void updateCollectStatus(VideoInfo videoInfo);

        @Override
        void showLoading();

        @Override
        void dismissLoading();
    }

    /**
     * Each method returns an Observable that makes no request until it is subscribed. Paging
     * differs by source: getAttentionVideoList, getUserLikeVideoList, getUserWorksList and
     * getFollowList use a lastId cursor, while most others take page and size, and
     * getRecommendVideoList and getHotComment take no paging arguments. In VideoPlayModel, a
     * viceId of -1 in deleteBullet sends only the one-level id. getBulletList's long id is
     * narrowed to int before it is sent. Several sources return wrapper beans instead of lists.
     */
    interface Model extends BaseModel {

        /**
         * 获取关注的视频列表
         */
        Observable<List<VideoInfo>> getAttentionVideoList(int lastId, int length);

        /**
         * 删除一级或二级评论
         *
         * @param bulletId 评论id
         * @param viceId   评论二级id
         */
        Observable<Object> deleteBullet(int bulletId, int viceId);

        /**
         * 获取本週推荐数据
         */
        Observable<List<VideoInfo>> getWeeklyVideoListFromNet(String param, int page, int size);

        /**
         * 获取推荐视频列表
         */
        Observable<List<VideoInfo>> getRecommendVideoList();

        /**
         * 获取搜索详情视频列表
         */
        Observable<CompositeSearchBean> getSearchVideoList(String keyword, int page, int size, int channel);

        /**
         * 获取话题详情视频列表
         */
        Observable<List<CommunityListBaseData>> getTopicVideoList(long topicId, int sortType, int page, int size);

        /**
         * 获取素材-视频列表
         */
        Observable<MaterialDetailBean> getMaterialVideoList(String materialId, int page, int size);

        /**
         * 获取视频一级评论列表
         */
        Observable<MarqueenNumberBean> getBulletList(long videoId, int page, int size);

        /**
         * 获取视频详情数据
         */
        Observable<VideoInfo> getVideoDetail(long videoId);

        /**
         * 获取个人作品
         */
        Observable<List<VideoInfo>> getUserWorksVideoList(long userId, int page, int size);

        /**
         * 获取用户点赞视频
         */
        Observable<UserLikeVideoInfo> getUserLikeVideoList(long userId, long lastId, int size);

        /**
         * 获取用户收藏列表
         */
        Observable<List<VideoInfo>> getUserCollectVideoList(long userId, int page, int size);

        /**
         * 获取模板视频列表
         */
        Observable<TemplateDetailsBean> getTemplateVideoList(long templateId, int page, int size);

        /**
         * 获取音乐视频列表
         */
        Observable<List<VideoInfo>> getMusicVideoList(long musicId, int page, int size);

        /**
         * 获取游戏专区视频列表
         */
        Observable<List<CommunityListBaseData>> getGamePrefectureList(int type, int communityId, int tagId,
                                                                      int tagType, int lastId, int parentId, int page, int size, boolean autoRead);

        /**
         * 获取热评列表
         */
        Observable<List<HotCommentBean>> getHotComment();

        /**
         * 获取举报列表
         */
        Observable<List<ReportItemBean>> getReportListData(int type);

        /**
         * 提交举报信息
         */
        Observable<Object> submitReportInfo(String json);

        /**
         * 获取个人作品
         */
        Observable<List<CommunityListBaseData>> getUserWorksList(int size, int lastId, int memberId, int type);

        /**
         * 获取关注列表数据
         */
        Observable<List<CommunityListBaseData>> getFollowList(int size, int lastId);
    }

    /**
     * Most loaders take isRefresh instead of page or cursor values, so each implementation must
     * keep its own paging position. deleteBullet's indexes map onto two View results:
     * showDeletSecondLevelBulletSuccess for a second-level comment and
     * showDeleteOneLevelBulletSuccessView for a one-level comment, while the Model only needs the
     * comment ids.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void showTipsUser4GDialog();

        /**
         * The Model counterpart also needs size and lastId, which this signature leaves to the
         * implementation.
         */
        public abstract void getUserWorksList(boolean isRefresh, int memberId, int type);

        /**
         * Takes no topic id, while Model.getTopicVideoList needs topicId, sortType, page and size,
         * so those must come from the presenter's own state.
         */
        public abstract void getTopicVideoList(boolean isRefresh);

        public abstract String checkCacheExists(VideoInfo videoInfo);

        public abstract void stopAllVideoCached();

        /**
         * secondPosition is carried through so the view can locate the deleted comment after success.
         */
        public abstract void deleteBullet(int videoPosition, int parentPosition, int secondPosition);

        /**
         * The Model version always asks for page 1 with 50 items. The View callback for this data
         * is getHotCommentSuccess.
         */
        public abstract void getHotComment();

        /**
         * The Model returns a MaterialDetailBean rather than a list and takes the id as a String.
         */
        public abstract void getMaterialVideoList(String materialId, boolean isRefresh);

        /**
         * The Model needs keyword, page, size and channel, and VideoPlayModel always sends search
         * type 5. The keyword is not a parameter here.
         */
        public abstract void getSearchVideoList(boolean isRefresh, int businessType);

        public abstract void delayPreloadNextVideo(int currentPosition, long delay);

        /**
         * Takes a list position, while Model.getVideoDetail takes a video id. The result comes
         * back through getVideoInfoDetailSuccess.
         */
        public abstract void getVideoInfoDetail(int position);

        public abstract void setShowSimplePersonVideoList(boolean isShowSimplePersonVideoList);

        /**
         * viewType carries the caller's current orientation type on to the friend picker.
         */
        public abstract void atSomeone(BaseFragment fragment, int atType, int parentPos, int position, boolean isAt, int requestCode, int viewType);

        /**
         * The Model answers with a TemplateDetailsBean rather than a plain list.
         */
        public abstract void getTemplateVideoList(long templateId, boolean isRefresh);

        /**
         * Takes isRefresh where the Model takes page and size. All other filter values are passed
         * on unchanged in the Model's order.
         */
        public abstract void getGamePrefectureList(int type,int communityId, int tagId,int tagType,int lastId,int parentId,boolean isRefresh,boolean autoRead);

        /**
         * The Model version has no paging arguments, so isRefresh cannot ask it for a later page.
         */
        public abstract void getRecommendVideoList(boolean isRefresh);

        /**
         * The Model pages this list by size and a lastId cursor.
         */
        public abstract void getFollowList(boolean isRefresh);
    }
}
