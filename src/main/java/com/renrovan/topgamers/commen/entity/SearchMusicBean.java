/*
 * Holds one music search hit with an int id and an int use count, unlike MusicInfo's long id.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的音乐：uses 为使用人数
 */
public class SearchMusicBean implements Serializable {

    public String name;
    public String author;
    public int uses;
    public int id;

    public String getAuthor() {
        return author;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUses() {
        return uses;
    }

}
