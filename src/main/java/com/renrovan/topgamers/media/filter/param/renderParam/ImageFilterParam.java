/*
 * Lets one still image feed either ImageFilter or AnimationImageFilter. ImageFilter.analysisParam
 * prefers the in-memory bitmap, falls back to decoding bitmapPath, and passes x and y to
 * setPosition. AnimationImageFilter instead reads getBitmapPaths, which this class narrows to the
 * single path. The size, angle and position fields are plain values that the renderer reads.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.List;

/**
 * One still image placed on the video: the bitmap (or its file), its size, angle and position in
 * a coordinate space of coordinateWidth x coordinateHeight, and the render model. As a one-frame
 * image sequence it also serves the animated image filter.
 */
public class ImageFilterParam extends AnimationImageFilterParam {
    private String bitmapName;
    private String bitmapPath;
    /**
     * Marked transient, so a Java-serialised copy comes back with null here. ImageFilter then
     * decodes bitmapPath instead.
     */
    private transient Bitmap bitmap;
    private int width;
    private int height;
    private int angle;
    private int x;
    private int y;
    /**
     * The x and y values are measured in this coordinate space, not in display pixels.
     */
    private int coordinateWidth;
    private int coordinateHeight;
    private int renderModel;

    public String getBitmapName() {
        return bitmapName;
    }

    public String getBitmapPath() {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }

    @Override
    public List<String> getBitmapPaths() {
        // With bitmapPath set, the sequence is that one file, e.g. "a.png" gives ["a.png"], which
        // AnimationImageFilter shows as its only frame. With it null, the inherited list is used.
        // The singleton list cannot be modified.
        return bitmapPath == null ? super.getBitmapPaths() : Collections.singletonList(bitmapPath);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCoordinateWidth() {
        return coordinateWidth;
    }

    public void setCoordinateWidth(int coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public int getCoordinateHeight() {
        return coordinateHeight;
    }

    public void setCoordinateHeight(int coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public int getRenderModel() {
        return renderModel;
    }

    public void setRenderModel(int renderModel) {
        this.renderModel = renderModel;
    }
}
