/*
 * Holds the challenge page's extra data as four independent sections. Each section is a nested
 * bean of strings, numbers and lists, with plain getters and setters and no logic. Nothing is
 * checked or given a default: a section that is never set stays null, and int or long fields that
 * are never set read 0. Getters return the stored list objects themselves, so a caller that
 * changes a returned list changes the bean. Setters keep whatever list they are given, including
 * null. VideoRank carries its videos as the shared VideoInfo entity.
 */
package com.renrovan.topgamers.topic.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import java.util.List;

/**
 * 挑战页的其他数据：本周热门视频、banner、挑战专区、评论王榜
 */
public class ChallengeOtherInfo {
    /**
     * Hot-video section. It is null until setVideoRank is called, and nothing here supplies a
     * default.
     */
    private VideoRank videoRank;
    /**
     * Stored exactly as passed to setBanners, so null and an empty list are separate states that
     * readers must both handle.
     */
    private List<BannersBean> banners;
    /**
     * Same rule as banners: the list object is kept and returned by reference, not copied.
     */
    private List<ZonesBean> zones;
    /**
     * Comment rank section. Like the others, it is independent and may be null while other
     * sections are set.
     */
    private CommentRankBean commentRank;

    public VideoRank getVideoRank() {
        return videoRank;
    }

    public void setVideoRank(VideoRank videoRank) {
        this.videoRank = videoRank;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public List<ZonesBean> getZones() {
        return zones;
    }

    public void setZones(List<ZonesBean> zones) {
        this.zones = zones;
    }

    public CommentRankBean getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(CommentRankBean commentRank) {
        this.commentRank = commentRank;
    }

    /**
     * 本周热门视频
     */
    public static class VideoRank {
        /**
         * Background and rule are plain strings kept next to the video list; this class does not
         * check or load them.
         */
        private String background;
        /**
         * 规则页地址
         */
        private String rule;
        /**
         * Uses the shared VideoInfo entity, so any change to that class changes what this section
         * holds.
         */
        private List<VideoInfo> list;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public List<VideoInfo> getList() {
            return list;
        }

        public void setList(List<VideoInfo> list) {
            this.list = list;
        }
    }

    public static class BannersBean {
        private String img;
        /**
         * 跳转类型，交给 PageJumpUtils.jump2OtherPage
         */
        private String type;
        /**
         * Raw string kept beside type; this bean neither parses it nor checks it against type.
         */
        private String params;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }

    /**
     * 挑战专区
     */
    public static class ZonesBean {
        /**
         * Reads 0 when never set, which looks the same as a zone whose id is 0.
         */
        private long id;
        private String img;
        /**
         * 2 为专区页
         */
        private int type;
        /**
         * The redirect pair is held as strings, separate from the int type field above; nothing
         * here links the two.
         */
        private String redirect_type;
        private String redirect_params;
        private String background;
        private String content;
        /**
         * Plain string next to background and content; no format is enforced.
         */
        private String url;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public String getRedirect_params() {
            return redirect_params;
        }

        public void setRedirect_params(String redirect_params) {
            this.redirect_params = redirect_params;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 评论王榜
     */
    public static class CommentRankBean {
        private String background;
        /**
         * Rows of the rank; each ListBean holds one member's numbers and display strings.
         */
        private List<ListBean> list;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * member_id and value are ints that read 0 when unset; nick, avata, isMutualFollow and
         * avatarWidget read null.
         */
        public static class ListBean {
            private int member_id;
            private int value;
            private String nick;
            private String avata;
            /**
             * Kept as a String rather than a boolean, so how it is read is up to the caller.
             */
            private String isMutualFollow;
            private String avatarWidget;

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getAvata() {
                return avata;
            }

            public void setAvata(String avata) {
                this.avata = avata;
            }

            public String getIsMutualFollow() {
                return isMutualFollow;
            }

            public void setIsMutualFollow(String isMutualFollow) {
                this.isMutualFollow = isMutualFollow;
            }

            public String getAvatarWidget() {
                return avatarWidget;
            }

            public void setAvatarWidget(String avatarWidget) {
                this.avatarWidget = avatarWidget;
            }
        }
    }
}
