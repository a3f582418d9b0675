/*
 * Serializable holder for one member-list response with three lists of AtMemberInfo. The getters
 * return the public fields directly, so any list may be null, and the activity checks for that
 * before copying.
 */
package com.renrovan.topgamers.atmember.bean;

import com.renrovan.topgamers.commen.entity.AtMemberInfo;

import java.io.Serializable;
import java.util.List;

public class AtMemberBaseInfo implements Serializable {

    public List<AtMemberInfo> latest;// 最新联系过的好友
    public List<AtMemberInfo> all;// 全部好友
    public List<AtMemberInfo> following;// 好友通讯录


    public List<AtMemberInfo> getLatestList() {
        return latest;
    }

    public List<AtMemberInfo> getFollowingList() {
        return following;
    }

    public List<AtMemberInfo> getAllList() {
        return all;
    }
}
