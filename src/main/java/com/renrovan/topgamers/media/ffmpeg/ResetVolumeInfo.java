/*
 * Holds where one audio file is read from, where its rewritten copy goes and the volume factor to
 * apply. The fields start as null and 0 until their setters are called.
 */
package com.renrovan.topgamers.media.ffmpeg;

/**
 * One audio file to rewrite at another volume.
 */
public class ResetVolumeInfo {
    private String inputPath;
    private String outputPath;
    /**
     * Stays 0 when never set, and the setter accepts any float without a range check.
     */
    private float volume;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
