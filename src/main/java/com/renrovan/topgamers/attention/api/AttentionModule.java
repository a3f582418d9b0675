/*
 * Registers AttentionApiImpl with the module factory, keyed by the fully qualified name of
 * IAttentionApi.
 */
package com.renrovan.topgamers.attention.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class AttentionModule {

    public static void register(){
        ModuleFactory.getInstance().registerMoudlApi(IAttentionApi.class.getName(),AttentionApiImpl.class);
    }
}
