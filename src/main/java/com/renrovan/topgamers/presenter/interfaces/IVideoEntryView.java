/*
 * Lets a video submission page display a draft count it is given.
 */
package com.renrovan.topgamers.presenter.interfaces;

/**
 * 视频投稿页面交互
 */

public interface IVideoEntryView {
    void showDraftNum(int count);
}
