/*
 * Callbacks for refreshing the message list, ending load-more, or showing emptiness.
 */
package com.renrovan.topgamers.modules.sysmessage.view;

public interface ISystemAssistView {

    void refreshMsgListData();
    void finishLoadMoreWithNoData();
    void showEmptyView();
}
