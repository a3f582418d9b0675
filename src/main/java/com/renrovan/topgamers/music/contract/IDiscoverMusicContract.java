/*
 * MVP contract for the music discovery screen. The presenter loads the category menu and then
 * pages music per category, the model supplies both as RxJava Observables, and the view receives
 * the menu, each new page and a loading-finished signal.
 */
package com.renrovan.topgamers.music.contract;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.music.bean.MusicMenuBean;

import io.reactivex.Observable;

import java.util.List;

public interface IDiscoverMusicContract {

    interface View extends BaseView {

        void getMusicMemuDataSuccess(MusicMenuBean musicMenuBean);

        /**
         * data holds only the newly fetched page; isRefresh tells the view to replace its list
         * rather than append to it.
         */
        void updateMusicList(List<MusicInfo> data, boolean isRefresh);

        void finishLoading();
    }

    interface Model extends BaseModel {

        Observable<MusicMenuBean> getMusicMenu();

        Observable<List<MusicInfo>> getTypeListFromNet(int page, int pageSize, String type, long classifyId);
    }

    abstract class Presenter extends BasePresenter<IDiscoverMusicContract.View, IDiscoverMusicContract.Model> {

        public abstract void getMusicDataFromNet();

        public abstract void getCategoryMusicList(MusicMenuBean.MusicCategoryBean categoryBean, boolean isRefresh);

        /**
         * Returns the list accumulated for a category id, or null before that category has had a
         * successful load.
         */
        public abstract List<MusicInfo> getMusicListById(int classifyId);
    }
}
