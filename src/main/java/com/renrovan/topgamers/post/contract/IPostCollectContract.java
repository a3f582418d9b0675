/*
 * Defines the view, model and presenter roles for a paged list of collected posts. The view
 * callbacks cover list success with a refresh flag, failure, a cancel reported by list position,
 * and the end of loading or refreshing.
 */
package com.renrovan.topgamers.post.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.PostInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IPostCollectContract {

    interface View extends BaseView {
        void getPostCollectListSuccess(List<PostInfo> postList, boolean refresh);

        void getDataFailed();

        void cancelCollectSuccess(int position);

        void finishLoadMoreWithNoData();

        void finishRefreshing();

    }

    interface Model extends BaseModel {
        Observable<List<PostInfo>> getPostCollectList(int page, int pageSize);

        /**
         * Takes only a post id, so it carries no flag for collecting versus uncollecting.
         */
        Observable<Object> setCollect(int postId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPostCollectList(boolean refresh);

        public abstract void cancelPostCollect(int id, int position);
    }
}
