/*
 * Declares the MVP contract for the main community screen and its onboarding selection of game
 * communities. The Model exposes each server call as an RxJava Observable: guidance data, the
 * community list, top navigation, detail, the full selectable list, single selection, batch
 * submission of chosen ids and collect toggling. The abstract Presenter turns screen-level
 * requests into those calls and answers through the View's success and failure callbacks. Several
 * of these callbacks take the same CommunityInfo or refresh flag as the request, so the view can
 * match the result to an item or a list state.
 */
package com.renrovan.topgamers.community.contract;

import android.content.Context;

import com.renrovan.topgamers.community.bean.CommunityBaseInfo;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ICommunityContract {


    interface Model extends BaseModel {
        /**
         * 获取引导社区列表
         * @return
         */
        Observable<CommunityBaseInfo> getGuidanceCommunity();


        /**
         * 获取引导社区列表
         * @return
         */
        Observable<List<CommunityInfo>> getCommunityInfoList();

        /**
         * 获取社区顶部导航菜单
         * @return
         */
        Observable<List<CommunityNavInfo>> getCommunityNavList();


        /**
         * 获取社区信息
         * @return
         */
        Observable<CommunityDetailBean> getCommunityDetail(int contentType);


        /**
         * 获取所有游戏社区
         * @return
         */
        Observable<List<SelectCommunityBaseInfo>> getSelectCommunityList();


        /**
         * 选中社区
         * @return
         */
        Observable<Object> setSelectCommunity(int id);

        /**
         *提交选中引导页社区
         * @return
         */
        Observable<Object> sendSelectCommunityIds(String id);

        /**
         * 取消/点赞社区
         * @return
         */
        Observable<Object> setCommunityCollect(int communityId,boolean isCollect);
    }

    interface View extends BaseView {

        /**
         * 获取社区数据
         * @param communityBaseInfo
         */
        void getAllCommunitySuccess(CommunityBaseInfo communityBaseInfo);

        /**
         * 获取社区数据
         * @param communityInfoList
         */
        void getCommunityInfoListSuccess(List<CommunityInfo> communityInfoList);


        /**
         * 获取社区菜单
         * @param communityNavInfos
         */
        void getNavListSuccess(List<CommunityNavInfo> communityNavInfos);


        /**
         * 获取菜单数据失败
         */
        void getNavListFailed();


        /**
         * 获取社区详情数据
         */
        void getCommunityDetailSuccess(CommunityDetailBean communityDetailBean);


        /**
         * 获取所有社区信息
         */
        void getSelectCommunitListSuccess(List<SelectCommunityBaseInfo> selectCommunityBaseInfoList,boolean isRefresh);

        /**
         * Failure takes isRefresh just like the success callback, so the view can tell whether the
         * failed request was a refresh.
         */
        void getSelectCommunitListFailed(boolean isRefresh);

        /**
         * 取消/点赞社区
         * @param communityInfoBean
         */
        void setSelectCommunityFailed(CommunityInfo communityInfoBean);

        /**
         * Overloaded with the next method; Java picks the overload by argument types, so a String
         * id and a (boolean, CommunityInfo) pair reach different handlers.
         */
        void setSelectCommunitySuccess(String id);

        void setSelectCommunitySuccess(boolean isAdd, CommunityInfo communityInfoBean);

        void setSingleCommunitySuccess(CommunityInfo communityInfoBean);

        void setSingleCommunityFailed(CommunityInfo communityInfoBean);
    }

    abstract class Presenter extends BasePresenter<View, Model>{

        /**
         * 获取引导页加载数据
         */
        public abstract void getAllCommunity();

        /**
         * 获取社区内容列表
         */
        public abstract void getCommunityInfoList();


        /**
         * 获取社区顶部导航菜单
         */
        public abstract void getCommunityNavList();

        /**
         * Takes an int named communityId, while the Model's getCommunityDetail names the same int
         * contentType; only the position links them.
         */
        public abstract void getCommunityDetail(int communityId);


        /**
         * 所有游戏社区列表
         */
        public abstract void getSelectCommunityList(boolean isRefresh);

        /**
         * 选择游戏社区
         */
        public abstract void setSelectCommunity(boolean isAddPlay,int communityId,String communityName);



        /**
         * Takes an Android Context and, unlike the other Presenter methods, has no Model
         * counterpart in this contract.
         */
        public abstract void startChoiceVideoView(Context mContext, long videoId,String postContent,int sourceType);


        /**
         * Takes the whole CommunityInfo, while the Model's setCommunityCollect needs an int id and
         * a boolean, so an implementation derives the id from the bean.
         */
        public abstract void setSingleCommunitySelect(CommunityInfo communityInfoBean,boolean isTop);

        /**
         * 提交所有选中的数据
         * @param hasData
         * @param ids
         */
        public abstract void sendSelectCommunityIds(boolean hasData,String ids,CommunityInfo communityInfoBean);
    }
}
