/*
 * Defines how a challenge zone screen loads its header and its paged challenge list. The presenter
 * takes a zone id and an isRefresh flag, calls the model with an explicit page and page size, and
 * reports back through the view with the same flag. refreshComplete and showEmptyView cover the
 * end of a refresh and an empty result.
 */
package com.renrovan.topgamers.topic.contract;

import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.topic.bean.PrefectureSecondBean;

import io.reactivex.Observable;

import java.util.List;

public interface IChallengePrefectureContract {

    interface View extends BaseView {
        /**
         * 获取挑战分区详情成功
         */
        void getPrefectureDetaileSuccess(ChallengeOtherInfo.ZonesBean info);

        /**
         * 获取挑战赛列表成功
         */
        void getPrefectureListDataSuccess(List<PrefectureSecondBean> data, boolean isRefresh);

        /**
         * 完成一次刷新
         */
        void refreshComplete();

        /**
         * 没有数据的缺省页面
         */
        void showEmptyView();
    }

    interface Model extends BaseModel {
        /**
         * 获取挑战分区详情
         */
        Observable<ChallengeOtherInfo.ZonesBean> getPrefectureDetail(long id);


        /**
         * 获取挑战赛列表数据
         */
        Observable<List<PrefectureSecondBean>> getPrefectureListDataFromNet(long prefectureId, int currentPage, int pageSize);

    }

    /**
     * The abstract list method takes no page values while the model needs them, so a subclass must
     * keep the current page itself.
     */
    public abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取挑战赛列表数据
         */
        public abstract void getPrefectureListDataFromNet(Context context, long zoneId, boolean isRefresh);

        /**
         * 获取挑战分区详情
         */
        public abstract void getPrefectureDetail(Context context, long zoneId);


    }

}
