/*
 * One entry in the left tab menu of the search page: a title, a view id and a checked flag.
 */
package com.renrovan.topgamers.search.bean;

/**
 * 搜索页左边Tab菜单数据
 */
public class SearchLeftMenuBean {
    private String title;
    /**
     * 菜单的 R.id 值
     */
    private int id;
    /**
     * Each item holds its own flag; nothing here keeps a single item checked, so callers clear the
     * others.
     */
    private boolean isChecked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
