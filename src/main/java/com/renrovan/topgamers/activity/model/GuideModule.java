/*
 * Posts a signed request for advertising and keeps the advertisement chosen from the reply.
 * getAdvertising signs its parameter map with the account's sign secret into a "sign" header and
 * hands the response to the caller's CallBack unparsed. The stored advertisement is written and
 * read through the accessor pair.
 */
package com.renrovan.topgamers.activity.model;

import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.bean.AdvertiseBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;
import java.util.TreeMap;

public class GuideModule {

    /**
     * Advertisement kept for display; null until setAdvertise is called.
     */
    private AdvertiseBean.OnloadadBean mAdvertise;

    public void getAdvertising(CallBack responseHandler){

        // The signature is computed from this same map when the request is built, so any parameter
        // must be added before build.
        Map<String, String> requestParamsMap = new TreeMap<String, String>();

        RequestCall call = OkHttpUtils
                .post()
                .url(HttpValue.HTTP_POST_API_GET_ADVERTISING)
                .params(requestParamsMap)
                .addHeader("sign", CryptoUtils.creatSha1Hash(requestParamsMap, AccountInfo.getInstance().getSignSecret()))
                .build();
        call.execute(responseHandler);
    }

    public AdvertiseBean.OnloadadBean getAdvertise() {
        return mAdvertise;
    }

    public void setAdvertise(AdvertiseBean.OnloadadBean advertise) {
        mAdvertise = advertise;
    }
}
