/*
 * Implements TemplateApi by starting TemplateVideoActivity through an Intent built from the given
 * context. Both overloads put the same "name" extra. The longer one also passes the game id, game
 * name and tag id, under the same keys that TemplateAnalysisPresenter uses when it forwards these
 * values to CloudSpaceActivity.
 */
package com.renrovan.topgamers.template.api;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.template.view.TemplateVideoActivity;

public class TemplateApiImp implements TemplateApi{
    @Override
    public void startTemplateMakeCenterActivity(Context context) {
        Intent intent = new Intent(context, TemplateVideoActivity.class);
        intent.putExtra("name", "VideoEditEntryActivity");
        context.startActivity(intent);

    }

    @Override
    public void startTemplateMakeCenterActivity(Context context, long gameId, String gameName, int tagId) {
        Intent intent = new Intent(context, TemplateVideoActivity.class);
        intent.putExtra("name", "VideoEditEntryActivity");
        intent.putExtra("intent_prefecture_game_id", gameId);
        intent.putExtra("intent_prefecture_game_name", gameName);
        intent.putExtra("tagId", tagId);
        context.startActivity(intent);
    }
}
