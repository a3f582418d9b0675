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
        Observable<List<PostInfo>> getPostList(int userId, int pageNum, int pageSize);

        Observable<Object> deletePost(int pid);
    }

    interface View extends BaseView {

        void getPostListSuccess(List<PostInfo> list, boolean hasMore);

        void getPostDataFailed();

        /**
         * postId names the deleted post, so the view can remove that one row instead of reloading.
         */
        void deletePostSuccess(int postId);

        void finishRefreshing();

        void finishLoadMoreWithNoData();

    }

    /**
     * Posts are fetched by userId and deleted by pid; pid travels through to the view.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getPostList(boolean refreshData, int userId);

        public abstract void deletePost(int pid, int position);
    }
}
