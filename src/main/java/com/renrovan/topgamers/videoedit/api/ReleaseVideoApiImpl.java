/*
 * Implements IReleaseVideoApi by forwarding each call to the ReleaseVideoManager singleton, which
 * it fetches anew on every call, and returns the manager's results unchanged. It holds no state of
 * its own, so any number of instances behave alike.
 */
package com.renrovan.topgamers.videoedit.api;

import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;
import com.renrovan.topgamers.videoedit.business.ReleaseVideoManager;

import java.util.List;

public class ReleaseVideoApiImpl implements IReleaseVideoApi {
    @Override
    public void startUpload(UploadVideoBean videoBean, String currentVideoUrl) {
        ReleaseVideoManager.getInstance().startUpload(videoBean, currentVideoUrl);
    }

    /**
     * Same forwarding for a batch of beans that share one currentVideoUrl.
     */
    @Override
    public void startUpload(List<UploadVideoBean> videoBean, String currentVideoUrl) {
        ReleaseVideoManager.getInstance().startUpload(videoBean, currentVideoUrl);
    }

    @Override
    public void retryReleaseUploadVideo(UploadVideoBean uploadVideoBean) {
        ReleaseVideoManager.getInstance().retryReleaseUploadVideo(uploadVideoBean);
    }

    /**
     * Stopping maps to the manager's releaseUpload, not to a method of the same name.
     */
    @Override
    public void stopUpload() {
        ReleaseVideoManager.getInstance().releaseUpload();
    }

    @Override
    public void insertUploadVideoInfo(UploadVideoBean uploadVideoBean) {
        ReleaseVideoManager.getInstance().insertUploadVideoInfo(uploadVideoBean);
    }

    @Override
    public List<UploadVideoBean> queryUploadVideoInfoList() {
        return ReleaseVideoManager.getInstance().queryUploadVideoInfoList();
    }

    /**
     * Closing maps to the manager's close; clearDataBase below is a separate manager call.
     */
    @Override
    public void closeDataBase() {
        ReleaseVideoManager.getInstance().close();
    }

    @Override
    public void removeUploadVideoInfo(UploadVideoBean videoBean) {
        ReleaseVideoManager.getInstance().removeUploadVideoInfo(videoBean);
    }

    @Override
    public void clearDataBase() {
        ReleaseVideoManager.getInstance().clearDataBase();
    }


}
