/*
 * Wraps the list of FontBean entries as its single field, font, which stays null until set.
 */
package com.renrovan.topgamers.activity.bean;

import java.util.List;

/**
 * 字幕字体列表接口的外层数据
 */
public class FontParentBean {

    private List<FontBean> font;

    public List<FontBean> getFont() {
        return font;
    }

    public void setFont(List<FontBean> font) {
        this.font = font;
    }
}
