/*
 * Reads tracks with MediaExtractor and writes them into MP4 files with MediaMuxer. init opens a
 * file and selects its first video track on an extractor local to the call. muxingAudioAndVideo
 * copies the first video track of one file and the audio of another, writing every video sample
 * before any audio sample through fixed 100 KiB buffers. combineTwoVideos pairs the same two kinds
 * of track but sizes its buffers from each track's maximum input size. It also cuts the audio to a
 * window as long as the video. In both methods every track is added before muxer.start(), as
 * MediaMuxer requires.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

//音视频分离 合并
public class MediaExtractorPresenter{

    public void init(String inputPath){
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // 只处理第一个视频轨
            if (mime.startsWith("video/")) {
                extractor.selectTrack(i);
                break;
            }
        }

    }

    /**
     * 将一个文件的视轨与另一个文件的音轨合并到输出文件
     */
    private void muxingAudioAndVideo(String videoExtractPath, String audioExtractPath, String muxingPath) throws IOException {
        int videoTrackIndex = -1;
        int audioTrackIndex = -1;
        // The output container is created before either source is opened; track formats are handed
        // to the muxer unchanged.
        MediaMuxer muxer = new MediaMuxer(muxingPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        //视频提取器
        MediaExtractor videoExtractor = new MediaExtractor();
        videoExtractor.setDataSource(videoExtractPath);
        for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
            MediaFormat format = videoExtractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                videoExtractor.selectTrack(i);
                // The break stops at the first video track, so only that one is selected and
                // added.
                videoTrackIndex = muxer.addTrack(format);
                break;
            }
        }
        //音频提取器
        MediaExtractor audioExtractor = new MediaExtractor();
        audioExtractor.setDataSource(audioExtractPath);
        // With no break here, every audio track is selected and added, and audioTrackIndex keeps
        // the muxer index of the last one.
        for (int i = 0; i < audioExtractor.getTrackCount(); i++) {
            MediaFormat format = audioExtractor.getTrackFormat(i);
            if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                audioExtractor.selectTrack(i);
                audioTrackIndex = muxer.addTrack(format);
            }
        }

        muxer.start();
        //分离视频输入缓冲区写入数据
        boolean sawEOS = false;
        // Offset stays 0 in both loops, so each sample lands at the start of the reused buffer.
        int offset = 0;
        // 100 * 1024 = 102400 bytes, allocated once and reused for every video sample.
        int sampleSize = 100 * 1024;
        long videoSampleTime;
        if (-1 != videoTrackIndex) {
            MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
            videoBufferInfo.presentationTimeUs = 0;
            ByteBuffer buffer = ByteBuffer.allocate(sampleSize);
            while (!sawEOS) {
                videoBufferInfo.offset = offset;
                videoBufferInfo.size = videoExtractor.readSampleData(buffer, offset); //视频中的每一帧数据
                // readSampleData returns a negative size at end of stream; that ends the loop
                // without a write.
                if (videoBufferInfo.size < 0) {
                    sawEOS = true;
                    videoBufferInfo.size = 0;
                } else {
                    videoSampleTime = videoExtractor.getSampleTime();  //提取当前帧在媒体文件中的时间戳
                    videoBufferInfo.presentationTimeUs = videoSampleTime;
                    // Every written sample gets the key-frame flag; the source's own sample flags
                    // are not read.
                    videoBufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;  //帧的类型
                    muxer.writeSampleData(videoTrackIndex, buffer, videoBufferInfo);
                    // advance() moves to the next sample; without it the same sample would be read
                    // again and again.
                    videoExtractor.advance();
                }
            }
        }
// 遍历，获取到音频的每一帧数据，并添加到输出流
        sawEOS = false;
        long audioSampleTime;
        int audioInputSize = 100 * 1024;
        if (-1 != audioTrackIndex) {
            MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
            audioBufferInfo.presentationTimeUs = 0;
            ByteBuffer buffer = ByteBuffer.allocate(audioInputSize);
            while (!sawEOS) {
                audioBufferInfo.offset = offset;
                audioBufferInfo.size = audioExtractor.readSampleData(buffer, offset);
                if (audioBufferInfo.size < 0) {
                    sawEOS = true;
                    audioBufferInfo.size = 0;
                } else {
                    audioSampleTime = audioExtractor.getSampleTime();
                    audioBufferInfo.presentationTimeUs = audioSampleTime;
                    audioBufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                    muxer.writeSampleData(audioTrackIndex, buffer, audioBufferInfo);
                    audioExtractor.advance();
                }
            }
        }

        videoExtractor.release();
        audioExtractor.release();
        // stop() finalizes the MP4 container before release() frees the muxer.
        muxer.stop();
        muxer.release();
    }



    /**
     * 合并两个抽取的轨道，例子是音轨与视轨的合并
     */
    public static void combineTwoVideos(String audioTrackPath, long audioStartTimeUs, String videoTrackPath, File dstMediaFile ) {
        // Writes the audio clipped to the video length and shifted to start at zero, then the
        // video with the timestamps read from its source.
        int audioInputSize = 0;
        int videoInputSize = 0;
        long videoDurationUs = 0;
        int videoTrackIndex = -1;
        int audioTrackIndex  = -1;
        int videoFrameRate = 0;

        int audioMuxerIndex = -1;
        int videoMuxerIndex = -1;

        MediaExtractor audioExtractor = new MediaExtractor();
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            muxer = new MediaMuxer(dstMediaFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4); //混合器
            audioExtractor.setDataSource(audioTrackPath);
            for (int i = 0; i < audioExtractor.getTrackCount(); i++) {
                MediaFormat format = audioExtractor.getTrackFormat(i);
                String mimeType = format.getString(MediaFormat.KEY_MIME);
                // With no break, each audio track is added to the muxer and the indices of the
                // last one are kept.
                if (mimeType.startsWith("audio/")) {
                    audioTrackIndex = i;
                    // getInteger throws when the key is absent, so the track must report
                    // KEY_MAX_INPUT_SIZE; that value sizes the reused input buffer.
                    audioInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);//获取最大输入缓冲区大小
                    audioMuxerIndex = muxer.addTrack(format);

                }
            }
            videoExtractor.setDataSource(videoTrackPath);
            for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
                MediaFormat format = videoExtractor.getTrackFormat(i);
                String mimeType = format.getString(MediaFormat.KEY_MIME);
                if (mimeType.startsWith("video/")) {
                    videoTrackIndex = i;
                    videoInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);//获取最大输入缓冲区大小
                    videoFrameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    // Frame rate and duration are required keys as well; the duration, in
                    // microseconds, sets the length of the audio window.
                    videoDurationUs = format.getLong(MediaFormat.KEY_DURATION);
                    videoMuxerIndex = muxer.addTrack(format);

                }
            }

            // Both scans finish before this, since tracks can no longer be added once the muxer
            // has started.
            muxer.start(); // 写入文件头信息
            audioExtractor.selectTrack(audioTrackIndex);   // 装入音频轨道信息
            MediaCodec.BufferInfo metaAudioInfo = new MediaCodec.BufferInfo();
            ByteBuffer audioInputBuffer = ByteBuffer.allocate(audioInputSize);
            while (true) {
                int size = audioExtractor.readSampleData(audioInputBuffer, 0); //保存当前帧数据
                //size < 0 表示全部读取结束，就是已到达流尾
                if (size < 0) {
                    // End of stream unselects the track; leaving through the window bound below
                    // does not.
                    audioExtractor.unselectTrack(audioTrackIndex);
                    break;
                }
                long audioSampleTimeUs = audioExtractor.getSampleTime();
                if (audioSampleTimeUs < audioStartTimeUs) {
                    // Skipped samples still need advance() so the loop moves on; with a start of
                    // 2,000,000 us, a sample at 1,500,000 us is dropped.
                    audioExtractor.advance();
                    continue;
                }

                // The bound is inclusive: with a start of 2,000,000 us and a 10,000,000 us video,
                // a sample at 12,000,000 us is still written.
                if (audioSampleTimeUs > audioStartTimeUs+ videoDurationUs) {
                    break;
                }
                metaAudioInfo.size = size;
                metaAudioInfo.offset = 0;
                metaAudioInfo.flags = audioExtractor.getSampleFlags();
                // E.g. a sample at 2,500,000 us with a start of 2,000,000 us is written at 500,000
                // us.
                metaAudioInfo.presentationTimeUs = audioSampleTimeUs - audioStartTimeUs;
                muxer.writeSampleData(audioMuxerIndex, audioInputBuffer, metaAudioInfo);
                audioExtractor.advance();
            }  // 初始化、读取音频信息

            videoExtractor.selectTrack(videoTrackIndex);  //加载视频信息
            MediaCodec.BufferInfo metaVideoInfo = new MediaCodec.BufferInfo();
            ByteBuffer videoInputBuffer = ByteBuffer.allocate(videoInputSize);
            while (true) {  //读源字节流
                int size = videoExtractor.readSampleData(videoInputBuffer, 0);
                if (size < 0) {
                    videoExtractor.unselectTrack(videoTrackIndex);
                    break;
                }
                metaVideoInfo.size = size;
                metaVideoInfo.offset = 0;
                // Source flags are copied, so key-frame markings survive in the output.
                metaVideoInfo.flags = videoExtractor.getSampleFlags();
                // Timestamps are taken from the source sample, keeping its order and timing.
                metaVideoInfo.presentationTimeUs = videoExtractor.getSampleTime();
                muxer.writeSampleData(videoMuxerIndex, videoInputBuffer, metaVideoInfo);
                //读文件
                videoExtractor.advance();
            }
        }
        catch ( final IOException e ) {
            // Any IOException from creating the muxer or reading a source is rethrown unchecked;
            // the finally block still releases both extractors and any muxer that was created.
            throw new RuntimeException(e);
        } finally {
            audioExtractor.release();
            videoExtractor.release();
            if (null != muxer) {
                muxer.release();
            }
        }
    }
}
