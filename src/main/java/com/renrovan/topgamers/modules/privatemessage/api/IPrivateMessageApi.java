/*
 * Module entry point for opening a private-message screen for a given user.
 */
package com.renrovan.topgamers.modules.privatemessage.api;

import android.content.Context;

public interface IPrivateMessageApi {
    void startPrivateMessageView(Context context, String userName, long userId, int position, boolean isSystemMsg);
}
