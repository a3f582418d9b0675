/*
 * Registers AccountApiImp in ModuleFactory under the AccountApi interface's class name.
 */
package com.renrovan.topgamers.account.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class AccountModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(AccountApi.class.getName(), AccountApiImp.class);
    }

}
