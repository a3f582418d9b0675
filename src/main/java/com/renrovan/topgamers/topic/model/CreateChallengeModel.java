/*
 * Wraps two network calls for the create-challenge screen: a name check that reuses the topic
 * existence endpoint, and a creation call. Creation first parses the form JSON with Gson and then
 * calls the topic create endpoint. Both calls pass through RxHelper.handleResult, and creation
 * then maps the returned TopicBean to its id as a string.
 */
package com.renrovan.topgamers.topic.model;

import com.google.gson.Gson;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.topic.bean.CreateChallengeBean;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.contract.ICreateChallengeContract;

import io.reactivex.Observable;

/**
 * Checks a topic title and creates a topic from the form's JSON (title, viceTitle as subtitle),
 * giving back the new topic's id.
 */
public class CreateChallengeModel implements ICreateChallengeContract.Model {
    @Override
    public Observable<ExistBean> checkChallenge(String mChallengeName) {
        return NetAPI.getInstance().getService(NetService.class)
                .checkTopic(mChallengeName)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<String> createChallenge(String challengeJson) {
        // Parsing runs at once on the calling thread, before subscribeOn takes effect, so null or
        // malformed JSON throws from this method instead of reaching a subscriber.
        CreateChallengeBean bean = new Gson().fromJson(challengeJson, CreateChallengeBean.class);
        return NetAPI.getInstance().getService(NetService.class)
                .createTopic(bean.title, bean.viceTitle)
                .compose(RxHelper.<TopicBean>handleResult())
                .map(topic -> String.valueOf(topic.getId()));
    }
}
