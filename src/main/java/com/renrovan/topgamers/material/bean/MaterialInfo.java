/*
 * Holds one material record, which the material presenter uses both for the type list and for each
 * type's item list. Public fields hold values such as name, cover, urls, music and the nested
 * member. The private path, id and time fields change only through their setters. The nested
 * classes are Serializable too, so a whole record, member and sources included, can be written as
 * one serialized object.
 */
package com.renrovan.topgamers.material.bean;

import com.renrovan.topgamers.commen.entity.MusicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one is computed from the class's members. Adding
 * or renaming a field changes it, and copies serialized before the change no longer deserialize.
 */
public class MaterialInfo implements Serializable {

    /**
     * Kept as text. The numeric length is held separately in durationMs, and no code here derives
     * one from the other.
     */
    public String duration;
    public String example_url;
    public String name;
    public String source_url;
    public String cover;
    public int type;
    /**
     * The field is a long, but setId below accepts only an int.
     */
    public long id;
    public MusicInfo music;

    public MemberBean member;
    public String createDate;

    /**
     * parentId is numeric while childId is a String. Both are private and change only through
     * their setters.
     */
    private long parentId;
    private String childId;

    private String materialOriginVideoPath;//视频素材原视频本地路径
    private String materialAudioPath;//视频素材音频本地路径(抽取的无视频的音轨文件)
    private String materialMuteVideoPath;//视频素材静音视频本地路径(抽取剔除掉音频音轨的视频文件)
    private String materialTranscodePath;//转码地址
    /**
     * No code here assigns this list, so getSourceList returns null unless deserialization or
     * reflection fills it.
     */
    private List<SourceBean> source_list;
    /**
     * isNew and haveNew have getters only, while isAddMusic also has setAddMusic. All three
     * default to false.
     */
    public boolean isNew;
    public boolean haveNew;
    public boolean isAddMusic;
    private long durationMs;
    /**
     * startTime and endTime are stored as given. Nothing here checks that startTime is at or below
     * endTime, and this class fixes no unit for them.
     */
    private long startTime;
    private long endTime;

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public long getId() {
        return id;
    }

    /**
     * The int argument is widened to long on assignment, so ids beyond int range cannot be set
     * through this method.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildId() {
        return childId;
    }

    public MemberBean getMember() {
        return member;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceUrl() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers change this record.
     */
    public List<SourceBean> getSourceList(){
        return source_list;
    }
    public String getExampleUrl() {
        return example_url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setMaterialOriginVideoPath(String path) {
        materialOriginVideoPath = path;
    }

    public void setMaterialAudioPath(String path) {
        materialAudioPath = path;
    }

    public void setMaterialMuteVideoPath(String path) {
        materialMuteVideoPath = path;
    }

    public String getMaterialOriginVideoPath() {
        return materialOriginVideoPath;
    }

    public String getMaterialAudioPath() {
        return materialAudioPath;
    }

    public String getMaterialMuteVideoPath() {
        return materialMuteVideoPath;
    }

    public void setMaterialTranscodePath(String path) {
        this.materialTranscodePath = path;
    }

    public String getMaterialTranscodePath() {
        return materialTranscodePath;
    }
    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public MusicInfo getMusicInfo() {
        return music;
    }

    public void setAddMusic(boolean addMusic) {
        isAddMusic = addMusic;
    }

    public boolean isAddMusic() {
        return isAddMusic;
    }

    public boolean isHaveNew() {
        return haveNew;
    }
    /**
     * The method and the public field can share the name isNew because Java keeps fields and
     * methods in separate namespaces.
     */
    public boolean isNew(){
        return isNew;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    /**
     * Java serialization needs this nested class to be Serializable, since MaterialInfo holds a
     * MemberBean field.
     */
    public static class MemberBean implements Serializable{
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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatarWidget() {
            return avatarWidget;
        }

        public void setAvatarWidget(String avatarWidget) {
            this.avatarWidget = avatarWidget;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        private String avatar;
        /**
         * This id is separate from the outer MaterialInfo id, and its setter takes a full long.
         */
        private long id;
        private String nickName;
        private String userId;
        private String avatarWidget;

    }
    /**
     * One source entry, with a duration as text and a url, both private and with getters and
     * setters.
     */
    public static class SourceBean implements Serializable{

        private String duration;
        private String url;

        public String getDuration() {
            return duration;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
