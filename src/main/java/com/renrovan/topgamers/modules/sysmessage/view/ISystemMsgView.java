/*
 * Callbacks for refreshing the message list, ending load-more, or showing emptiness.
 */
package com.renrovan.topgamers.modules.sysmessage.view;

public interface ISystemMsgView {

    void refreshMsgListData();
    void finishLoadMoreWithNoData();
    void showEmptyView();
}
