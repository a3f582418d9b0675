/*
 * Maps TemplateApi's class name to TemplateApiImp in ModuleFactory, so callers can get the
 * implementation by interface.
 */
package com.renrovan.topgamers.template.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class TemplateModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(TemplateApi.class.getName(), TemplateApiImp.class);
    }
}
