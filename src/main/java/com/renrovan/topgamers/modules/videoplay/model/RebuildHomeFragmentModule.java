/*
 * Posts a reply as a JSON string to the reply endpoint with two signature headers, parses the
 * response as a MarqueeBean and hands it to the presenter.
 */
package com.renrovan.topgamers.modules.videoplay.model;

import com.google.gson.Gson;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.modules.videoplay.presenter.RebuildHomeFragmentPresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.TreeMap;

public class RebuildHomeFragmentModule {
    private RebuildHomeFragmentPresenter mPresenter;

    public RebuildHomeFragmentModule(RebuildHomeFragmentPresenter presenter) {
        mPresenter = presenter;
    }

    public void sendReply(String json) {
        // The TreeMap keeps its keys sorted, and the same map supplies the request body and the
        // inputs to both signature headers.
        TreeMap params = new TreeMap();
        params.put("json", json);
        OkHttpUtils.post()
                .url(HttpValue.HTTP_POST_REPLE)
                .params(params)
                .addHeader("sign", CryptoUtils.creatSha1Hash(params, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(params))
                .build()
                .execute(new CallBack() {

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        // Gson throws on a response that is not valid JSON, so the presenter is
                        // not called in that case; an empty body parses to null and reaches the
                        // presenter as null.
                        MarqueeBean simpleReplyBean = new Gson().fromJson(response, MarqueeBean.class);
                        if (mPresenter != null)
                            mPresenter.sendBulletSuccess(simpleReplyBean);
                    }

                });
    }

}
