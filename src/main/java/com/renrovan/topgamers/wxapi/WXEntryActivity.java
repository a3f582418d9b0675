/*
 * Receives WeChat SDK callbacks for login and sharing and turns them into app events. handleIntent
 * hands the incoming intent to the SDK, which calls onResp. A successful response starts an
 * exchange of its code for an access token. If a token comes back, a user-info request follows,
 * and its raw JSON is posted on the weixinLogin bus. A success that yields no token is treated as
 * a finished share. Cancel, deny, ban and unknown codes post a LoginCancelEvent so that waiting
 * screens can reset.
 */
package com.renrovan.topgamers.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.livedatabus.LoginCancelEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.WXAccessTokenEntity;
import com.renrovan.topgamers.commen.entity.WXBaseRespEntity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent returns false when the SDK does not handle the intent, and the activity
            // then closes at once. An exception is only printed, and the activity stays open.
            if (!TopGameApplication.api.handleIntent(getIntent(), this)) {
                Log.d(TAG, "参数不合法，未被SDK处理，退出");
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come back here go through the same SDK dispatch, so they reach onReq or
        // onResp just as a launch intent does.
        TopGameApplication.api.handleIntent(data, this);
        Log.i(TAG, "onActivityResult");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent. The activity then finishes right
        // after dispatch, while any requests started by onResp still call back later.
        setIntent(intent);
        TopGameApplication.api.handleIntent(intent, this);
        Log.i(TAG, "onNewIntent");
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged; nothing is sent back.
        Log.d(TAG, "baseResp onReq:" + new Gson().toJson(baseReq));

    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";
        // Serialising the response and then parsing it copies fields of its runtime subclass, such
        // as the auth code, into WXBaseRespEntity without a cast. This works because Gson writes
        // the fields of the object's actual class.
        String jsonS = new Gson().toJson(baseResp);
        LogUtil.i("baseResp:1--B", jsonS);
        LogUtil.i("baseResp:1--A", baseResp.errStr + "," + baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode);
        WXBaseRespEntity wXBrentity = new Gson().fromJson(jsonS, WXBaseRespEntity.class);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";
                // Trades the response's code for an access token using grant_type
                // authorization_code. The call is asynchronous, so onResp returns and logs its
                // result before either callback runs.
                OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token")
                        .addParams("appid", "YOUR_WX_APP_ID")
                        .addParams("secret", Config.APP_SECRET_WX)
                        .addParams("code", wXBrentity.getCode())
                        .addParams("grant_type", "authorization_code")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d(TAG, "请求错误..");
                                // A failed token request is reported the same way as a user
                                // cancel, so the login screen stops waiting.
                                LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                                finish();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                WXAccessTokenEntity entity = new Gson().fromJson(response, WXAccessTokenEntity.class);
                                if (entity != null) {
                                    // A reply with no access_token is handled as a completed share
                                    // rather than as a login.
                                    if (!TextUtils.isEmpty(entity.getAccess_token())) {
                                        getUserInfo(entity);
                                    } else {
                                        //分享成功
                                        Intent it = new Intent();
                                        it.setAction("shaer_Success");
                                        it.putExtra("share_platform", "WeChat");
                                        it.putExtra("share_type", "WeChat");
                                        // The share result goes out as a system broadcast with
                                        // action shaer_Success. The statistics call is made only
                                        // when ShareUtils holds a share id.
                                        sendBroadcast(it);
                                        if (!TextUtils.isEmpty(ShareUtils.shareId)) {
                                            StatisticsManager.getInstance().shareSuccess(ShareUtils.shareId);
                                        }

                                        // LoginCancelEvent is posted on this path too, releasing
                                        // any screen that is still waiting for a login.
                                        LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                                        finish();
                                    }

                                } else {
                                    Log.d(TAG, "获取失败");
                                }

                            }
                        });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                Log.d(TAG, "发送取消");
                LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                Log.d(TAG, "发送被拒绝");
                LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                result = "签名错误";
                Log.d(TAG, "签名错误");
                LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                finish();
                break;
            // Any other error code is handled like a cancel.
            default:
                LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                finish();
                result = "发送返回";
                break;
        }
        LogUtil.i("微信登录:", result);

    }

    /**
     * Requests the profile with the token and openid. The raw JSON reply is passed on unparsed, in
     * the response extra of an intent posted on the weixinLogin bus, and a failed request posts a
     * LoginCancelEvent instead.
     */
    private void getUserInfo(WXAccessTokenEntity entity) {
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", entity.getAccess_token())
                .addParams("openid", entity.getOpenid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "获取错误..");
                        LiveDataBus.get().with("loginCancelEvent").setValue(new LoginCancelEvent());
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, "userInfo:" + response);
                        Intent userInfo = new Intent();
                        userInfo.putExtra("response", response);
                        userInfo.setAction("WXUserInfo");
                        LiveDataBus.get().with("weixinLogin").setValue(userInfo);
                        finish();
                    }
                });
    }
}
