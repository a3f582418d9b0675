package com.renrovan.topgamers.commen.network;

/**
 * 按下载带宽划分的网络质量，由差到好
 */
public enum ConnectionQuality {
    /**
     * 带宽低于 poor 阈值
     */
    POOR,
    /**
     * 带宽在 poor 与 moderate 阈值之间
     */
    MODERATE,
    /**
     * 带宽在 moderate 与 good 阈值之间
     */
    GOOD,
    /**
     * 带宽高于 good 阈值
     */
    EXCELLENT,
    /**
     * 还没有采样
     */
    UNKNOWN
}
