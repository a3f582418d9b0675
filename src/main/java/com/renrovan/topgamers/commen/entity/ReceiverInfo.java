/*
 * Holds the jump target carried by a push message as three plain strings; this class only carries
 * them.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 推送附带的跳转参数：type、params、additional 交给 PageJumpUtils
 */
public class ReceiverInfo implements Serializable {

    public String type;
    public String params;
    /**
     * Extra routing data beside params; may be null.
     */
    public String additional;

    public String getAdditional() {
        return additional;
    }

    public String getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

}
