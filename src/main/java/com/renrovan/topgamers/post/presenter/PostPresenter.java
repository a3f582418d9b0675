/*
 * Drives the post editor's network calls. Each public method asks the contract's model for an
 * RxJava stream, runs it on the io scheduler and delivers results on the Android main thread. It
 * registers the subscription with mRxManage so the subscriptions can be managed together. Results
 * reach mView only while it is non-null. Error codes 301 or 302 from saving or from the game
 * lookup end the session: the stored account is cleared, a logout event is posted and the login
 * screen opens.
 */
package com.renrovan.topgamers.post.presenter;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.LinkDetailBean;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.contract.IPostContract;
import com.renrovan.topgamers.videoedit.bean.GameInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PostPresenter  extends IPostContract.Presenter {

    /**
     * Passes the post fields to the model unchanged, including postId, type and topics, and
     * reports back to the view through saveSuccess or saveFailed.
     */
    @Override
    public void save(int postId, String title, String content,
                     String imgList, String gameName, int type, String topics) {
        // subscribeOn moves the request off the main thread, while observeOn brings the callbacks
        // back onto it, so the view methods below touch widgets on the UI thread.
        mRxManage.add(mModel.save(postId, title, content, imgList, gameName,
                type, topics).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<PostInfo>() {
                    @Override
                    protected void _onNext(PostInfo postInfo) {
                        // The null check covers a view that was detached before the response
                        // arrived.
                        if (mView != null) {
                            mView.saveSuccess(postInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // For 301 or 302 the steps run in a set order. The account is cleared
                        // first, then listeners on the loginOutEvent channel are notified, then
                        // the login screen is started from the application context, since no
                        // activity context is held here.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").
                                    setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // Runs for every error code, including 301 and 302, so the view still gets
                        // saveFailed after the login screen is launched.
                        if (mView != null) {
                            mView.saveFailed(message);
                        }
                    }
                }));
    }

    /**
     * Fetches the upload credentials; a null bean is dropped rather than handed to the view.
     */
    @Override
    public void initToken() {
        mRxManage.add(mModel.getUploadToken().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<CloudTokenBean>() {
                    @Override
                    protected void _onNext(CloudTokenBean cloudTokenBeans) {
                        if (cloudTokenBeans != null && mView != null) {
                            mView.setUploadToken(cloudTokenBeans);
                        }
                    }

                    // Errors are ignored, so the view keeps whatever token it had before, or none.
                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    /**
     * The requested url is passed back with the result so the view can match the detail to the
     * link it asked for.
     */
    @Override
    public void getLinkDetail(String url) {
        mRxManage.add(mModel.getLinkDetail(url).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<LinkDetailBean>() {
                    @Override
                    protected void _onNext(LinkDetailBean linkDetailBean) {
                        if (mView != null) {
                            mView.getLinkDetailSuccess(linkDetailBean, url);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.getLinkFailed(message);
                        }
                    }
                }));
    }

    /**
     * Loads game details by id; a null result is dropped.
     */
    @Override
    public void getGameInfo(int gameId) {
        mRxManage.add(mModel.getGameInfo(gameId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new RxSubscriber<GameInfo>() {
                    @Override
                    protected void _onNext(GameInfo gameInfo) {
                        if (gameInfo != null && mView != null) {
                            mView.getGameInfoSuccess(gameInfo);
                        }
                    }

                    // Only the 301 and 302 session path runs here; unlike save, the view is not
                    // told about other failures.
                    @Override
                    protected void _onError(int code, String message) {
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").
                                    setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }
}
