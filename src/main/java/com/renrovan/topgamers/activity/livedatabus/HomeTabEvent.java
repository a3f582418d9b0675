/*
 * Immutable single-value event; the tab number is fixed at construction.
 */
package com.renrovan.topgamers.activity.livedatabus;

/**
 * 首页底部标签事件，数字区分被点击的标签
 */
public class HomeTabEvent {

    private int tab;

    public HomeTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
