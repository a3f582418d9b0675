/*
 * Private message entry with id, creation time, text, recipient and a tag; it defines constants
 * for text versus image content and for received versus sent direction.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

/**
 * 类描述：私信消息实体类
 */

public class ChatMsgInfo implements Serializable {
    public static final int MSG_TEXT = 0;//文字消息
    public static final int MSG_IMAGE = 1;//图片消息
    public static final int TYPE_RECEIVED = 0;//接收到的消息
    public static final int TYPE_SEND = 1;//发送的消息

    public long id;
    public long createDate;
    public String message;
    public To to;
    /**
     * The tag is a string, so it is compared with "0" or "1", not with the int constants MSG_TEXT
     * and MSG_IMAGE.
     */
    public String tag;//0:普通消息  1:图片消息

    public static class To implements Serializable {
        public long id;
        public String nickName;
        public String avatar;
    }

}
