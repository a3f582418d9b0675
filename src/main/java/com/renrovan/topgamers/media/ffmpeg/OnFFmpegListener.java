/*
 * Callbacks for an FFmpeg job: one when it starts, one on success and one on failure that carries
 * an integer error code.
 */
package com.renrovan.topgamers.media.ffmpeg;

public interface OnFFmpegListener {

    void onStart();

    void onSuccess();

    void onFail(int errorCode);

}
