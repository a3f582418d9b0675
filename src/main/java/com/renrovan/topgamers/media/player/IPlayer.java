/*
 * Declares the control interface of a player that takes a list of MediaMetadata and an audio URI
 * as sources and reports through three listener types. It covers prepare, start, pause, resume,
 * seeking, rotation and release, and it exposes the lifecycle as a State value.
 */
package com.renrovan.topgamers.media.player;

import com.renrovan.topgamers.media.data.MediaMetadata;

import java.util.List;

public interface IPlayer {

    /**
     * States returned by getState, including the recording states alongside play and pause.
     */
    enum State {
        INIT,
        PREPARE,
        PLAY,
        RECORD,
        STOPRECORD,
        PAUSE,
        RELEASE
    }

    void setOnPlayerListener(OnPlayerListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPlayerEncodeListener(OnPlayerEncodeListener listener);

    void setDataSource(List<MediaMetadata> dataList);

    void setAudioSource(String uri);

    void setReplayStartTime(long startTime, long endTime);

    void setReplayEndTime(long startTime, long endTime);

    void start();

    void resume(boolean isLooping);

    void pause(boolean isLooping);

    void release(boolean isAsync);

    void rotate(int rotate);

    void prepare(boolean isLooping);

    void seekTo(long seekTime, long orgTime);

    void quickSeekTo(long seekTime, long totalTime);

    void seekVideoTo(long time);

    void seekAudioTo(long time);

    void stop();

    State getState();

}
