/*
 * Drives the settings screen: it shows and saves local preferences (video autoplay mode, a cover
 * switch, cache size), opens sub-screens, and hands update checks, app-store, sharing and logout
 * to SettingPresenter, which answers through the ISettingContract.View callbacks implemented here.
 * Cache clearing runs on an I/O thread and refreshes the size label on the main thread. An update
 * download needs storage permission, and downloadUrl keeps the URL so the permission result
 * handler can start it later. A successful logout clears account state, notifies listeners over
 * LiveDataBus and returns to HomeActivity.
 */
package com.renrovan.topgamers.account.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.ISettingContract;
import com.renrovan.topgamers.account.model.SettingModel;
import com.renrovan.topgamers.account.presenter.SettingPresenter;
import com.renrovan.topgamers.activity.CloudManagerActivity;
import com.renrovan.topgamers.activity.HomeActivity;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.setting.AboutActivity;
import com.renrovan.topgamers.activity.setting.PrivacyActivity;
import com.renrovan.topgamers.activity.setting.WebActivity;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileSizeUtil;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.view.UpdateDialog;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.media.utils.DirUtil;
import com.renrovan.topgamers.modules.feedback.FeedBackActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingModel> implements View.OnClickListener,
        ISettingContract.View, DialogUtils.OnClickDialogButtonListener {
    /**
     * Set to true in logOutSuccess and never reset in this class; being public and static, it
     * outlives this activity.
     */
    public static boolean isLoginOut;
    /**
     * Stays false until the first onPause, so onResume reports a page load with flag 1 only when
     * the user comes back to this screen, not on the first display.
     */
    private boolean isBack;
    private LinearLayout ll_msg_notification_switch;
    /**
     * Mirrors the saved "switch" preference and decides which switch image is shown; initView
     * loads it and onClickCover flips it.
     */
    private boolean isOpen = false;
    /**
     * A preference key, not a flag value: logOutSuccess stores true under it.
     */
    public static String isNewAccount = "is_new_accout";
    @BindView(R.id.tv_play_status)
    TextView tv_play_status;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_setting_check_update)
    TextView tv_setting_check_update;
    @BindView(R.id.rl_store_app)
    View rl_store_app;
    @BindView(R.id.rl_share_app)
    View rl_share_app;
    @BindView(R.id.rl_black_user_list)
    View rl_black_user_list;
    @BindView(R.id.rl_choose_environment)
    View rl_choose_environment;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    private UpdateDialog mUpdateDialog;
    /**
     * Saved when the user taps download, so onRequestPermissionsResult can start the same download
     * once storage permission is granted.
     */
    private String downloadUrl;
    @BindView(R.id.swith_run_environment)
    Switch swith_run_environment;

    @Override
    public void initListener() {
        // The notification row is wired in initView instead, after its own findViewById; all of
        // these clicks end in onClick.
        tv_setting_check_update.setOnClickListener(this);
        rl_store_app.setOnClickListener(this);
        rl_share_app.setOnClickListener(this);
        rl_black_user_list.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view and the model it works with.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Flag 0 marks the first display; onResume sends 1 on later returns.
        StatisticsManager.getInstance().onPageLoaded("设置", 0);
        tv_top_title.setText("设置");
        // Stored value 0 means Wi-Fi only, 1 always on and 2 always off; any other value leaves
        // the label unchanged. onClickVideoPlaySetting writes the same encoding.
        switch (SharedPreferencesUtil.getInt("video_play_type", 0))//wifi环境下播放
        {
            case 0:
                tv_play_status.setText("仅Wifi下打开");
                break;
            case 1:
                tv_play_status.setText("总是打开");
                break;
            case 2:
                tv_play_status.setText("总是关闭");
                break;
        }

        ll_msg_notification_switch = findViewById(R.id.ll_msg_notification_switch);
        ll_msg_notification_switch.setOnClickListener(this);
        // The image is chosen from the saved state, so the switch matches what onClickCover last
        // stored.
        isOpen = SharedPreferencesUtil.getBoolean("switch", false);
        ((ImageView) findViewById(R.id.btn_switch)).setImageResource(isOpen ? R.mipmap.btn_setting_on :
                R.mipmap.icon_switch_off);
        // Measured on the main thread during setup; preClearCache measures again after a
        // successful clear.
        calculatFileSize();
        //初始化判断当前接口环境
        boolean isRunProduct=SharedPreferencesUtil.getBoolean("isRunProduct",false);
            rl_choose_environment.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("设置", 1);
        }
        PermissionUtil.checkPermissionIsAllGranted(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }


    /**
     * The new image is chosen from the old isOpen before it flips: when isOpen was false, the on
     * image is shown, isOpen becomes true and true is saved under "switch".
     */
    public void onClickCover(View v) {
        ((ImageView) findViewById(R.id.btn_switch)).setImageResource(isOpen ? R.mipmap.icon_switch_off :
                R.mipmap.btn_setting_on);
        isOpen = !isOpen;
        SharedPreferencesUtil.saveBoolean("switch", isOpen);
    }


    public void onClickInfo(View v) {//编辑资料
        jumpActivity(new Intent(this, EditInformationActivity.class));
    }

    public void onClickAccount(View v) {//账号与安全
        // Reuses this activity's own intent so its extras, such as the member info that
        // unBindSteam removes, travel on to AccountActivity; a new empty intent is the fallback.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, AccountActivity.class);
        jumpActivity(intent);
    }

    public void onClickHelp(View v) {//帮助与反馈
        jumpActivity(new Intent(mContext, FeedBackActivity.class));
    }


    public void onClickAgreement(View v) {//用户协议
        Intent mIntent = new Intent(mContext, WebActivity.class);
        mIntent.putExtra("url", "http://www.app-site.example/userAgreement");
        mIntent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        jumpActivity(mIntent);
    }

    public void onClickCloudManager(View v) {//我的存储空间
        jumpActivity(new Intent(mContext, CloudManagerActivity.class));
    }

    public void onClickPri(View v) {//隐私政策
        Intent mIntent = new Intent(mContext, WebActivity.class);
        mIntent.putExtra("url", "http://www.app-site.example/privacyPolicy");
        mIntent.putExtra("INTENT_KEY_IS_HIDDEN_TITLE", true);
        jumpActivity(mIntent);
    }

    /**
     * Clearing starts only from the confirm button's listener.
     */
    public void onClickClear(View v) {//清理缓存
        new UiLibDialog.Builder(this, 0)
                .setTitle("提示")
                .setMessage("是否清理缓存？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isCheck, String content) {
                        preClearCache();//清理缓存
                    }

                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }

    /**
     * Shows the loading indicator, deletes the cache directories on an I/O thread and delivers one
     * Boolean on the main thread. There the indicator is dismissed and, on success, the size label
     * is measured again. An exception inside clearCache is caught and sent as false, so the user
     * sees a retry toast instead of an error reaching the observer.
     */
    private void preClearCache() {
        showLoading();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    clearCache();
                    e.onNext(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onNext(false);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dismissLoading();
                if (aBoolean) {
                    calculatFileSize();
                } else {
                    ToastUtils.showToast("清理缓存失败，请重试！");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Called only from preClearCache's I/O-thread subscription, never on the main thread. Most
        // entries use deleteFolder; the screen-recording fragment, trimmed-recording and
        // material-video directories go through deleteFiles instead.
        FileUtils.deleteFolder(Config.ICON_CACHE);//图标cache
        FileUtils.deleteFolder(Config.VIDEO_TEMP);
        FileUtils.deleteFolder(Config.VIDEO_RECORD);
        FileUtils.deleteFolder(Config.VIDEO_EDIT);//编辑的时候缓存的视频
        FileUtils.deleteFolder(Config.VIDEO_PLAYMETHOD);
        FileUtils.deleteFolder(Config.CRASH_CACHE);//出错日志
        FileUtils.deleteFolder(Config.AUDIO_RECORD_TEMP_PATH);//录音缓存目录
        FileUtils.deleteFolder(Config.TEMP_MUSIC);//音乐缓存目录
        FileUtils.deleteFolder(Config.APK_TEMP_PATH);//安装包缓存目录
        FileUtils.deleteFolder(Config.VIDEO_CACHE);//视频缓存目录
        FileUtils.deleteFiles(DirUtil.getPathTemp());//录屏合成断片缓存目录
        FileUtils.deleteFiles(Config.RECORD_VIDEO_PATH);//录屏修剪后的缓存目录
        FileUtils.deleteFiles(Config.MATERIAL_VIDEO);//素材视频目录
        FileUtils.deleteFolder(Config.TEMPLATE);//剪辑模板目录
        FileUtils.deleteFolder(Config.ONE_KEY_EFFECT_PATH);//特效模板（一键特效模板、素材缓存路径）
        FileUtils.deleteFolder(Config.VIDEO_EFFECT_DIR);//视频特效（音效、素材、模板缓存路径）

        FileUtils.deleteFolder(Config.H5_RESOURCE_PATH);//H5资源目录

    }

    /**
     * 计算缓存文件大小
     */
    private void calculatFileSize() {
        // Adds up the sizes FileSizeUtil reports for each cache directory, every one queried with
        // the same second argument 3; the label appends "MB" to the total.
        double allFileSize = FileSizeUtil.getFileOrFilesSize(Config.VIDEO_TEMP, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.ICON_CACHE, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.CRASH_CACHE, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.VIDEO_PLAYMETHOD, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.VIDEO_RECORD, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.TEMP_MUSIC, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.AUDIO_RECORD_TEMP_PATH, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.MATERIAL_VIDEO, 3);

        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.APK_TEMP_PATH, 3);
        //录屏编辑缓存路径（模板素材、合成视频、音频）
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.TEMPLATE, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.VIDEO_EFFECT_DIR, 3);
        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.ONE_KEY_EFFECT_PATH, 3);

        allFileSize += FileSizeUtil.getFileOrFilesSize(Config.H5_RESOURCE_PATH, 3);


        // Rounds the total to one decimal with '.' forced as separator so Float.parseFloat can
        // read it back in locales that use a comma. For example, 12.346 formats as "12.3", parses
        // to 12.3f and shows "12.3MB"; an empty cache shows "0.0MB".
        DecimalFormat df = new DecimalFormat("0.0");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        String formattedSize = df.format(allFileSize);
        float mbS = Float.parseFloat(formattedSize);
        mTvCache.setText(mbS + "MB");
    }


    public void onClickPrivacy(View v) {//隐私与权限
        jumpActivity(new Intent(this, PrivacyActivity.class));
    }

    public void onClickAbout(View v) {//关于我们
        jumpActivity(new Intent(mContext, AboutActivity.class));
    }

    public void onClickLoginOut(View v) {//退出登录
        // Connectivity is checked locally first, so the presenter's logout is not called while
        // offline.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            ToastUtils.showToast("无网络链接");
            return;
        }
        mPresenter.logOutUser();
    }

    @Override
    public void onClick(View v) {
        // Handles the views wired in initListener and initView; the other rows use the onClick
        // methods taking a View.
        switch (v.getId()) {
            case R.id.tv_setting_check_update:
                mPresenter.checkUpdate();
                break;
            case R.id.rl_store_app:
                mPresenter.storeApp(this);
                break;
            case R.id.rl_share_app:
                mPresenter.shareApp(this, this, findViewById(R.id.nav_top));
                break;
            case R.id.rl_black_user_list:
                jumpActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.ll_msg_notification_switch:
                switchMsgPushButton();
                break;
            default:
                break;
        }
    }

    private void switchMsgPushButton() {
        jumpActivity(new Intent(this,NoticeSettingActivity.class));
    }

    @Override
    public void showUpdateDialog(final String url, String tip, boolean forceUpdate) {
        // Built only on the first call. Later calls show that same dialog again, still holding the
        // tips, force flag and download URL from the first call.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this, forceUpdate);
            mUpdateDialog.setOnClickUpdateDialogButtonListener(new UpdateDialog.OnClickUpdateDialogButtonListener() {
                @Override
                public void onClickUpdateClose() {
                    mUpdateDialog.dismiss();
                }

                @Override
                public void onClickDownload() {
                    mUpdateDialog.dismiss();
                    // Stored so onRequestPermissionsResult can start this download once storage
                    // access is granted.
                    downloadUrl = url;
                    if (TopGameApplication.isHasPermission) {
                        mPresenter.downloadFile(url);
                    } else {
                        PermissionUtil.checkStoragePermission(SettingActivity.this, SettingActivity.this, null);
                    }
                }
            });
            String[] tips = null;
            // Full-width semicolons become ';' and newlines are dropped before splitting, e.g.
            // "Fix A；Fix B\n" becomes ["Fix A", "Fix B"]; an empty or null tip passes null as the
            // title list.
            if (!TextUtils.isEmpty(tip)) {
                tip = tip.replaceAll("；", ";");
                tip = tip.replaceAll("\n", "");
                tips = tip.split(";");
            }
            mUpdateDialog.setUpdateTitle(tips);
        }
        // Not shown while the activity is finishing, since a dialog cannot attach to a window that
        // is going away.
        if (!isFinishing()) {
            mUpdateDialog.show();
        }
    }

    @Override
    public void showNoUpdateView() {
        ToastUtils.showToast("已经是最新版本了~");
    }

    @Override
    public void unBindSteam() {
        // Removes the member info extra from this activity's intent, which onClickAccount
        // forwards, so later account screens no longer receive it.
        Intent intent = getIntent();
        if (intent != null) {
            intent.removeExtra("INTENT_KEY_MEMBER_INFO");
        }
    }

    @Override
    public void logOutSuccess() {
        //清理了数据
        JPushInterface.deleteAlias(TopGameApplication.getInstance(), UserInfo.getInstance().getId());//注销别名
        // The push alias above is deleted first because it needs the user id that UserInfo.clear
        // wipes; moving these clears before it would lose that id.
        AccountInfo.getInstance().clear();
        UserInfo.getInstance().clear();
        LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
        isLoginOut = true;
        SharedPreferencesUtil.saveBoolean(isNewAccount, true);
        AccountInfo.getInstance().saveMemberBase(null);//清理数据

        SharedPreferencesUtil.removeMember();//清理本地用户信息
        // Returns the app to HomeActivity through AppManager; the statistics sign-out comes last.
        AppManager.getAppManager().finishActivityToActivity(HomeActivity.class);
        StatisticsManager.getInstance().signOut();
    }

    @Override
    public void logOutFailed() {
        ToastUtils.showToast("退出登录失败，请检查网络！");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy; the null check covers a presenter that
        // was never set.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2018 installs the downloaded APK only when the user came back with
        // RESULT_OK; 2000 re-runs the permission check; 10001 passes the returned data to the
        // Weibo share handler.
        if (requestCode == 2018) {
            if (resultCode == RESULT_OK) {
                mPresenter.installApk();
            }
        } else if (requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(this);
        } else if (requestCode == 10001) {
            setSinaCallback(data);
        }
    }

    public void setSinaCallback(Intent data) {
        // Nothing happens unless the application holds a Weibo API object and a result intent came
        // back.
        if (TopGameApplication.mWBAPI != null) {
            if(data != null){
                TopGameApplication.mWBAPI.doResultIntent(data, new WbShareCallback() {
                    @Override
                    public void onComplete() {
                        // On success, a broadcast with action "shaer_Success" and extra
                        // share_platform "sina" goes out, and a share statistic is recorded only
                        // when ShareUtils.shareId holds an id.
                        Intent intent = new Intent();
                        LogUtil.i("分享json：", "分享微博成功");
                        ToastUtils.showToast("分享微博成功");
                        intent.setAction("shaer_Success");
                        intent.putExtra("share_platform", "sina");
                        sendBroadcast(intent);
                        if(!TextUtils.isEmpty(ShareUtils.shareId)){
                            StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                        }
                    }

                    @Override
                    public void onError(UiError error) {
                        ToastUtils.showToast("分享微博失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast("分享微博取消");
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result other than PERMISSION_GRANTED means the permission was denied. An
        // empty result array counts as success and starts the download.
        if (requestCode == PermissionUtil.MY_PERMISSION_REQUEST_CODE) {
            boolean isRequestSuccess = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isRequestSuccess = false;
                }
            }
            if (!isRequestSuccess) {
                TopGameApplication.isHasPermission = false;
                // Stops at the first denied permission whose rationale would not be shown and
                // records that in preferences. The permission dialog below appears whether or not
                // such a permission was found.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean isFirst = !shouldShowRequestPermissionRationale(permissions[i]);
                        if (isFirst) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }

                DialogUtils.getInstance().showPermissionDialog(this, this);
            } else {
                TopGameApplication.isHasPermission = true;
                // Uses the URL saved in onClickDownload.
                mPresenter.downloadFile(downloadUrl);
            }
            // Stores the outcome under "isHasPermission" as well as keeping it in
            // TopGameApplication.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    @Override
    public void onClickSubmit(Object o) {
        // Reached from the permission dialog that onRequestPermissionsResult shows after a denial.
        PermissionUtil.startForStoragePermission(this);
    }

    @Override
    public void onClickCancel(UiLibHideMenuDialog mDialog, TextView left_button, TextView middle_button, TextView right_button) {
        mDialog.setDilogNoDissmiss(false);
        mDialog.dismiss();
    }


    public void onClickVideoPlaySetting(View v) { //设置视频在wifi环境下是否自动播放
        String[] items = new String[]{"总是打开", "仅Wifi下打开", "总是关闭", "取消"};
        new UiLibDialog.Builder(mContext, 1)
                .setItems(items, new UiLibDialogInterface.ListOnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int index, String text) {
                        // Maps the tapped text to its menu position, then maps the position to the
                        // stored code. Menu order differs from storage order, so "总是打开" (state 0)
                        // saves 1 and "仅Wifi下打开" (state 1) saves 0, matching initView. Cancel
                        // gives state 3 and unknown text gives -1; neither saves anything or
                        // changes the label.
                        int state = -1;
                        switch (text) {
                            case "总是打开":
                                state = 0;
                                break;
                            case "仅Wifi下打开":
                                state = 1;
                                break;
                            case "总是关闭":
                                state = 2;
                                break;
                            case "取消":
                                state = 3;
                                break;
                        }
                        switch (state) {
                            case 0:
                                SharedPreferencesUtil.saveInt("video_play_type", 1);
                                tv_play_status.setText("总是打开");
                                break;
                            case 1:
                                SharedPreferencesUtil.saveInt("video_play_type", 0);
                                tv_play_status.setText("仅Wifi下打开");
                                break;
                            case 2:
                                SharedPreferencesUtil.saveInt("video_play_type", 2);
                                tv_play_status.setText("总是关闭");
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_setting;
    }

    @Override
    public void initData() {
    }

    public void onClickRunEnvironment() {
    }
}
