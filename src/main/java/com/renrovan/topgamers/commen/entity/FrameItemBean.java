/*
 * Holds a mutable slot for one frame in a horizontal frame strip. Position and width can be set
 * when the strip is laid out, and the bitmap and loaded flag filled in separately once the frame
 * is available.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;
import android.graphics.Bitmap;

/**
 * 视频帧列表中的一帧：位置、宽度与截取到的图片
 */
public class FrameItemBean implements Serializable {

    /**
     * Null until setBitmap is called.
     */
    public Bitmap bitmap;
    /**
     * Defaults to false; callers use it to tell a filled slot from one still waiting, independent
     * of whether bitmap is null.
     */
    public boolean loaded;
    public int width;
    public int position;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
