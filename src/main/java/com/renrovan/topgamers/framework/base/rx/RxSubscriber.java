/*
 * Base observer that routes each stream outcome into two hooks: data goes to _onNext, with the
 * EMPTY_DATA marker turned back into null, and every error goes to _onError with a code and a
 * message.
 */
package com.renrovan.topgamers.framework.base.rx;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * @describe 订阅的基类：成功交给 _onNext，失败交给 _onError(code, message)；
 * code 是服务端的code，网络或解析错误时是 ERROR_CODE
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    /**
     * 不是服务端返回的错误（断网、超时、解析失败）
     */
    public static final int ERROR_CODE = -1;

    /**
     * 会话过期（HttpValue.CODE_TOKEN_INVALID）：发广播给 AccountReceiver 退出登录并打开登录页
     */
    public static final int TOKEN_INVALID_CODE = 301;

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(T t) {
        // 成功但没有data时 data 为 null
        _onNext(t == RxHelper.EMPTY_DATA ? null : t);
    }

    @Override
    public void onError(Throwable e) {
        // A server error keeps its own code; any other error reports ERROR_CODE, with a fixed
        // offline message when no network is connected.
        if (e instanceof ServerException) {
            Context context = BaseApplication.getAppContext();
            if (((ServerException) e).getCode() == TOKEN_INVALID_CODE && context != null) {
                // setPackage keeps the broadcast inside this app; the error still reaches _onError
                // afterwards.
                context.sendBroadcast(new Intent("com.broadcast.ServerException.token").setPackage(context.getPackageName()));
            }
            _onError(((ServerException) e).getCode(), e.getMessage());
        } else if (BaseApplication.getAppContext() != null && !NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
            _onError(ERROR_CODE, "网络不可用,请检查你的网络");
        } else {
            _onError(ERROR_CODE, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(int code, String message);
}
