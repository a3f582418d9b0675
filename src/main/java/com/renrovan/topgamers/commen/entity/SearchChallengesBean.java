/*
 * Holds one topic search hit with title, id and an int work count.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果中的话题：opus 为作品数(能量值)
 */
public class SearchChallengesBean implements Serializable {

    public String title;
    public int opus;
    public int id;

    public int getId() {
        return id;
    }

    public int getOpus() {
        return opus;
    }

    public String getTitle() {
        return title;
    }

}
