/*
 * Passes IChallengeApi's fully qualified name and the ChallengeApiImpl class, not an instance, to
 * the ModuleFactory singleton.
 */
package com.renrovan.topgamers.topic.api;

import com.renrovan.topgamers.framework.base.ModuleFactory;

public class ChallengeModule {
    public static void register() {
        ModuleFactory.getInstance().registerMoudlApi(IChallengeApi.class.getName(), ChallengeApiImpl.class);
    }
}
