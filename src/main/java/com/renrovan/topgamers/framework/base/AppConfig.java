package com.renrovan.topgamers.framework.base;

/**
 * @describe 全局的应用配置信息
 */
public class AppConfig {

    /**
     * 调试模式
     */
    public static boolean isDebug;

    /**
     * 日志打印 TAG
     */
    public static String DEBUG_TAG = "topGamers";
}
