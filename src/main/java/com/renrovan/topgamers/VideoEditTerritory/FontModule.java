/*
 * Holds the font list for the FontPresenter that creates it; each successful server reply replaces
 * the list's contents.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import com.renrovan.topgamers.activity.bean.FontBean;

import java.util.ArrayList;
import java.util.List;

public class FontModule {

    private FontPresenter mPresenter;
    private List<FontBean> mFonts;

    public FontModule(FontPresenter presenter) {
        this.mPresenter = presenter;
        mFonts = new ArrayList<>();
    }

    public void setFonts(List<FontBean> fonts) {
        // Clearing rather than reassigning keeps the same list object that getFonts hands out.
        mFonts.clear();
        mFonts.addAll(fonts) ;
    }

    public List<FontBean> getFonts() {
        return mFonts;
    }
}
