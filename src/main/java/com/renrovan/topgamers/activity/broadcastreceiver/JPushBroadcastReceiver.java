/*
 * Receives JPush broadcasts and branches on the intent action. Registration,
 * notification-received, rich-push, connection and unknown actions are only logged. A custom
 * message becomes a system notification, and a tapped notification opens a page. Both payloads are
 * JSON with type, params and additional fields, which PageJumpUtils turns into an Intent. A tap
 * with a live process starts that Intent at once; otherwise the guide module starts and gets the
 * same fields plus the raw extras.
 */
package com.renrovan.topgamers.activity.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.ReceiverInfo;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.SystemUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.guide.api.GuideApi;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG";
    /**
     * Overwritten on every broadcast and only logged; no state carries from one broadcast to the
     * next.
     */
    private String regId;
    /**
     * Created only on the path where the app process is not running.
     */
    private GuideApi mGuideApi;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any Exception below, such as a malformed payload, is printed rather than thrown out of
        // onReceive.
        try {
            Bundle bundle = intent.getExtras();
            String actionN = intent.getAction();
            // With no extras the bundle is null and this line throws; the catch below absorbs it
            // and the broadcast is ignored.
            regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "action+"+actionN+" regId:"+regId);

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息(内容为): " + bundle.getString("cn.jpush.android.MESSAGE"));
                this.createNotifacation(context,bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知:"+regId);
                String extras =  bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extras)) {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知附加字段" + extras);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                //在这里编写普通通知点击后的跳转
                //跳转的时候 需要传 type 再将data作为参数传值
                this.openNotification(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds and posts a notification for a custom message whose body is the JSON payload. The tap
     * target is set only if the payload parses and maps to a page.
     */
    private void createNotifacation(Context context, String extras) {
        Notification.Builder builder = new Notification.Builder(context);
        //必须设置-图标
        builder.setSmallIcon(R.mipmap.ic_launcher);
        //通知栏标题
        builder.setContentTitle("新的消息");
        //点击后自动取消通知
        builder.setAutoCancel(true);
        //设置只提示一次
        builder.setOnlyAlertOnce(true);
        //设置提示音  系统默认的提示音
        builder.setDefaults(Notification.DEFAULT_SOUND);

        // If the payload is not JSON, the error is printed and the notification is still posted,
        // with no content intent, so tapping only dismisses it.
        try {
            JSONObject obj = new JSONObject(extras);
            // The null fallback lets a missing key reach getJPushIntent as null, not as an empty
            // string.
            String type = obj.optString("type", null);
            String params = obj.optString("params", null);
            String additional = obj.optString("additional", null);
            Intent intent = PageJumpUtils.getInstance().getJPushIntent(context, type, params, additional);
            // When no page matches, the notification shows without a tap action.
            if (null != intent) {
                // Request code 0 means each new notification reuses the same pending-intent slot;
                // FLAG_UPDATE_CURRENT puts the new message's extras in it.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The channel lookup below calls this manager, so it must be fetched before the version
        // check.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //android8.0及以上需要通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "高能时刻";
            // The same string is both the channel id and its name. Looking it up first means the
            // channel is created once and reused on later messages.
            NotificationChannel notificationChannel = manager.getNotificationChannel("高能时刻");
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("高能时刻", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.canBypassDnd();
                notificationChannel.canShowBadge();
                notificationChannel.enableVibration(true);
                notificationChannel.getGroup();
                notificationChannel.setBypassDnd(true);  //设置可以绕过  请勿打扰模式
                // The channel must be registered before the builder names it, or the notification
                // has no valid channel on Android 8.0 and later.
                manager.createNotificationChannel(notificationChannel);
            }
            builder.setChannelId("高能时刻");

        }
        Notification notification = builder.build();

        // Every message posts under id 1, so each new one replaces the previous notification
        // instead of stacking.
        manager.notify(1, notification);


    }

    /**
     * Opens the page for a tapped notification, either directly or by a cold start through the
     * guide module.
     */
    private void openNotification(Context context, Bundle bundle) {
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        // Gson returns null for null extras; info is then null, the getters below throw, and
        // onReceive's catch swallows the tap.
        ReceiverInfo info = gson.fromJson(extras,ReceiverInfo.class);
        boolean isRun = SystemUtils.isRun(context);//判断进程是否存活---》true,进程正常存活
        if (isRun) {
            Intent intent = PageJumpUtils.getInstance().getJPushIntent(context, info.getType(), info.getParams(), info.getAdditional());
            if (null != intent) {
                // The context here comes from a receiver, not an Activity, so starting an activity
                // needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else {
            // The raw extras are passed on as well, so the guide module keeps the full payload to
            // route after launch.
            mGuideApi = ModuleFactory.getInstance().createMoudleApi(GuideApi.class);
            mGuideApi.startGuideView(context, true, info.getType(), info.getParams(), info.getAdditional(),extras);
        }


    }

}
