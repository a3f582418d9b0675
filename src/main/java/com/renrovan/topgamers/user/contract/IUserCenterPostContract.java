package com.renrovan.topgamers.user.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.PostInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the post list screen's Model, View and Presenter.
 */
public interface IUserCenterPostContract {

    interface Model extends BaseModel {
        Observable<List<PostInfo>> getPostList(int userId, int optType, int page);

        Observable<Object> deletePost(int pid);
    }

    interface View extends BaseView {

        void getPostListSuccess(List<PostInfo> list, boolean hasMore);

        void getPostDataFailed();

        /**
         * position is the list index, so the view can remove that one row instead of reloading.
         */
        void deletePostSuccess(int position);

        void finishRefreshing();

        void finishLoadMoreWithNoData();

    }

    /**
     * Posts are fetched by optType and deleted by pid; position travels through to the view.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getPostList(boolean refreshData, int optType);

        public abstract void deletePost(int pid, int position);
    }
}
