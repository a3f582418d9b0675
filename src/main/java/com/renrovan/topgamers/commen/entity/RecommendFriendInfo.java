/*
 * Recommendation entry pairing a type string with a member and a video; the type "friend" marks a
 * follow suggestion on the friends page.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class RecommendFriendInfo {
    /**
     * code : 0
     * desc : success
     * data : {"history":null,"recommendVideo":[],"recommendUsers":[]}
     */
    public String type;//friend为好友页视频推荐关注
    public Member member;
    public Video video;

    /**
     * Member and Video are non-static inner classes, so each instance is tied to an enclosing
     * RecommendFriendInfo.
     */
    public class Member implements Serializable {
        public long id;
        public String nickName;
        public String avatar;
        public String selfIntroduction;
        public String isMutualFollow;
    }

    public class Video implements Serializable {
        public int id;
        public String cover;
    }
}
