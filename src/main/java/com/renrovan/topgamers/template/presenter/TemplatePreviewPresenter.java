/*
 * Loads pages of videos for one template id from the model on an IO thread and delivers them to
 * the view on the main thread, and opens the template make center through TemplateApi. Callers set
 * the page number and size first. Each successful response advances the page. A busy flag drops
 * overlapping calls, so only one page load is in flight at a time.
 */
package com.renrovan.topgamers.template.presenter;

import android.content.Context;

import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.template.api.TemplateApi;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplatePreviewContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TemplatePreviewPresenter extends ITemplatePreviewContract.Presenter {

    private TemplateApi mTemplateApi;

    /**
     * mPageSize and mPageNum hold 0 until setPageSize and setPageNum are called, and are sent to
     * the model as they stand.
     */
    private int mPageSize ;

    private int mPageNum ;

    /**
     * True from the start of a request until its success or error callback runs; while it is set,
     * further load calls only end the view's refresh.
     */
    private boolean mIsLoadingMore;

    public TemplatePreviewPresenter(){
        mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    }


    @Override
    public void setPageNum(int pageNum) {
        this.mPageNum = pageNum;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    @Override
    public void getTemplateVideoListFromNet(long templateId) {
        // A call made while a load is pending still calls finishRefreshing, so the view's refresh
        // indicator is stopped, then returns without sending a request.
        if(mIsLoadingMore){
            if(mView != null){
                mView.finishRefreshing();
            }
            return;
        }
        mIsLoadingMore = true;
        mRxManage.add(mModel.getTemplateVideoListFromNet(templateId,mPageNum,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TemplateVideoData>>(){
                    @Override
                    protected void _onNext(List<TemplateVideoData> videoDataList) {
                        // The page advances on every successful response, even an empty one, so
                        // the next call asks for the following page; for example, a page 2
                        // response leaves mPageNum at 3.
                        mPageNum ++;
                        mIsLoadingMore = false;
                        // A null or empty page is reported to the view as a failure rather than as
                        // a success with no items.
                        if(videoDataList != null && videoDataList.size()>0){
                            if(mView != null){
                                mView.getTemplateVideoListSuccess(videoDataList);
                            }
                        }else{
                            if(mView != null){
                                mView.getTemplateVideoListFailed();
                            }
                        }
                        if(mView != null){
                            mView.finishRefreshing();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // On error the page number is left unchanged, so the next call asks for
                        // the same page again.
                        mIsLoadingMore = false;
                        if(mView != null){
                            mView.finishRefreshing();
                        }
                    }
                }));
    }

    @Override
    public void startActiviy(Context context) {
        mTemplateApi.startTemplateMakeCenterActivity(context);
    }
}
