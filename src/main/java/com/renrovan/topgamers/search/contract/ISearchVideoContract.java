/*
 * Groups the View, Model and Presenter for video search: the Presenter turns a keyword, refresh
 * flag and sort type into a paged Model query whose results arrive as a CompositeSearchBean
 * Observable, then hands VideoInfo lists or an empty state to the View.
 */
package com.renrovan.topgamers.search.contract;

import com.renrovan.topgamers.commen.entity.CompositeSearchBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ISearchVideoContract {
    /**
     * 该类主要用于中转V和M,V和M不会互相产生依赖
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void searchVideoKeyword(String keyword, boolean isRefresh, int sortType);

        /**
         * The Presenter owns the page number and size that it passes to searchVideoKeyword on the
         * Model.
         */
        public abstract int getPageNumber();

        public abstract int getPageSize();
    }

    /**
     * 该类主要用于与Model交互获取数据
     * M和V都不可有Presenter层的依赖
     */
    interface Model extends BaseModel {

        Observable<CompositeSearchBean> searchVideoKeyword(String keyword, int pageNumber, int pageSize, int sortType);
    }

    /**
     * 该类主要用于与Presenter交互传递数据给View
     * M和V都不可有Presenter层的依赖
     */
    interface View extends BaseView {
        void refreshVideoList(List<VideoInfo> list, boolean isLoadMore);

        //为空或者加载失败的时候会展示空的视图
        void showEmptyView(boolean isError);
    }
}
