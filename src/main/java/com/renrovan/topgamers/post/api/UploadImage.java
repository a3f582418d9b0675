/*
 * Mutable record of one image's paths during upload. The constructor fixes the origin path, and
 * the new path, server URL, upload path and cover name stay null until their setters are called.
 */
package com.renrovan.topgamers.post.api;

public class UploadImage {

    private String originPath;
    private String newPath;
    private String severUrl;
    private String uploadPath;
    private String coverName;

    /**
     * Only originPath is set here, so callers must set the other four fields before reading them.
     */
    public UploadImage(String originPath) {
        this.originPath = originPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    public String getSeverUrl() {
        return severUrl;
    }

    public void setSeverUrl(String severUrl) {
        this.severUrl = severUrl;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }
}
