/*
 * Holds the shared state of an audio filter as plain fields behind the IAudioFilter getters and
 * setters. setParam copies the common values from a BaseAudioParam and then calls the
 * analysisParam hook, so a subclass reads its extra values after the base fields are filled. The
 * type field decides which stage AudioFilterProcesserManager sorts the filter into.
 */
package com.renrovan.topgamers.media.filter.audioFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.audioParam.BaseAudioParam;

public abstract class BaseAudioFilter<T extends IFilter.IFilterListener, V extends BaseAudioParam>
        implements IAudioFilter<T, V> {
    /**
     * Values of the type field; AudioFilterProcesserManager runs MIX filters first, then INSERT,
     * then REPLACE, and drops any other value.
     */
    public static final int AUDIO_TYPE_MIX = 0;
    public static final int AUDIO_TYPE_INSERT = 1;
    public static final int AUDIO_TYPE_REPLACE = 2;

    long durationUs;
    long startTimeUs;
    long skipTimeUs;
    float volume;
    /**
     * Multiplier for the video's own audio; BaseAudioProcesser.resetVideoOriginVolume leaves the
     * video untouched only within 0.1 of 1, so this default 2.0 makes it rewrite the volume unless
     * changed.
     */
    float srcVolume = 2.0f;
    String audioPath;
    int type;
    String mTag;
    T mListener;
    long startSpaceDurationUs;
    long endSpaceDurationUs;
    long cutMusicDurationUs;
    /**
     * Transcode mode until setProcesserModel is called.
     */
    private int processerModel = MODEL_PROCESSER_TRANSCODE;

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public long getStartTimeUs() {
        return startTimeUs;
    }

    @Override
    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public void setDurationUs(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getSkipTimeUs() {
        //TODO 添加跳过音频的文件时长的参数
        return 0;
    }

    /**
     * Overwrites start, duration, volume, type and audio path from the param, the audio name
     * becoming the audio path; every other field keeps its current value.
     */
    @Override
    public void setParam(V param) {
        this.startTimeUs = param.getStartTimeUs();
        this.durationUs = param.getDurationUs();
        this.volume = param.getVolume();
        this.type = param.getType();
        this.audioPath = param.getAudioName();
        // Called last so subclass code sees the base fields already set from the same param.
        analysisParam(param);
    }

    /**
     * Hook for subclass-specific values of the param, run at the end of the base setParam.
     */
    protected abstract void analysisParam(V param);

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @Override
    public String getAudioPath() {
        return audioPath;
    }

    @Override
    public void setListener(T listener) {
        this.mListener = listener;
    }

    @Override
    public void setProcesserModel(@PROCESSERMODEL int model) {
        this.processerModel = model;
    }

    @Override
    public int getProcesserModel() {
        return processerModel;
    }

    @Override
    public void setSkipTimeUs(long skipTimeUs) {
        this.skipTimeUs = skipTimeUs;
    }

    @Override
    public void setCutMusicDurationUs(long cutMusicDuration) {
        this.cutMusicDurationUs = cutMusicDuration;
    }

    @Override
    public long getCutMusicDurationUs() {
        return cutMusicDurationUs;
    }

    @Override
    public void setStartSpaceDurationUs(long startSpaceDurationUs) {
        this.startSpaceDurationUs = startSpaceDurationUs;
    }

    @Override
    public long getStartSpaceDurationUs() {
        return startSpaceDurationUs;
    }

    @Override
    public void setEndSpaceDurationUs(long endSpaceDurationUs) {
        this.endSpaceDurationUs = endSpaceDurationUs;
    }

    @Override
    public long getEndSpaceDurationUs() {
        return endSpaceDurationUs;
    }

    @Override
    public float getSrcVolume() {
        return srcVolume;
    }

    @Override
    public void setSrcVolume(float srcVolume) {
        this.srcVolume = srcVolume;
    }
}
