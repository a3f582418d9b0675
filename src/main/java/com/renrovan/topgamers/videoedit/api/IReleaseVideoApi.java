package com.renrovan.topgamers.videoedit.api;

import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.List;

/**
 * Module interface for publishing videos: upload tasks plus the local draft store of videos not
 * yet uploaded.
 */
public interface IReleaseVideoApi {


    /**
     * 开启上传任务
     * @param videoBean
     * @param currentVideoUrl
     */
    void startUpload(UploadVideoBean videoBean, String currentVideoUrl);

    /**
     * 开启上传任务
     * @param videoBean
     * @param currentVideoUrl
     */
    void startUpload(List<UploadVideoBean> videoBean, String currentVideoUrl);

    /**
     * 重试 上传视频 继续发布视频
     * @param uploadVideoBean
     */
    void retryReleaseUploadVideo(UploadVideoBean uploadVideoBean);

    /**
     * 停止上传
     */
    void stopUpload();

    /**
     * 插入一条缓存数据
     * @param uploadVideoBean
     */
    void insertUploadVideoInfo(UploadVideoBean uploadVideoBean);

    /**
     * 查询所有未上传成功的视频
     * @return
     */
    List<UploadVideoBean> queryUploadVideoInfoList();


    /**
     * 移除草稿箱的一条数据
     * @param videoBean
     */
    void removeUploadVideoInfo(UploadVideoBean videoBean);

    /**
     * Closes the draft store; later queries or inserts depend on how the manager reopens it.
     */
    void closeDataBase();

    void clearDataBase();




}
