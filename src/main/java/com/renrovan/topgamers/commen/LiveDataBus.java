/*
 * One shared map from channel name to a BusMutableLiveData, created on first use and never
 * removed, so every caller of a key gets the same channel. The class argument to with only drives
 * an unchecked cast, so all callers of one key must use the same type. Each observer is wrapped so
 * it receives only values set after it registered. The wrapper map lets removal work with the
 * caller's own observer.
 */
package com.renrovan.topgamers.commen;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * 基于 LiveData 的事件总线：按名称取得一条通道，setValue 发送，observe 接收。
 * 事件不粘性：观察者只收到注册之后发出的事件。
 */
public final class LiveDataBus {

    private final Map<String, BusMutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    private static class SingletonHolder {
        private static final LiveDataBus DEFAULT_BUS = new LiveDataBus();
    }

    public static LiveDataBus get() {
        return SingletonHolder.DEFAULT_BUS;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusMutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusMutableLiveData<>();
            bus.put(key, liveData);
        }
        return (MutableLiveData<T>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * 记录每次 setValue 的版本，观察者只接收比注册时更新的版本
     */
    private static class BusMutableLiveData<T> extends MutableLiveData<T> {

        /**
         * Counts setValue calls. postValue also reaches setValue on the main thread, so posted
         * values are counted too.
         */
        private int mVersion = 0;
        private final Map<Observer<? super T>, ObserverWrapper<T>> observerMap = new HashMap<>();

        @Override
        public void setValue(T value) {
            mVersion++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            ObserverWrapper<T> wrapper = new ObserverWrapper<>(this, observer);
            observerMap.put(observer, wrapper);
            super.observe(owner, wrapper);
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            ObserverWrapper<T> wrapper = new ObserverWrapper<>(this, observer);
            observerMap.put(observer, wrapper);
            super.observeForever(wrapper);
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            ObserverWrapper<T> wrapper = observerMap.remove(observer);
            // LiveData may pass the wrapper itself when it removes an owner-bound observer. This
            // branch then clears the map entry that points to that wrapper.
            if (wrapper == null && observer instanceof ObserverWrapper) {
                Observer<?> inner = ((ObserverWrapper<?>) observer).observer;
                if (observerMap.get(inner) == observer) {
                    observerMap.remove(inner);
                }
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }
    }

    private static class ObserverWrapper<T> implements Observer<T> {

        private final BusMutableLiveData<T> liveData;
        private final Observer<? super T> observer;
        private final int startVersion;

        ObserverWrapper(BusMutableLiveData<T> liveData, Observer<? super T> observer) {
            this.liveData = liveData;
            this.observer = observer;
            this.startVersion = liveData.mVersion;
        }

        @Override
        public void onChanged(T t) {
            // LiveData replays the last value to a new observer, but at that moment mVersion still
            // equals startVersion. Example: after two sends mVersion is 2; an observer that
            // registers then ignores the replay and gets the third send.
            if (liveData.mVersion > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
