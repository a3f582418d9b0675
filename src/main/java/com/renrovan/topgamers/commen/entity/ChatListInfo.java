/*
 * One page of chat messages: the total count, the page size and the rows of that page.
 */
package com.renrovan.topgamers.commen.entity;

import java.util.List;

public class ChatListInfo {
    public int total;
    public int pageSize;
    public List<ChatMsgInfo> rows;
}
