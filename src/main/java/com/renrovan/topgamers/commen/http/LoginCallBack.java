/*
 * Handles string replies the way CallBack does but with no loading flag. It shows a toast on a
 * transport error instead of calling a hook, treats 401 like 400 by passing msg to onShowMsg, and
 * calls a no-argument onNoData. On code 200 the data node goes to onResponse(String) as text.
 */
package com.renrovan.topgamers.commen.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.BaseInfo;
import com.renrovan.topgamers.commen.utils.LoadingDialogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallBack extends StringCallback {
    public void onError(Call call, Exception e, int id) {
        LoadingDialogUtil.dismissLoadingDialog();
        // Only the dialog is closed and a toast shown; no hook runs on a transport error.
        ToastUtils.showToast("网络连接错误");
        Log.i("JSON", "onError: " + e.toString());
    }

    public void onResponse(String response, int id) {
        // Portal pages dismiss the dialog, toast and report no data.
        if (response.contains("portal.wifi.189.cn:443")) {
            LoadingDialogUtil.dismissLoadingDialog();
            ToastUtils.showToast("请连接网络之后再试");
            onNoData();
            return;
        }
        Log.i("JSON", "onResponse: " + response);
        LoadingDialogUtil.dismissLoadingDialog();
        // A body that is not JSON reaches onNoData.
        BaseInfo baseInfo;
        try {
            // Only JsonSyntaxException is caught here. An empty body makes Gson return null, which
            // leads to the toast below instead of onNoData.
            baseInfo = new Gson().fromJson(response, BaseInfo.class);
        } catch (JsonSyntaxException e) {
            onNoData();
            return;
        }
        if (baseInfo == null) {
            ToastUtils.showToast("获取数据失败");
        } else {
            if (baseInfo.code == HttpValue.CODE_SUCCESS) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.has("data")) {
                        onResponse(jsonObj.getString("data"));
                    } else {
                        onNoData();
                    }
                } catch (JSONException e) {
                    // On a JSONException the stack trace is printed and no hook runs.
                    e.printStackTrace();
                }
            } else if (baseInfo.code == HttpValue.CODE_PROMPT
                    || baseInfo.code == HttpValue.CODE_INVALID) {
                onShowMsg(baseInfo.msg);
            } else if (baseInfo.code == HttpValue.CODE_TOKEN_INVALID) {
                // The stored sessions are cleared before onNoData, as in CallBack.
                UserInfo.getInstance().clear();
                AccountInfo.getInstance().clear();
                onNoData();
            } else {
                onNoData();
            }
        }
    }

    public void onResponse(String data) {

    }

    public void onNoData() {

    }

    public void onShowMsg(String msg) {

    }
}
