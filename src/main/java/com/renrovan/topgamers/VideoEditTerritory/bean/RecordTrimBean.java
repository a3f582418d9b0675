/*
 * Serializable bundle for one recorded clip's trim and mix settings. It holds the source video
 * path, background music (path, info and cut window), volumes for the original and mixed audio, an
 * inserted material audio path, and the material list with its timeline placements. It also holds
 * a topic id and name and a tag id. Only getters and setters; no method checks that the values
 * agree.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.io.Serializable;
import java.util.List;

public class RecordTrimBean implements Serializable {
    private String videoPath;//视频路径
    private String musicPath;//背景音乐路径
    /**
     * Set apart from musicPath; nothing here keeps the two in step.
     */
    private MusicInfo musicInfo;//背景音乐信息
    private long musicStartTime;//背景音乐剪切开始时间
    /**
     * No check that musicStartTime is not after musicEndTime.
     */
    private long musicEndTime;//背景音乐剪切结束时间
    /**
     * Both volumes default to 1.0, so an unset bean keeps both tracks at full volume. The setters
     * do not clamp to the stated [0,1] range.
     */
    private float srcVolume = 1.0f;//原视频音频音量，范围：[0,1]，默认为1
    private float mixVolume = 1.0f;//混合音频音量，范围：[0,1]，默认为1
    private String materialAudioPath;//素材插入的音频路径
    private long gameId;//专题id
    private String gameName;//专题名
    /**
     * Both lists are null until set, and the setters store the caller's list itself, so later
     * changes to that list show through the getters.
     */
    private List<MaterialInfo> materialInfoList;
    private List<MaterialLocationBean> materialLocationBeanList;
    private int tagId;//标签

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public long getMusicStartTime() {
        return musicStartTime;
    }

    public void setMusicStartTime(long musicStartTime) {
        this.musicStartTime = musicStartTime;
    }

    public long getMusicEndTime() {
        return musicEndTime;
    }

    public void setMusicEndTime(long musicEndTime) {
        this.musicEndTime = musicEndTime;
    }

    public float getSrcVolume() {
        return srcVolume;
    }

    public void setSrcVolume(float srcVolume) {
        this.srcVolume = srcVolume;
    }

    public float getMixVolume() {
        return mixVolume;
    }

    public void setMixVolume(float mixVolume) {
        this.mixVolume = mixVolume;
    }

    public String getMaterialAudioPath() {
        return materialAudioPath;
    }

    public void setMaterialAudioPath(String materialAudioPath) {
        this.materialAudioPath = materialAudioPath;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }

    public List<MaterialLocationBean> getMaterialLocationBeanList() {
        return materialLocationBeanList;
    }

    public void setMaterialLocationBeanList(List<MaterialLocationBean> materialLocationBeanList) {
        this.materialLocationBeanList = materialLocationBeanList;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
