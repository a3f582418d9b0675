/*
 * Defines the contract for changing a sound effect's collected state through an RxJava call whose
 * result is typed only as Object.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import android.widget.ImageView;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;

import io.reactivex.Observable;

public interface ISoundEffectCollectContract {

    interface View {
        void changeCollectStatusSuccess(int collect, ImageView target);
    }

    interface Model extends BaseModel {
        Observable<Object> changeCollectStatus(int playId, boolean isCollect);
    }

    abstract class Presenter extends BasePresenter<ISoundEffectCollectContract.View, ISoundEffectCollectContract.Model> {
        /**
         * The collect value and ImageView target are not passed to the model; they match the
         * arguments of changeCollectStatusSuccess.
         */
        public abstract void changeCollectStatus(int id, boolean isCollect, int collect, ImageView target);
    }
}
