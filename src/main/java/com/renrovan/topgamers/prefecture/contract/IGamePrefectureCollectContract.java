package com.renrovan.topgamers.prefecture.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract for the collected-prefecture list screen: the model fetches pages and toggles a collect
 * flag, the view shows results.
 */
public interface IGamePrefectureCollectContract {
    interface Model extends BaseModel {
        /**
         * Paging numbers are passed to the network service unchanged.
         */
        Observable<List<PrefectureDetailData>> getGamePrefectureCollectList(int page, int pageSize);

        Observable<Object> setPrefectureCollect(int gameId, boolean isAdd);
    }

    interface View extends BaseView {
        /**
         * 获取游戏专区收藏列表成功
         */
        void getGamePrefectureCollectSuccess(List<PrefectureDetailData> list, boolean isRefresh);

        /**
         * Called to end a load-more; the flag tells the view whether the page came back short.
         */
        void finishLoadMoreWithNoData(boolean noMoreData);

        /**
         * 设置专区收藏成功
         */
        void setPrefectureCollectSuccess(boolean isCollect, int position);

        void finishRefreshing();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The presenter keeps its own page count; isRefresh decides whether to replace or append.
         */
        public abstract void getGamePrefectureCollectList(boolean isRefresh);

        public abstract void setPrefectureCollect(int gameId, boolean isCollect, int position);
    }

}
