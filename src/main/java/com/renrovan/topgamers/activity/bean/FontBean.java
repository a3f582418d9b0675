/*
 * Describes one subtitle font from the font list, together with its local state: where the file
 * lives, whether the download is done, and the Typeface loaded from it.
 */
package com.renrovan.topgamers.activity.bean;

import android.graphics.Typeface;

/**
 * 字幕字体：名称、字体文件及预览图地址，以及本地下载状态
 */
public class FontBean {

    private String fontName;
    private String fileUrl;
    private String previewUrl;
    /**
     * 本地字体文件路径（下载后为 字体目录/fontName.ttf）
     */
    private String localPath;
    /**
     * Set independently of localPath. A true value here does not by itself prove that a file
     * exists at localPath.
     */
    private boolean download;
    /**
     * transient, so Gson by default neither writes nor reads this field. After a FontBean is
     * deserialized the Typeface is null and must be loaded again from localPath.
     */
    private transient Typeface typeface;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
