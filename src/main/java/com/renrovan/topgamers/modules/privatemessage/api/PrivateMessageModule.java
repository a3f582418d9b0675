/*
 * Registers PrivateMessageApiImpl in the module factory, keyed by the full class name of
 * IPrivateMessageApi.
 */
package com.renrovan.topgamers.modules.privatemessage.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class PrivateMessageModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(IPrivateMessageApi.class.getName(), PrivateMessageApiImpl.class);
    }
}
