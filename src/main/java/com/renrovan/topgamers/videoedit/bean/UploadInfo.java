/*
 * A serializable form that carries one video upload: the video and its cover, each with a local
 * path, a name and a server path, plus the game name, the topic (id, name and whether it is new),
 * the text, the tagged members, the visibility type and mapPoint. Fields start at null, 0 or false
 * and change only through the setters, which store values as given without checks.
 */
package com.renrovan.topgamers.videoedit.bean;

import java.io.Serializable;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import java.util.List;

public class UploadInfo implements Serializable {

    private boolean newTopic;
    /**
     * The list reference is stored and returned as passed in, so later changes to the caller's
     * list show through here.
     */
    private List<AtMemberInfo> atMemberInfoList;
    private String coverName;
    private String coverPath;
    private String coverServerPath;
    private String gameName;
    /**
     * A long, like topicId, so values beyond the int range survive being set and read back.
     */
    private long mapPoint;
    private long topicId;
    private String topicName;
    private String videoContent;
    private String videoName;
    private String videoPath;
    private String videoServerPath;
    /**
     * Kept as a raw int; nothing here limits which values are allowed.
     */
    private int videoVisibleType;

    public List<AtMemberInfo> getAtMemberInfoList() {
        return atMemberInfoList;
    }

    public String getCoverServerPath() {
        return coverServerPath;
    }

    public String getGameName() {
        return gameName;
    }

    public long getMapPoint() {
        return mapPoint;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoServerPath() {
        return videoServerPath;
    }

    public int getVideoVisibleType() {
        return videoVisibleType;
    }

    public boolean isNewTopic() {
        return newTopic;
    }

    public void setAtMemberInfoList(List<AtMemberInfo> atMemberInfoList) {
        this.atMemberInfoList = atMemberInfoList;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCoverServerPath(String coverServerPath) {
        this.coverServerPath = coverServerPath;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMapPoint(long mapPoint) {
        this.mapPoint = mapPoint;
    }

    public void setNewTopic(boolean newTopic) {
        this.newTopic = newTopic;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoServerPath(String videoServerPath) {
        this.videoServerPath = videoServerPath;
    }

    public void setVideoVisibleType(int videoVisibleType) {
        this.videoVisibleType = videoVisibleType;
    }
}
