/*
 * Presenter for the settings screen: it checks for an app update by comparing the server's version
 * code with the installed one, delegates APK download and install, jumps to the app store, shows a
 * five-channel share dialog, and logs out after a confirmation dialog. The constructor subscribes
 * to the "unbindSteamEvent" LiveDataBus channel with observeForever, and onDestroy removes that
 * observer and cancels mRequest, so onDestroy must be called or the bus keeps a reference to this
 * presenter. Every callback that reaches the view first checks that mView is not null.
 */
package com.renrovan.topgamers.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.ISettingContract;
import com.renrovan.topgamers.account.livedatabus.UnbindSteamEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.ApkInfo;
import com.renrovan.topgamers.commen.entity.BasePopShareRecycer;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ApkDownloadUtils;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.zhy.http.okhttp.request.RequestCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Description: 应用设置的业务逻辑
 */

public class SettingPresenter extends ISettingContract.Presenter {

    /**
     * Cancelled and cleared in onDestroy so that no pending request outlives the presenter.
     */
    private RequestCall mRequest;
    /**
     * Created lazily by shareApp and reused; shareAppByType uses it without a null check, so a
     * share must go through shareApp first.
     */
    private ShareUtils mShareUtils;

    /**
     * The observer field is declared further down but is initialized before this constructor body
     * runs, so it is not null when registered here.
     */
    public SettingPresenter() {
        // observeForever is not tied to a lifecycle; onDestroy removes the observer again.
        LiveDataBus.get().with("unbindSteamEvent", UnbindSteamEvent.class).observeForever(observer);
    }

    @Override
    public void onDestroy() {
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        // The channel name and event class must match the ones used in the constructor, otherwise
        // a different LiveData would be used and the observer would stay registered.
        LiveDataBus.get().with("unbindSteamEvent", UnbindSteamEvent.class).removeObserver(observer);
    }

    /**
     * 检查APP升级
     */
    public void checkUpdate() {
        TopGamerHttpUtils.getInstance().checkUpdate(mContext, new CommonObserver.OnRequestListener<ApkInfo>() {
            @Override
            public void onSuccess(ApkInfo apkInfo) {
                // A missing response or an empty version code is treated as no update.
                if (apkInfo != null && !TextUtils.isEmpty(apkInfo.getVersionCode())) {
                    // Both upper- and lower-case V prefixes are stripped, so "V120" becomes "120"
                    // and is compared as the integer 120.
                    String version = apkInfo.getVersionCode().replace("V", "").replace("v", "");
                    // A code that was only "V" or "v" is empty after stripping and counts as no
                    // update.
                    if (TextUtils.isEmpty(version)) {
                        if (mView != null) {
                            mView.showNoUpdateView();
                        }
                        return;
                    }
                    // For example, an installed version of 119 and a server code of "v120" give
                    // 119 < 120, so the update dialog is shown; an installed version of 120 shows
                    // the no-update view.
                    if (DeviceUtils.getLocalVersion(mContext) < Integer.valueOf(version)) {
                        //可以升级后通知更新
                        if (mView != null) {
                            // The last argument is true only when the server status is exactly 1.
                            mView.showUpdateDialog(apkInfo.getUrl(), apkInfo.getModifyDesc(), apkInfo.getStatus() == 1);
                        }
                    } else {
                        if (mView != null) {
                            mView.showNoUpdateView();
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.showNoUpdateView();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                // Failed and errored checks are shown to the user the same way as when no update
                // exists.
                if (mView != null) {
                    mView.showNoUpdateView();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (mView != null) {
                    mView.showNoUpdateView();
                }
            }
        });
    }

    /**
     * 下载apk
     *
     * @param url
     */
    public void downloadFile(String url) {
        ApkDownloadUtils.getInstance().downloadApk(mContext, url);
    }

    /**
     * 安装apk
     */
    public void installApk() {
        // No file is passed in; which APK gets installed is decided inside ApkDownloadUtils.
        ApkDownloadUtils.getInstance().installApk(mContext);
    }

    /**
     * 去应用市场评分
     */
    public void storeApp(Context context) {
        PageJumpUtils.getInstance().jump2StoreDetail(context);
    }

    /**
     * 分享app
     */
    public void shareApp(Activity activity, Context context, View rootView) {
        if (mShareUtils == null) {
            mShareUtils = new ShareUtils(context);
        }
        //生成数据源
        List<BasePopShareRecycer> mNormalMore = new ArrayList<BasePopShareRecycer>();
        mNormalMore.add(new BasePopShareRecycer(R.drawable.btn_share_pengyouquan, "朋友圈"));
        mNormalMore.add(new BasePopShareRecycer(R.drawable.btn_share_weixin, "微信好友"));
        mNormalMore.add(new BasePopShareRecycer(R.drawable.btn_share_kongjian, "QQ空间"));
        mNormalMore.add(new BasePopShareRecycer(R.drawable.btn_share_qq, "QQ好友"));
        mNormalMore.add(new BasePopShareRecycer(R.drawable.btn_share_weibo, "微博"));
        List<List<BasePopShareRecycer>> shareData = new ArrayList<>();
        List<BasePopShareRecycer> type1 = new ArrayList<>();
        shareData.add(type1);
        shareData.add(mNormalMore);
        // Each channel callback maps to a shareType from 0 to 4; the NGA callback does nothing, so
        // that choice sends nothing and records no statistic.
        DialogUtils.getInstance().showBottomMorePopupWindow(mContext, rootView, shareData, null, new DialogUtils.OnClickShareMenuListener() {
            @Override
            public void onClickWXCircleShare() {
                shareAppByType(activity, 0);
            }

            @Override
            public void onClickWXShare() {
                shareAppByType(activity, 1);
            }

            @Override
            public void onClickQQShare() {
                shareAppByType(activity, 2);
            }

            @Override
            public void onClickQQZoneShare() {
                shareAppByType(activity, 3);
            }

            @Override
            public void onClickSinaShare() {
                shareAppByType(activity, 4);
            }

            @Override
            public void onClickNgaShare() {
            }
        }, 5.0);
    }

    /**
     * Sends the fixed invitation text through the chosen channel and then reports a share
     * statistic.
     */
    private void shareAppByType(Activity activity, int shareType) {

        //按类型分享
        ShareUtils.shareType = "app";
        String shareTitle = "侦测到前方出现游戏高能反应";
        String shareContent = "你的好友" + UserInfo.getInstance().getNickName() + "邀请你来高能时刻开黑，点击这里坑他";
        String shareImageUrl = "https://cdn.app-files.example/icon.png";
        String shareUrl = "https://www.app-home.example";
        String resourceType = "";
        // Decoded on every call but used only by the two WeChat cases.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
        // Cases 0 and 1 both use sendToWeiXin, with last argument 1 for the timeline and 0 for a
        // chat; cases 2 and 3 both use shareToQQ, with 2 for a friend and 1 for QQ Zone. Any other
        // value sends nothing and leaves resourceType empty.
        switch (shareType) {
            case 0:
                //分享到微信朋友圈
                mShareUtils.sendToWeiXin(shareTitle, shareUrl, shareContent, thumb, 1);
                resourceType = "wechat_timeline";
                break;
            case 1:
                //分享到微信会话
                mShareUtils.sendToWeiXin(shareTitle, shareUrl, shareContent, thumb, 0);
                resourceType = "wechat";
                break;
            case 2:
                //QQ好友
                mShareUtils.shareToQQ(shareTitle, shareContent, shareUrl, shareImageUrl, 2);
                resourceType = "qq";
                break;
            case 3:
                //qq空间
                mShareUtils.shareToQQ(shareTitle, shareContent, shareUrl, shareImageUrl, 1);
                resourceType = "qzone";
                break;
            case 4:
                //新浪微博
                mShareUtils.shareToSina(activity, shareTitle, shareContent, shareUrl, shareImageUrl);
                resourceType = "sina";
                break;
        }
        // Reported right after the send call returns, whether or not the user actually finishes
        // the share.
        StatisticsManager.getInstance().onGlobalShare("", "simple_page", resourceType, 0L, null, "", "", 0L, 0, shareUrl);
    }

    /**
     * 退出用户账户
     */
    @Override
    public void logOutUser() {
        // Only the right button starts the network logout; the left button just closes the dialog.
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("提示")
                .setMessage("是否退出登录？")
                .setWidth(AutoSizeUtils.dp2px(mContext, 270.0F))
                .setRightButton("确定", new UiLibDialogInterface
                .NormalOnClickListener() {
            @Override
            public void onClick(View v, boolean isCheck, String editContent) {
                logOutUserFromNet();
            }
        }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create().show();
    }

    private void logOutUserFromNet() {
        // Only the view is told the result; no local account data is cleared here.
        mRxManage.add(mModel.doLogOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.logOutSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                        if (mView != null) {
                            mView.logOutFailed();
                        }
                    }
                }));

    }

    /**
     * Raw Observer type registered on the bus; each event is forwarded to mView.unBindSteam when a
     * view is attached.
     */
    private Observer observer = new Observer<UnbindSteamEvent>() {
        @Override
        public void onChanged(UnbindSteamEvent steamEvent) {
            if (mView != null) {
                mView.unBindSteam();
            }
        }
    };
}
