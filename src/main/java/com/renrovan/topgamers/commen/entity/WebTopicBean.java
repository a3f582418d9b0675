/*
 * Serializable parse target for web data on topics, challenges and contests: texts, times, flags,
 * music, template, author, author video and the video and weekly lists. Most fields are private
 * behind accessors, while createDate, startTime and endTime are also public. Java serialization of
 * an instance needs every object reached through its non-transient fields to be Serializable,
 * which is why MemberBean and VideoBean implement it.
 */
package com.renrovan.topgamers.commen.entity;

import com.renrovan.topgamers.template.bean.TemplateVideoData;

import java.io.Serializable;
import java.util.List;

/**
 * 话题，挑战，大赛等的Web返回字段解析
 */
public class WebTopicBean implements Serializable {

    /**
     * 创建时间
     */
    public long createDate;
    /**
     * 音乐
     */
    private List<MusicInfo> musics;
    /**
     * A single music entry kept apart from the musics list; it is read through getMusicInfo and
     * has no setter.
     */
    private MusicInfo music;
    /**
     * 玩法id;
     */
    private String playmethod_id;
    /**
     * 是否关注
     */
    private boolean isFollow;
    /**
     * 是否新话题
     */
    private boolean isNewChallenge;
    /**
     * 主题跳转的Web链接
     */
    private String url;
    /**
     * 主题玩法名
     */
    private String point_name;
    /**
     * 主题地图名
     */
    private String map_name;
    private String title;
    /**
     * 描述
     */
    private String content;
    /**
     * 副标题
     */
    private String viceTitle;
    /**
     * 创作数
     */
    private int opus;
    /**
     * 是否收藏
     */
    private boolean isCollect;
    /**
     * 该话题作者信息
     */
    private MemberBean member;
    /**
     * 主题id
     */
    private long id;
    /**
     * 该话题作者视频信息
     */
    private VideoBean video;
    /**
     * 主题开始时间
     */
    public String startTime;
    /**
     * 主题结束时间
     */
    public String endTime;
    /**
     * 模板
     */
    private TemplateVideoData template;

    /**
     * 视频列表
     */
    private List<ChallengeMemberBean> videos;
    /**
     * 精选列表
     */
    private List<ChallengeMemberBean> weekly;

    /**
     * createDate, startTime and endTime are public, so callers can read them directly as well as
     * through these getters; none has a setter.
     */
    public long getCreateDate() {
        return createDate;
    }

    public List<MusicInfo> getMusics() {
        return musics;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns url, the jump link, under a different name; nothing in this class assigns it.
     */
    public String getShowMoreUrl() {
        return url;
    }

    /**
     * Read-only in this class; isCollect has no setter.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOpus() {
        return opus;
    }

    public void setOpus(int opus) {
        this.opus = opus;
    }

    /**
     * Named isIsFollow because the field is isFollow; JavaBeans introspection derives the property
     * name isFollow from this getter.
     */
    public boolean isIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isNewChallenge() {
        return isNewChallenge;
    }

    public void setIsNewChallenge(boolean isNewChallenge) {
        this.isNewChallenge = isNewChallenge;
    }

    /**
     * The accessor name uses PlayMethodId while the field is playmethod_id; the id is kept as an
     * unparsed String.
     */
    public void setPlayMethodId(String playmethod_id) {
        this.playmethod_id = playmethod_id;
    }

    public String getPlayMethodId() {
        return playmethod_id;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    /**
     * Returns the single music field, not the musics list from getMusics.
     */
    public MusicInfo getMusicInfo() {
        return music;
    }

    public TemplateVideoData getTemplate() {
        return template;
    }

    public void setTemplate(TemplateVideoData template) {
        this.template = template;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getMap_name() {
        return map_name;
    }

    public void setMap_name(String map_name) {
        this.map_name = map_name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ChallengeMemberBean> getVideos() {
        return videos;
    }

    /**
     * weekly has only this getter, while videos also has a setter.
     */
    public List<ChallengeMemberBean> getWeekly() {
        return weekly;
    }

    public void setVideos(List<ChallengeMemberBean> videos) {
        this.videos = videos;
    }

    /**
     * Author summary with int id, nickname and avatar; its id is an int while the outer topic id
     * is a long.
     */
    public static class MemberBean implements Serializable{

        private int id;
        private String nickName;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Author video summary holding only an int id and a cover.
     */
    public static class VideoBean implements Serializable {

        private int id;
        private String cover;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
