/*
 * Fixes the View, Model and Presenter types for challenge screens without declaring any operations
 * beyond the framework bases; Presenter stays abstract only to bind BasePresenter's two type
 * arguments.
 */
package com.renrovan.topgamers.topic.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

/**
 * 挑战赛的Contract类
 */
public interface ChallengeContract {

    interface View extends BaseView {
    }

    interface Model extends BaseModel {

    }

    public abstract class Presenter extends BasePresenter<View, Model> {

    }

}
