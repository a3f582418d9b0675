package com.renrovan.topgamers.search.contract;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.PostInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for post search results, paged and sorted either by popularity or by newest.
 */
public interface ISearchPostContract {
    /**
     * 该类主要用于中转V和M,V和M不会互相产生依赖
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取Post搜索结果列表
         * @param keyword   搜索的关键字
         * @param type      搜索的内容型
         * @param isRefresh 是否是下拉刷新/首次请求
         * @param careGory  CareGory为 1、热点 2、最新
         */
        public abstract void getSearchPostList(String keyword, String type, boolean isRefresh,int careGory);
    }
    /**
     * 该类主要用于与Model交互获取数据
     * M和V都不可有Presenter层的依赖
     */
    interface Model extends BaseModel {
        /**
         * 获取post搜索列表
         * @param type      搜索的内容型
         * @param keyword   搜索关键字
         * @param page      当前页码
         * @param size      每页Size数
         * @param sortType  1 最热优先 2 最新优先
         */
        Observable<CompositeSearchBean> getPostList(String type, String keyword, int page, int size, int sortType);
    }

    /**
     * 该类主要用于与Presenter交互传递数据给View
     * M和V都不可有Presenter层的依赖
     */
    interface View extends BaseView{
        /**
         * 获取Post列表成功
         */
        void getPostListSuccess(List<PostInfo> list, boolean isRefresh);

        /**
         * 获取Post列表失败
         */
        void getPostListFailed(boolean isRefresh);

    }
}
