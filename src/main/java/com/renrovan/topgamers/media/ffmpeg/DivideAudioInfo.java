/*
 * Holds the settings for one audio cut: where the cut starts, how long it lasts and the path of
 * the file written for it. Each value is read and written through plain getters and setters.
 */
package com.renrovan.topgamers.media.ffmpeg;

public class DivideAudioInfo {

    // 分割开始时间
    private long divideStartTime;
    // 分割时长
    private long durationTime;
    // 分割后输出文件地址
    private String outputFilePath;

    public long getDivideStartTime() {
        return divideStartTime;
    }

    public void setDivideStartTime(long divideStartTime) {
        this.divideStartTime = divideStartTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public void setOutputFilePath(String outputFilePath) {
        this.outputFilePath = outputFilePath;
    }
}
