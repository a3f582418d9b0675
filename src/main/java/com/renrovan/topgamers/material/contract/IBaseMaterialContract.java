/*
 * Declares a generic MVP contract for a paged material list. The View receives a raw list or an
 * empty-state flag, the Model adds nothing to BaseModel, and the Presenter keeps the page number
 * and size that its getListDataFromNet uses.
 */
package com.renrovan.topgamers.material.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import java.util.List;

/**
 * @Describe MVP契约类
 */
public interface IBaseMaterialContract {

    interface View extends BaseView {
        void refreshData(List list, boolean hasNotify);

        void showEmptyView(boolean show);
    }

    interface Model extends BaseModel {

    }

    abstract class Presenter<V extends View, M extends Model> extends BasePresenter<V, M> {
        protected int mPageNum = 1;
        protected int mPageSize = 15;

        public abstract void getListDataFromNet(boolean hasNotify);
    }

}
