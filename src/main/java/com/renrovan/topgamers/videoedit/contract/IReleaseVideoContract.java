/*
 * Defines the three roles of the video release screen in a model-view-presenter split. The Model
 * returns RxJava observables for an upload token, topic detail, game info and the release call.
 * The Presenter, built on BasePresenter with this View and Model, drives those calls along with
 * local video mixing, mention lookup and draft saving. The View receives each outcome as a success
 * or failure callback.
 */
package com.renrovan.topgamers.videoedit.contract;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.videoedit.bean.GameInfo;
import com.renrovan.topgamers.videoedit.presenter.ReleasePresenter;

import io.reactivex.Observable;

public interface IReleaseVideoContract {

    interface Model extends BaseModel {
        Observable<String> getUploadToken(int userId);

        Observable<TopicBean> getTopicDetail(long id);

        Observable<GameInfo> getGameInfo(int id);

        /**
         * Takes the release info as a single string and emits a Long, the same type
         * releaseVideoSuccess takes.
         */
        Observable<Long> releaseVideo2Server(String info);
    }

    interface View extends BaseView {

        void showMaxNumDialog();

        void getGameInfoSuccess(GameInfo gameInfo);

        void getChallengeSuccess(TopicBean topicBean);

        void getChallengeFailed(String msg);

        /**
         * Both token callbacks carry a user id, the same type of value Model.getUploadToken is
         * called with.
         */
        void setUploadToken(String result, int userId);

        void loadTokenFailed(String msg, int userId);

        void releaseVideoSuccess(long id);

        void releaseVideoFailed();

        void saveDraftSuccess();

        void saveDraftFailed(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void initToken(Context mContext, int userId);

        public abstract void setOnVideoMixListener(ReleasePresenter.OnVideoMixListener listener);

        public abstract void mixVideo(final ReleaseVideoInfo bean);

        public abstract void atSomeone(boolean isSearch, boolean hasAtSomeOne, String search, int page);

        public abstract void getTopicDetail(long topicId);

        public abstract boolean isLogin();

        public abstract void getGameInfo(int gameId);

        public abstract void releaseVideo2Server(String info);

        public abstract void saveDraftData(String draftInfo);

        public abstract void saveDraftDataReplaceOld(String draftInfo);
    }

}
