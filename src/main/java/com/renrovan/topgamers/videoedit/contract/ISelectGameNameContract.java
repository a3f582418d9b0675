/*
 * Contract for searching game names page by page: the Model returns one page for a name, page
 * number and size, the Presenter keeps the paging, and the View is told through isRefresh whether
 * a result list replaces or extends what it shows.
 */
package com.renrovan.topgamers.videoedit.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectGameNameContract {

    interface Model extends BaseModel{
        Observable<List<SearchGameNameData>> searchGameName(String gameName, int num, int size);
    }

    interface View extends BaseView{
        void searchGameNameSuccess(boolean isRefresh,List<SearchGameNameData> dataList);
        void searchGameNameFailed(String msg);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void searchGameNameFromNet(String gameName,boolean isRefresh);
    }
}
