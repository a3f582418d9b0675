/*
 * Feeds a topic detail screen: the topic header, a collect toggle, a paged content list filtered
 * by type, the challenge's music, video channels, and a jump to the template maker. The presenter
 * exposes its page number and size, which its list requests move through.
 */
package com.renrovan.topgamers.topic.contract;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.user.bean.VideoChannel;

import io.reactivex.Observable;

import java.util.List;

public interface ITopicDetailContract {
    interface View extends BaseView {

        void getTopicDetailSuccess(TopicBean topicBean);

        void getTopicDetailFailed(String result);

        void setTopicStatusSuccess();

        void setTopicStatusFailed(String message);

        /**
         * isRefresh tells the view to replace instead of append.
         */
        void getTopicDataListSuccess(List<CommunityListBaseData> data, boolean isRefresh);

        void getTopicVideoFailed();

        void getChallengeMusicSuccess(TopicBean data);

        void getChallengeMusicFailed(String message);

        void getChannel(List<VideoChannel> data);

    }

    interface Model extends BaseModel {
        Observable<TopicBean> getTopicDetail(long topicId);

        /**
         * The result is Object, so only completion or error matters, surfacing as
         * setTopicStatusSuccess or setTopicStatusFailed.
         */
        Observable<Object> setTopicCollect(long topicId, boolean isDefToPlus);

        /**
         * type is an int here while getVideoList takes a byte, which widens without loss; for
         * example, byte 3 becomes int 3.
         */
        Observable<List<CommunityListBaseData>> getTopicDataList(long topicId, int type, int pageNum, int size);

        /**
         * Music for a challenge arrives as a TopicBean, not as a separate music type.
         */
        Observable<TopicBean> getChallengeMusic(long topicId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取视频数据列表
         *
         * @param type       视频所属的tag
         * @param topicId    话题id
         * @param isLoadFirstPage 是否从第一页重新加载
         */
        public abstract void getVideoList(byte type, long topicId, boolean isLoadFirstPage);

        public abstract int getPageNum();

        public abstract int getPageSize();

        public abstract void getTopicDetail(long topicId);

        public abstract void setTopicCollect(long topicId, boolean isDefToPlus);

        public abstract void startTemplateMakeCenterActivity(Context context);

        public abstract void getChallengeMusic(long topicId);

        public abstract void requestVideoChannels();
    }

}
