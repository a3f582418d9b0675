/*
 * Contract for a fan list screen. The presenter fetches FanzInfo rows from the Model, paged either
 * by user id and lastId or by page number. It reports them through getFansListSuccess with a
 * hasMore flag, or through getFansListEmpty. Follow toggles carry the row position down to the
 * presenter and back to the view alongside an AttentionInfo.
 */
package com.renrovan.topgamers.user.contract;

import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IFansContract {

    interface Model extends BaseModel {

        /**
         * pageSize sets the rows per page; isFanz is passed through with the user id and lastId.
         */
        Observable<List<FanzInfo>> getFansListFromNet(long userId , String lastId , int pageSize, boolean isFanz);
        /**
         * Pages by number, unlike getFansListFromNet, which pages by the lastId string.
         */
        Observable<List<FanzInfo>> getListDataFromMessage(int pageNum, int pageSize);
    }

    interface View extends BaseView {

        void getFansListSuccess(List<FanzInfo> datas, boolean hasMore);

        void getFansListEmpty();

        void updateUserAttentionStatus(AttentionInfo attentionInfo, int position);

        void updateAttentionInfo(AttentionInfo attentionInfo, int position);

        void finishRefreshing();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void changeAttentionStatus(FanzInfo fanz, int position, android.view.View view);

        public abstract void updateUserAttention(long userId, boolean status, int position, android.view.View view);

        /**
         * Unlike the Model method it takes no pageSize or isFanz, so the presenter must supply
         * both itself when it calls the Model.
         */
        public abstract void getFansListFromNet(long userId, String lastId, boolean refresh);

        public abstract void getListDataFromMessage(boolean refresh);
    }
}
