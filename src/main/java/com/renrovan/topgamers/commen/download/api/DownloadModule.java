/*
 * Registers DownloadApiImpl in the module factory under the interface's fully qualified class
 * name, which serves as the lookup key.
 */
package com.renrovan.topgamers.commen.download.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class DownloadModule {

  public static void register() {
    ModuleFactory.getInstance().
        registerMoudlApi(IDownloadApi.class.getName(), DownloadApiImpl.class);
  }

}
