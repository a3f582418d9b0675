/*
 * Defines the contract for choosing media from the device or from cloud storage. Local results
 * come back grouped as a list of lists; cloud results come back as a flat page with success and
 * failure callbacks. Both model calls return RxJava Observables.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectLocalResourceContract {

    interface View extends BaseView {
        void getLocalResourceListSuccess(List<List<LocalResourceData>> localResourceDataList);
        void getCloudSpaceListSuccess(List<LocalResourceData> localResourceDataList, boolean addMusic);
        void getCloudSpaceListFailed(String msg);
    }

    interface Model extends BaseModel {
        /**
         * Only this call needs an Android Context, which the model receives as an argument; the
         * matching presenter method takes none.
         */
        Observable<List<List<LocalResourceData>>> getLocalResourceList(Context context, boolean isGif, int selectType);
        Observable<List<LocalResourceData>> getCloudSpaceList(int pageNum, int pageSize, String keyword);
    }

    abstract class Presenter extends BasePresenter<ISelectLocalResourceContract.View, ISelectLocalResourceContract.Model> {
        public abstract void getLocalResourceList(boolean isGif, int selectType);
        public abstract void getCloudSpaceList(String keyword, boolean isRefresh);
    }
}
