package com.renrovan.topgamers.framework.base;

/**
 * 每个项目下面对应的业务module需要实现此接口
 */
public interface BaseModule {
    // 注册moudle接口的实例
    void register();
}
