/*
 * Registers GuideApiImp in the module factory, keyed by GuideApi's fully qualified class name.
 */
package com.renrovan.topgamers.guide.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class GuideModule {
  public static void register(){
    ModuleFactory.getInstance().registerMoudlApi(GuideApi.class.getName(),
        GuideApiImp.class);
  }
}
