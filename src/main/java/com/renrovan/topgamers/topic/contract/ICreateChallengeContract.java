/*
 * Pairs a title check with challenge creation. checkChallenge yields an ExistBean for the view,
 * and creatChallenge sends a JSON string and hands the server's string reply to
 * creatChllengeSuccess.
 */
package com.renrovan.topgamers.topic.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.topic.bean.ExistBean;

import io.reactivex.Observable;

public interface ICreateChallengeContract {

    interface View extends BaseView {
        void creatChllengeSuccess(String result);

        /**
         * isExisted and topic_id on the result tell the view whether the title is already taken.
         */
        void checkResultSuccess(ExistBean result);
    }

    interface Model extends BaseModel {
        //创建挑战赛
        Observable<String> createChallenge(String challengeJson);

        //检查挑战赛标题是否已存在
        Observable<ExistBean> checkChallenge(String challengeTitle);

    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The JSON is passed unchanged; the check result does not gate this call.
         */
        public abstract void creatChallenge(String challengeJson);

        public abstract void checkChallenge(String challengeTitle);
    }

}
