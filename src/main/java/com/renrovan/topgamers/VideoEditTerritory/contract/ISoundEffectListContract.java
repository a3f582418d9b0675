/*
 * Defines the contract for paged sound-effect lists, either by category or from the collected
 * list. Both model calls return RxJava Observables, and each list type has its own view callback
 * that also reports the category id and page number.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

public interface ISoundEffectListContract {

    interface View {
        void getSoundEffectListDataSuccess(List<SoundEffectListBean> soundEffectListBeans, int categoryId, int pageNum);
        void getSoundEffectListDataCollectSuccess(List<SoundEffectListBean> soundEffectListBeans, int categoryId, int pageNum);
    }

    interface Model extends BaseModel {
        Observable<List<SoundEffectListBean>> getSoundEffectListData(int categoryId, int pageNum, int pageSize);
        Observable<List<SoundEffectListBean>> getSoundEffectCollectListData(int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<ISoundEffectListContract.View, ISoundEffectListContract.Model> {
        public abstract void getSoundEffectListData(int categoryId, boolean isLoadMore);
        /**
         * Takes a load-more flag instead of a page number; the page reached is reported back
         * through the view callback's pageNum.
         */
        public abstract void getSoundEffectCollectListData(boolean isLoadMore);
    }
}
