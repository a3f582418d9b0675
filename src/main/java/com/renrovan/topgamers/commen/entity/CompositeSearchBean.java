/*
 * Holds one combined search response as five independent lists. Any of them may be null when that
 * section is missing. Posts come from the post module's PostInfo type and videos reuse VideoInfo,
 * so results can be handed straight to the same views used elsewhere.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;
import com.renrovan.topgamers.post.api.PostInfo;

/**
 * 综合搜索结果：视频、帖子、游戏专区、话题与用户
 */
public class CompositeSearchBean implements Serializable {

    public List<VideoInfo> videos;
    public List<PostInfo> posts;
    /**
     * GameZone is nested here, so it is a different type from VideoInfo.GameZoneBean, which
     * carries only a name.
     */
    public List<GameZone> gameZones;
    public List<SearchChallengesBean> challenges;
    public List<SearchUserBean> members;

    public List<SearchChallengesBean> getChallenges() {
        return challenges;
    }

    public List<GameZone> getGameZones() {
        return gameZones;
    }

    public List<SearchUserBean> getMembers() {
        return members;
    }

    public List<PostInfo> getPosts() {
        return posts;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    /**
     * A game zone result carries both a logo and an icon URL; which one a view shows is the
     * caller's choice.
     */
    public static class GameZone implements Serializable {

        public int id;
        public String name;
        public String logo;
        public String icon;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

    }

}
