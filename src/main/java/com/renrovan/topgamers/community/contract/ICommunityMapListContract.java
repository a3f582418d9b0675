/*
 * Declares the MVP contract for the paged list of all game community zones: the presenter requests
 * one page from the Model as an RxJava Observable and reports success or failure to the View.
 */
package com.renrovan.topgamers.community.contract;

import com.renrovan.topgamers.community.bean.CommunityMapListBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ICommunityMapListContract {


    interface Model extends BaseModel {

        /**
         * 获取游戏社区地图列表（所有游戏专区）
         * @return
         */
        Observable<List<CommunityMapListBean>> getCommunityMapList(int pageIndex,int pageSize);

    }

    /**
     * The success callback takes isLoadMore before isHaveMore, which is the reverse of the
     * activity center contract's order, so check the argument order when wiring either one.
     */
    interface View extends BaseView {
        /**
         * 获取游戏社区地图列表（所有游戏专区）
         */
        void getCommunityMapListSuccess(List<CommunityMapListBean>communityMapListBeanList,boolean isLoadMore,boolean isHaveMore);

        /**
         * 获取数据失败
         */
        void getCommunityMapListFailed(boolean isLoadMore,String errCode);
    }

    /**
     * Only isLoadMore is passed in, so the presenter must track the page index and page size for
     * the Model call itself.
     */
    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取游戏社区地图列表（所有游戏专区）
         */
        public abstract void getCommunityMapList( boolean isLoadMore);

    }
}
