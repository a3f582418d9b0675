/*
 * A single callback that passes the implementer a list of FontBean entries.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.activity.bean.FontBean;

import java.util.List;

/***
 * 描述： 字体列表在界面上的绑定
 */
public interface IFontView {
    void updateFontsData(List<FontBean> fontsData);
}
