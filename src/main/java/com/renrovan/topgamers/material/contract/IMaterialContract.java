/*
 * Defines the MVP contract for the material screen, which pages two lists separately: the material
 * types and the materials under one type id. The Model returns each page as an RxJava Observable,
 * and the View receives either the refreshed lists or an empty-state flag.
 */
package com.renrovan.topgamers.material.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * @Describe MVP契约类
 */
public interface IMaterialContract {

    interface View extends BaseView {
         void refreshData(List<MaterialInfo> list, boolean hasNotify);
         void refreshMaterialTypeData(List<MaterialInfo> list, boolean hasNotify);

        void showEmptyView(boolean show);
    }

    interface Model extends BaseModel {
         Observable<List<MaterialInfo>> getMaterialTypeFromNet(int pageNum, int pageSize);
         Observable<List<MaterialInfo>> getListDataFromNet(int pageNum, int pageSize, long typeId);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        protected int mPageNum = 1;
        protected int mPageSize = 15;
        /**
         * Kept apart from mPageNum so that paging the item list leaves the paging of the type list
         * untouched.
         */
        protected int mListPageNum = 1;
        protected int mListPageSize = 15;
        public abstract void getMaterialTypeFromNet(boolean hasNotify);

        public abstract void getListDataFromNet(boolean hasNotify,long typeId);
    }

}
