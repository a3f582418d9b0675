/*
 * Unwraps BaseRespose streams for RxSubscriber: a success code turns into one emission of data,
 * and any other code into a ServerException error.
 */
package com.renrovan.topgamers.framework.base.rx;

import com.renrovan.topgamers.framework.base.bean.BaseRespose;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * @describe 对服务器返回数据进行预处理：拆掉外壳，成功时发出data，失败时发出ServerException
 */
public class RxHelper {

    /**
     * 成功但没有data时发出的占位对象，RxSubscriber 把它交给 _onNext 时换成 null
     */
    static final Object EMPTY_DATA = new Object();

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseRespose<T>, T> handleResult() {
        return new ObservableTransformer<BaseRespose<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseRespose<T>> upstream) {
                return upstream.flatMap(new Function<BaseRespose<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseRespose<T> result) {
                        if (result.success()) {
                            // RxJava 2 rejects null items, so a success with no data emits the
                            // EMPTY_DATA marker instead; e.g. {"code":200,"data":null} emits
                            // EMPTY_DATA and the subscriber sees null.
                            return Observable.just(result.data != null ? result.data : (T) EMPTY_DATA);
                        }
                        // e.g. code 500 with msg "busy" ends the stream with ServerException(500,
                        // "busy").
                        return Observable.error(new ServerException(result.code, result.msg));
                    }
                });
            }
        };
    }
}
