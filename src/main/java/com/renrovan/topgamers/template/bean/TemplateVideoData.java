/*
 * Mutable model of one video template: what lists show (name, cover, description, heat, new flag)
 * and what is needed to use it, namely a resources zip, a JSON config string, a background-music
 * path inside the template directory, a volume, a maximum duration, an example video and a
 * version.
 */
package com.renrovan.topgamers.template.bean;

import java.io.Serializable;

/**
 * 视频模板数据
 */
public class TemplateVideoData {
    private long id;
    private String name;
    private String cover;
    /**
     * 模板描述
     */
    private String content;
    /**
     * 热度
     */
    private long heat;
    private int type;
    /**
     * 模板版本，1 为新版模板
     */
    private int version;
    /**
     * 最大时长（秒），0 表示未设置
     */
    private long max_duration;
    /**
     * 模板资源 zip 地址
     */
    private String url;
    /**
     * 示例视频地址
     */
    private String example_url;
    private String additional_video;
    /**
     * 模板配置（json 字符串）
     */
    private String params;
    /**
     * 背景音乐在模板目录中的相对路径
     */
    private String bgm;
    /**
     * Kept as a string, so a caller converts it before numeric use.
     */
    private String volume;
    /**
     * 新模板标记
     */
    private boolean isNew;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getHeat() {
        return heat;
    }

    public void setHeat(long heat) {
        this.heat = heat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Any value other than 1, including 0 when the field is absent, is not the new template
     * format.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Zero means no limit, so a length check has to skip it; otherwise a 15-second clip compared
     * with a max_duration of 0 would always fail.
     */
    public long getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(long max_duration) {
        this.max_duration = max_duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExample_url() {
        return example_url;
    }

    public void setExample_url(String example_url) {
        this.example_url = example_url;
    }

    public String getAdditional_video() {
        return additional_video;
    }

    public void setAdditional_video(String additional_video) {
        this.additional_video = additional_video;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * A relative path, so it is joined with the template directory before use; on its own it does
     * not point to a file.
     */
    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
