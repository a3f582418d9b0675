/*
 * Contract for a stoppable audio decoder. It decodes from a start point, forward or reverse, and
 * can pause, resume and seek in a waiting or a direct style. It can also run an encode phase
 * between startEncode and stopEncode, whose output goes to a separate OnAudioEncodeListener. The
 * STATE_ constants name the states an implementation moves through. The frame-filter methods let
 * callers replace the filter list, extend it, remove entries by tag or empty it.
 */
package com.renrovan.topgamers.media.decode;

import com.renrovan.topgamers.media.encode.OnAudioEncodeListener;
import com.renrovan.topgamers.media.filter.frameFilter.IFrameFilter;

import java.util.List;

public interface IAudioDecoder {

    /**
     * 解码器状态
     */
    int STATE_INIT = 0;                 // 初始状态
    int STATE_START = 1;                // 开始状态
    int STATE_ENCODE_START = 2;         // 开始编码状态
    int STATE_ENCODE_STOP = 3;          // 停止编码状态
    int STATE_PAUSE = 4;                // 暂停状态
    int STATE_STOP = 5;                 // 结束状态
    int STATE_RELEASE = 6;              // 退出状态

    /**
     * 开始解码
     */
    void start(boolean isReverse, long seekTimeUs);

    /**
     * 暂停解码
     */
    void pause();

    /**
     * 重新开始解码
     */
    void resume();

    /**
     * 开始编码
     */
    void startEncode();

    /**
     * 停止编码
     */
    void stopEncode();

    /**
     * 停止解码
     */
    void stop();

    /**
     * 按时间来解码，用于线性解码，即边解码边播放等待
     */
    void waitSeekTo(long timeUs);

    /**
     * 按时间来解码，用于非线性解码，即 seekTo 后立即返回后续的帧用于编码或显示
     */
    void directSeekTo(long timeUs);

    void setTimeOutUs(long timeOutUs);

    void setFrameFilters(List<IFrameFilter> frameFilters);

    void addFrameFilters(List<IFrameFilter> frameFilters);

    void removeFrameFilters(String tag);

    void clearFrameFilters();

    /**
     * 设置解码监听器
     */
    void setListener(AudioDecodeListener listener);

    /**
     * 设置编码监听器
     */
    void setEncodeListener(OnAudioEncodeListener listener);
}
