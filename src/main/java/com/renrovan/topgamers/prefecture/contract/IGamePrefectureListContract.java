/*
 * Declares the contract for a paged prefecture list screen. The presenter loads pages through the
 * Model and passes each PrefectureListData to the View together with isRefresh. It also sends
 * praise requests for videos and posts, and the View applies the result to one row by its
 * position.
 */
package com.renrovan.topgamers.prefecture.contract;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;

import io.reactivex.Observable;

public interface IGamePrefectureListContract {
    interface Model extends BaseModel {
        /**
         * tabId sits third here; the implementation in this package moves it to last when calling
         * the service.
         */
        Observable<PrefectureListData> getGamePrefectureList(int type, int prefectureId, int tabId, int page, int pageSize);

        /**
         * Video ids are long and the result is an Integer, while post praise takes an int id and
         * emits Object.
         */
        Observable<Integer> fabulousVideo(long videoId, boolean isPraise);

        Observable<Object> praisePost(int postId, boolean isPraise);
    }

    interface View extends BaseView {
        void getGamePrefectureSuccess(PrefectureListData data, boolean isRefresh);

        void getGamePrefectureFailed();

        void updateAttentionUser(long userId);

        /**
         * position picks the list row; id is the praised video or post.
         */
        void updatePraisesNumber(int position, int id);

        void updateBulletListItemView(int position, MarqueeBean bullet);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * isRefresh controls whether the presenter restarts paging or asks for the next page.
         */
        public abstract void getGamePrefectureList(int type, int prefectureId, int tabId,
                                                   boolean isRefresh);

        /**
         * Takes the row position and the whole VideoInfo, so the presenter has both the row to
         * update and the video's data.
         */
        public abstract void fabulousVideo(int position, VideoInfo itemBean, boolean add);

        public abstract void praisePost(int position, PostInfo info, boolean isPraise);
    }
}
