/*
 * Registers UserApiImp with ModuleFactory under the full name of the UserApi interface.
 */
package com.renrovan.topgamers.user.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class UserModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(UserApi.class.getName(), UserApiImp.class);
    }
}
