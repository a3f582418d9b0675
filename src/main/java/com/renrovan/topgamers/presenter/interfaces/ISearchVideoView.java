/*
 * One no-argument callback asking a search video view to refresh.
 */
package com.renrovan.topgamers.presenter.interfaces;

public interface ISearchVideoView {
    void refreshVideoList();
}
