/*
 * Manages notification preferences: it loads the push configuration from the model, saves four
 * switches as a JSON string, checks whether the system lets the app post notifications, and opens
 * the system settings for them. Loading and saving run on the io scheduler and report to mView on
 * the main thread. The two system helpers run at once, on the calling thread, and catch their own
 * exceptions.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.renrovan.topgamers.account.bean.NoticeItemBean;
import com.renrovan.topgamers.account.bean.PushConfigBean;
import com.renrovan.topgamers.account.contract.NoticeSettingContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NoticeSettingPresenter extends NoticeSettingContract.Presenter
{
    @Override
    public void getPushConfig() {
        // The loader is dismissed in both callbacks; an error gives no other feedback.
        if(mView != null) {
            mView.showLoading();
        }
        mRxManage.add(mModel.getPushConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PushConfigBean>() {
                    @Override
                    protected void _onNext(PushConfigBean data) {
                        if(mView != null) {
                            mView.dismissLoading();
                            mView.loadPushConfig(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if(mView != null) {
                            mView.dismissLoading();
                        }
                    }
                }));

    }

    @Override
    public void savePushConfig(List<NoticeItemBean> noticeItemBeanList) {

        // The list needs at least four items in this fixed order, since each status is saved under
        // the key for its position; reordering it changes which setting each value lands in, and a
        // shorter list throws IndexOutOfBoundsException before any request.
        JSONObject json = new JSONObject();
        json.put("timingPush", noticeItemBeanList.get(0).getStatus());//定时通知
        json.put("atPush", noticeItemBeanList.get(1).getStatus());//@提醒
        json.put("privatePush", noticeItemBeanList.get(2).getStatus());//私信通信@
        json.put("newVideoPush", noticeItemBeanList.get(3).getStatus());//新视频通知
        // The settings go out as one JSON string; success and failure only choose which message
        // the view shows, and nothing is reloaded.
        mRxManage.add(mModel.savePushConfig(json.toJSONString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<String>() {
                    @Override
                    protected void _onNext(String s) {
                        if(mView != null) {
                            mView.showSaveConfigSuccess();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if(mView != null) {
                            mView.showSaveConfigFailed();
                        }
                    }
                }));
    }

    @Override
    public boolean isNotificationEnabled(Context context) {
        // Starts as false, so an exception from the compat query reports notifications as off.
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }catch (Exception e){
            e.printStackTrace();
        }

        return isOpened;
    }

    @Override
    public void skip2SetNotification(Context context) {
        Intent localIntent = new Intent();
        try {
            // Every branch uses this action; only the extras or data differ by API level.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and above pass the package name through Settings.EXTRA_APP_PACKAGE.
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // API 21 to 25 pass the package and uid under the "app_package" and "app_uid"
                // extras.
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            } //其他：
            else {
                // Below API 21 the package is given as a package: URI in the data field.
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }

            // NEW_TASK lets startActivity work when the context is not an Activity.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }catch (Exception e){
            e.printStackTrace();
            // If the notification settings screen can't be opened, the app details settings page
            // opens instead; this second startActivity has no catch, so its exceptions reach the
            // caller.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

}
