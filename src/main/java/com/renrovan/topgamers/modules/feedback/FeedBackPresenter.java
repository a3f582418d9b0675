/*
 * Checks feedback text and posts it to the feedback endpoint together with device details. The
 * activity passes itself both as the context and as the attached view. Results reach that view
 * only through tipsNoInput for blank text and submitFeedbackSuccess from the no-data callback.
 */
package com.renrovan.topgamers.modules.feedback;

import android.content.Context;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

import okhttp3.Call;

public class FeedBackPresenter {

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Null until attachView runs; every use checks for null, so a submit before attaching still
     * sends the request but gives no UI feedback.
     */
    private IFeedbackView mView;

    public FeedBackPresenter(Context context){
        this.mContext = context;
    }

    public void attachView(IFeedbackView mView) {
        this.mView = mView;
    }

    public void submitFeedback(String context){
        // Null, empty and whitespace-only text such as "  " stops here, and no request is made.
        if (context == null || "".equals(context.trim())){
            if (mView != null){
                mView.tipsNoInput();
            }
            return;
        }
        // This one sorted map is hashed into both the sign and tsign headers and is also sent as
        // the form parameters, so the signed and sent data stay the same.
        TreeMap<String, String> paramsmap = new TreeMap<>();
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("context", context);
        resultObject.addProperty("type", 1);
        resultObject.addProperty("brand", DeviceUtils.getDeviceBrand());
        resultObject.addProperty("model", DeviceUtils.getSystemModel());
        resultObject.addProperty("version", DeviceUtils.getSystemVersion());
        resultObject.addProperty("fingerPrint", DeviceUtils.getFingerPrint());
        resultObject.addProperty("cpu", DeviceUtils.getCPUABI());

        // The whole JSON body goes out as a single form parameter named json.
        paramsmap.put("json", resultObject.toString());
        OkHttpUtils
                .post()
                .url(HttpValue.HTTP_POST_FEEDBACK)
                .addHeader("sign", CryptoUtils.creatSha1Hash(paramsmap, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(paramsmap))
                .params(paramsmap)
                .build()
                .execute(new CallBack(true) {
                    // A response with data is only logged; the view is not told of success on this
                    // path.
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG, response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i(TAG, "onError()");
                    }

                    // Success reaches the view only from this callback.
                    @Override
                    public void onNoData(String error) {
                        LogUtil.i(TAG, "onNoData()");
                        if (mView != null){
                            mView.submitFeedbackSuccess();
                        }
                    }
                });

    }
}
