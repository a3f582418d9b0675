/*
 * Registers SearchApiImp with ModuleFactory under the fully qualified name of SearchApi.
 */
package com.renrovan.topgamers.search.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class SearchModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(SearchApi.class.getName(),
                SearchApiImp.class);
    }
}
