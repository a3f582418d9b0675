/*
 * Carries a template file name, the path it resolves to and a music type. Only path has a setter,
 * so it stays null until setPath is called, while fileName and musicType have none.
 */
package com.renrovan.topgamers.media.filter.param.frameParam;

/**
 * Frames inserted from a file named in a template (fileName), resolved to path.
 */
public class FileFrameParam extends BaseFrameParam {
    private String fileName;
    private String path;
    private int musicType;

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMusicType() {
        return musicType;
    }
}
