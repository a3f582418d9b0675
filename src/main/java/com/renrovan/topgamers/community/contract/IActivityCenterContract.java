/*
 * Declares the MVP contract for the paged activity list: the presenter asks the Model for one page
 * as an RxJava Observable, then reports the result to the View as a success with has-more and
 * load-more flags, or as a failure.
 */
package com.renrovan.topgamers.community.contract;

import com.renrovan.topgamers.community.bean.ActivityData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IActivityCenterContract {


    interface Model extends BaseModel {
        /**
         * 获取活动列表数据
         * @return
         */
        Observable<List<ActivityData>> getActivityList(int categoryId,int type,int page);
    }

    interface View extends BaseView {
        /**
         * 获取活动列表数据
         */
        void getActivityListSuccess(List<ActivityData> listData,boolean isHaveMore,boolean isLoadMore);

        /**
         * 获取数据失败
         */
        void getActivityListFailed();




    }

    /**
     * The presenter receives only type and isLoadMore, so it must supply the categoryId and page
     * number that the Model's getActivityList needs.
     */
    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取活动列表数据
         */
        public abstract void getActivityList(int type,boolean isLoadMore);



    }
}
