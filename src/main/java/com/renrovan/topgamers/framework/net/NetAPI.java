/*
 * Lazily created singleton that owns the Retrofit instance and a cache of service proxies. init
 * builds Retrofit from a base URL and interceptors and empties the cache. getService creates each
 * interface proxy once and reuses it until the next init. getService must not run before the first
 * init.
 */
package com.renrovan.topgamers.framework.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @describe 网络请求入口：init 用接口根地址和拦截器建好 Retrofit，getService 取得接口的实现
 */
public class NetAPI {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile NetAPI sInstance;

    private Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private NetAPI() {
    }

    public static NetAPI getInstance() {
        if (sInstance == null) {
            synchronized (NetAPI.class) {
                if (sInstance == null) {
                    sInstance = new NetAPI();
                }
            }
        }
        return sInstance;
    }

    /**
     * 可以重复调用（比如设备id变化后），之后的 getService 使用新的配置
     *
     * @param baseUrl      接口根地址
     * @param serviceClass 预先创建的接口
     * @param interceptors 加到每个请求上的拦截器
     */
    public synchronized void init(String baseUrl, Class<?> serviceClass, Interceptor... interceptors) {
        // Each connect, read and write step may take at most 10 seconds.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            // Interceptors run in the order they were passed.
            client.addInterceptor(interceptor);
        }
        // Retrofit requires the base URL to end with a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Cleared so that proxies tied to the previous Retrofit are not handed out after a
        // re-init.
        mServices.clear();
        if (serviceClass != null) {
            getService(serviceClass);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        if (mRetrofit == null) {
            throw new IllegalStateException("NetAPI.init must be called first");
        }
        T service = (T) mServices.get(serviceClass);
        if (service == null) {
            service = mRetrofit.create(serviceClass);
            mServices.put(serviceClass, service);
        }
        return service;
    }
}
