/*
 * One template category tab with a long id, a display name and the haveNew badge flag; a plain
 * mutable bean that does not implement Serializable.
 */
package com.renrovan.topgamers.template.bean;

/**
 * 模板分类tab
 */
public class TemplateTabData {
    private long id;
    private String name;
    /**
     * 是否显示new标签
     */
    private boolean haveNew;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }
}
