/*
 * Drives a discover screen with three loads: the weekly play bundle, the new-game category tabs,
 * and a paged new-game list per category. Weekly play and categories each have a single success
 * callback, while the new-game list has separate data, empty and error callbacks.
 */
package com.renrovan.topgamers.topic.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;

import io.reactivex.Observable;

import java.util.List;

public interface IDiscoverContract {
    /**
     * Every new-game callback carries isRefresh so the view can tell a first load from paging.
     */
    interface View extends BaseView {
        void updateWeeklyPlayData(DiscoverWeeklyPlayBean discoverHotTopicBean);

        void getNewGameCategorySuccess(List<DiscoverGameTabBean> data);

        void updateNewGameData(boolean isRefresh, NewGameBean newGameBean);

        void getNewGameDataEmpty(boolean isRefresh);

        void getNewGameDataError(boolean isRefresh);
    }

    interface Model extends BaseModel {
        Observable<DiscoverWeeklyPlayBean> getWeeklyPlayDataFromNet();

        Observable<List<DiscoverGameTabBean>> getNewGameCategoryFromNet();

        Observable<NewGameBean> getNewGameDataFromNet(long category_id, int pageNumber, int number_of_data);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getWeeklyPlayDataFromNet();

        public abstract void getNewGameCategoryFromNet();

        /**
         * Takes only the category and isRefresh while the model needs pageNumber and
         * number_of_data, so the subclass keeps the page count between calls.
         */
        public abstract void getNewGameDataFromNet(long category_id, boolean isRefresh);

    }
}
