/*
 * Callbacks for a private message list: end a refresh, show conversation users with a total,
 * report a send at a position, and set adapter data.
 */
package com.renrovan.topgamers.activity.view;

import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;

import java.util.List;

public interface IPriMsgView {
    void finishRefreshing();

    void showPrivateMsgList(List<PrivateMsgUserBean> privateMsgUserBeanList, int total);

    void sendPriMsgSuccess(int position);

    void setAdapterData(List<PrivateMsgUserBean> privateMsgUserBeanList);
}
