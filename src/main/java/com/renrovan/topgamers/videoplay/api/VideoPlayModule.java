/*
 * Registers VideoPlayApiImpl in the ModuleFactory singleton, keyed by VideoPlayApi's class name.
 */
package com.renrovan.topgamers.videoplay.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

/**
 * 在 ModuleFactory 中注册本模块Api
 */
public class VideoPlayModule {

    public static void register(){
        ModuleFactory.getInstance().registerMoudlApi(VideoPlayApi.class.getName(),VideoPlayApiImpl.class);
    }
}
