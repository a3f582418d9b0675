/*
 * Defines the roles for picking game labels: the model fetches the whole label list with no paging
 * arguments, the presenter starts the load, and the view gets either the grouped list or a bare
 * failure.
 */
package com.renrovan.topgamers.post.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectLableContract {
    interface View extends BaseView {
        void getGameLableListFailed();

        void getGameLableListSuccess(List<GameLableBaseInfo> bean);
    }

    interface Model extends BaseModel {
        Observable<List<GameLableBaseInfo>> getGameLableList();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getGameLableList();

    }
}
