/*
 * Returns an Observable for one page of a template's videos. It is built from NetService through
 * NetAPI and passed through RxHelper.handleResult. No threads are set here;
 * TemplateDetailsPresenter chooses them and subscribes.
 */
package com.renrovan.topgamers.template.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.template.bean.TemplateDetailsBean;
import com.renrovan.topgamers.template.contract.ITemplateDetailsContract;

import io.reactivex.Observable;

public class TemplateDetailsModel implements ITemplateDetailsContract.Model {
    @Override
    public Observable<TemplateDetailsBean> getVideoListByTemplateId(long id, int pageNum, int pageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getVideoListByTemplateId(id,pageNum,pageSize)
                .compose(RxHelper.<TemplateDetailsBean>handleResult());
    }
}
