/*
 * Mutable holder for one audio track to be mixed: file path, placement window, sound kind and an
 * open stream. Setters store values as given, with no checks.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import java.io.FileInputStream;

/**
 * One PCM audio to mix into the preview: its file, where it plays in the video (ms), what kind
 * of sound it is, and the stream it is read from while mixing.
 */
public class MixAudio {
    private long id;
    private String filePath;
    /**
     * Start and end are stored independently; nothing here keeps start before end.
     */
    private long startTime;
    private long endTime;
    private int soundType;
    /**
     * Only a reference is kept: this class never opens or closes the stream, so whoever sets it
     * must close it.
     */
    private FileInputStream inputStream;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public FileInputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }
}
