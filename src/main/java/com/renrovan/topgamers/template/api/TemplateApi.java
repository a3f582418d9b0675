/*
 * Contract for opening the template shooting screen, either plainly or carrying a game id, game
 * name and tag id.
 */
package com.renrovan.topgamers.template.api;

import android.content.Context;

/**
 * 模版拍摄接口
 */
public interface TemplateApi {

    void startTemplateMakeCenterActivity(Context context);

    void startTemplateMakeCenterActivity(Context context, long gameId, String gameName, int tagId);
}
