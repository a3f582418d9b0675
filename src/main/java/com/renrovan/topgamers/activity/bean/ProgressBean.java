/*
 * Holds one segment of a progress bar: the view that draws it, its width and colour, and editing
 * data. That data covers an animation type, a chosen material index, a material-added flag, a
 * whole-template flag, start and end times, and custom widths. Every setter stores its value as
 * given, with no range checks, and every getter returns the stored value. Several fields are
 * public and also have accessors, so a value can change through either path.
 */
package com.renrovan.topgamers.activity.bean;

import android.view.View;

//进度条view的宽度和颜色
public class ProgressBean {
    /**
     * Public like the width and colour, so callers may write it directly instead of through
     * setView.
     */
    public View mView;
    public int mWidth;
    public int mColor;

    /**
     * Written by setAddedTemplateType and read by getAddTemplateType; the two names differ but
     * share this one field.
     */
    private int addType; // 所添加动画的类型
    /**
     * Starts false, so a new bean counts as having no material added until setAddMaterial(true) is
     * called.
     */
    private boolean isAddmaterial = false;
    /**
     * Until set, this stays 0, which cannot be told apart from a real selection of the first
     * material.
     */
    private int materialIndex; // 被选中的素材的索引值
    private boolean isTotalTemplate = false;
    private long startTime;
    private long endTime;
    //绿色进度条的实际宽度对应占总模板时长的宽度
    public int customGreenWidth;
    //黄色进度条的实际宽度对应占总模板时长的宽度
    public int customYellowWidth;
    //绿色占总模板的时长宽度
    public int customWidth;
    public int mCustomColor;

    /**
     * The view is the only constructor argument; every number starts at 0 and both flags start
     * false.
     */
    public ProgressBean(View mView) {
        this.mView = mView;
    }

    public void setView(View mView) {
        this.mView = mView;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public View getView() {
        return mView;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }

    public void setAddMaterial(boolean addMaterial) {
        isAddmaterial = addMaterial;
    }

    public boolean isAddMaterial() {
        return isAddmaterial;
    }

    public void setMaterialIndex(int materialIndex) {
        this.materialIndex = materialIndex;
    }

    public int getMaterialIndex() {
        return materialIndex;
    }

    public int getAddTemplateType() {
        return addType;
    }

    public void setAddedTemplateType(int type) {
        addType = type;
    }

    public boolean isTotalTemplate() {
        return isTotalTemplate;
    }

    public void setTotalTemplate(boolean totalTemplate) {
        isTotalTemplate = totalTemplate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCustomGreenWidth() {
        return customGreenWidth;
    }

    public void setCustomGreenWidth(int customGreenWidth) {
        this.customGreenWidth = customGreenWidth;
    }

    /**
     * There is no matching setter; the yellow width is written through the public field.
     */
    public int getCustomYellowWidth() {
        return customYellowWidth;
    }
}
