/*
 * Callback for render, seek, surface-size and video/audio progress and finish events;
 * onPlayAudioFinish defaults to doing nothing.
 */
package com.renrovan.topgamers.media.player;

public interface OnPlayerListener {

    void onRender();

    void onSeekFinish(long time);

    void onSurfaceChanged(int width, int height);

    void onPlayVideoFinish(boolean looping);

    void onPlayVideoDuration(long time);

    void onPlayAudioDuration(long time);

    default void onPlayAudioFinish(boolean looping) {
    }
}
