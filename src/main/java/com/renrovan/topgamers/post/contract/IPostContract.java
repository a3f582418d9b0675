/*
 * Defines the roles for saving a post. The model offers save, link-detail, upload-token and
 * game-info calls as Observables, the presenter mirrors them with void methods, and the view has
 * one callback for each result or error message.
 */
package com.renrovan.topgamers.post.contract;

import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.videoedit.bean.GameInfo;

import io.reactivex.Observable;

public interface IPostContract {
    interface View extends BaseView {
        void saveSuccess(PostInfo postInfo);

        void saveFailed(String errorMsg);

        /**
         * Receives the link string as well as its details, so a result can be matched to the link
         * it belongs to.
         */
        void getLinkDetailSuccess(LinkDetailBean bean, String link);

        void getLinkFailed(String errorMsg);

        void setUploadToken(CloudTokenBean token);

        void getGameInfoSuccess(GameInfo game);
    }

    interface Model extends BaseModel {
        /**
         * imgList and topics are single strings, so several entries must be joined into one value
         * before the call.
         */
        Observable<PostInfo> save(int postId, String title, String content, String imgList, String gameName, int type, String topics);

        Observable<LinkDetailBean> getLinkDetail(String link);

        Observable<CloudTokenBean> getUploadToken();

        Observable<GameInfo> getGameInfo(int gameId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void save(int postId, String title, String content, String imgList, String gameName, int type, String topics);

        public abstract void getLinkDetail(String link);

        /**
         * Pairs with the model's getUploadToken and the view's setUploadToken, though the names
         * differ.
         */
        public abstract void initToken();

        public abstract void getGameInfo(int gameId);
    }
}
