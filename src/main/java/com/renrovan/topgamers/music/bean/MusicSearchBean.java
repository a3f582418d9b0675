/*
 * Holds the music list of a search response; getMusicInfo returns the musics field as it is, which
 * is null if it was never set.
 */
package com.renrovan.topgamers.music.bean;

import com.renrovan.topgamers.commen.entity.MusicInfo;

import java.util.List;

public class MusicSearchBean {
    public List<MusicInfo> musics;

    public List<MusicInfo> getMusicInfo() {
        return musics;
    }
}
