/*
 * Implements the message entry point that the module's register step binds by name.
 */
package com.renrovan.topgamers.message.api;

import android.content.Context;

public class MessageApiImpl implements MessageApi {

    @Override
    public void startMessageView(Context context) {
    }
}
