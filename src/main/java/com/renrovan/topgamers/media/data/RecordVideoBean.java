/*
 * A preview item that pairs a fixed file path with a rotation angle, which can be changed later
 * through setRotateAngle.
 */
package com.renrovan.topgamers.media.data;

/**
 * A recorded clip to preview, with the angle it is turned by.
 */
public class RecordVideoBean {
    private String filePath;
    private int rotateAngle;

    public RecordVideoBean(String filePath, int rotateAngle) {
        this.filePath = filePath;
        this.rotateAngle = rotateAngle;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
