/*
 * Playback contract for the video editing screen: play, pause, preview a start-to-end range, seek
 * with or without a needSeek flag, and stop the subtitle recording animation.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

public interface IVideoEditView {

    // 开始播放
    void startPlayVideo();

    // 暂停播放
    void pauseVideo();

    void preViewVideo(long starTime, long endTime, long duration);

    /**
     * 暂停预览
     * @param stopPreview
     */
    void pausePreviewVideo(boolean stopPreview);

    /**
     * 设置进度
     * @param currentTime
     */
    void seekTo(long currentTime);

    void seekTo(boolean needSeek, long currentTime);

    void stopSubtitleRecordAnim();

}
