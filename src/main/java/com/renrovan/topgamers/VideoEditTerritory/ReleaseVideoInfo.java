/*
 * Holds everything that describes a video to be released: source and output paths, the music clip
 * range and volumes, the cover, and lists of dubbings, effects, filters, subtitles, materials and
 * mute ranges. It is a plain Serializable holder with one getter and one setter per field and no
 * logic. Values are stored exactly as given, and nothing checks that they agree with each other.
 * Because it is Serializable, it can be written with Java serialization or put in an Android
 * Intent as a Serializable extra.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddedOneKeyBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.FilterBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoMuteBean;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.bean.VoiceRecordBean;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every non-null object reachable from these fields, list elements
 * included, to be Serializable; otherwise writing throws NotSerializableException. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field therefore makes copies serialized earlier fail to read back.
 */
public class ReleaseVideoInfo implements Serializable {
    /**
     * The three volume floats are 0 until set. No range is enforced here, so their scale is
     * whatever the code that fills them uses.
     */
    private float bgVolume;
    private String cover;
    private long coverTime;
    private String destVideoPath;
    /**
     * draftData is a String and mDraftConfig is a VideoEffectConfig; they are stored separately,
     * and setting one does not update the other.
     */
    private String draftData;
    /**
     * List fields start as null, not empty, until a setter runs, so readers must handle null.
     */
    private List<VoiceRecordBean> dubbings;
    private long duration;
    private float fgVolume;
    private long gameId;
    private String gameName;
    private List<ImageSubtitleBean> imageSubtitleBeanList;
    private VideoEffectConfig mDraftConfig;
    /**
     * Fields with the m prefix are reached through accessors without it, such as getFilters and
     * setDraftConfig.
     */
    private List<FilterBean> mFilters;
    private List<MaterialLocationBean> mMaterialList;
    private String materialAudioPath;
    private List<MaterialInfo> materialInfoList;
    /**
     * muteList and materialMuteList share the element type VideoMuteBean but are independent
     * lists.
     */
    private List<VideoMuteBean> materialMuteList;
    private List<MixAudioParam> mixAudioParams;
    /**
     * musicStartTime and musicEndTime are kept exactly as given; their unit is set by the caller.
     */
    private long musicEndTime;
    private MusicInfo musicInfo;
    private String musicPath;
    private long musicStartTime;
    private List<VideoMuteBean> muteList;
    /**
     * Stays false until setNeedMixVideo is called.
     */
    private boolean needMixVideo;
    private List<AddedOneKeyBean> onekeyEffectList;
    private float recordVolume;
    private List<AddSoundEffectBean> soundEffectBeanList;
    /**
     * Stored as an int even though getTagId returns long. The setter accepts only int, so the
     * value always fits in int range.
     */
    private int tagId;
    private int templateType;
    private List<IntentVideoEffectParam> videoEffectParams;
    private String videoPath;

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getMusicPath() {
        return this.musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public long getMusicStartTime() {
        return this.musicStartTime;
    }

    public void setMusicStartTime(long musicStartTime) {
        this.musicStartTime = musicStartTime;
    }

    public long getMusicEndTime() {
        return this.musicEndTime;
    }

    public void setMusicEndTime(long musicEndTime) {
        this.musicEndTime = musicEndTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object. The same holds for every list getter here.
     */
    public List<VoiceRecordBean> getDubbings() {
        return this.dubbings;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list also change
     * this object.
     */
    public void setDubbings(List<VoiceRecordBean> dubbings) {
        this.dubbings = dubbings;
    }

    public List<AddSoundEffectBean> getSoundEffectBeanList() {
        return this.soundEffectBeanList;
    }

    public void setSoundEffectBeanList(List<AddSoundEffectBean> soundEffectBeanList) {
        this.soundEffectBeanList = soundEffectBeanList;
    }

    public boolean isNeedMixVideo() {
        return this.needMixVideo;
    }

    public void setNeedMixVideo(boolean needMixVideo) {
        this.needMixVideo = needMixVideo;
    }

    public MusicInfo getMusicInfo() {
        return this.musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getFgVolume() {
        return this.fgVolume;
    }

    public void setFgVolume(float fgVolume) {
        this.fgVolume = fgVolume;
    }

    public float getBgVolume() {
        return this.bgVolume;
    }

    public void setBgVolume(float bgVolume) {
        this.bgVolume = bgVolume;
    }

    public float getRecordVolume() {
        return this.recordVolume;
    }

    public void setRecordVolume(float recordVolume) {
        this.recordVolume = recordVolume;
    }

    public long getCoverTime() {
        return this.coverTime;
    }

    public void setCoverTime(long coverTime) {
        this.coverTime = coverTime;
    }

    public String getDraftData() {
        return this.draftData;
    }

    public void setDraftData(String draftData) {
        this.draftData = draftData;
    }

    public String getDestVideoPath() {
        return this.destVideoPath;
    }

    public void setDestVideoPath(String destVideoPath) {
        this.destVideoPath = destVideoPath;
    }

    public String getMaterialAudioPath() {
        return this.materialAudioPath;
    }

    public void setMaterialAudioPath(String materialAudioPath) {
        this.materialAudioPath = materialAudioPath;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }

    public List<MaterialInfo> getMaterialInfoList() {
        return this.materialInfoList;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Named without its field's m prefix; getDraftConfig reads the same field.
     */
    public void setDraftConfig(VideoEffectConfig videoEffectConfig) {
        this.mDraftConfig = videoEffectConfig;
    }

    public VideoEffectConfig getDraftConfig() {
        return this.mDraftConfig;
    }

    public List<FilterBean> getFilters() {
        return this.mFilters;
    }

    public void setFilters(List<FilterBean> filters) {
        this.mFilters = filters;
    }

    public List<MaterialLocationBean> getMaterialList() {
        return this.mMaterialList;
    }

    public void setMaterialList(List<MaterialLocationBean> materialList) {
        this.mMaterialList = materialList;
    }

    public List<ImageSubtitleBean> getImageSubtitleBeanList() {
        return this.imageSubtitleBeanList;
    }

    public void setImageSubtitleBeanList(List<ImageSubtitleBean> imageSubtitleBeanList) {
        this.imageSubtitleBeanList = imageSubtitleBeanList;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public List<IntentVideoEffectParam> getVideoEffectParams() {
        return this.videoEffectParams;
    }

    public void setVideoEffectParams(List<IntentVideoEffectParam> videoEffectParams) {
        this.videoEffectParams = videoEffectParams;
    }

    public List<MixAudioParam> getMixAudioParams() {
        return this.mixAudioParams;
    }

    public void setMixAudioParams(List<MixAudioParam> mixAudioParams) {
        this.mixAudioParams = mixAudioParams;
    }

    public List<AddedOneKeyBean> getOnekeyEffectList() {
        return this.onekeyEffectList;
    }

    public void setOnekeyEffectList(List<AddedOneKeyBean> onekeyEffectList) {
        this.onekeyEffectList = onekeyEffectList;
    }

    public List<VideoMuteBean> getMuteList() {
        return this.muteList;
    }

    public void setMuteList(List<VideoMuteBean> muteList) {
        this.muteList = muteList;
    }

    public List<VideoMuteBean> getMaterialMuteList() {
        return this.materialMuteList;
    }

    public void setMaterialMuteList(List<VideoMuteBean> materialMuteList) {
        this.materialMuteList = materialMuteList;
    }

    public long getGameId() {
        return this.gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Widens the stored int to long, so a value set as -1 reads back as -1L.
     */
    public long getTagId() {
        return this.tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
