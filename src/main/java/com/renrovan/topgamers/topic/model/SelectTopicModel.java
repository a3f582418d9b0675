/*
 * Provides the topic picker's network calls: a paged topic list, a search by key and type, an
 * existence check on a name, and creation of a topic from a name alone. Each call comes from
 * NetService through the NetAPI singleton and goes through RxHelper.handleResult. No state is held
 * between calls, and the model does not require checkTopic to run before createTopic.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.bean.TopicSearchBean;
import com.renrovan.topgamers.topic.contract.ISelectTopicContract;

import io.reactivex.Observable;

import java.util.List;

public class SelectTopicModel implements ISelectTopicContract.Model {

    @Override
    public Observable<List<TopicBean>> getTopicList(int pageNum, int mPageSize) {
        return NetAPI.getInstance().getService(NetService.class)
                .getTopicList(pageNum, mPageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<TopicSearchBean> searchTopic(String mSearchKey, String mSearchType) {
        return NetAPI.getInstance().getService(NetService.class)
                .searchTopic(mSearchKey, mSearchType)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ExistBean> checkTopic(String mTopicName) {
        return NetAPI.getInstance().getService(NetService.class)
                .checkTopic(mTopicName)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<TopicBean> createTopic(String mTopicName) {
        return NetAPI.getInstance().getService(NetService.class)
                .createTopic(mTopicName, null)
                .compose(RxHelper.handleResult());
    }
}
