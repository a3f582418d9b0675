/*
 * Holds everything about one video upload task and can pass through Java serialization. That
 * covers local and server paths for the video and its cover, tokens, separate success flags, game,
 * challenge and music details, the description, and lists of mentioned members, materials, sound
 * effects, video effects and image subtitles. A bean is either built empty and filled through
 * setters, or built in one go by the 31-argument constructor. Beyond storing values it has no
 * behaviour.
 */
package com.renrovan.topgamers.videoedit.bean;

import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.io.Serializable;
import java.util.List;

public class UploadVideoBean  implements Serializable {

    /**
     * Fixed at 1 so a serialized bean still deserializes after fields are added or removed; fields
     * absent from the stream take their default values.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed and package-private, unlike most fields: it is null on a bean made by the no-argument
     * constructor, and code in the same package can read it directly.
     */
    Long id;
    private int taskId;
    private String videoLocalPath;
    private String coverLocalPath;
    private String videoServerPath;
    private String coverServerPath;

    private String videoName;
    private String coverName;

    private String coverToken;
    private String videoToken;
    private String musicToken;

    /**
     * Cover and video completion are tracked separately; both start false on an empty bean, and
     * each flag has two equivalent getters further down.
     */
    private boolean uploadCoverSuccess;
    private boolean uploadVideoSuccess;

    private String gameName;               //游戏名称
    /**
     * gameId, tagId, challengeId, musicId and templateId are primitive longs, so an unset id reads
     * as 0 rather than null.
     */
    private long gameId;         //游戏 Id
    private long tagId;          //赛事标签 Id
    private long map_point;         //游戏 地图 id

    private int videoVisibleType;
    private String challengeName;           //挑战名称
    private long challengeId;          //挑战 Id
    private boolean mCreateByChallenge;     //是否是创建的 挑战

    private String musicName;
    private long musicId;

    private String videoContent;  //视频描述

    private long templateId; //合成成功回调的 模板Id

    /**
     * The list fields are package-private and never copied: the constructor and setters store the
     * given reference, and the getters hand that same list back.
     */
    List<AtMemberInfo> atMemberInfoList;         //@成员

    List<MaterialInfo> materialInfoList;          //视频的素材


    List<AddSoundEffectBean> soundEffectBeanList;         //视频的音效


    List<IntentVideoEffectParam> videoEffectBeanList;  //视频的 特效

    List<ImageSubtitleBean> imageSubtitleBeanList;  //图片水印 + 文字文图



    /**
     * Public as well as having getRetry and setRetry, so it can be changed without the accessors;
     * the class itself never increments it.
     */
    public int retry;


    public List<ImageSubtitleBean> getImageSubtitleBeanList() {
        return imageSubtitleBeanList;
    }

    public void setImageSubtitleBeanList(List<ImageSubtitleBean> imageSubtitleBeanList) {
        this.imageSubtitleBeanList = imageSubtitleBeanList;
    }



    public String getCoverToken() {
        return coverToken;
    }

    public void setCoverToken(String coverToken) {
        this.coverToken = coverToken;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public boolean isUploadCoverSuccess() {
        return uploadCoverSuccess;
    }

    public void setUploadCoverSuccess(boolean uploadCoverSuccess) {
        this.uploadCoverSuccess = uploadCoverSuccess;
    }

    public boolean isUploadVideoSuccess() {
        return uploadVideoSuccess;
    }

    public void setUploadVideoSuccess(boolean uploadVideoSuccess) {
        this.uploadVideoSuccess = uploadVideoSuccess;
    }


    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoServerPath() {
        return videoServerPath;
    }

    public void setVideoServerPath(String videoServerPath) {
        this.videoServerPath = videoServerPath;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }

    public String getCoverServerPath() {
        return coverServerPath;
    }

    public void setCoverServerPath(String coverServerPath) {
        this.coverServerPath = coverServerPath;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }


    public int getVideoVisibleType() {
        return videoVisibleType;
    }

    public void setVideoVisibleType(int videoVisibleType) {
        this.videoVisibleType = videoVisibleType;
    }


    public String getChallengeName() {
        return challengeName;
    }

    public void setChallengeName(String challengeName) {
        this.challengeName = challengeName;
    }

    public long getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }


    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public String getMusicToken() {
        return musicToken;
    }

    public void setMusicToken(String musicToken) {
        this.musicToken = musicToken;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public List<AtMemberInfo> getAtMemberInfoList() {
        return atMemberInfoList;
    }

    public void setAtMemberInfoList(List<AtMemberInfo> atMemberInfoList) {
        this.atMemberInfoList = atMemberInfoList;
    }

    public long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }


    public List<AddSoundEffectBean> getSoundEffectBeanList() {
        return soundEffectBeanList;
    }

    public void setSoundEffectBeanList(List<AddSoundEffectBean> soundEffectBeanList) {
        this.soundEffectBeanList = soundEffectBeanList;
    }

    /**
     * ismCreateByChallenge and setmCreateByChallenge read and write the same field as
     * getMCreateByChallenge and setMCreateByChallenge below, so either pair can be used.
     */
    public boolean ismCreateByChallenge() {
        return mCreateByChallenge;
    }

    public void setmCreateByChallenge(boolean mCreateByChallenge) {
        this.mCreateByChallenge = mCreateByChallenge;
    }



    /**
     * Duplicates of isUploadCoverSuccess and isUploadVideoSuccess that return the same fields, so
     * the flags can be read under both the is- and get- names.
     */
    public boolean getUploadCoverSuccess() {
        return this.uploadCoverSuccess;
    }

    public boolean getUploadVideoSuccess() {
        return this.uploadVideoSuccess;
    }

    public boolean getMCreateByChallenge() {
        return this.mCreateByChallenge;
    }

    public void setMCreateByChallenge(boolean mCreateByChallenge) {
        this.mCreateByChallenge = mCreateByChallenge;
    }
    /**
     * May return null, so unboxing it into a long without a check throws NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }


    /**
     * Sets every instance field, but the parameter order differs from the field order. The fifth
     * argument is videoServerPath and the sixth is coverLocalPath, and point, which fills
     * map_point, comes twentieth, right after challengeId. Many neighbouring parameters share the
     * type String or long, so a swapped argument still compiles and stores its value in the wrong
     * field. The five lists come last and are kept by reference.
     */
    public UploadVideoBean(Long id, int taskId, String videoLocalPath, String videoName, String videoServerPath, String coverLocalPath,
                           String coverServerPath, String coverName, String coverToken, String videoToken, String musicToken,
                           boolean uploadCoverSuccess, boolean uploadVideoSuccess, String gameName, long gameId, long tagId, int videoVisibleType,
                           String challengeName, long challengeId, long point, boolean mCreateByChallenge,
                           String musicName, long musicId, String videoContent, long templateId, int retry,
                           List<ImageSubtitleBean> imageSubtitleBeanList, List<AtMemberInfo> atMemberInfoList, List<MaterialInfo> materialInfoList, List<AddSoundEffectBean> soundEffectBeanList, List<IntentVideoEffectParam> videoEffectBeanList) {
        this.id = id;
        this.taskId = taskId;
        this.videoLocalPath = videoLocalPath;
        this.videoName = videoName;
        this.videoServerPath = videoServerPath;
        this.coverLocalPath = coverLocalPath;
        this.coverServerPath = coverServerPath;
        this.coverName = coverName;
        this.coverToken = coverToken;
        this.videoToken = videoToken;
        this.musicToken = musicToken;
        this.uploadCoverSuccess = uploadCoverSuccess;
        this.uploadVideoSuccess = uploadVideoSuccess;
        this.gameName = gameName;
        this.gameId = gameId;
        this.tagId = tagId;
        this.videoVisibleType = videoVisibleType;
        this.challengeName = challengeName;
        this.challengeId = challengeId;
        this.map_point = point;
        this.mCreateByChallenge = mCreateByChallenge;
        this.musicName = musicName;
        this.musicId = musicId;
        this.videoContent = videoContent;
        this.templateId = templateId;
        this.retry = retry;
        this.imageSubtitleBeanList = imageSubtitleBeanList;
        this.atMemberInfoList = atMemberInfoList;
        this.materialInfoList = materialInfoList;
        this.soundEffectBeanList = soundEffectBeanList;
        this.videoEffectBeanList = videoEffectBeanList;
    }

    /**
     * Leaves every field at its default: id, all strings and all lists null, numbers 0, flags
     * false.
     */
    public UploadVideoBean() {
    }

    /**
     * taskId is an int separate from the boxed id; nothing here ties the two together.
     */
    public int getTaskId() {
        return this.taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Like the other list getters, this returns the stored reference, or null on a bean built
     * empty, so callers that iterate it need a null check.
     */
    public List<IntentVideoEffectParam> getVideoEffectBeanList() {
        return videoEffectBeanList;
    }

    public void setVideoEffectBeanList(List<IntentVideoEffectParam> videoEffectBeanList) {
        this.videoEffectBeanList = videoEffectBeanList;
    }

    public long getGameId() {
        return this.gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getTagId() {
        return this.tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    /**
     * The constructor receives this value as point, but it is stored and exposed as map_point.
     */
    public long getMap_point() {
        return this.map_point;
    }

    public void setMap_point(long map_point) {
        this.map_point = map_point;
    }
}
