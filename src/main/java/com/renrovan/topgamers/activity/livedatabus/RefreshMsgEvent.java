/*
 * Immutable event pairing a PrivateMsgUserBean with an int position. Both are fixed in the
 * constructor and read back through getPrivateMsgUserBean and getMsgPosition.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;

public class RefreshMsgEvent {
    private PrivateMsgUserBean userBean;
    private int mPosition;

    public RefreshMsgEvent(PrivateMsgUserBean bean, int position) {
        userBean = bean;
        mPosition = position;
    }

    public PrivateMsgUserBean getPrivateMsgUserBean() {
        return userBean;
    }

    public int getMsgPosition() {
        return mPosition;
    }
}
