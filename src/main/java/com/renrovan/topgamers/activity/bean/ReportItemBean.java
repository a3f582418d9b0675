/*
 * Holds one report reason. id and name describe the reason, while checked is selection state that
 * any selection rule, such as single choice, must maintain from outside.
 */
package com.renrovan.topgamers.activity.bean;

/**
 * 举报理由：id、名称，以及列表中是否被选中
 */
public class ReportItemBean {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
