/*
 * Declares the contract for a sink of encoded audio and video samples that either caches them or
 * writes them into an mp4. It has flush methods to drain those caches, setup and release to
 * bracket the writing, and a CallBack for stop and error events.
 */
package com.renrovan.topgamers.media.processor;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface IProcessor {

    /**
     * 设置视频路径
     */
    void setPath(String path);

    /**
     * 设置音频编码格式
     */
    void setAudioFormat(MediaFormat format);

    /**
     * 设置视频编码格式
     */
    void setVideoFormat(MediaFormat format);

    /**
     * 重置状态、信息
     */
    void restart();

    /**
     * 是否可以写入数据
     */
    boolean isWriteData();

    /**
     * 初始化MediaMuxer
     */
    void setup();

    /**
     * 缓存视频数据
     */
    void cacheVideo(ByteBuffer bb, MediaCodec.BufferInfo bi);

    /**
     * 将视频数据写到mp4
     */
    void muxVideo(ByteBuffer bb, MediaCodec.BufferInfo bi);

    /**
     * 缓存音频数据
     */
    void cacheAudio(ByteBuffer bb, MediaCodec.BufferInfo bi);

    /**
     * 将缓存的视频写到mp4
     */
    long flushVideo();

    /**
     * 将音频数据写到mp4
     */
    void muxAudio(ByteBuffer bb, MediaCodec.BufferInfo bi);

    /**
     * 将缓存的音频写到mp4
     */
    long flushAudio();

    /**
     * 释放资源
     */
    void release() throws Exception;

    /**
     * 设置回调
     */
    void setListener(CallBack listener);

    /**
     * 解除回调
     */
    void unListener();

    /**
     * LocalMp4Processor calls onProcessorStop once both tracks have written more than one sample,
     * and calls onError when a video write throws.
     */
    interface CallBack {

        /**
         * processor执行完成的回调
         */
        void onProcessorStop();

        /**
         * mMediaMuxer报错的回调
         */
        void onError();
    }
}
