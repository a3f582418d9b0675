/*
 * Callback pair marking the start and end of a press-to-record gesture.
 */
package com.renrovan.topgamers.activity.listener;

public interface OnAudioRecordingListener {
    void onAudioRecordStart();

    void onAudioRecordEnd();
}
