/*
 * Drives the community screens: loading guidance, navigation, info, detail and selectable lists,
 * and sending which communities the user picked or collected. Each method starts an RxJava request
 * on the IO scheduler, takes the result on the Android main thread and registers the subscription
 * with mRxManage. No paging state is kept between calls. The view is touched only while mView is
 * non-null, and several methods pass their caller's flags or objects straight back to the view so
 * it can match a result to its request. Only getAllCommunity treats codes 301 and 302 as a
 * sign-out.
 */
package com.renrovan.topgamers.community.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.community.bean.CommunityBaseInfo;
import com.renrovan.topgamers.community.bean.CommunityDetailBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunityNavInfo;
import com.renrovan.topgamers.community.bean.SelectCommunityBaseInfo;
import com.renrovan.topgamers.community.contract.ICommunityContract;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.template.api.TemplateApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommunityPresenter extends ICommunityContract.Presenter {
    private TemplateApi mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    @Override
    public void getAllCommunity() {
        // Loads the guidance community data; no loading indicator is shown here, but it is
        // dismissed on both outcomes.
        mRxManage.add(mModel.getGuidanceCommunity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CommunityBaseInfo>() {
                    @Override
                    protected void _onNext(CommunityBaseInfo communityBaseInfo) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getAllCommunitySuccess(communityBaseInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        // Codes 301 and 302 clear the stored account, post "loginOutEvent" and
                        // open the login view with a fixed argument before the failure callback.
                        if(302 == code||301 == code){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(),"0000");
                        }
                        if (mView != null) {
                            mView.dismissLoading();
                            // Failure is reported through getNavListFailed, the same callback used
                            // by getCommunityNavList.
                            mView.getNavListFailed();
                        }
                    }
                }));
    }

    @Override
    public void sendSelectCommunityIds(boolean isGone, String ids, CommunityInfo tempCommunityInfo) {
        // The loading indicator is shown first, and both outcomes dismiss it.
        if(mView!=null){
            mView.showLoading();
        }
        mRxManage.add(mModel.sendSelectCommunityIds(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoading();
                            // isGone and tempCommunityInfo come back unchanged, so the view knows
                            // which selection the result belongs to.
                            mView.setSelectCommunitySuccess(isGone,tempCommunityInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            // A failure is reported to the view only when isGone is false; with
                            // isGone true the view just has its loading dismissed.
                            if(!isGone) {
                                mView.setSelectCommunityFailed(tempCommunityInfo);
                            }
                        }
                    }
                }));
    }

    @Override
    public void setSingleCommunitySelect(CommunityInfo communityInfo, boolean isSelect) {
        // No loading indicator is shown before this request, yet both outcomes call
        // dismissLoading; the same CommunityInfo is returned to identify the item.
        mRxManage.add(mModel.setCommunityCollect(communityInfo.getId(),isSelect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.setSingleCommunitySuccess(communityInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.setSingleCommunityFailed(communityInfo);
                        }
                    }
                }));
    }

    @Override
    public void getCommunityInfoList() {
        mRxManage.add(mModel.getCommunityInfoList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityInfo>>() {
                    @Override
                    protected void _onNext(List<CommunityInfo> communityInfos) {
                        // Only success reaches the view; the empty error handler leaves failures
                        // unreported.
                        if(mView!=null){
                            mView.getCommunityInfoListSuccess(communityInfos);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));

    }

    @Override
    public void getCommunityNavList() {
        mRxManage.add(mModel.getCommunityNavList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityNavInfo>>() {
                    @Override
                    protected void _onNext(List<CommunityNavInfo> communityNavInfos) {
                        if (mView != null){
                            // Success passes the list without calling dismissLoading; failure
                            // dismisses and reports through getNavListFailed.
                            mView.getNavListSuccess(communityNavInfos);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getNavListFailed();
                        }
                    }
                }));
    }

    @Override
    public void getCommunityDetail(int categoryId) {
        mRxManage.add(mModel.getCommunityDetail(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CommunityDetailBean>() {
                    @Override
                    protected void _onNext(CommunityDetailBean communityDetailBean) {
                        if (mView != null) {
                            // Success passes the detail alone, with no reset flag; failures are
                            // not passed to the view.
                            mView.getCommunityDetailSuccess(communityDetailBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {

                    }
                }));
    }

    @Override
    public void getSelectCommunityList(boolean isFindCommunity) {
        mRxManage.add(mModel.getSelectCommunityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SelectCommunityBaseInfo>>() {
                    @Override
                    protected void _onNext(List<SelectCommunityBaseInfo> selectCommunityBaseInfos) {
                        if (mView != null) {
                            // isFindCommunity is echoed back on both success and failure so the
                            // view can tell the two callers apart.
                            mView.getSelectCommunitListSuccess(selectCommunityBaseInfos,isFindCommunity);
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.getSelectCommunitListFailed(isFindCommunity);
                        }
                    }
                }));
    }

    @Override
    public void setSelectCommunity(boolean isFindCommunity, int communityId, String communityName) {
        mRxManage.add(mModel.setSelectCommunity(communityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        // The view hears of success only when isFindCommunity is true; then it
                        // gets the communityName supplied by the caller.
                        if(isFindCommunity){
                            if (mView != null) {
                                mView.setSelectCommunitySuccess(communityName);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                    }
                }));
    }

    @Override
    public void startChoiceVideoView(Context context, long videoId, String shareUrl, int isCommunity) {
    }


}
