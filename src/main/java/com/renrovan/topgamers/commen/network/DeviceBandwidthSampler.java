/*
 * Samples the device-wide received-byte counter on a dedicated HandlerThread loop. The first
 * startSampling schedules an immediate sample, and each handled message records the change since
 * the previous reading, then reposts itself one second later. The last stopSampling cancels the
 * loop and takes one final sample. Each byte delta and elapsed time goes to
 * ConnectionClassManager.addBandwidth, which drops samples that are too small.
 */
package com.renrovan.topgamers.commen.network;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 采样期间每秒读取一次本机接收的总字节数，把增量交给 ConnectionClassManager。
 * startSampling/stopSampling 可以嵌套调用，全部 stop 后才停止。
 */
public class DeviceBandwidthSampler {

    private static final int MSG_SAMPLE = 1;
    private static final long SAMPLE_TIME = 1000;

    private final ConnectionClassManager mConnectionClassManager = ConnectionClassManager.getInstance();
    private final SamplingHandler mHandler;
    private int mSamplingCounter = 0;
    /**
     * -1 means there is no baseline yet, so the next reading only sets the baseline and reports no
     * delta.
     */
    private long mPreviousBytes = -1;
    private long mLastTimeReading;

    private static class Holder {
        private static final DeviceBandwidthSampler INSTANCE = new DeviceBandwidthSampler();
    }

    public static DeviceBandwidthSampler getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceBandwidthSampler() {
        // The singleton starts this thread once and never quits it, which keeps the sampling work
        // off the calling thread.
        HandlerThread thread = new HandlerThread("ParseThread");
        thread.start();
        mHandler = new SamplingHandler(thread.getLooper());
    }

    public synchronized void startSampling() {
        // Only the change from 0 to 1 starts the loop; nested starts just raise the count.
        if (mSamplingCounter++ == 0) {
            mLastTimeReading = SystemClock.elapsedRealtime();
            // Clearing the baseline makes the first reading a baseline only, so bytes received
            // before sampling are not counted.
            mPreviousBytes = -1;
            mHandler.sendEmptyMessage(MSG_SAMPLE);
        }
    }

    public synchronized void stopSampling() {
        // Extra stops at zero are ignored, so the counter never goes below zero.
        if (mSamplingCounter > 0 && --mSamplingCounter == 0) {
            mHandler.removeMessages(MSG_SAMPLE);
            // This final sample captures traffic since the last scheduled reading, before the
            // baseline is cleared.
            addSample();
            mPreviousBytes = -1;
        }
    }

    public synchronized boolean isSampling() {
        return mSamplingCounter != 0;
    }

    private synchronized void addSample() {
        long newBytes = TrafficStats.getTotalRxBytes();
        // When the counter is unsupported, nothing is recorded and both baseline and timestamp
        // stay unchanged.
        if (newBytes == TrafficStats.UNSUPPORTED) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // For example, readings of 1,000,000 and then 1,150,000 bytes taken 1000 ms apart report
        // 150,000 bytes over 1000 ms.
        if (mPreviousBytes >= 0) {
            mConnectionClassManager.addBandwidth(newBytes - mPreviousBytes, now - mLastTimeReading);
        }
        mPreviousBytes = newBytes;
        mLastTimeReading = now;
    }

    private class SamplingHandler extends Handler {

        SamplingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SAMPLE) {
                addSample();
                sendEmptyMessageDelayed(MSG_SAMPLE, SAMPLE_TIME);
            }
        }
    }
}
