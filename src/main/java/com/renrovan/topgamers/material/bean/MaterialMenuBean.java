/*
 * A mutable bean for one entry of the material category menu. Its flags default to false and its
 * numbers to 0 until the setters run.
 */
package com.renrovan.topgamers.material.bean;

/**
 * 素材库左边分类菜单项
 */
public class MaterialMenuBean {
    private String title;
    /**
     * 素材分类id
     */
    private long id;
    /**
     * 菜单下标
     */
    private int type;
    private boolean isSelected;
    private boolean isVisible;
    /**
     * 该分类有新素材
     */
    private boolean haveNew;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }
}
