/*
 * Returns an Observable for one page of a tab's templates. It comes from NetService's
 * getVideoTemplateList with a fixed fourth argument of 4 and is passed through
 * RxHelper.handleResult. No threads are set here, so the caller must choose them and subscribe.
 */
package com.renrovan.topgamers.template.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.template.bean.TemplateVideoData;
import com.renrovan.topgamers.template.contract.ITemplatePreviewContract;

import io.reactivex.Observable;

import java.util.List;

public class TemplatePreviewModel implements ITemplatePreviewContract.Model {
    @Override
    public Observable<List<TemplateVideoData>> getTemplateVideoListFromNet(long tabId, int pager_num, int page_size) {
        return NetAPI.getInstance().getService(NetService.class)
                .getVideoTemplateList(tabId,pager_num,page_size,4)
                .compose(RxHelper.<List<TemplateVideoData>>handleResult());
    }
}
