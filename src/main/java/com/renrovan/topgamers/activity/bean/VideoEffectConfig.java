/*
 * Holds everything needed to reopen a video edit draft: ids and times, two volumes, the source and
 * copied video paths, and lists of music, dubbing, subtitles, stickers, sound effects, materials,
 * effects, one-key effects and speech results. Most nested beans pair an origin path with a path
 * copied into the draft folder. reset empties the editing content before a draft is refilled, and
 * compareTo orders draft lists by creation time.
 */
package com.renrovan.topgamers.activity.bean;

import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddedOneKeyBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.IntentVideoEffectParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.MaterialLocationBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.MixAudioParam;
import com.renrovan.topgamers.VideoEditTerritory.bean.SpeechRecognitionDraftData;
import com.renrovan.topgamers.VideoEditTerritory.bean.VideoEffectBean;
import com.renrovan.topgamers.material.bean.MaterialInfo;

import java.util.List;

/**
 * 视频剪辑草稿配置，以 json 保存在草稿箱目录（id.txt）中
 */
public class VideoEffectConfig implements Comparable<VideoEffectConfig> {

    /**
     * Stays fixed for the life of a draft, and reset keeps it, because the saved draft is found by
     * it.
     */
    private long id;
    /**
     * Owner of the draft. reset keeps it, so a refilled draft stays with the same user.
     */
    private long userId;
    // 0 为剪辑草稿
    private int type;
    /**
     * The only value compareTo uses, with larger values sorting first. reset leaves it alone, so a
     * refilled draft keeps its place unless the caller updates this field.
     */
    private long createTime;
    /**
     * Not cleared by reset. A caller that swaps in a different video must set it again.
     */
    private long videoDuration;
    // 原声音量
    private float volume;
    // 配音音量
    private double recordVolume;
    // 原视频路径
    private String originPath;
    // 复制到草稿箱中的视频路径
    private String videoPath;
    /**
     * reset clears materialOriginAudioPath but keeps materialDraftAudioPath on the next line. A
     * caller refilling a draft must therefore set or clear the draft audio path itself.
     */
    private String materialOriginAudioPath;
    private String materialDraftAudioPath;
    /**
     * Holds at most one music track, and null means no music. Both this and coverBean are cleared
     * by reset.
     */
    private EffectMusicBean effectMusicBean;
    private CoverBean coverBean;
    /**
     * reset sets these lists to null rather than empty. Readers must treat null and empty alike as
     * nothing of that kind.
     */
    private List<DubbingBean> dubbingBeanList;
    private List<SubtitleBean> subtitleBeanList;
    /**
     * Has only a getter in this class, and reset does not clear it, so stickers survive a reset.
     */
    private List<ImageBean> imageBeanList;
    private List<AddSoundEffectBean> soundEffectBeanList;
    /**
     * materialInfoList and materialLocationList are set separately. Nothing here keeps them the
     * same length or in matching order.
     */
    private List<MaterialInfo> materialInfoList;
    private List<MaterialLocationBean> materialLocationList;
    private List<DraftVideoEffectBean> draftVideoEffectBeans;
    private List<AddedOneKeyBean> draftOneKeyEffectBeans;
    private List<SpeechRecognitionDraftData> speechData;
    // 草稿列表中是否被选中
    private boolean checked;

    /**
     * 重新填写已有草稿前清空编辑内容，保留 id、用户、原视频及草稿视频路径
     */
    public void reset() {
        // Fields are cleared one by one. Besides the ids and video paths, reset also keeps type,
        // createTime, videoDuration, volume, recordVolume, materialDraftAudioPath and
        // imageBeanList.
        effectMusicBean = null;
        coverBean = null;
        dubbingBeanList = null;
        subtitleBeanList = null;
        soundEffectBeanList = null;
        materialInfoList = null;
        materialLocationList = null;
        materialOriginAudioPath = null;
        draftVideoEffectBeans = null;
        draftOneKeyEffectBeans = null;
        speechData = null;
        // Clears the list selection flag so that a refilled draft does not appear selected.
        checked = false;
    }

    /**
     * 草稿列表按创建时间排序，最新的在前
     */
    @Override
    public int compareTo(VideoEffectConfig o) {
        // The arguments are swapped so the order is descending. With this.createTime 200 and
        // o.createTime 100, Long.compare(100, 200) returns -1, so this draft sorts first.
        // Long.compare avoids the overflow that subtracting two longs could cause. Equal times
        // return 0, and Collections.sort, being stable, then keeps their input order.
        return Long.compare(o.createTime, createTime);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * The original-audio volume is a float, while recordVolume is a double.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * No setter exists in this class, so the value stays 0.0 unless it is filled from saved draft
     * data.
     */
    public double getRecordVolume() {
        return recordVolume;
    }

    public String getOriginPath() {
        return originPath;
    }

    /**
     * originPath is where the user's video came from, and videoPath is its copy in the draft
     * folder. reset keeps both.
     */
    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getMaterialOriginAudioPath() {
        return materialOriginAudioPath;
    }

    public void setMaterialOriginAudioPath(String materialOriginAudioPath) {
        this.materialOriginAudioPath = materialOriginAudioPath;
    }

    public String getMaterialDraftAudioPath() {
        return materialDraftAudioPath;
    }

    public void setMaterialDraftAudioPath(String materialDraftAudioPath) {
        this.materialDraftAudioPath = materialDraftAudioPath;
    }

    public EffectMusicBean getEffectMusicBean() {
        return effectMusicBean;
    }

    /**
     * The bean is stored by reference. Passing null removes the music from the draft.
     */
    public void setEffectMusicBean(EffectMusicBean effectMusicBean) {
        this.effectMusicBean = effectMusicBean;
    }

    public CoverBean getCoverBean() {
        return coverBean;
    }

    public void setCoverBean(CoverBean coverBean) {
        this.coverBean = coverBean;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes dubbing clips changes
     * the draft directly.
     */
    public List<DubbingBean> getDubbingBeanList() {
        return dubbingBeanList;
    }

    /**
     * Stores the given list itself. Later changes the caller makes to that list also show up in
     * the draft.
     */
    public void setDubbingBeanList(List<DubbingBean> dubbingBeanList) {
        this.dubbingBeanList = dubbingBeanList;
    }

    /**
     * Returns the live list, so editing subtitles through it changes the draft without calling the
     * setter.
     */
    public List<SubtitleBean> getSubtitleBeanList() {
        return subtitleBeanList;
    }

    public void setSubtitleBeanList(List<SubtitleBean> subtitleBeanList) {
        this.subtitleBeanList = subtitleBeanList;
    }

    public List<ImageBean> getImageBeanList() {
        return imageBeanList;
    }

    public List<AddSoundEffectBean> getSoundEffectBeanList() {
        return soundEffectBeanList;
    }

    public void setSoundEffectBeanList(List<AddSoundEffectBean> soundEffectBeanList) {
        this.soundEffectBeanList = soundEffectBeanList;
    }

    /**
     * Both this getter and getMaterialLocationList hand out the stored lists themselves, which
     * callers must keep in step with each other.
     */
    public List<MaterialInfo> getMaterialInfoList() {
        return materialInfoList;
    }

    public void setMaterialInfoList(List<MaterialInfo> materialInfoList) {
        this.materialInfoList = materialInfoList;
    }

    public List<MaterialLocationBean> getMaterialLocationList() {
        return materialLocationList;
    }

    public void setMaterialLocationList(List<MaterialLocationBean> materialLocationList) {
        this.materialLocationList = materialLocationList;
    }

    public List<DraftVideoEffectBean> getDraftVideoEffectBeans() {
        return draftVideoEffectBeans;
    }

    public void setDraftVideoEffectBeans(List<DraftVideoEffectBean> draftVideoEffectBeans) {
        this.draftVideoEffectBeans = draftVideoEffectBeans;
    }

    public List<AddedOneKeyBean> getDraftOneKeyEffectBeans() {
        return draftOneKeyEffectBeans;
    }

    public void setDraftOneKeyEffectBeans(List<AddedOneKeyBean> draftOneKeyEffectBeans) {
        this.draftOneKeyEffectBeans = draftOneKeyEffectBeans;
    }

    /**
     * Returns the stored list, or null after reset or when no speech data was ever set.
     */
    public List<SpeechRecognitionDraftData> getSpeechData() {
        return speechData;
    }

    public void setSpeechData(List<SpeechRecognitionDraftData> speechData) {
        this.speechData = speechData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 配乐
     */
    public static class EffectMusicBean {
        /**
         * All times in this bean are plain longs with no checks, so startTime can exceed endTime
         * unless callers prevent it.
         */
        private long musicId;
        private String musicName;
        // 配乐原文件
        private String originPath;
        // 复制到草稿箱中的配乐文件
        private String musicPath;
        private long startTime;
        private long endTime;
        /**
         * musicDuration and offsetTime have setters but no getters, so this class only writes
         * them.
         */
        private long musicDuration;
        private long offsetTime;
        /**
         * Music volume is a double here, while DubbingBean keeps its volume as a float, so values
         * moved between them may need a cast.
         */
        private double volume;

        public long getMusicId() {
            return musicId;
        }

        public void setMusicId(long musicId) {
            this.musicId = musicId;
        }

        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getOriginPath() {
            return originPath;
        }

        public void setOriginPath(String originPath) {
            this.originPath = originPath;
        }

        public String getMusicPath() {
            return musicPath;
        }

        public void setMusicPath(String musicPath) {
            this.musicPath = musicPath;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMusicDuration(long musicDuration) {
            this.musicDuration = musicDuration;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }
    }

    /**
     * 配音
     */
    public static class DubbingBean {
        /**
         * One recorded dubbing clip: a name, the source file and its copy in the draft folder,
         * plus its time span.
         */
        private String dubbingName;
        private String originPath;
        // 复制到草稿箱中的配音文件
        private String path;
        /**
         * offsetTime and volume have setters but no getters in this class.
         */
        private long offsetTime;
        private float volume;
        /**
         * startTime and endTime are independent longs. Nothing here checks that start comes before
         * end.
         */
        private long startTime;
        private long endTime;

        public String getDubbingName() {
            return dubbingName;
        }

        public void setDubbingName(String dubbingName) {
            this.dubbingName = dubbingName;
        }

        public String getOriginPath() {
            return originPath;
        }

        public void setOriginPath(String originPath) {
            this.originPath = originPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * 字幕（文字、语音识别字幕及图片）
     */
    public static class SubtitleBean {
        /**
         * startTime and endTime bound when the subtitle shows. translationX, translationY and
         * rotation are floats, like the Android View properties of the same names, while width and
         * height are ints.
         */
        private long startTime;
        private long endTime;
        private float translationX;
        private float translationY;
        private float rotation;
        private int width;
        private int height;
        // 字幕截图
        private String imagePath;
        // 复制到草稿箱中的字幕截图
        private String originPath;
        private int subtitleType;
        private String title;
        private float textSize;
        /**
         * inColor, outColor and checkColor are stored as plain ints, with no range check.
         */
        private int inColor;
        private int outColor;
        private int checkColor;
        /**
         * The font is kept only as an id, a name and a file path, not as a Typeface, so it has to
         * be loaded again from that path when the draft is reopened.
         */
        private int fontStyleId;
        private String typefaceName;
        // 本地字体文件路径
        private String typeFace;
        private int effectCode;
        // 语音识别字幕在识别结果中的序号
        private int subtitleIndex;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public float getTranslationX() {
            return translationX;
        }

        public void setTranslationX(float translationX) {
            this.translationX = translationX;
        }

        public float getTranslationY() {
            return translationY;
        }

        public void setTranslationY(float translationY) {
            this.translationY = translationY;
        }

        public float getRotation() {
            return rotation;
        }

        public void setRotation(float rotation) {
            this.rotation = rotation;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getOriginPath() {
            return originPath;
        }

        public void setOriginPath(String originPath) {
            this.originPath = originPath;
        }

        public int getSubtitleType() {
            return subtitleType;
        }

        public void setSubtitleType(int subtitleType) {
            this.subtitleType = subtitleType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }

        public int getInColor() {
            return inColor;
        }

        public void setInColor(int inColor) {
            this.inColor = inColor;
        }

        public int getOutColor() {
            return outColor;
        }

        public void setOutColor(int outColor) {
            this.outColor = outColor;
        }

        public int getCheckColor() {
            return checkColor;
        }

        public void setCheckColor(int checkColor) {
            this.checkColor = checkColor;
        }

        public int getFontStyleId() {
            return fontStyleId;
        }

        public void setFontStyleId(int fontStyleId) {
            this.fontStyleId = fontStyleId;
        }

        public String getTypefaceName() {
            return typefaceName;
        }

        public void setTypefaceName(String typefaceName) {
            this.typefaceName = typefaceName;
        }

        public String getTypeFace() {
            return typeFace;
        }

        public void setTypeFace(String typeFace) {
            this.typeFace = typeFace;
        }

        public int getEffectCode() {
            return effectCode;
        }

        public void setEffectCode(int effectCode) {
            this.effectCode = effectCode;
        }

        public int getSubtitleIndex() {
            return subtitleIndex;
        }

        public void setSubtitleIndex(int subtitleIndex) {
            this.subtitleIndex = subtitleIndex;
        }
    }

    /**
     * 贴纸
     */
    public static class ImageBean {
        /**
         * imageName and originPath have getters only. path can be set, so a sticker's draft copy
         * can be repointed without changing where it came from.
         */
        private String imageName;
        private String originPath;
        private String path;

        public String getImageName() {
            return imageName;
        }

        public String getOriginPath() {
            return originPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * 封面
     */
    public static class CoverBean {
        /**
         * Keeps the cover's name, its source image path and its copy in the draft folder.
         */
        private String coverName;
        private String originPath;
        private String path;
        /**
         * Has a setter but no getter in this class.
         */
        private long timeStamps;

        public String getCoverName() {
            return coverName;
        }

        public void setCoverName(String coverName) {
            this.coverName = coverName;
        }

        public String getOriginPath() {
            return originPath;
        }

        public void setOriginPath(String originPath) {
            this.originPath = originPath;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTimeStamps(long timeStamps) {
            this.timeStamps = timeStamps;
        }
    }

    /**
     * 特效
     */
    public static class DraftVideoEffectBean {
        /**
         * Only startTimeMs can be read back here. endTimeMs and mixAudioParam have setters but no
         * getters.
         */
        private long startTimeMs;
        private long endTimeMs;
        private MixAudioParam mixAudioParam;
        /**
         * The setters store the objects themselves, not copies. Later changes to a VideoEffectBean
         * or IntentVideoEffectParam passed in also change this draft entry.
         */
        private VideoEffectBean videoEffectBean;
        private IntentVideoEffectParam param;

        public long getStartTimeMs() {
            return startTimeMs;
        }

        public void setStartTimeMs(long startTimeMs) {
            this.startTimeMs = startTimeMs;
        }

        public void setEndTimeMs(long endTimeMs) {
            this.endTimeMs = endTimeMs;
        }

        public void setMixAudioParam(MixAudioParam mixAudioParam) {
            this.mixAudioParam = mixAudioParam;
        }

        public VideoEffectBean getVideoEffectBean() {
            return videoEffectBean;
        }

        public void setVideoEffectBean(VideoEffectBean videoEffectBean) {
            this.videoEffectBean = videoEffectBean;
        }

        public IntentVideoEffectParam getParam() {
            return param;
        }

        public void setParam(IntentVideoEffectParam param) {
            this.param = param;
        }
    }
}
