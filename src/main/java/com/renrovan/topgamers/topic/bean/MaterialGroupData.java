/*
 * Read-only holder of a material group's cover, name and heat; it has no setters, and heat reads 0
 * when unset.
 */
package com.renrovan.topgamers.topic.bean;

/**
 * 素材组的信息
 */
public class MaterialGroupData {
    private String cover;
    private long heat;
    private String name;

    public long getHeat() {
        return heat;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
