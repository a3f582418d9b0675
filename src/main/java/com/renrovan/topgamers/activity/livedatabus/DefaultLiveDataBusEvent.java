package com.renrovan.topgamers.activity.livedatabus;

/**
 * 描述: 用于分隔不同事件
 */

public class DefaultLiveDataBusEvent {
}
