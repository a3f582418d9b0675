/*
 * Fetches the template tab list and pages of video templates per tab from the model, running each
 * request on the IO scheduler and its view callbacks on the main thread. The presenter keeps a
 * running list of every item loaded so far and a page counter that starts at 1, with a page size
 * of 15. A refresh resets the page before the request and clears the list once the response
 * arrives.
 */
package com.renrovan.topgamers.template.presenter;

import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplateVideoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TemplateVideoPresenter extends ITemplateVideoContract.Presenter {

    private int mPageSize ;

    /**
     * Page numbering starts at 1; getVideoTemplateList with isRefresh true sets it back to 1.
     */
    private int mPageNum = 1;

    /**
     * Owned by this presenter; the same list instance is handed to the view on every successful
     * load.
     */
    private List<TemplateVideoData> mList;

    public TemplateVideoPresenter(){
        mPageSize = 15;
        mList = new ArrayList<>();
    }


    @Override
    public void getTemplateTabs() {
        mRxManage.add(mModel.getTemplateTabList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TemplateTabData>>(){
                    @Override
                    protected void _onNext(List<TemplateTabData> tabDataList) {
                        // A null tab list is not forwarded, and errors are ignored, so the view
                        // gets no callback in either case.
                        if(mView != null && tabDataList != null){
                            mView.getTemplateTabsSuccess(tabDataList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    @Override
    public void getVideoTemplateList(long tabId, boolean isRefresh) {
        if(isRefresh){
            // Resetting before the request makes a refresh fetch page 1 no matter how many pages
            // earlier loads reached.
            mPageNum = 1;
        }
        mRxManage.add(mModel.getVideoTemplateList(tabId,mPageNum,getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<TemplateVideoData>>(){
                    @Override
                    protected void _onNext(List<TemplateVideoData> videoDataList) {
                        // Incremented on every successful response, including a null or empty
                        // page; for example, a refresh requests page 1 and leaves mPageNum at 2
                        // for the next load.
                        mPageNum ++;
                        if(isRefresh){
                            // Clearing waits until the refreshed page arrives, so the old items
                            // stay in mList while the request is pending or if it fails.
                            mList.clear();
                        }
                        if(mView != null){
                            if(videoDataList != null){
                                // mList is cleared only on refresh. The view always receives
                                // every item loaded so far, not just the new page.
                                mList.addAll(videoDataList);
                            }
                            mView.getTemplateListSuccess(mList,isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    public int getPageNum(){
        return mPageNum;
    }

    public int getPageSize(){
        return mPageSize;
    }
}
