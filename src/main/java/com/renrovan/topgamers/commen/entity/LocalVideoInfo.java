/*
 * Describes one video known to the app, local or cloud, with paths, thumbnail, duration, title and
 * flags for selection, download, example and draft status. Some fields are public and set
 * directly, others go through setters. The class is Serializable, and toString covers only the
 * first seven public fields.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

public class LocalVideoInfo implements Serializable {
    public String thumbPath;// 视频缩略图地址
    public String path;// 视频地址
    public String duration;// 持续时间
    public long createTime;// 添加时间
    public long id;// 视频id
    public String title;// 视频标题
    public String url;// 视频文件路径
    //绿幕抠图使用字段
    public boolean isLocal;//是否是本地视频
    public boolean isDown;//网络视频是否已下载到本地
    private int videoType;//视频类型 0：普通视频 1：绿幕抠图视频
    private boolean isExampleVideo;//是否是系统自带的样片
    private String coverUrl;
    private long exampleVideoId;
    public boolean isSelect;
    public int showNumber;
    private String localPath;
    private boolean isDraftVideo;//是否是草稿视频

    /**
     * setSelect and isVideoSelect wrap the public isSelect field, so direct writes to the field
     * are seen by the getter too.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isVideoSelect() {
        return isSelect;
    }

    public void setShowNumber(int number) {
        showNumber = number;
    }

    public int getShowNumber() {
        return showNumber;
    }

    /**
     * The draft flag can only be raised; no method clears it once set.
     */
    public void setDraftVideo() {
        isDraftVideo = true;
    }

    public boolean isDraftVideo() {
        return isDraftVideo;
    }

    /**
     * Local path and video type are always set together; per the field comment, type 0 is a normal
     * video and 1 a green-screen cutout.
     */
    public void setLocalPath(String localPath,int type) {
        this.localPath = localPath;
        this.videoType = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getVideoType() {
        return videoType;
    }

    public boolean isExampleVideo() {
        return isExampleVideo;
    }

    public void setIsExampleVideo(boolean isExampleVideo) {
        this.isExampleVideo = isExampleVideo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getExampleVideoId() {
        return exampleVideoId;
    }

    public void setExampleVideoId(long exampleVideoId) {
        this.exampleVideoId = exampleVideoId;
    }

    /**
     * isLocal, isDown, type, example, cover, selection and draft data are left out, and duration
     * prints unquoted though it is a String.
     */
    @Override
    public String toString() {
        return "LocalVideoInfo{" +
                "thumbPath='" + thumbPath + '\'' +
                ", path='" + path + '\'' +
                ", duration=" + duration +
                ", createTime=" + createTime +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
