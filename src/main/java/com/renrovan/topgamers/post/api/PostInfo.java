/*
 * Serializable model of one post: title and HTML content, images, topics, community, author,
 * counters and the viewer's own like, collect and follow state. Only likes, comments, liked,
 * collected, followStatus and bestComment have setters, so these are the only fields code can
 * change on a loaded object; the rest stay as received.
 */
package com.renrovan.topgamers.post.api;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.TopicBean;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 帖子：标题、HTML 内容、图片（type 1 图文时第一张为封面）、话题、所属社区、作者、点赞/评论/分享数与审核状态。
 */
public class PostInfo implements Serializable {
    private int id;
    private String title;
    private String content;
    private int type;
    private int status;
    private int audit_status;
    /**
     * The cover for type 1 is images.get(0), which throws on an empty list, so check the size
     * first.
     */
    private List<String> images;
    private List<TopicBean> topics;
    /**
     * The community is carried both as an object and as a bare id, each with its own getter;
     * nothing here keeps the two in step.
     */
    private CommunityInfo game_community;
    private int game_community_id;
    private MemberBean member;
    /**
     * setLiked does not touch likes, so a caller that flips liked adjusts the count itself; for
     * example, 10 becomes 11 on a like.
     */
    private int likes;
    private int comments;
    private int shares;
    private boolean liked;
    private boolean collected;
    /**
     * Follow state comes as two strings: followStatus, which has a setter, and isFollowed, which
     * is read-only.
     */
    private String followStatus;
    private String isFollowed;
    private String share_url;
    private long created_at;
    /**
     * The featured comment uses MarqueeBean, the same type as PostCommentBean's list items;
     * setBestcomment replaces it.
     */
    private MarqueeBean bestComment;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public List<String> getImages() {
        return images;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public CommunityInfo getGame_community() {
        return game_community;
    }

    public int getGame_community_id() {
        return game_community_id;
    }

    public MemberBean getMember() {
        return member;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getShares() {
        return shares;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public String getShare_url() {
        return share_url;
    }

    public long getCreated_at() {
        return created_at;
    }

    public MarqueeBean getBestComment() {
        return bestComment;
    }

    public void setBestcomment(MarqueeBean bestComment) {
        this.bestComment = bestComment;
    }

    /**
     * 帖子作者。
     */
    public static class MemberBean implements Serializable {
        private long id;
        /**
         * The author has two separate ids, id and userId; which one a call needs depends on that
         * call.
         */
        private long userId;
        private String nickName;
        private String avatar;
        private String avatarWidget;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarWidget() {
            return avatarWidget;
        }
    }

}
