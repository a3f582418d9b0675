package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ITopicCollectContract {
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 请求网络数据
         *
         * @param isRefresh 是否刷新加载
         */
        public abstract void getTopicDataFromNet(boolean isRefresh);

        /**
         * 收藏话题
         */
        public abstract void collectTopic(CollectTopicBean collectTopicBean);

    }

    interface View extends BaseView {

        /**
         * 展示网络加载为空
         *
         * @param isRefresh 非加载更多
         */
        void getTopicDataEmpty(boolean isRefresh);

        /**
         * 展示网络加载失败
         *
         * @param message
         * @param isRefresh
         */
        void getTopicDataError(String message, boolean isRefresh);

        /**
         * 展示网络加载成功
         *
         * @param isRefresh 是否刷新
         */
        void getTopicDataSuccess(List<CollectTopicBean> topicBeans, boolean isRefresh);

        /**
         * 取消收藏成功
         *
         * @param collectTopicBean
         */
        void updateCollectStatusSuccess(CollectTopicBean collectTopicBean);

        /**
         * 取消收藏失败
         *
         * @param message
         */
        void updateCollectStatusError(String message);
    }

    interface Model extends BaseModel {

        /**
         * 请求网络周边话题
         *
         * @param pageNum
         * @param pageSize
         * @return
         */
        Observable<List<CollectTopicBean>> getTopicDataFromNet(int pageNum, int pageSize);

        /**
         * 网络收藏
         *
         * @param topicId   收藏的话题ID
         * @param isCollect 是否要收藏
         * @return
         */
        Observable<Object> collectTopic(int topicId, boolean isCollect);
    }
}
