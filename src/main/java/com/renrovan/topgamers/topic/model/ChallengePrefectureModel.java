/*
 * Fetches challenge zone data over the network: a paged list of zones for a challenge, and one
 * zone's detail. Each call gets NetService from the NetAPI singleton and passes the result through
 * RxHelper.handleResult, so callers get an Observable of the payload type. No scheduler is chosen
 * here.
 */
package com.renrovan.topgamers.topic.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;
import com.renrovan.topgamers.topic.contract.IChallengePrefectureContract;

import io.reactivex.Observable;

import java.util.List;

public class ChallengePrefectureModel implements IChallengePrefectureContract.Model {
    @Override
    public Observable<List<PrefectureSecondBean>> getPrefectureListDataFromNet(long mChallengeId, int pageNum, int mPageSize) {
        // Page number and size are sent unchanged; ChallengePrefecturePresenter starts pages at 1,
        // with 15 per page.
        return NetAPI.getInstance().getService(NetService.class).getPrefectureList(mChallengeId, pageNum, mPageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<ChallengeOtherInfo.ZonesBean> getPrefectureDetail(long mPrefectureId) {
        return NetAPI.getInstance().getService(NetService.class).getPrefectureDetail(mPrefectureId)
                .compose(RxHelper.handleResult());
    }
}
