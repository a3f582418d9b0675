/*
 * Serializable entry for one local or cloud media item: id, name, url, cover image, durations,
 * creation date and selection state. Values are stored as given, and nothing here keeps select and
 * selectIndex in step.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.io.Serializable;

public class LocalResourceData implements Serializable {

    /**
     * A flag only; this class does not look at url to decide it.
     */
    private boolean cloudVideo;
    private boolean select;
    private int count;
    private long createDate;
    /**
     * duration and showDuration are both strings set separately; neither is derived from the other
     * here.
     */
    private String duration;
    private String name;
    private int position;
    private int selectIndex;
    private String showDuration;
    private String url;
    private long id;
    private String index_img;

    public int getCount() {
        return count;
    }

    public String getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getIndex_img() {
        return index_img;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public String getShowDuration() {
        return showDuration;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCloudVideo() {
        return cloudVideo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCloudVideo(boolean cloudVideo) {
        this.cloudVideo = cloudVideo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setShowDuration(String showDuration) {
        this.showDuration = showDuration;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
