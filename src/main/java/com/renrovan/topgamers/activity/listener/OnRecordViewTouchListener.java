/*
 * Turns touches on a view into record callbacks: a press starts recording, and a lift or cancel
 * ends it.
 */
package com.renrovan.topgamers.activity.listener;

import android.view.MotionEvent;
import android.view.View;

public class OnRecordViewTouchListener implements View.OnTouchListener {

    private OnAudioRecordingListener onAudioRecordingListener;

    public void setOnAudioRecordingListener(OnAudioRecordingListener onAudioRecordingListener) {
        this.onAudioRecordingListener = onAudioRecordingListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != onAudioRecordingListener)
                    onAudioRecordingListener.onAudioRecordStart();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel ends recording too, so a gesture taken over by a parent view still sends
            // onAudioRecordEnd.
            case MotionEvent.ACTION_CANCEL:
                if (null != onAudioRecordingListener)
                    onAudioRecordingListener.onAudioRecordEnd();
                break;

        }

        // Consumes every event, so the view keeps receiving the gesture until it ends.
        return true;
    }
}
