/*
 * Defines the view, model and presenter contract for an image list: the model returns pages of
 * LocalResourceData as an RxJava Observable, and the view gets success, empty and refresh-finished
 * callbacks.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IChoiceImageListContract {

    interface View extends BaseView {
        void getImageListSuccess(List<LocalResourceData> localResourceDataList, boolean isRefresh);
        void getImageListEmpty();
        void finishRefreshing();
    }

    interface Model extends BaseModel {
        Observable<List<LocalResourceData>> getImageListFromNet(int categoryId, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<IChoiceImageListContract.View, IChoiceImageListContract.Model> {
        /**
         * Takes a refresh flag rather than the page number and size the model call needs; the flag
         * is handed back through getImageListSuccess.
         */
        public abstract void getImageListFromNet(int categoryId, boolean isRefresh);
        public abstract void getLocalImageList();
    }
}
