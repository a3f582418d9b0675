/*
 * Declares the view, model and presenter roles for loading local images. The model hands back an
 * Observable of nested lists for a context and a GIF flag, the presenter drives it, and the view
 * receives the result.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ISelectImageContract {
    interface View extends BaseView {

        void getLocalImageListSuccess(List<List<LocalResourceData>> imageList);
    }

    interface Model extends BaseModel{

        /**
         * The outer list groups inner lists of resources, and isGif selects what the query loads.
         */
        Observable<List<List<LocalResourceData>>> getLocalImageList(Context context, boolean isGif);

    }

    abstract class Presenter extends BasePresenter<View, Model>{

        public abstract void getLocalImageList(boolean isGif);

    }
}
