/*
 * Holds one video with everything a feed or player needs: the author, topics, @-mentions, music,
 * game zone and ad. It also carries several playback URLs and counters, plus a set of String
 * status flags. Counters and viewer state such as praise, comments, follow and collect have
 * setters, so a screen can update them in place after an action without reloading. Nested types
 * describe the author, the ad, the per-bitrate URLs and the game zone. Any of these may be null
 * when the response omits them.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;

/**
 * 一个视频：作者、话题、各码率播放地址、点赞评论分享数与审核/转码状态
 */
public class VideoInfo implements Serializable {

    public int id;
    /**
     * Two image fields coexist, indexImage and index_img, plus cover; which is filled depends on
     * the response, so callers may need to fall back between them.
     */
    public String indexImage;
    public String cover;
    public int praises;
    /**
     * Uses the slim nested MemberBean, not the full MemberBase profile.
     */
    public MemberBean member;
    public String title;
    /**
     * @-mentions attached to the video, using the video-play module's AtBulletBean.
     */
    public List<AtBulletBean> ats;
    /**
     * Inside this class the simple name TopicBean resolves to the nested VideoInfo.TopicBean
     * below, not the top-level one. Elements are therefore the subclass, which inherits every
     * top-level field.
     */
    public List<TopicBean> topics;
    public int comments;
    public int shares;
    /**
     * Viewer-specific state: collectStatus and praise are booleans, while followStatus is a
     * String; all three have setters.
     */
    public boolean collectStatus;
    public boolean praise;
    public String followStatus;
    public int width;
    public int height;
    public AdvertisementBean advertisement;
    public String video;
    /**
     * transStatus, status, isDel, mDel and visible are String flags, not booleans or enums;
     * compare them as text and expect null when absent.
     */
    public String transStatus;
    public String status;
    public String isDel;
    public String mDel;
    public String visible;
    /**
     * Three alternative-quality streams, each wrapped in its own one-field type, beside the plain
     * video URL and videoURL4Play; which one plays is chosen by the caller.
     */
    public VideoBitrate40Bean video_bitrate_40;
    public VideoBitrate30Bean video_bitrate_30;
    public VideoBitrate20Bean video_bitrate_20;
    /**
     * A separate play URL field, distinct from video and the bitrate URLs, with no setter here.
     */
    public String videoURL4Play;
    public List<String> tags;
    public GameZoneBean game_zone;
    /**
     * An int source marker with no setter here; 0 when absent.
     */
    public int from;
    public String recommendParam;
    public MusicInfo music;
    public String share_id;
    public String name;
    /**
     * Unlike the String status flags, audit status is an int.
     */
    public int audit_status;
    public String isWaterMarkVideo;
    public long created_at;
    /**
     * Client-side booleans that default to false: attentionNow and checked, the latter toggled
     * through setChecked, for example by a selectable list.
     */
    public boolean attentionNow;
    public String isExample;
    public String isTop;
    public String rank;
    /**
     * Play count as a long, while praises, comments and shares are ints.
     */
    public long plays;
    public boolean checked;
    /**
     * The featured comment; setBestComment lets it be replaced in place.
     */
    public MarqueeBean bestComment;
    public String index_img;

    public AdvertisementBean getAdvertisement() {
        return advertisement;
    }

    public List<AtBulletBean> getAts() {
        return ats;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public MarqueeBean getBestComment() {
        return bestComment;
    }

    public boolean getCollectStatus() {
        return collectStatus;
    }

    public int getComments() {
        return comments;
    }

    public String getCover() {
        return cover;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public int getFrom() {
        return from;
    }

    public GameZoneBean getGame_zone() {
        return game_zone;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public String getIndex_img() {
        return index_img;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsExample() {
        return isExample;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsWaterMarkVideo() {
        return isWaterMarkVideo;
    }

    public MemberBean getMember() {
        return member;
    }

    public MusicInfo getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public long getPlays() {
        return plays;
    }

    public int getPraises() {
        return praises;
    }

    public String getRank() {
        return rank;
    }

    public String getRecommendParam() {
        return recommendParam;
    }

    public String getShare_id() {
        return share_id;
    }

    public int getShares() {
        return shares;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoURL4Play() {
        return videoURL4Play;
    }

    public VideoBitrate20Bean getVideo_bitrate_20() {
        return video_bitrate_20;
    }

    public VideoBitrate30Bean getVideo_bitrate_30() {
        return video_bitrate_30;
    }

    public VideoBitrate40Bean getVideo_bitrate_40() {
        return video_bitrate_40;
    }

    public String getVisible() {
        return visible;
    }

    public int getWidth() {
        return width;
    }

    public String getmDel() {
        return mDel;
    }

    public boolean isAttentionNow() {
        return attentionNow;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setBestComment(MarqueeBean bestComment) {
        this.bestComment = bestComment;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    /**
     * Slim author record: display fields plus both id forms. localFollow is only written here,
     * through setLocalFollow.
     */
    public static class MemberBean implements Serializable {

        public String nickName;
        public String avatar;
        public String avatarWidget;
        public int id;
        public long userId;
        public boolean localFollow;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarWidget() {
            return avatarWidget;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public long getUserId() {
            return userId;
        }

        public void setLocalFollow(boolean localFollow) {
            this.localFollow = localFollow;
        }

    }

    /**
     * Empty subclass of the top-level TopicBean. It adds nothing but shadows that name inside
     * VideoInfo, so code here that says TopicBean means this type.
     */
    public static class TopicBean extends com.renrovan.topgamers.commen.entity.TopicBean implements Serializable {

    }

    /**
     * Ad attached to a video, with a redirect type and params for the vertical layout only.
     */
    public static class AdvertisementBean implements Serializable {

        public String title;
        public String redirect_type_vertical;
        public String redirect_params_vertical;

        public String getRedirect_params_vertical() {
            return redirect_params_vertical;
        }

        public String getRedirect_type_vertical() {
            return redirect_type_vertical;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * The three bitrate types have the same shape, a single url, but are separate classes, so one
     * cannot be assigned to another.
     */
    public static class VideoBitrate40Bean implements Serializable {

        public String url;

        public String getUrl() {
            return url;
        }

    }

    public static class VideoBitrate30Bean implements Serializable {

        public String url;

        public String getUrl() {
            return url;
        }

    }

    public static class VideoBitrate20Bean implements Serializable {

        public String url;

        public String getUrl() {
            return url;
        }

    }

    /**
     * Game zone reduced to its name, unlike CompositeSearchBean.GameZone, which also has id, logo
     * and icon.
     */
    public static class GameZoneBean implements Serializable {

        public String name;

        public String getName() {
            return name;
        }

    }

}
