/*
 * Extends the generic filter contract with the audio settings the processers read: insert volume,
 * stage type, source audio path, skip and cut lengths, leading and trailing space lengths, and the
 * multiplier for the video's own audio track.
 */
package com.renrovan.topgamers.media.filter.audioFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.IFilterParam;

/**
 * 定义加入音乐的接口
 */
public interface IAudioFilter<T extends IFilter.IFilterListener, V extends IFilterParam> extends IFilter<T, V> {
    float getVolume();

    void setVolume(float volume);

    void setType(int type);

    int getType();

    void setAudioPath(String audioPath);

    String getAudioPath();

    void setSkipTimeUs(long skipTimeUs);

    long getSkipTimeUs();

    void setCutMusicDurationUs(long cutMusicDurationUs);

    long getCutMusicDurationUs();

    void setStartSpaceDurationUs(long startSpaceDurationUs);

    long getStartSpaceDurationUs();

    void setEndSpaceDurationUs(long endSpaceDurationUs);

    long getEndSpaceDurationUs();

    float getSrcVolume();

    void setSrcVolume(float originMediaVolume);
}
