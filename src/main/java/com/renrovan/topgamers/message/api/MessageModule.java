/*
 * Binds the message interface's class name to this implementation class in the shared module
 * factory, so lookups by that name resolve to it.
 */
package com.renrovan.topgamers.message.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class MessageModule {

    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(MessageApi.class.getName(), MessageApiImpl.class);
    }
}
