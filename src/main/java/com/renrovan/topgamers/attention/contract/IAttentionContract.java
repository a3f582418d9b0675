/*
 * Groups the model, view and presenter types for follow requests on top of the framework's base
 * MVP classes.
 */
package com.renrovan.topgamers.attention.contract;

import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

public interface IAttentionContract {


    interface Model extends BaseModel{
     /**
      * AttentionModel builds this Observable from the network service and passes from through to
      * the request unchanged.
      */
     Observable<AttentionInfo>  attentionUser(long userId,boolean followStatus,String from);

    }

    interface View extends BaseView{


    }

    abstract class Presenter extends BasePresenter<View ,Model>{


      /**
       * Presenters take no from argument, unlike Model.attentionUser.
       */
      public abstract Observable<AttentionInfo> attentionUser(long userId,boolean isAttention);
    }

}
