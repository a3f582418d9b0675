/*
 * Serializable set of parameters for a community request: community id, second-level tag id and
 * its tag type, parent tag id, a last id, a content type and an auto_read flag. It has no logic of
 * its own. Callers set only the fields they need, and every unset int stays 0 while auto_read
 * stays false.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;

public class CommunityRequestParam implements Serializable{

    /**
     * game_community_id 社区id
     * tag_id 二级Tag ID
     * lastId
     * auto_read true//是否需要把当前社区下未读消息全部标为已读  社区页进入时调用  全部已读时候调用
     * type 0、推荐 1、游戏交流 2、游戏辅助 3、游戏分类 4、聊天频道
     * parentId 父tag
     */

    private int game_community_id;
    private int tag_id;
    private int tagType;
    private int lastId;
    /**
     * A primitive boolean that defaults to false, so marking unread messages as read happens only
     * when a caller sets it to true.
     */
    private boolean auto_read;
    private int type;
    private int parentId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGame_community_id() {
        return game_community_id;
    }

    public void setGame_community_id(int game_community_id) {
        this.game_community_id = game_community_id;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getLastId() {
        return lastId;
    }

    public void setLastId(int lastId) {
        this.lastId = lastId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isAuto_read() {
        return auto_read;
    }

    public void setAuto_read(boolean auto_read) {
        this.auto_read = auto_read;
    }
}
