/*
 * MVP contract for a template's video list. The Model fetches one page by template id, page number
 * and page size. The Presenter loads by id only and reports its own paging through getPageNumber
 * and getPageSize. The View receives each loaded page as a TemplateDetailsBean.
 */
package com.renrovan.topgamers.template.contract;

import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;

import io.reactivex.Observable;

public interface ITemplateDetailsContract {

    interface View extends BaseView {
        void getVideoListSuccess(TemplateDetailsBean bean);
    }

    interface Model extends BaseModel {
        Observable<TemplateDetailsBean> getVideoListByTemplateId(long id, int pageNum, int pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getVideoListByTemplateId(long id);

        public abstract void startActivity(Context context);

        public abstract int getPageNumber();

        public abstract int getPageSize();
    }

}
