/*
 * Single-method callback signalling that an MP3 conversion has finished.
 */
package com.renrovan.topgamers.modules.listener;

public interface OnConvertMp3Listener {
    void onConvertFinish();
}
