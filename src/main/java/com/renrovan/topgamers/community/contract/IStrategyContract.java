/*
 * Declares the MVP contract for strategy screens. The presenter loads a strategy's category
 * outline and the strategy or community lists under a category from the Model as RxJava
 * Observables. It then hands the results, each with its load-more flag, or a single failure
 * signal, to the View.
 */
package com.renrovan.topgamers.community.contract;

import com.renrovan.topgamers.community.bean.CommunityListBean;
import com.renrovan.topgamers.community.bean.StrategyCategoryBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IStrategyContract {


    /**
     * getStrategyList and getCommunityList both return List<CommunityListBean>, and the View has
     * only one list callback, getCommunityListSuccess, to receive either.
     */
    interface Model extends BaseModel {
        /**
         * 获取指定攻略的目录详情（攻略目录）
         * @return
         */
        Observable<StrategyCategoryBean> getStrategyCategory(int strategyId, int position, int sortType, int pageSize);


        /**
         * 获取指定攻略的目录下的攻略列表
         * @return
         */
        Observable<List<CommunityListBean>> getStrategyList(int categoryId, int page, int pageSize);


        /**
         * 获取指定攻略的目录下的攻略列表
         * @return
         */
        Observable<List<CommunityListBean>> getCommunityList(int id, int sortType, int page, int pageSize);

    }

    /**
     * getDataFailed takes no arguments, so every failed request in this contract reaches the View
     * in the same way.
     */
    interface View extends BaseView {
        /**
         * 获取指定攻略的目录详情（攻略目录）大纲
         */
        void getStrategyCategorySuccess(StrategyCategoryBean strategyCategoryBean,boolean isLoadMore);

        /**
         * 获取指定攻略的目录下的攻略列表
         */
        void getCommunityListSuccess(List<CommunityListBean> communityListBeanList, boolean isLoadMore);


        /**
         * 获取数据失败
         */
        void getDataFailed();


    }

    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取指定攻略的目录详情（攻略目录）大纲
         */
        public abstract void getStrategyCategory( boolean isLoadMore,int id,int categoryId);

        /**
         * 获取指定攻略的目录下的攻略列表
         */
        public abstract void getStrategyList(int categoryId,boolean isLoadMore);

        /**
         * 获取指定攻略的目录下的攻略列表
         */
        public abstract void getCommunityList(int id,int sortType,boolean isLoadMore);

    }
}
