/*
 * Turns connectivity broadcasts into wifi, mobile or disconnect callbacks for a static list of
 * observers. A single receiver instance is registered on the application context and kept in
 * static fields alongside the observer list, and every static method locks on the class. Callers
 * register the receiver once and add or remove observers freely. The receiver can be unregistered
 * only after the last observer is gone.
 */
package com.renrovan.topgamers.account.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化广播：动态注册（registerReceiver），把 wifi / 移动网络 / 断网 分发给已注册的观察者
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Shared by all callers and guarded by the class lock. registerObserver refuses nulls and
     * entries already present by equals.
     */
    private static final List<NetStateChangeObserver> mObservers = new ArrayList<>();
    private static NetworkChangeReceiver mReceiver;
    private static Context mRegisteredContext;

    /**
     * 网络状态观察者
     */
    public interface NetStateChangeObserver {

        void onWifiConnect();

        void onMobileConnect();

        void onDisconnect();
    }

    /**
     * 注册广播（只注册一次，挂在 Application 上）
     */
    public static synchronized void registerReceiver(Context context) {
        // A second call while a receiver exists returns at once, so the broadcast is never
        // registered twice.
        if (mReceiver != null || context == null) {
            return;
        }
        // Prefers the application context so the registration outlives any Activity passed in and
        // does not hold on to it. The same context is kept because unregisterReceiver must be
        // called on the context that registered.
        mRegisteredContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mReceiver = new NetworkChangeReceiver();
        mRegisteredContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 注销广播：还有观察者时保留，重复注销不报错
     */
    public static synchronized void unRegisterReceiver(Context context) {
        // The context argument is not used. A null receiver means it was never registered or is
        // already gone. Remaining observers keep the receiver alive, so observers must be removed
        // before this call has any effect.
        if (mReceiver == null || !mObservers.isEmpty()) {
            return;
        }
        mRegisteredContext.unregisterReceiver(mReceiver);
        mReceiver = null;
        mRegisteredContext = null;
    }

    public static synchronized void registerObserver(NetStateChangeObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public static synchronized void unRegisterObserver(NetStateChangeObserver observer) {
        // Removing null, or an observer not in the list, leaves the list unchanged.
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is reported below as
        // a disconnect.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        List<NetStateChangeObserver> observers;
        synchronized (NetworkChangeReceiver.class) {
            // 回调里可能注销观察者，所以遍历副本
            observers = new ArrayList<>(mObservers);
        }
        for (NetStateChangeObserver observer : observers) {
            // The state is evaluated per observer but is the same for all of them. A connected
            // network that is neither wifi nor mobile, such as ethernet, produces no callback at
            // all.
            if (info == null || !info.isConnected()) {
                observer.onDisconnect();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                observer.onWifiConnect();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                observer.onMobileConnect();
            }
        }
    }
}
