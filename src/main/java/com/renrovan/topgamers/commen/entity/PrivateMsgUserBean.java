/*
 * Holds one private message as a Serializable value. createDate and message have setters, so an
 * existing entry can be updated in place with the latest text and time.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一条私信：identity 为 "0" 表示官方账号
 */
public class PrivateMsgUserBean implements Serializable {

    public String avatar;
    /**
     * Timestamp as a long; its unit is not fixed here.
     */
    public long createDate;
    /**
     * A String code, not an int; compare it as text.
     */
    public String identity;
    public String message;
    /**
     * Three ids with different widths: memberID long, id int and userId int, so mixing them risks
     * truncation.
     */
    public long memberID;
    public int id;
    public String nickName;
    public int userId;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public long getMemberID() {
        return memberID;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
