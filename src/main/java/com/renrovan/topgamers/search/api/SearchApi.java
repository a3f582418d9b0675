/*
 * Entry point for opening the search screen with a starting page index.
 */
package com.renrovan.topgamers.search.api;

import android.content.Context;

/**
 * 搜索模块Api
 */

public interface SearchApi {
    void startSearchView(Context context,int defaultPageIndex);
}
