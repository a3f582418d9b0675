/*
 * MVP contract for the paged collected-music list. The presenter asks the model for one page at a
 * time and reports to the view each page, any failure, the end of a refresh and whether the last
 * page was short.
 */
package com.renrovan.topgamers.music.contract;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IMusicCollectContract {


    interface View extends BaseView {
        /**
         * refresh true means these items replace the current contents; false means they are a
         * further page to append.
         */
        void refreshCollectMusicList(List<MusicInfo> musicInfos, boolean refresh);

        void getDataFailed();

        void getMusicListEmpty();

        /**
         * The presenter passes true when a page came back with fewer items than it asked for.
         */
        void finishLoadMoreWithNoData(boolean canLoadMore);

        void finishRefreshing();

        @Override
        void showLoading();

        @Override
        void dismissLoading();

    }

    interface Model extends BaseModel {
        Observable<List<MusicInfo>> getCollectMusicFromNet(int page, int pageSize);
    }

    abstract class Presenter extends BasePresenter<IMusicCollectContract.View, IMusicCollectContract.Model> {
        public abstract void getCollectMusicFromNet(boolean isRefresh);
    }
}
