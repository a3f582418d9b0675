/*
 * Mutable event describing a video upload: a status code, a progress number, a local cover path,
 * the UploadVideoBean being sent and an error code. There is no constructor with arguments, so a
 * sender fills the fields through setters. Any int left unset reads 0 and any unset reference
 * reads null.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

/**
 * 描述: 视频上传发布事件
 */

public class UploadVideoEvent {

    /**
     * Values for uploadStatus, numbered 1 to 4.
     */
    public static final int UPLOAD_VIDEO_START = 1;
    public static final int UPLOAD_VIDEO_UPLOADING = 2;
    public static final int UPLOAD_VIDEO_COMPLETE = 3;
    public static final int UPLOAD_VIDEO_ERROR = 4;  //发布出错

    /**
     * Codes for errorCode, starting at 10001 so they stay apart from the status values 1 to 4.
     */
    public static final int UPLOAD_ERROR_TIME_OUT = 10001;
    public static final int UPLOAD_ERROR_SERVER = 10002;
    public static final int UPLOAD_ERROR_QINIU = 10003;

    /**
     * 上传状态
     */
    private int uploadStatus;

    /**
     * 上传进度
     */
    private int uploadProgress;

    /**
     * 截图文件路径
     */
    private String coverLocalPath;

    /**
     * 上传视频bean
     */
    private UploadVideoBean uploadVideoBean;

    /**
     * 错误码
     */
    private int errorCode;


    /**
     * Reads 0 until set, which matches none of the status constants.
     */
    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    /**
     * No range is enforced; the value is stored as given.
     */
    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }


    public String getCoverLocalPath() {
        return coverLocalPath;
    }


    public void setCoverLocalPath(String coverLocalPath) {
        this.coverLocalPath = coverLocalPath;
    }


    public UploadVideoBean getUploadVideoBean() {
        return uploadVideoBean;
    }

    public void setUploadVideoBean(UploadVideoBean uploadVideoBean) {
        this.uploadVideoBean = uploadVideoBean;
    }

    /**
     * Reads 0 until set, which is none of the error constants.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
