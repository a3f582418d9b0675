/*
 * An empty event whose class alone carries the signal to subscribers.
 */
package com.renrovan.topgamers.account.livedatabus;

/**
 * 解绑Steam事件
 */
public class UnbindSteamEvent {
    public UnbindSteamEvent() {
    }
}
