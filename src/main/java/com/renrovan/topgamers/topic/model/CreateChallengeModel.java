package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.contract.ICreateChallengeContract;

import io.reactivex.Observable;

/**
 * Both methods return null instead of an Observable, so the presenter's compose or subscribe chain
 * cannot be built on them as they stand.
 */
public class CreateChallengeModel implements ICreateChallengeContract.Model {
    @Override
    public Observable<ExistBean> checkChallenge(String mChallengeName) {
        return null;
    }

    @Override
    public Observable<String> createChallenge(String mChallengeName) {
        return null;
    }
}
