/*
 * MVP contract for an expanded single-category music list. The presenter fetches pages by category
 * id and type, keeps every item loaded so far, and gives the view the whole list with the range
 * just added.
 */
package com.renrovan.topgamers.music.contract;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IMusicUnfoldContract {

    interface View extends BaseView {

        void finishLoadMore();

        void finishLoadMoreWithNoData();

        /**
         * data is the full list so far, originSize its length before this page and loadMoreCount
         * the number appended; for example, a first page of 10 followed by 7 more gives 10 and 7.
         */
        void refreshTypeList(List<MusicInfo> data, int originSize, int loadMoreCount);

        void showEmptyView();
    }

    interface Model extends BaseModel {

        Observable<List<MusicInfo>> getTypeListFromNet(int page, int pageSize, String type, long classifyId);
    }

    abstract class Presenter extends BasePresenter<IMusicUnfoldContract.View, IMusicUnfoldContract.Model> {

        public abstract void getTypeListFromNet(long classifyId, String type);
    }
}
