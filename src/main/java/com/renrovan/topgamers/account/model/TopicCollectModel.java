/*
 * Lists the user's collected topics page by page and toggles a topic's collected state. Each is a
 * NetService request composed with RxHelper.handleResult.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.CollectTopicBean;
import com.renrovan.topgamers.account.contract.ITopicCollectContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class TopicCollectModel implements ITopicCollectContract.Model {
    @Override
    public Observable<List<CollectTopicBean>> getTopicDataFromNet(int page, int pageSize) {
        // page and pageSize are passed as ints here, unlike the block list model, which turns them
        // into strings.
        return NetAPI.getInstance().getService(NetService.class).getCollectTopicData(page, pageSize)
                .compose(RxHelper.<List<CollectTopicBean>>handleResult());
    }

    @Override
    public Observable<Object> collectTopic(int topicId, boolean collectStatus) {
        // Takes one topicId per call and forwards collectStatus, true or false, unchanged.
        return NetAPI.getInstance().getService(NetService.class).setTopicCollect(topicId, collectStatus)
                .compose(RxHelper.<Object>handleResult());
    }
}
