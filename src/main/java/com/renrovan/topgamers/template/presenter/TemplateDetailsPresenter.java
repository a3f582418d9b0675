/*
 * Loads a template's videos page by page for the details View, and opens the template shooting
 * screen. getVideoListByTemplateId fetches the current page on an io thread and delivers it on the
 * main thread. The page number moves forward only after a success, so a failed request asks for
 * the same page next time. Each subscription is kept in mRxManage.
 */
package com.renrovan.topgamers.template.presenter;

import android.content.Context;

import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.template.api.TemplateApi;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.template.contract.ITemplateDetailsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TemplateDetailsPresenter extends ITemplateDetailsContract.Presenter {
    private TemplateApi mTemplateApi;
    /**
     * Starts at 1 and grows by one for each successful page, so after two loads the next request
     * asks for page 3.
     */
    private int mPageNum = 1;
    private final int mPageSize = 15;

    public TemplateDetailsPresenter() {
        // Gets the TemplateApi that TemplateModule.register maps to TemplateApiImp.
        mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    }

    @Override
    public void getVideoListByTemplateId(long id){
        mRxManage.add(mModel.getVideoListByTemplateId(id, mPageNum,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TemplateDetailsBean>() {
                    @Override
                    protected void _onNext(TemplateDetailsBean bean) {
                        mPageNum++;
                        if(mView!=null){
                            mView.getVideoListSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    @Override
    public int getPageNumber() {
        return mPageNum;
    }

    @Override
    public void startActivity(Context context) {
        mTemplateApi.startTemplateMakeCenterActivity(context);
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }
}
