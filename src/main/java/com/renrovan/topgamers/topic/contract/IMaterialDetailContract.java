/*
 * Loads a material group's detail page by page. The presenter exposes its page number and size
 * through getters and sends them with the group id to the model. The view receives each result
 * together with its refresh flag.
 */
package com.renrovan.topgamers.topic.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.topic.bean.MaterialDetailBean;

import io.reactivex.Observable;

/**
 * 素材详情
 */
public interface IMaterialDetailContract {

    interface View extends BaseView {
        void getMaterialData(MaterialDetailBean data, boolean isfresh);
    }

    interface Model extends BaseModel {
        Observable<MaterialDetailBean> getMaterialData(String groupId, int pageIdex, int pageSize);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract int getPageNumber();

        public abstract int getPageSize();

        /**
         * 获取素材详情
         */
        public abstract void getMaterialData(String groupId, boolean isRefresh);

    }


}
