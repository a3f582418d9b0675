/*
 * Lets a caller pause, start or restart video playback and ask for the player's current state.
 */
package com.renrovan.topgamers.modules.listener;

import com.renrovan.topgamers.media.player.IPlayer;

public interface OnHandleVideoListener {
    void onPauseVideo();
    void onStartVideo();
    void onResetStartVideo();
    IPlayer.State getPlayerState();
}
