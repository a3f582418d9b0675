/*
 * Seek, start and pause calls handed to ISoundEffectComponent through attachView.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

public interface ISoundEffectComponentView {
    void seekTo(long currentTime);

    void startPlayVideo();

    void pauseVideo();
}
