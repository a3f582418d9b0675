/*
 * Registers MaterialApiImp with ModuleFactory, keyed by the fully qualified class name of
 * MaterialApi.
 */
package com.renrovan.topgamers.material.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class MaterialModule {
   public static void register() {
      ModuleFactory.getInstance().registerMoudlApi(MaterialApi.class.getName(),MaterialApiImp.class);
   }
}
