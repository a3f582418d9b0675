/*
 * MVP contract for the template browser. The Model fetches the list of template tabs, and a page
 * of templates for one tab id, page number and page size. The Presenter asks for the tabs first,
 * then for the templates of a tab, together with an isMore flag. The View's list callback carries
 * that isMore flag back alongside the results.
 */
package com.renrovan.topgamers.template.contract;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import io.reactivex.Observable;

import java.util.List;

public interface ITemplateVideoContract {

    interface View extends BaseView{
        void getTemplateTabsSuccess(List<TemplateTabData> data);
        void getTemplateListSuccess(List<TemplateVideoData> data,boolean isMore);
    }

    interface Model extends BaseModel{
        Observable<List<TemplateTabData>> getTemplateTabList();

        /**
         * @param tabId 分类id
         * @param pager_num
         * @param page_size
         * @return
         */
        Observable<List<TemplateVideoData>> getVideoTemplateList(long tabId,int pager_num,int page_size);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getTemplateTabs();
        public abstract void getVideoTemplateList(long tabId,boolean isMore);
    }

}
