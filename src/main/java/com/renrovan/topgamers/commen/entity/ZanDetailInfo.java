/*
 * One like notice: the sender as a Member, with dotMessageId, id and sendTime as longs.
 */
package com.renrovan.topgamers.commen.entity;

public class ZanDetailInfo {

    /**
     * Member is an inner, non-static class, so each instance is tied to an enclosing
     * ZanDetailInfo.
     */
    public class Member {
        public long id;
        public String avatar;
        public String selfIntroduction;
        public String nickName;
    }

    public Member from;

    public long dotMessageId;

    public long id;

    public long sendTime;
}
