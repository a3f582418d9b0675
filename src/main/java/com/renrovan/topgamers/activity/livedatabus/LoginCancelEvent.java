package com.renrovan.topgamers.activity.livedatabus;

/**
 * 描述: 用户登录取消事件
 */

public class LoginCancelEvent {
}
