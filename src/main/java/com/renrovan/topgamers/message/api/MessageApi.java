/*
 * Declares the one call other modules use to open message views.
 */
package com.renrovan.topgamers.message.api;

import android.content.Context;

public interface MessageApi {

    void startMessageView(Context context);
}
