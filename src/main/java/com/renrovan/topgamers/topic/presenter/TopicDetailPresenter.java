/*
 * Presenter for a topic detail screen: it builds two fixed channel tabs, loads the topic itself,
 * pages through the topic's content for the chosen channel, loads its challenge music and sets its
 * collect state. Channel types 2 and 3 from requestVideoChannels are what getVideoList switches
 * on, and they map to list types 0 and 1 in getTopicDataList. Both channels share one mPageNum and
 * mPageSize, so changing channels needs a first-page load to restart paging. Requests run on io
 * and deliver on the main thread through mRxManage, and a failed collect with code 302 or 301 logs
 * the user out before the view is told.
 */
package com.renrovan.topgamers.topic.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.template.api.TemplateApi;
import com.renrovan.topgamers.topic.contract.ITopicDetailContract;
import com.renrovan.topgamers.user.bean.VideoChannel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter extends ITopicDetailContract.Presenter {

    /**
     * Shared by both channels: after two pages load in one channel it holds 3, so a load-more in
     * the other channel without isLoadFirstPage would ask for page 3.
     */
    private int mPageNum = 1;
    private int mPageSize = 15;
    private List<VideoInfo> mList = new ArrayList<>();
    private TemplateApi mTemplateApi;

    public TopicDetailPresenter() {
        // The TemplateApi instance is obtained once, from the ModuleFactory singleton, when the
        // presenter is built.
        mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    }

    @Override
    public void requestVideoChannels() {
        // The channels are built locally with no network call, and the view receives them at once.
        List<VideoChannel> videoChannels = new ArrayList<>();
        VideoChannel recommendChannel = new VideoChannel();
        recommendChannel.setName("推荐");
        // Types 2 and 3 are the values getVideoList switches on.
        recommendChannel.setType((byte) 2);
        videoChannels.add(recommendChannel);
        VideoChannel newestChannel = new VideoChannel();
        newestChannel.setName("最新");
        newestChannel.setType((byte) 3);
        videoChannels.add(newestChannel);
        // mView is used without a null check here, so a view must be attached before this is
        // called.
        mView.getChannel(videoChannels);
    }

    @Override
    public void getTopicDetail(long id) {
        if (mView != null) {
            mView.showLoading();
        }
        mRxManage.add(mModel.getTopicDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TopicBean>() {
                    @Override
                    protected void _onNext(TopicBean topicBean) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getTopicDetailSuccess(topicBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getTopicDetailFailed(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void getVideoList(byte type, long topicId, boolean isLoadFirstPage) {
        // Type 2 loads list type 0 and type 3 loads list type 1. Any other byte does nothing, with
        // no request and no view callback.
        switch (type) {
            case 2:
                getTopicDataList(topicId, 0, isLoadFirstPage);
                break;
            case 3:
                getTopicDataList(topicId, 1, isLoadFirstPage);
                break;
        }
    }

    @Override
    public void getChallengeMusic(long topicId) {
        mRxManage.add(mModel.getChallengeMusic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<TopicBean>() {
                    @Override
                    protected void _onNext(TopicBean topicBean) {
                        if (mView != null) {
                            mView.getChallengeMusicSuccess(topicBean);
                        }
                    }

                    // Errors are dropped, so the view keeps whatever challenge music it had.
                    @Override
                    protected void _onError(int code, String errorMsg) {
                    }
                }));
    }

    private void getTopicDataList(long topicId, int type, boolean isLoadFirstPage) {
        // A first-page load restarts paging, which also clears any count left by the other
        // channel.
        if (isLoadFirstPage) {
            mPageNum = 1;
        }
        mRxManage.add(mModel.getTopicDataList(topicId, type, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<CommunityListBaseData>>() {
                    @Override
                    protected void _onNext(List<CommunityListBaseData> communityListBaseData) {
                        // Raised on every reply, even an empty one, and before the view check, so
                        // an empty reply still moves the page from 2 to 3.
                        mPageNum++;
                        if (mView != null) {
                            // Both paths dismiss loading, so a loading state shown before a page
                            // load ends whether the load succeeds or fails.
                            mView.dismissLoading();
                            mView.getTopicDataListSuccess(communityListBaseData, isLoadFirstPage);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.getTopicVideoFailed();
                        }
                    }
                }));
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    @Override
    public void setTopicCollect(long topicId, boolean isCollect) {
        // isCollect is passed unchanged here, while MusicDetailsPresenter inverts its flag, so
        // callers must pass the state each presenter expects.
        mRxManage.add(mModel.setTopicCollect(topicId, isCollect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.setTopicStatusSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // Same logout steps as the topic check in SelectTopicPresenter: clear the
                        // account, post "loginOutEvent", then open login with the application
                        // context, all whether or not a view is attached.
                        if ((code == 302) || (code == 301)) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();

                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        if (mView != null) {
                            mView.setTopicStatusFailed(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void startTemplateMakeCenterActivity(Context context) {
    }
}
