package com.renrovan.topgamers.commen.utils.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renrovan.topgamers.commen.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 配音录音：用 AudioRecord 录 44.1kHz 单声道 16 位 PCM，直接写成 wav 文件，
 * 录音时把每段数据的音量(分贝)回调给界面。
 */
public class AudioRecordFunc {
    private static final String TAG = "AudioRecordFunc";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int WAV_HEADER_SIZE = 44;

    private AudioRecord mAudioRecord;
    private volatile boolean mIsRecording;
    private Thread mRecordThread;
    private String mFilePath;
    private OnActualVolumeListener mOnActualVolumeListener;

    public interface OnActualVolumeListener {
        /**
         * @param volume 当前音量(分贝)
         */
        void onActualVolumeChange(double volume);
    }

    private static class AudioRecordFuncInner {
        private static final AudioRecordFunc instance = new AudioRecordFunc();
    }

    private AudioRecordFunc() {
    }

    public static AudioRecordFunc getInstance() {
        return AudioRecordFuncInner.instance;
    }

    public void setOnActualVolumeListener(OnActualVolumeListener listener) {
        mOnActualVolumeListener = listener;
    }

    /**
     * 开始录音并写入 filePath(wav)
     */
    public synchronized void startRecordAndFile(String filePath) {
        if (mIsRecording) {
            stopRecordAndFile();
        }
        mFilePath = filePath;
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING), 4096);
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            mAudioRecord.startRecording();
        } catch (Exception e) {
            LogUtil.i(TAG, "startRecording failed " + e);
            releaseRecord();
            return;
        }
        mIsRecording = true;
        mRecordThread = new Thread("AudioRecordFunc") {
            @Override
            public void run() {
                writeWav(bufferSize);
            }
        };
        mRecordThread.start();
    }

    /**
     * 停止录音，等待文件写完
     *
     * @return 录音文件路径
     */
    public synchronized String stopRecordAndFile() {
        mIsRecording = false;
        if (mRecordThread != null) {
            try {
                mRecordThread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mRecordThread = null;
        }
        releaseRecord();
        return mFilePath;
    }

    private void releaseRecord() {
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
            } catch (Exception ignored) {
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    private void writeWav(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        long dataLength = 0;
        try (RandomAccessFile out = new RandomAccessFile(mFilePath, "rw")) {
            out.setLength(0);
            out.write(new byte[WAV_HEADER_SIZE]);
            AudioRecord record = mAudioRecord;
            while (mIsRecording && record != null) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                out.write(buffer, 0, read);
                dataLength += read;
                if (mOnActualVolumeListener != null) {
                    mOnActualVolumeListener.onActualVolumeChange(calculateVolume(buffer, read));
                }
            }
            out.seek(0);
            out.write(wavHeader(dataLength));
        } catch (IOException e) {
            LogUtil.i(TAG, "writeWav failed " + e);
        }
    }

    /**
     * 16 位采样的均方值换算成分贝
     */
    private double calculateVolume(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += sample * sample;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        return 10 * Math.log10((double) sum / samples);
    }

    private byte[] wavHeader(long dataLength) {
        int channels = 1;
        int bitsPerSample = 16;
        long byteRate = (long) SAMPLE_RATE * channels * bitsPerSample / 8;
        long riffLength = dataLength + 36;
        byte[] header = new byte[WAV_HEADER_SIZE];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, riffLength);
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, channels);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, channels * bitsPerSample / 8);
        writeShort(header, 34, bitsPerSample);
        writeString(header, 36, "data");
        writeInt(header, 40, dataLength);
        return header;
    }

    private static void writeString(byte[] data, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            data[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void writeInt(byte[] data, int offset, long value) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
        data[offset + 2] = (byte) ((value >> 16) & 0xff);
        data[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value & 0xff);
        data[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
