/*
 * Chat record with message text, sender, send time and read flag.
 */
package com.renrovan.topgamers.commen.entity;

/**
 * 类描述：聊天记录列表数据实体类
 */

public class ChatMessage {
    public int id;
    public String message;
    public From from;
    public long sendDate;
    public String readFlag;

    /**
     * From is an inner, non-static class, so each instance is tied to an enclosing ChatMessage.
     */
    public class From {
        public int id;
        public String nickName;
        public String avatar;
        public String isMutualFollow;
    }
}
