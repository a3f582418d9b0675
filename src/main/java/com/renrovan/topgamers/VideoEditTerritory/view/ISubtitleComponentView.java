/*
 * Video seek and start calls offered to a subtitle component.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

public interface ISubtitleComponentView {

    /**
     * 设置video播放进度
     * @param currentTime
     */
    void seekTo(long currentTime);

    /**
     * 开始播放
     */
    void startPlayVideo();

}
