/*
 * Defines the roles for the label-selection screen. The model exposes the label list and the save
 * call as Observables, and the presenter subscribes to them. The view receives a success or
 * failure callback for each of the two requests.
 */
package com.renrovan.topgamers.guide.contract;

import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.guide.bean.SelectLabelBase;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectLabelsContract {

    public interface Model extends BaseModel{

        public Observable<List<SelectLabelBase>> getLabelsList();

        public Observable<Object> setSelectedLabels(String ids,String ownGameNames);

    }

    public interface View extends BaseView{

        public void getLabelsListSuccess(List<SelectLabelBase> list);

        public void getLabelsListFailed(String desc);

        public void setSelectedLabelsSuccess();

        public void setSelectedLabelsFailed(String desc);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getLabelsList(Context context);

        /**
         * SelectLabelsActivity passes a comma-joined string of label names as ids and null for
         * ownGameNames.
         */
        public abstract void setSelectedLabels(String ids,String ownGameNames);

    }

}
