/*
 * Turns each raw string reply from the OkHttp utility library into calls on four overridable hooks
 * that subclasses fill in. The body is parsed twice: first into BaseInfo with Gson to read code
 * and msg, then with org.json to pull out the data node as a string. The value of code decides
 * which hook runs, if any. When built with true, it shows the current BaseActivity's loading view
 * before the request and hides it again on a reply or an error.
 */
package com.renrovan.topgamers.commen.http;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.BaseInfo;
import com.renrovan.topgamers.commen.utils.LoadingDialogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBack extends StringCallback {
    /**
     * Set once per instance; the no-argument constructor leaves it false, so no loading view is
     * shown.
     */
    private boolean mIsShowLoading;

    public CallBack() {
        this(false);
    }

    public CallBack(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);

        if (mIsShowLoading) {
            // The foreground activity is looked up at each call rather than stored, so the
            // activity asked to hide the loading view is whichever one is current at that later
            // moment.
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null &&
                    activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }
        }
    }

    public void onError(Call call, Exception e, int id) {
        // This dialog is dismissed on every error, whatever the flag; the BaseActivity loading
        // view is hidden only when the flag is set.
        LoadingDialogUtil.dismissLoadingDialog();
        if (mIsShowLoading) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null &&
                    activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoading();
            }
        }
        // A null argument lets onNoData tell a transport failure apart from a reply body.
        onNoData(null);
        Log.i("JSON", "onError: " + e.toString());
    }

    public void onResponse(String response, int id) {
        if (mIsShowLoading) {
            Activity activity = AppManager.getAppManager().currentActivity();
            if (activity != null &&
                    activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissLoading();
            }
        }

        // A body containing this fixed host string is never parsed: the dialog is closed, a fixed
        // toast is shown, and the raw body goes to onNoData.
        if (response.contains("portal.wifi.189.cn:443")) {
            LoadingDialogUtil.dismissLoadingDialog();
            ToastUtils.showToast("请连接网络之后再试");
            onNoData(response);
            return;
        }
        Log.i("JSON", "onResponse: " + response);
        LoadingDialogUtil.dismissLoadingDialog();
        BaseInfo baseInfo = null;
        try {
            // Any exception leaves baseInfo null; an empty body also yields null from Gson, so ""
            // ends in onNoData("").
            baseInfo = new Gson().fromJson(response, BaseInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (baseInfo == null) {
            onNoData(response);
        } else {
            if (baseInfo.code == HttpValue.CODE_SUCCESS) {
                try {
                    //把data节点拿到单独解析
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("data")) {
                        // getString turns a nested object into its JSON text, e.g.
                        // {"code":200,"data":{"id":5}} calls onResponse("{\"id\":5}").
                        onResponse(jsonObj.getString("data"));
                    } else {
                        onNoData(response);
                    }
                } catch (JSONException e) {
                    // On a JSONException the stack trace is printed and no hook runs.
                    e.printStackTrace();
                }
            } else if (baseInfo.code == 201) {

                try {
                    //把data节点拿到单独解析
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("data")) {
                        String dataStr = jsonObj.getString("data");
                        JSONObject object = new JSONObject(dataStr);
                        // optInt returns 0 when socialId is absent or not a number, e.g. data
                        // {"socialId":7} calls onsocialIdSuccess(7); with no data node nothing is
                        // called.
                        int socialId = object.optInt("socialId");
                        onsocialIdSuccess(socialId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (baseInfo.code == HttpValue.CODE_PROMPT) {
                // For this code msg is only shown as a toast; no hook runs.
                ToastUtils.showToast(baseInfo.msg);
            } else if (baseInfo.code == HttpValue.CODE_TOKEN_INVALID) {
                // Both stored sessions are cleared before onNoData runs, so the hook already sees
                // a logged-out state.
                UserInfo.getInstance().clear();
                AccountInfo.getInstance().clear();
                onNoData(response);
            } else if (baseInfo.code == HttpValue.CODE_SEND_FAIL_306
                    || baseInfo.code == HttpValue.CODE_SEND_FAIL_307
                    || baseInfo.code == HttpValue.CODE_SEND_FAIL_308) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The data node is taken as the message text, and onShowMsg runs before
                    // onNoData; if data is missing, getString throws and neither runs.
                    String showMsg = object.getString("data");
                    onShowMsg(showMsg);
                    onNoData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                onNoData(response);
            }
        }
    }

    public void onsocialIdSuccess(int socialId) {

    }

    public void onResponse(String data) {

    }

    /**
     * Receives null after a transport error and the raw body in every other case.
     */
    public void onNoData(String resonse) {

    }

    public void onShowMsg(String msg) {

    }
}
