/*
 * Holds one banner slide that can draw either from a URL or from a bundled resource. Setters let
 * banner lists be built in code as well as from a response.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播图的一项：img 为网络图片地址，localPath 为本地图片资源 id
 */
public class BannerItem implements Serializable {

    /**
     * Despite its name this is an int resource id, not a file path; 0 is the default when no local
     * image was set.
     */
    public int localPath;
    public String img;

    public String getImg() {
        return img;
    }

    public int getLocalPath() {
        return localPath;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLocalPath(int localPath) {
        this.localPath = localPath;
    }

}
