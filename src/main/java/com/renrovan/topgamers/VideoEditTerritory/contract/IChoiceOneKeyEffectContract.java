/*
 * Defines the contract for listing one-key effects: the model fetches a page for a category as an
 * RxJava Observable, and the view has a single success callback.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.OneKeyEffectBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IChoiceOneKeyEffectContract {

    interface View extends BaseView {
        void getOneKeyEffectListSuccess(List<OneKeyEffectBean> oneKeyEffectBeans);
    }

    interface Model extends BaseModel {
        Observable<List<OneKeyEffectBean>> getOneKeyEffectList(long categoryId, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<IChoiceOneKeyEffectContract.View, IChoiceOneKeyEffectContract.Model> {
        /**
         * Takes only the category id, so the page number and size for the model call come from the
         * presenter implementation.
         */
        public abstract void getOneKeyEffectList(long categoryId);
    }
}
