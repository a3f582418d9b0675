/*
 * Holds one music track. It mixes server data with client-side state that lists and players change
 * in place. playing and collect are plain mutable flags, and localPath stays null until a download
 * sets it.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一首音乐：music 为音乐地址，localPath 为下载到本地的路径
 */
public class MusicInfo implements Serializable {

    /**
     * Duration as a String, so formatting or parsing is left to the caller; setDuration lets it be
     * filled in locally.
     */
    public String duration;
    /**
     * Client-side flag toggled with setPlaying; defaults to false.
     */
    public boolean playing;
    public boolean collect;
    public String author;
    public String name;
    public String cover;
    /**
     * Remote address of the audio, distinct from localPath, which points at a downloaded copy.
     */
    public String music;
    /**
     * A long id, unlike SearchMusicBean's int id for the same kind of item.
     */
    public long id;
    public String localPath;
    /**
     * Number of uses as an int.
     */
    public int uses;

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMusic() {
        return music;
    }

    public String getName() {
        return name;
    }

    public int getUses() {
        return uses;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

}
