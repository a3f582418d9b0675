// Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves; it hands every request on to OkHttp 3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** One built request: execute sends it with OkHttp and reports to the callback on the main thread. */
public class RequestCall {
    private final Request mRequest;
    private final int mId;
    private Call mCall;

    public RequestCall(Request request, int id) {
        mRequest = request;
        mId = id;
    }

    public Request getRequest() {
        return mRequest;
    }

    /** callback may be null: the request is then sent and its answer dropped. */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (callback != null) callback.onBefore(mRequest, mId);
        mCall = utils.getOkHttpClient().newCall(mRequest);
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(utils, callback, call, new IOException("Canceled!"));
                    } else if (!response.isSuccessful()) {
                        sendError(utils, callback, call, new IOException("request failed , reponse's code is : " + response.code()));
                    } else if (callback != null) {
                        final Object result = callback.parseNetworkResponse(response, mId);
                        utils.runOnMainThread(new Runnable() {
                            @Override
                            @SuppressWarnings("unchecked")
                            public void run() {
                                callback.onResponse(result, mId);
                                callback.onAfter(mId);
                            }
                        });
                    }
                } catch (Exception e) {
                    sendError(utils, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(OkHttpUtils utils, final Callback callback, final Call call, final Exception e) {
        if (callback == null) return;
        utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, mId);
                callback.onAfter(mId);
            }
        });
    }

    public void cancel() {
        if (mCall != null) mCall.cancel();
    }
}
