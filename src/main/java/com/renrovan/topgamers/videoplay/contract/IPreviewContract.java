/*
 * Declares an empty MVP triple whose Presenter is bound to this View and Model through
 * BasePresenter's type arguments.
 */
package com.renrovan.topgamers.videoplay.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

public interface IPreviewContract {

    interface View extends BaseView {

    }

    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View, Model> {

    }

}
