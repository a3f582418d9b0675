/*
 * Holds one saved search term. The no-argument constructor lets it be rebuilt when stored history
 * is read back; the one-argument constructor creates a new entry.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;

/**
 * 一条搜索历史(保存在 SharedPreferences 的 "search_history" 中)
 */
public class SerachHistory implements Serializable {

    public String name;

    public SerachHistory() {
    }

    public SerachHistory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
