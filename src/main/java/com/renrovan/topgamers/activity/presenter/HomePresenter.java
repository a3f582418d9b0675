/*
 * Backs the home screen with independent tasks: unread message and follow counts, update check,
 * app configuration, daily sign-in state, reupload of failed uploads, H5 resource check and
 * removal of temporary media folders. Callback requests go through TopGamerHttpUtils; the Rx ones
 * come from the account model, run on the io scheduler, deliver on the Android main thread and are
 * added to mRxManager so onDestroy can clear them. Results reach the view only while one is
 * attached. Two Rx flows handle codes 301 and 302 by clearing the account, posting loginOutEvent
 * and opening the login screen.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.view.IHomeView;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.ApkInfo;
import com.renrovan.topgamers.commen.entity.AppConfigEntity;
import com.renrovan.topgamers.commen.entity.NewsInfo;
import com.renrovan.topgamers.commen.entity.VideoWatchBean;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.network.ConnectionClassManager;
import com.renrovan.topgamers.commen.utils.ApkDownloadUtils;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxManager;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.media.utils.DirUtil;
import com.renrovan.topgamers.template.api.TemplateApi;
import com.renrovan.topgamers.user.bean.CheckSignInBean;
import com.renrovan.topgamers.user.contract.IAccountContract;
import com.renrovan.topgamers.user.model.AccountModel;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter implements IHomePresenter {

    private final String TAG = getClass().getSimpleName();

    private IHomeView mView;
    private Context mContext;
    /**
     * Account model supplying every Observable used here: follow count, sign-in check, upload
     * token and H5 resource.
     */
    private IAccountContract.Model mModel;
    private TemplateApi mTemplateApi;
    /**
     * Collects the subscription from each Rx method so onDestroy can clear them together.
     */
    private RxManager mRxManager;

    public HomePresenter(Context mContext) {
        this.mContext = mContext;
        mModel = new AccountModel();
        mRxManager = new RxManager();
        mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    }

    @Override
    public void attachView(IHomeView view) {
        mView = view;
    }


    @Override
    public void isNewMessageFromNet(){
        TopGamerHttpUtils.getInstance().getNewMessageNumberFromNet(mContext,new CommonObserver.OnRequestListener<NewsInfo>(){
            @Override
            public void onSuccess(NewsInfo newsInfo) {
                // A missing reply or a count of zero or below hides the badge; e.g. messageNum 3
                // shows 3, while 0 hides it.
                if(newsInfo != null && newsInfo.getMessageNum() > 0){
                    if (mView != null) {
                        mView.showNewMessageView(newsInfo.getMessageNum());
                    }
                } else {
                    if (mView != null) {
                        mView.hiddenNewMessageView();
                    }
                }

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void getAttentionUnreadNumber(){
        // subscribeOn io keeps the request off the main thread, and observeOn mainThread lets the
        // callbacks update the view.
        mRxManager.add(mModel.getAttentionNumber()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<Integer>(){
            @Override
            protected void _onNext(Integer integer) {
                if (mView != null) {
                    mView.getAttentionNumber(integer);
                }
            }

            @Override
            protected void _onError(int code, String error) {
                //登录失效,清除账号并重新登录
                if (code == 302
                        || code == 301){
                    // The account is cleared first, then the logout event is posted, then the
                    // login screen is opened with the application context rather than mContext.
                    AccountManager accountManager = new AccountManager();
                    accountManager.clearAccount();
                    LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                    accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                }

            }
        }));
    }

    @Override
    public void checkUpdate() {
        TopGamerHttpUtils.getInstance().checkUpdate(mContext, new CommonObserver.OnRequestListener<ApkInfo>(){
            @Override
            public void onSuccess(ApkInfo apkInfo) {
                // A version code is required; a null reply or blank version ends the check without
                // showing anything.
                if (apkInfo == null || TextUtils.isEmpty(apkInfo.getVersionCode())) {
                    return;
                }
                // Every 'V' and 'v' is removed before the integer comparison, e.g. "V120" becomes
                // 120; a value made only of 'V' becomes empty and ends the check.
                String version = apkInfo.getVersionCode().replace("V", "");
                version = version.replace("v", "");
                if (TextUtils.isEmpty(version)) {
                    return;
                }
                // The dialog appears only when the server version is strictly greater, e.g. local
                // 119 against server 120; its last argument is true when status equals 1.
                if (DeviceUtils.getLocalVersion(mContext) < Integer.valueOf(version)) {
                    if (mView != null) {
                        mView.showUpdateDialog(apkInfo.getUrl(), apkInfo.getModifyDesc(), apkInfo.getStatus() == 1);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void downloadFile(String url) {
        // Only starts the download; installApk is a separate call made later.
        ApkDownloadUtils.getInstance().downloadApk(mContext, url);
    }

    @Override
    public void installApk() {
        // No path is passed; which file gets installed is left to ApkDownloadUtils.
        ApkDownloadUtils.getInstance().installApk(mContext);
    }

    @Override
    public void getAppConfig() {
        TopGamerHttpUtils.getInstance().getAppConfig(mContext, new CommonObserver.OnRequestListener<AppConfigEntity>() {
            @Override
            public void onSuccess(AppConfigEntity appConfigEntity) {
                if(appConfigEntity == null){
                    return;
                }
                // The config is saved before the bandwidth thresholds are passed on in poor,
                // moderate, good order.
                appConfigEntity.saveData();
                VideoWatchBean bean = appConfigEntity.getVideo_watch();
                ConnectionClassManager.getInstance().setBandwidthVaule(bean.getPoorBandwidth(), bean.getModerateBandwidth(),bean.getGoodBandwidth());
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void checkUserSignIn() {

        mRxManager.add(mModel.checkUserSignIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CheckSignInBean>(){
                    @Override
                    protected void _onNext(CheckSignInBean checkSignInBean) {
                        // A null reply changes nothing, leaving the view's sign-in display as it
                        // was.
                        if(checkSignInBean == null){
                            return ;
                        }
                        List<CheckSignInBean.ResultBean> result = checkSignInBean.getResult();
                        // No sign-in records at all means not signed in today.
                        if(result == null || result.isEmpty()){
                            if(mView != null){
                                mView.showNoSignInToday();
                            }
                        }else{
                            String today = checkSignInBean.getToday();

                            // Looks for a record whose date string exactly equals the server's
                            // today value; the first match shows signed in and returns, otherwise
                            // the loop falls through to not signed in.
                            for (CheckSignInBean.ResultBean resultBean:result) {
                                if(today.equals(resultBean.getDate())){
                                    if(mView != null){
                                        mView.showHasSignInToday();
                                    }
                                    return;
                                }
                            }
                            if(mView != null){
                                mView.showNoSignInToday();
                            }

                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {
                        // Same session handling as getAttentionUnreadNumber; other codes do
                        // nothing.
                        if (code == 302
                                || code == 301){
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));

    }

    @Override
    public void onDestroy() {
        // Clears the subscriptions gathered by every Rx method here; call when the screen is being
        // destroyed.
        if(mRxManager != null){
            mRxManager.clear();
        }
    }

    @Override
    public void clearCache() {
        // Removes each temporary media folder in turn; all calls use the same FileUtils class,
        // with DirUtil supplying one path and Config the rest.
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.VIDEO_TEMP);
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.AUDIO_RECORD_TEMP_PATH);
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.VIDEO_EDIT);
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.FILTER_IMAGE_DIR);
        FileUtils.deleteFiles(DirUtil.getPathTemp());
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.RECORD_VIDEO_PATH);
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.RECORD_VIDEO_MIX_PATH);
        com.renrovan.topgamers.commen.utils.file.FileUtils.deleteFiles(Config.TEMPLATE_PROCESS_TEMP_FILE);
    }


    @Override
    public void startTemplateMakeCenterActivity(Context context) {
    }

    @Override
    public void reuploadFailedTask(List<UploadVideoBean> failedList) {
        // Fetches a fresh token set, then writes the video, cover and music tokens into each
        // failed upload before handing the list to the view.
        mRxManager.add(mModel.initUploadToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<CloudTokenBean>(){
                    @Override
                    protected void _onNext(CloudTokenBean cloudTokenBean) {
                        // If the list or the token reply is null no tokens are written, yet the
                        // view is still called with the list as given.
                        if(failedList != null && cloudTokenBean != null){
                            // Every entry gets the same three tokens from one reply, and entries
                            // are changed in place, so the caller's list objects carry them.
                            for (UploadVideoBean uploadVideo: failedList) {
                                uploadVideo.setVideoToken(cloudTokenBean.getVideo());
                                uploadVideo.setCoverToken(cloudTokenBean.getImg());
                                uploadVideo.setMusicToken(cloudTokenBean.getMusic());
                            }
                        }
                        if(mView != null){
                            mView.startReuploadFaildTask(failedList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {

                    }
                }));
    }

    @Override
    public void checkH5Resource() {
        mRxManager.add(mModel.checkH5Resource()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<String>(){
                    @Override
                    protected void _onNext(String url) {
                        if(mView != null){
                            // The returned URL is passed to the view as is.
                            mView.getH5ResouceSuccess(url);
                        }
                    }

                    @Override
                    protected void _onError(int code, String error) {

                    }
                }));
    }

}
