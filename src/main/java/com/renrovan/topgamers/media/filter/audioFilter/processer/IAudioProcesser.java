/*
 * One audio stage that applies a list of filters to the video at the given path.
 */
package com.renrovan.topgamers.media.filter.audioFilter.processer;

import com.renrovan.topgamers.media.filter.audioFilter.IAudioFilter;

import java.util.List;

/**
 * 定义音频处理的接口
 */
public interface IAudioProcesser {
    void startProcess(List<IAudioFilter> audioFilters, String videoPath);
}
