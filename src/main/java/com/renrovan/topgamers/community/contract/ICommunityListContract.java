/*
 * Declares the MVP contract behind the community feed screens. The Model exposes each request as
 * an RxJava Observable: paged list queries (community, new-style community, player video, topic
 * and follow lists), game recommendations, member lists, video and post praise, and report fetch
 * and submit. The abstract Presenter takes screen-level arguments such as page and isLoadMore. The
 * View receives results through callbacks covering list loads, praise updates by position, report
 * data, member lists, and download and loading-view states.
 */
package com.renrovan.topgamers.community.contract;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import io.reactivex.Observable;

import java.util.List;

public interface ICommunityListContract {

    /**
     * getNewCommunityList takes nine positional arguments. An implementation must keep this exact
     * order, because callers pass by position and several neighbouring parameters share the int
     * type, so a swap still compiles without any warning.
     */
    interface Model extends BaseModel {
        /**
         * 获取社区列表
         * @param page
         */
        Observable<List<CommunityListBean>> getCommunityList(int typeId, int sortType, int page, int pageSize);


        /**
         * Looked up by a single id, which is what the presenter's getTemplateList(int) receives.
         */
        Observable<List<TemplateVideoData>> getGamePrefectureList(int id);


        /**
         * 点赞视频
         */
        Observable<Integer> praiseVideo(long id,boolean isPraise);


        /**
         * 点赞帖子
         */
        Observable<Object> praisePost(int id,boolean isPraise);


        /**
         * 获取社区成员列表
         * @return
         */
        Observable<List<RecommendUserBean>> getMemberList(int communityId);


        /**
         * 获取社区列表
         * @param pageSize
         * @param topicId
         * @return
         */
        Observable<List<CommunityListBaseData>> getNewCommunityList(int page, int pageSize, int type, int gameId, int sortType, int communityId, int topicId, int userId, boolean isRecommend);


        /**
         * 获取玩家视频列表
         * @return
         */
        Observable<List<CommunityListBean>> getCommunityPlayerVideoList(int page,int pageSize,int sortType);

        /**
         * 获取举报列表
         * @return
         */
        Observable<List<ReportItemBean>> getReportListData(int reportType);

        /**
         * 提交举报
         * @return
         */
        Observable<Object> submitReportInfo(String request);

        /**
         * 获取话题列表
         * @return
         */
        Observable<List<CommunityListBaseData>> getTopicList(long topicId,int sortType,int pageNum,int pageSize);


        /**
         * 获取关注列表
         * @return
         */
        Observable<List<CommunityListBaseData>> getFollowList(int pageNum, int pageSize);
    }

    /**
     * The praise callbacks take the list position along with the updated item, so the view can
     * refresh a single row instead of the whole list.
     */
    interface View extends BaseView {
        /**
         * 获取社区列表成功
         * @param communityList
         */
        void getCommunityListSuccess( List<CommunityListBean> communityList, boolean hasMore,boolean isLoadMore);

        /**
         * 获取社区列表失败
         */
        void getCommunityListFailed(boolean isMore, String errcode);

        /**
         * 获取游戏推荐列表成功
         * @param templateVideoDataList
         */
        void getTemplateSuccess( List<TemplateVideoData> templateVideoDataList);

        /**
         * 点赞视频成功
         * @param data
         */
        void praiseVideoSuccess(VideoInfo data, int position);
        
        /**
         * 点赞帖子成功
         * @param data
         */
        void praisePostSuccess(PostInfo data, int position);

        /**
         * 获取推荐用户列表
         */
        void getMemberListSuccess(List<RecommendUserBean> recommendUserBeanList);


        /**
         * 获取社区列表
         */
        void getNewCommunityListSuccess(List<CommunityListBaseData> communityListBeans, boolean isLoadMore);

        /**
         * 提交成功
         */
        void submitSuccess(int type, String errcode);

        /**
         * 获取举报数据成功
         */
        void updateReportList(List<ReportItemBean> reportItemBeanList, int reportType);

        /**
         * 获取推荐用户数据失败
         */
        void getRecommendUserListFailed();


        /**
         * 刷新推荐用户列表
         */
        void refreshRecommendUserList(List<RecommendUserBean> recommendUserBeanList);


        /**
         * 不喜欢当前视频
         * @param itemData
         * @param position
         */
        void noLikeVideoSuccess(VideoInfo itemData, int position);

        /**
         * 更新关注数据
         * @param data
         * @param position
         */
        void updateAttentionUser(AttentionInfo data, long attState, int position);

        /**
         * 显示下载对话框
         */
        void showDownloadDialog();

        /**
         * 更新下载进度
         */
        void updateDownloadProgress(int dProgress);

        /**
         * 显示下载成功对话框
         */
        void showDownloadComplete(String filePath);

        /**
         * Showing and hiding the loading view are separate callbacks, so the presenter decides
         * when each is called; the contract itself does not pair them.
         */
        void showCustomLoadingView();

        void dissmissCustomLoadingView();

        void showDownloadError();
    }

    /**
     * Presenter methods take page and isLoadMore, while the matching Model methods also need
     * pageSize and, for some, sortType, so implementations supply those values themselves.
     * getFollowList takes only isMore, so its page number must be tracked inside the presenter.
     */
    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取社区列表
         */
        public abstract void getCommunityList( int type,int page,boolean isLoadMore);
        /**
         * 获取社区列表
         */
        public abstract void getNewCommunityList(int type,int page,int sortType,int gameId,int communityId,boolean isRecommend,boolean isLoadMore);

        /**
         * 获取社区头部游戏推荐
         */
        public abstract void getTemplateList(int id);

        /**
         * 点赞视频
         */
        public abstract void praiseVideo(VideoInfo data, boolean isPraise, int position);
        /**
         * 点赞帖子
         */
        public abstract void praisePost(PostInfo data, boolean isPraise, int position);


        /**
         * 获取所有推荐的用户
         */
        public abstract void getMemberList(int communityId);

        /**
         * 获取推荐视频
         */
        public abstract void getCommunityPlayerVideoList(int page,boolean isLoadMore);


        /**
         * 获取话题列表
         */
        public abstract void getTopicList(long topicId,int page,boolean  isLoadMore);

        /**
         * 获取关注列表
         */
        public abstract void getFollowList(boolean isMore);
    }
}
