/*
 * Plain holder for three upload tokens, one per media kind. Each is read and written separately,
 * with no validation.
 */
package com.renrovan.topgamers.activity.bean;

/**
 * 七牛上传凭证：视频、封面图片、音乐各一个
 */
public class CloudTokenBean {

    private String video;
    private String img;
    private String music;

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }
}
