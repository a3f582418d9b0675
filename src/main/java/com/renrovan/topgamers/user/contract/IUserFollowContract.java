/*
 * Contract for a followed-users list. The Model pages FanzInfo rows by userId and a lastId string.
 * The View receives each page with a hasMore flag, an empty signal, or an updated AttentionInfo
 * for one row position.
 */
package com.renrovan.topgamers.user.contract;

import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IUserFollowContract {

    interface Model extends BaseModel {

        Observable<List<FanzInfo>> getUserFollowList(long userId, String lastId, int pageSize);
    }

    interface View extends BaseView {

        void getUserFollowListSuccess(List<FanzInfo> datas, boolean hasMore);

        void getUserFollowListEmpty();

        void updateAttentionStatus(AttentionInfo attentionInfo, int position);

        void finishRefreshing();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The caller passes the user id and the id of the last row shown as well as a refresh flag.
         */
        public abstract void getUserFollowList(int userId,String lastId, boolean isRefresh);

        public abstract void attentionUser(long userId, boolean isLike, int position, android.view.View view);

    }


}
