/*
 * Casts a raw BaseInfo stream to BaseInfo<T>, runs the upstream work on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.renrovan.topgamers.commen.http;

import com.renrovan.topgamers.commen.entity.BaseInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程交给 CommonObserver；返回码由 CommonObserver 判断。
 */
public class CommonTransformer<T> implements ObservableTransformer<BaseInfo, BaseInfo<T>> {

    @Override
    public ObservableSource<BaseInfo<T>> apply(Observable<BaseInfo> upstream) {
        return upstream.map(new Function<BaseInfo, BaseInfo<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public BaseInfo<T> apply(BaseInfo baseInfo) {
                // The cast is unchecked and checks nothing at runtime, so a wrong T only fails
                // later, with a ClassCastException where the data is read as T.
                return (BaseInfo<T>) baseInfo;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
