/*
 * Holds one template's settings as built by TemplateAnalysisPresenter from a downloaded
 * TemplateVideoData. It is sent to CloudSpaceActivity as the INTENT_TEMPLATE_DATA Intent extra,
 * which is why it implements Serializable. It carries the template id and type, the cover, example
 * and extra video URLs, and the parameter string. It also holds the local folder the zip was
 * unpacked into, the background music path, the volume and duration values, all through plain
 * getters and setters.
 */
package com.renrovan.topgamers.template.bean;

import java.io.Serializable;

public class RecordTemplateData implements Serializable {
    private int type;
    private long id;
    private String additional_video;
    private String exampleUrl;
    private String cover;
    private String json;//配置文件
    private String unZipFilePath;//资源所在的目录
    /**
     * Public as well as reachable through getVolume and setVolume; it is copied unchanged, as a
     * string, from the template.
     */
    public  String volume;
    /**
     * TemplateAnalysisPresenter sets this to the unpacked folder path with the template's bgm
     * value appended and no separator added; it stays null when the template has no bgm.
     */
    private String bgmPath;
    private long cutBgmDurations;
    private long startSpaceDurations;
    private long endSpaceDurations;
    /**
     * Never 0 when TemplateAnalysisPresenter builds the object, because a source value of 0 is
     * replaced with 30.
     */
    private long max_duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdditional_video() {
        return additional_video;
    }

    public void setAdditional_video(String additional_video) {
        this.additional_video = additional_video;
    }

    public String getExampleUrl() {
        return exampleUrl;
    }

    public void setExampleUrl(String exampleUrl) {
        this.exampleUrl = exampleUrl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getUnZipFilePath() {
        return unZipFilePath;
    }

    public void setUnZipFilePath(String unZipFilePath) {
        this.unZipFilePath = unZipFilePath;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBgmPath() {
        return bgmPath;
    }

    public void setBgmPath(String bgmPath) {
        this.bgmPath = bgmPath;
    }

    public long getStartSpaceDurations() {
        return startSpaceDurations;
    }

    public void setStartSpaceDurations(long startSpaceDurations) {
        this.startSpaceDurations = startSpaceDurations;
    }

    public long getEndSpaceDurations() {
        return endSpaceDurations;
    }

    public void setEndSpaceDurations(long endSpaceDurations) {
        this.endSpaceDurations = endSpaceDurations;
    }

    public long getCutBgmDurations() {
        return cutBgmDurations;
    }

    public void setCutBgmDurations(long cutBgmDurations) {
        this.cutBgmDurations = cutBgmDurations;
    }

    public long getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(long max_duration) {
        this.max_duration = max_duration;
    }
}
