/*
 * Supplies the discover screen's three network reads: the weekly play block, a paged list of new
 * games in one category, and the list of new-game categories. Each call builds its NetService
 * request from the NetAPI singleton and applies RxHelper.handleResult. Scheduling and paging state
 * are left to the caller.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.bean.DiscoverGameTabBean;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;
import com.renrovan.topgamers.topic.contract.IDiscoverContract;

import io.reactivex.Observable;

import java.util.List;

public class DiscoverModel implements IDiscoverContract.Model {
    @Override
    public Observable<DiscoverWeeklyPlayBean> getWeeklyPlayDataFromNet() {
        return NetAPI
                .getInstance()
                .getService(NetService.class)
                .getWeeklyPlayData()
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<NewGameBean> getNewGameDataFromNet(long categoryId, int pageNum, int pageSize) {
        // categoryId is passed as given; page numbers come from DiscoverPresenter, which starts at
        // 1 with 10 per page.
        return NetAPI.getInstance().getService(NetService.class)
                .getNewGameDataFromNet(categoryId, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<DiscoverGameTabBean>> getNewGameCategoryFromNet() {
        return NetAPI.getInstance().getService(NetService.class)
                .getNewGameCategory()
                .compose(RxHelper.handleResult());
    }
}
