/*
 * Callback for player errors, receiving one of the integer codes below.
 */
package com.renrovan.topgamers.media.player;

public interface OnErrorListener {

    int NO_ERROR = 0;
    int ERROR_NO_TRACK = 1;
    int ERROR_VIDEO_DECODE = 2;
    int ERROR_AUDIO_DECODE = 3;
    int ERROR_STATE = 4;
    int ERROR_MUXER = 5;

    boolean onError(int state);

}
