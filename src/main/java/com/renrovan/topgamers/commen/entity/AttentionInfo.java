/*
 * Follow relation record holding the up value, the member id and a mutual-follow string; the
 * sample in the comment shows one such row.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class AttentionInfo implements Serializable {

    /**
     * data : {"total":1,"rows":[{"up":19,"isMutualFollow":null,"memberId":3}],"pageSize":10,"pages":1}
     * status : {"desc":"success","code":0}
     */
    public long up;
    public long memberId;
    public String isMutualFollow;

    /**
     * getId and setId read and write the up field, so id and up are the same value.
     */
    public long getId() {
        return up;
    }

    public void setId(long id) {
        this.up = id;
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

    /**
     * Followed means isMutualFollow is exactly "0" or "1"; null, as in the sample row, or any
     * other string yields false.
     */
    public boolean isFollowed() {
        if ("0".equals(isMutualFollow)|| "1".equals(isMutualFollow))
            return true;
        return false;
    }
}
