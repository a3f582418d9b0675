/*
 * MVP contract for the music selection screen. The presenter loads the music menu and runs keyword
 * searches, the model returns both as Observables, and the view gets the menu, the search results
 * and show or hide calls for a no-data layout.
 */
package com.renrovan.topgamers.music.contract;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.bean.MusicSearchBean;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectMusicContract {

    interface View extends BaseView {
        void getMusicMemuSuccess(MusicMenuBean bean);

        /**
         * data is the full result list, originSize its size before the new items and loadMoreCount
         * the number of items appended.
         */
        void refreshSearchListData(List<MusicInfo> data, int originSize, int loadMoreCount);

        void showNoDataLayout();

        void hiddenNoDataLayout();

        void pauseMusic();
    }

    interface Model extends BaseModel {

        /**
         * type is a fixed code supplied by the presenter, not user input.
         */
        Observable<MusicSearchBean> searchMusicByKeyword(String keyword, String type);

        Observable<MusicMenuBean> getMusicMenu();
    }

    abstract class Presenter extends BasePresenter<ISelectMusicContract.View, ISelectMusicContract.Model> {

        public abstract void getMusicMenu();

        public abstract void searchMusicByKeyword(String keyword);
    }
}
