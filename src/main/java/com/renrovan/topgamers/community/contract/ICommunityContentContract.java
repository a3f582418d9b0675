/*
 * Declares the MVP contract for one community's content screen. The presenter loads the community
 * detail and its child tabs from the Model as RxJava Observables and toggles the community's
 * collect state. It reports each outcome through the View callbacks.
 */
package com.renrovan.topgamers.community.contract;

import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityTagBase;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

public interface ICommunityContentContract {


    interface Model extends BaseModel {

        Observable<CommunityDetailBean> getCommunityDetail(int communityId);


        Observable<CommunityTagBase> getCommunityTopTab(int id);


        Observable<Object> setCommunityCollect(int id,boolean isCollect);
    }

    interface View extends BaseView {
        void getCommunityDetailSuccess(CommunityDetailBean communityTagBase, boolean isMore);


        void getCommunityChildTabSuccess(CommunityTagBase communityTagBase);

        void getCommunityTabFailed(int contentType);

        /**
         * Both outcomes of the collect toggle take a CommunityInfo, the same type that the
         * presenter's setSingleCommunitySelect receives, so the view knows which community the
         * result concerns.
         */
        void setSingleCommunitySuccess(CommunityInfo communityInfoBean);

        void setSingleCommunityFailed(CommunityInfo communityInfoBean);
    }

    abstract class Presenter extends BasePresenter<View, Model>{


        /**
         * 获取社区详情数据
         */
        public abstract void getCommunityDetail(int id,boolean isMore);

        /**
         * 获取社区详情选项卡
         */
        public abstract void getCommunityTopTab(int id);

        /**
         * Takes a CommunityInfo and a boolean, while the Model's setCommunityCollect takes an int
         * id, so an implementation must take the id from the bean.
         */
        public abstract void setSingleCommunitySelect(CommunityInfo communityInfoBean, boolean isSelect);
    }
}
