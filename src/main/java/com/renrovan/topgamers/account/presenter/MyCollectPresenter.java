/*
 * Drives the "my collections" screen: it loads the user's collected total, gives the view one
 * fragment per collection category, and passes select-all and cancel-collect actions to the video
 * fragment it created. That fragment is kept in mVideoCollectFragment, so selectAllVideo and
 * cancelCollect work only after getVideoCollectFragment has run. A profile load that fails with
 * code 301 or 302 clears the account and sends the user to login.
 */
package com.renrovan.topgamers.account.presenter;

import android.os.Bundle;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.contract.MyCollectContract;
import com.renrovan.topgamers.account.view.fragment.TopicCollectFragment;
import com.renrovan.topgamers.account.view.fragment.VideoCollectFragment;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.api.MusicApi;
import com.renrovan.topgamers.post.view.PostCollectFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCollectPresenter extends MyCollectContract.Presenter
{
    private MusicApi mMusicApi = ModuleFactory.getInstance().createMoudleApi(MusicApi.class);
    /**
     * Set only by getVideoCollectFragment; each call replaces it, and the video actions below act
     * on the newest instance.
     */
    private VideoCollectFragment mVideoCollectFragment;

    @Override
    public void getUserInfoFromNet() {
        mRxManage.add(mModel.getUserInfoFromNet(String.valueOf(UserInfo.getInstance().getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MemberBase>() {
                    @Override
                    protected void _onNext(MemberBase memberBase) {
                        if (mView != null && memberBase != null) {
                            mView.loadTotalNum(memberBase.getCollect());
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // Codes 301 and 302 clear the stored account, post a logout on
                        // "loginOutEvent" and open login; other errors are ignored.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }

    @Override
    public void getVideoCollectFragment(VideoCollectFragment.OnEditModeChangeListener onEditModeChangeListener,
                                        VideoCollectFragment.OnCheckAllStatusChangeListener listener,
                                        VideoCollectFragment.OnCollectVideoNumChangeListener onCollectVideoNumChangeListener)
    {
        mVideoCollectFragment = VideoCollectFragment.newInstance();
        // The check-all and count listeners are attached before binding so the fragment can report
        // changes to the caller.
        mVideoCollectFragment.setOnCheckAllStatusChangeListener(listener);
        mVideoCollectFragment.setOnCollectVideoNumChangeListener(onCollectVideoNumChangeListener);
        mView.bindFragment(mVideoCollectFragment);
    }

    @Override
    public void getPostCollectFragment() {
        PostCollectFragment fragment = PostCollectFragment.newInstance(new Bundle());
        mView.bindFragment(fragment);
    }

    @Override
    public void getPrefectureCollectFragment() {

    }

    @Override
    public void getMusicCollectFragment() {
        mView.bindFragment(mMusicApi.getMusicCollectFragment(0));
    }

    @Override
    public void getTopicCollectFragment() {
        TopicCollectFragment fragment = TopicCollectFragment.newInstance(new Bundle());
        mView.bindFragment(fragment);
    }

    @Override
    public void selectAllVideo() {
        // Needs getVideoCollectFragment to have run first so the field is set.
        mVideoCollectFragment.selectOrUnSelectVideoList();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false in every case, so this presenter never handles a back press itself.
        return false;
    }

    @Override
    public void cancelCollect() {
        // Same order of calls as selectAllVideo: the video fragment must already exist.
        mVideoCollectFragment.cancelCheckedVideoInfoCollect();
    }

}
