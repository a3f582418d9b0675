/*
 * Registers ReleaseVideoApiImpl under IReleaseVideoApi's fully qualified name, so ModuleFactory
 * lookups by that name resolve to it.
 */
package com.renrovan.topgamers.videoedit.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class ReleaseVideoModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(IReleaseVideoApi.class.getName(), ReleaseVideoApiImpl.class);
    }
}
