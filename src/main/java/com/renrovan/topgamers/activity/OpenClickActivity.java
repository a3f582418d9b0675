/*
 * Handles a tapped push notification. It reads the JSON payload from the intent's data URI, or
 * else from the "JMessageExtra" extra, and reports the open to JPush. It then parses n_extras into
 * a ReceiverInfo. If HomeActivity is running and PhoneLoginActivity is not, the page built by
 * PageJumpUtils opens directly; otherwise GuideActivity starts with the jump details as extras. An
 * empty payload, an empty receiverInfo or malformed JSON ends without routing to a page, and the
 * activity finishes itself on every path.
 */
package com.renrovan.topgamers.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.renrovan.topgamers.account.view.PhoneLoginActivity;
import com.renrovan.topgamers.commen.entity.ReceiverInfo;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.guide.view.GuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends AppCompatActivity {


    /**
     * Field names read from the notification JSON payload.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    private static final String TAG = "OpenClickActivity";

    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = new TextView(this);
        setContentView(mTextView);
        // A transparent background keeps this short-lived screen from flashing.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        handleOpenClick();
    }

    /**
     * 处理通知点击事件。
     */
    private void handleOpenClick() {

        // The data URI is checked first; the extras field is only used when the URI is absent or
        // empty.
        String data = null;
        //从Intent的data中获取jpush字段
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();

        }

        //从Intent的extras中获取jpush信息
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        // With no payload from either source, nothing is reported or opened.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String msgId = jsonObject.optString(KEY_MSGID);
            // A missing rom_type becomes 0; the value is narrowed to byte for
            // reportNotificationOpened.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);
            // A missing n_extras yields an empty string; the parsed receiverInfo can then be null
            // and the app is opened at the guide screen instead.
            ReceiverInfo receiverInfo = JSON.parseObject(extras, ReceiverInfo.class);
            //上报点击事件
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
            if (receiverInfo == null) {
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                return;
            }
            // Jumps straight to the target page only when the home screen is running and no login
            // screen is open; every other case goes through GuideActivity.
            if (AppManager.getAppManager().isActivityRun(HomeActivity.class)) {
                if (!AppManager.getAppManager().isActivityRun(PhoneLoginActivity.class)) {//已经进入首页,且没有处在登录页
                    Intent jpushIntent = PageJumpUtils.getInstance().getJPushIntent(this, receiverInfo.getType(), receiverInfo.getParams(), receiverInfo.getAdditional());
                    // When getJPushIntent returns null, nothing is opened and this screen just
                    // closes.
                    if (jpushIntent==null){
                        finish();
                        return;
                    }
                    // Adds FLAG_ACTIVITY_NEW_TASK to the target page's launch.
                    jpushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(jpushIntent);
                } else {
                    startGuideActivity(receiverInfo, extras);
                }
            } else {
                startGuideActivity(receiverInfo, extras);
            }
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }

    }

    /**
     * 开启应用，正常的代码流程。
     */
    private void startGuideActivity(ReceiverInfo receiverInfo, String extras) {
        // Passes the push flag and the type, params and additional values as extras, and also sets
        // the raw n_extras string as the intent's data URI.
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        intent.putExtra("intent_key_from_push", true);
        intent.putExtra("intent_jump_type", receiverInfo.getType());
        intent.putExtra("intent_jump_param", receiverInfo.getParams());
        intent.putExtra("intent_jump_additional", receiverInfo.getAdditional());
        Uri content_url = Uri.parse(extras);
        intent.setData(content_url);
        startActivity(intent);
    }
}
