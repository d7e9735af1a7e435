/*
 * Routes events through one lazily created bus instance that maps channel keys to LiveBusData
 * objects. subscribe creates or reuses the object for a channel. postEvent looks the channel up
 * and delivers on the main thread. clear drops a channel by the same composite key that channelOf
 * builds.
 */
package com.belrania.develop.design.event;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内事件总线。一个频道由 key 与 name 组成（name 为空时只用 key，否则为 key + name 拼成的字符串，
 * 与 LonHLifecycleFragment 清理时用的 eventKey + name 一致）。
 * <p>
 * 订阅方拿到频道的 LiveData；订阅前已经发出的值不会再投给新订阅者，没有订阅者的频道上发出的事件被丢弃。
 */
public final class LiveBus {

    /**
     * Volatile so the double-checked creation in getDefault never hands out a half-built instance.
     */
    private static volatile LiveBus instance;

    private final Map<Object, LiveBusData<?>> channels = new ConcurrentHashMap<>();

    private LiveBus() {
    }

    public static LiveBus getDefault() {
        if (instance == null) {
            synchronized (LiveBus.class) {
                if (instance == null) {
                    instance = new LiveBus();
                }
            }
        }
        return instance;
    }

    /**
     * 订阅一个频道。
     *
     * @param key  频道主键（如页面的 eventKey）
     * @param name 分支名，可为空
     * @param type 数据类型
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> subscribe(Object key, String name, Class<T> type) {
        Object channel = channelOf(key, name);
        // The cast is unchecked: subscribing to one channel with two different types returns the
        // same object.
        LiveBusData<T> data = (LiveBusData<T>) channels.get(channel);
        if (data == null) {
            data = new LiveBusData<>(true);
            channels.put(channel, data);
        } else {
            // 频道里已有旧值时，新观察者跳过 LiveData 注册时补发的那一次
            data.setFirst(data.getValue() == null);
        }
        return (MutableLiveData<T>) data;
    }

    /**
     * 向频道发送事件；主线程上同步分发，其他线程切回主线程分发。
     */
    @SuppressWarnings("unchecked")
    public void postEvent(Object key, String name, Object value) {
        LiveBusData<Object> data = (LiveBusData<Object>) channels.get(channelOf(key, name));
        // A channel is needed before posting: with a null key and an empty name, the key looked up
        // is null, and ConcurrentHashMap throws on a null key.
        if (data == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            // postValue keeps only the latest value until the main thread runs, so several posts
            // from a background thread in quick succession may deliver just the last one.
            data.postValue(value);
        }
    }

    /**
     * 移除一个频道（key 为订阅时 key 与 name 拼成的频道名）。
     */
    public void clear(Object key) {
        if (key != null) {
            channels.remove(key);
        }
    }

    private static Object channelOf(Object key, String name) {
        if (name == null || name.isEmpty()) {
            return key;
        }
        // For example, key 5 with name "list" gives "5list". Without a name the key object itself
        // is used, so Integer 3 and "3" are different channels.
        return String.valueOf(key) + name;
    }
}
