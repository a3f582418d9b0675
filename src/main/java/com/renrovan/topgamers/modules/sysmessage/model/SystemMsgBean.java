/*
 * Read-only holder for one system message: the sender as a MemberBase, the text and a creation
 * time. It implements Serializable and has getters only.
 */
package com.renrovan.topgamers.modules.sysmessage.model;

import com.renrovan.topgamers.commen.entity.MemberBase;

import java.io.Serializable;

/**
 * 系统消息：发送者、内容和时间
 */
public class SystemMsgBean implements Serializable {

    private MemberBase from;//发送者
    private String message;
    private long createDate;

    public MemberBase getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public long getCreateDate() {
        return createDate;
    }
}
