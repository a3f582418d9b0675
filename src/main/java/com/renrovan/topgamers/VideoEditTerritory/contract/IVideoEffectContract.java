/*
 * Defines the contract for loading the two category lists of the effect panel, video effect
 * categories and one-key effect categories, both as VideoEffectCategoryBean lists. Each kind has a
 * matching model call that returns an RxJava Observable, a presenter trigger with no arguments and
 * a view refresh callback.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectCategoryBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface IVideoEffectContract {

    interface View {
        void refreshVideoEffectCategorys(List<VideoEffectCategoryBean> videoEffectCategoryBeans);

        void refreshOneKeyEffectCategorys(List<VideoEffectCategoryBean> oneKeyEffectCategoryBeans);
    }

    interface Model extends BaseModel {
        Observable<List<VideoEffectCategoryBean>> getVideoEffectCategorys();
        Observable<List<VideoEffectCategoryBean>> getOneKeyEffectCategorys();
    }

    abstract class Presenter extends BasePresenter<IVideoEffectContract.View, IVideoEffectContract.Model> {
        public abstract void getVideoEffectCategorysFromServer();
        public abstract void getOneKeyEffectCategorysFromServer();
    }
}
