/*
 * Private-message presenter contract: attach a view, load the message list, load one conversation
 * by the other user's id, send text to that user, and send a selected score to the official
 * account.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IPriMsgView;

public interface IPriMsgPresenter {

    void attachView(IPriMsgView view);

    void getPriMsgDataFromNet(Context context);

    void getUserPrivateMessageFromNet(Context context, long otherId);

    void sendMessage2User(Context context, String content, long otherId);

    void sendMsg2Official(Context context, String selectScore);
}
