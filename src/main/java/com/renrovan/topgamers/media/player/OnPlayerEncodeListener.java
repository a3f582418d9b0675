/*
 * Callback receiving the running and total audio time during encoding.
 */
package com.renrovan.topgamers.media.player;

public interface OnPlayerEncodeListener {

    void onEncodeDuration(long audioTime);

    void onEncodeFinished(long totalAudioTime);
}
