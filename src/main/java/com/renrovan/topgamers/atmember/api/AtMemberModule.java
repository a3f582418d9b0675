/*
 * Registers AtMemberApiImp with ModuleFactory, using the AtMemberApi class name as the lookup key.
 */
package com.renrovan.topgamers.atmember.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class AtMemberModule {
    public static void register(){
        ModuleFactory.getInstance().registerMoudlApi(AtMemberApi.class.getName(), AtMemberApiImp.class);
    }
}
