/*
 * Describes one content tab with a String id, a name and a byte type, using plain getters and
 * setters. The id is a String here, unlike the numeric ids in the other beans.
 */
package com.renrovan.topgamers.user.bean;

/**
 * 个人页 / 话题页的内容频道（标签页）：名称、类型和所属 id
 */
public class VideoChannel {

    private String id;
    private String name;
    private byte type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }
}
