/*
 * Defines the shared contract for paged message lists: the presenter fetches a page, either
 * refreshing or not, and the view receives the data with that flag or a failure callback.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import java.util.List;

public interface IBaseMessageContract {

    interface View extends BaseView {
        void refreshData(List data, boolean isRefresh);


        void getDataFailed();



    }

    abstract class Presenter<V extends View, M extends IBaseMessageContract.Model> extends BasePresenter<V, M> {
        /**
         * The page counter starts at 1 and each request asks for 15 items; subclasses can read and
         * change both.
         */
        protected int mPageNum=1;
        protected int mPageSize=15;
        public abstract void getListDataFromNet(boolean isRefresh);
    }


    interface Model extends BaseModel{
    }
}
