/*
 * Mutable pair of a template and one page of videos made with it; neither field is checked for
 * null here, so readers handle a missing template or list.
 */
package com.renrovan.topgamers.template.bean;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import java.util.List;

/**
 * 模板详情：模板本身与用该模板做的一页视频
 */
public class TemplateDetailsBean {
    private TemplateVideoData template;
    private List<VideoInfo> videos;

    public TemplateVideoData getTemplate() {
        return template;
    }

    public void setTemplate(TemplateVideoData template) {
        this.template = template;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }
}
