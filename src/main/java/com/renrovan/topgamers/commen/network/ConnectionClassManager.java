/*
 * Keeps one process-wide bandwidth estimate. addBandwidth folds each accepted sample into a moving
 * average, then updateQuality maps that average to a band and notifies listeners only when the
 * band changes. setBandwidthVaule replaces the thresholds and re-maps at once if a sample already
 * exists. All public methods lock the instance, so listener callbacks run on the caller's thread
 * while that lock is held.
 */
package com.renrovan.topgamers.commen.network;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总 DeviceBandwidthSampler 的采样，按指数滑动平均算出下载带宽(kbps)，
 * 再按服务端下发的阈值(setBandwidthVaule)归为 ConnectionQuality，质量变化时通知监听者。
 */
public class ConnectionClassManager {

    /**
     * 新样本在平均值中所占的权重
     */
    private static final double DECAY = 0.05;
    /**
     * 小于该字节数的样本误差太大，丢弃
     */
    private static final long MINIMUM_BYTES = 20 * 1024;
    /**
     * Samples that cover fewer milliseconds than this are dropped as well.
     */
    private static final long MINIMUM_MILLIS = 50;
    /**
     * 阈值默认值(kbps)
     */
    private static final int DEFAULT_POOR_BANDWIDTH = 150;
    private static final int DEFAULT_MODERATE_BANDWIDTH = 550;
    private static final int DEFAULT_GOOD_BANDWIDTH = 2000;

    /**
     * These are the current thresholds in kbps, and setBandwidthVaule replaces all three together.
     */
    private int mPoorBandwidth = DEFAULT_POOR_BANDWIDTH;
    private int mModerateBandwidth = DEFAULT_MODERATE_BANDWIDTH;
    private int mGoodBandwidth = DEFAULT_GOOD_BANDWIDTH;

    /**
     * -1 means no sample has been accepted yet, and mapQuality turns any negative value into
     * UNKNOWN.
     */
    private double mDownloadKBitsPerSecond = -1;
    private ConnectionQuality mCurrentQuality = ConnectionQuality.UNKNOWN;
    private final List<ConnectionClassStateChangeListener> mListeners = new ArrayList<>();

    public interface ConnectionClassStateChangeListener {
        void onBandwidthStateChange(ConnectionQuality bandwidthState);
    }

    private static class Holder {
        private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();
    }

    public static ConnectionClassManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置三档阈值(kbps)；不大于 0 的值沿用默认值
     */
    public synchronized void setBandwidthVaule(int poor, int moderate, int good) {
        // The thresholds are meant to ascend, since mapQuality tests them in the order poor,
        // moderate, good.
        mPoorBandwidth = poor > 0 ? poor : DEFAULT_POOR_BANDWIDTH;
        mModerateBandwidth = moderate > 0 ? moderate : DEFAULT_MODERATE_BANDWIDTH;
        mGoodBandwidth = good > 0 ? good : DEFAULT_GOOD_BANDWIDTH;
        // Re-mapping here lets listeners see a new band without waiting for the next sample; it is
        // skipped while no sample exists.
        if (mDownloadKBitsPerSecond >= 0) {
            updateQuality();
        }
    }

    /**
     * 加入一次采样
     *
     * @param bytes       期间下载的字节数
     * @param timeInMills 期间时长(毫秒)
     */
    public synchronized void addBandwidth(long bytes, long timeInMills) {
        if (bytes < MINIMUM_BYTES || timeInMills < MINIMUM_MILLIS) {
            return;
        }
        // bytes*8 gives bits, and bits per millisecond equals kilobits per second: 102400 bytes
        // over 1000 ms gives 819.2 kbps.
        double kbps = bytes * 8.0 / timeInMills;
        if (mDownloadKBitsPerSecond < 0) {
            // The first sample seeds the average directly, so the average never blends with -1.
            mDownloadKBitsPerSecond = kbps;
        } else {
            // Each sample pulls the average 5% toward itself: an average of 800 and a new 2000
            // kbps sample give 0.95*800 + 0.05*2000 = 860.
            mDownloadKBitsPerSecond = (1 - DECAY) * mDownloadKBitsPerSecond + DECAY * kbps;
        }
        updateQuality();
    }

    private void updateQuality() {
        ConnectionQuality quality = mapQuality(mDownloadKBitsPerSecond);
        if (quality != mCurrentQuality) {
            mCurrentQuality = quality;
            // The loop iterates over a copy, so a listener may register or remove during its
            // callback without a ConcurrentModificationException.
            for (ConnectionClassStateChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onBandwidthStateChange(quality);
            }
        }
    }

    /**
     * Bands are half-open, so a rate equal to a threshold falls into the higher band: exactly 550
     * kbps with the defaults is GOOD.
     */
    private ConnectionQuality mapQuality(double kbps) {
        if (kbps < 0) {
            return ConnectionQuality.UNKNOWN;
        } else if (kbps < mPoorBandwidth) {
            return ConnectionQuality.POOR;
        } else if (kbps < mModerateBandwidth) {
            return ConnectionQuality.MODERATE;
        } else if (kbps < mGoodBandwidth) {
            return ConnectionQuality.GOOD;
        }
        return ConnectionQuality.EXCELLENT;
    }

    public synchronized ConnectionQuality getCurrentBandwidthQuality() {
        return mCurrentQuality;
    }

    /**
     * @return 平均下载带宽(kbps)，还没有采样时为 -1
     */
    public synchronized double getDownloadKBitsPerSecond() {
        return mDownloadKBitsPerSecond;
    }

    public synchronized void register(ConnectionClassStateChangeListener listener) {
        // Null and duplicate registrations are ignored, and registering does not deliver the
        // current quality.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public synchronized void remove(ConnectionClassStateChangeListener listener) {
        mListeners.remove(listener);
    }
}
