/*
 * Defines the contract for loading the sound-effect category tabs: the model returns a page of
 * BaseCategoryBean as an RxJava Observable, and the view receives the list with a flag for
 * finishing a refresh.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface ISoundEffectTabContract {

    interface View {
        void getSoundEffectTabDataSuccess(List<BaseCategoryBean> categoryBeanList, boolean finishRefreshing);
    }

    interface Model extends BaseModel {
        Observable<List<BaseCategoryBean>> getSoundEffectTabData(int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<ISoundEffectTabContract.View, ISoundEffectTabContract.Model> {
        public abstract void initChoiceSoundEffectTabData(boolean isRefresh);
    }
}
