/*
 * MVP contract for previewing the templates of one tab. The Model fetches a page of
 * TemplateVideoData for a tab id, page number and page size. The Presenter loads by tab id alone
 * and takes its paging values through setPageNum and setPageSize rather than as load arguments.
 * The View is told of success, of failure, and when to stop refreshing.
 */
package com.renrovan.topgamers.template.contract;

import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.template.bean.TemplateVideoData;

import io.reactivex.Observable;

import java.util.List;

public interface ITemplatePreviewContract {

    interface View extends BaseView{
        void getTemplateVideoListSuccess(List<TemplateVideoData> data);

        void getTemplateVideoListFailed();

        void finishRefreshing();
    }

    interface Model extends BaseModel{
        Observable<List<TemplateVideoData>> getTemplateVideoListFromNet(long tabId,int pager_num,int page_size);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getTemplateVideoListFromNet(long tabId);

        public abstract void setPageNum(int pager_num);

        public abstract void setPageSize(int page_size);
        public abstract void startActiviy(Context context);
    }

}
