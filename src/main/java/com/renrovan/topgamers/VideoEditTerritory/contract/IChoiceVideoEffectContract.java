/*
 * Defines the contract for listing video effects by category: the model returns a page as an
 * RxJava Observable, and the view gets a success callback plus finishRefreshing to end a refresh.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IChoiceVideoEffectContract {

    interface View extends BaseView {
        void getVideoEffectListSuccess(List<VideoEffectBean> videoEffectBeans);
        void finishRefreshing();
    }

    interface Model extends BaseModel {
        Observable<List<VideoEffectBean>> getVideoEffectList(long categoryId, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<IChoiceVideoEffectContract.View, IChoiceVideoEffectContract.Model> {
        /**
         * Takes no paging arguments and returns nothing, so results go back through the View
         * callbacks.
         */
        public abstract void getVideoEffectList(long categoryId);
    }
}
