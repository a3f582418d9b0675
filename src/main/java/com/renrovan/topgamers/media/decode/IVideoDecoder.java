/*
 * Contract for a video decoder driven from outside: start (optionally reversed), stop, pause,
 * resume, and three seek styles, with decoded frames reported to a VideoDecodeListener. Its STATE_
 * constants add seek and seek-pause states that the audio decoder contract lacks, and they give
 * different numbers to the shared ones (pause is 2 here and 4 there), so the two sets must not be
 * mixed. isEndOfStream lets callers poll for the end of input without a listener.
 */
package com.renrovan.topgamers.media.decode;

import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;

import java.util.List;

public interface IVideoDecoder {

    /**
     * 解码器状态
     */
    int STATE_INIT = 0;                 // 初始状态
    int STATE_START = 1;                // 开始状态
    int STATE_PAUSE = 2;                // 暂停状态
    int STATE_SEEK_START = 3;           // 搜索开始状态
    int STATE_SEEK_PAUSE_START = 4;     // 搜索暂停开始状态
    int STATE_SEEK_PAUSE_END = 5;       // 搜索暂停结束状态
    int STATE_STOP = 6;                 // 结束状态
    int STATE_RELEASE = 7;              // 退出状态

    /**
     * 开始解码
     */
    void start(boolean isReverse);

    /**
     * 停止解码
     */
    void stop();

    /**
     * 暂停解码
     */
    void pause();

    /**
     * 重新开始解码
     */
    void resume();

    /**
     * 按时间来解码，用于线性解码，即边解码边播放
     */
    void waitSeekTo(long timeUs);

    /**
     * 按时间来解码，用于非线性解码，即 seekTo 能立即出结果
     */
    void directSeekTo(long timeUs);

    /**
     * 快速按时间来解码，用于非线性解码，即 seekTo 能立即出结果
     */
    void quickDirectSeekTo(long timeUs);

    void setTimeOutUs(long timeOutUs);

    void setFrameFilters(List<IFrameFilter> frameFilters);

    void addFrameFilters(List<IFrameFilter> frameFilters);

    void removeFrameFilters(String tag);

    void clearFrameFilters();

    boolean isEndOfStream();

    /**
     * 设置解码监听器
     */
    void setListener(VideoDecodeListener listener);
}
