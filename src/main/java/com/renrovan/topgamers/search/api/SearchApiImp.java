/*
 * Opens SearchActivity from any Context, handing it the requested page index as an extra.
 */
package com.renrovan.topgamers.search.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.search.view.SearchActivity;

/**
 * 搜搜模块Api的具体实现类
 */
public class SearchApiImp implements SearchApi {
    @Override
    public void startSearchView(Context context, int defaultPageIndex) {
        Intent intent = new Intent();
        // Non-Activity contexts have no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SearchActivity.class);
        // Stored under the key communityId, so readers must use that key.
        intent.putExtra("communityId", defaultPageIndex);
        context.startActivity(intent);
    }
}
