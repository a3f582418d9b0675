/*
 * Serializable holder with two long ids and a String flag, isMutualFollow. Each is a public field
 * and also has a getter and setter over that same field. The flag is a String rather than a
 * boolean, so it holds whatever text is set.
 */
package com.renrovan.topgamers.commen.base;

import java.io.Serializable;

public class AttentionInfo implements Serializable {
    public long id ;
    public long memberId ;
    public String isMutualFollow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getIsMutualFollow() {
        return isMutualFollow;
    }

    public void setIsMutualFollow(String isMutualFollow) {
        this.isMutualFollow = isMutualFollow;
    }
}
