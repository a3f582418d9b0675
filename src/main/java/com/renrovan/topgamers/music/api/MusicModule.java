/*
 * Registers MusicApiImpl with the shared ModuleFactory, keyed by the fully qualified name of
 * MusicApi.
 */
package com.renrovan.topgamers.music.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class MusicModule {

    public static void register() {
        ModuleFactory
                .getInstance().registerMoudlApi(MusicApi.class.getName(), MusicApiImpl.class);
    }
}
