/*
 * Extends the base paged message contract for a fans list. The model fetches one page of fan
 * entries by page number and size. The presenter also changes follow status for one entry, given
 * its list position and the tapped view, and the view gets attention info with a position.
 */
package com.renrovan.topgamers.message.contract;

import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.FanzInfo;

import io.reactivex.Observable;

import java.util.List;

public interface IFansMessageContract {

    interface View extends IBaseMessageContract.View {

        public void updateAttentionInfo(AttentionInfo attentionInfo,int postion);


    }

    interface Model extends IBaseMessageContract.Model {
        Observable<List<FanzInfo>> getFansListFromNet(int mPageNum, int mPageSize);
    }

    abstract class Presenter extends IBaseMessageContract.Presenter<View, Model> {

        public abstract void changeAttentionStatus(FanzInfo infoBean,int postion, android.view.View relation_view);

     }
}
