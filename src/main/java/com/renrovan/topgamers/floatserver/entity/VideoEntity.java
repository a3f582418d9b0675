/*
 * Holds one mutable time string, in whatever format the setter is given.
 */
package com.renrovan.topgamers.floatserver.entity;

/**
 * The recording in progress: when it started.
 */
public class VideoEntity {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
