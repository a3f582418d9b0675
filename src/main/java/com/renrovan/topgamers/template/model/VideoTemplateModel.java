/*
 * Supplies both template-browser requests from NetService through NetAPI, and passes each through
 * RxHelper.handleResult. One request returns the tab list and the other returns a page of
 * templates for a tab. The page request sends the same fixed fourth argument of 4 as
 * TemplatePreviewModel, so both models make the same request for equal tab, page and size.
 */
package com.renrovan.topgamers.template.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.template.bean.TemplateTabData;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplateVideoContract;

import io.reactivex.Observable;

import java.util.List;

public class VideoTemplateModel implements ITemplateVideoContract.Model {
    @Override
    public Observable<List<TemplateTabData>> getTemplateTabList() {
        return NetAPI.getInstance().getService(NetService.class)
                .getTemplateTabList()
                .compose(RxHelper.<List<TemplateTabData>>handleResult());
    }

    @Override
    public Observable<List<TemplateVideoData>> getVideoTemplateList(long tabId, int pager_num, int page_size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getVideoTemplateList(tabId,pager_num,page_size,4)
                .compose(RxHelper.<List<TemplateVideoData>>handleResult());

    }
}
