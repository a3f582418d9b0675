/*
 * Declares what a video-draft presenter offers its view: loading local drafts, checking them
 * singly or all at once, opening one for editing and deleting the checked ones.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IVideoDraftView;

public interface IVideoDraftPresenter {

    void attachView(IVideoDraftView videoDraftView);

    void getLocalDraftData();

    void selectItemByPosition(int position);

    void selectOrUnselectAll(boolean isCheck);

    void skip2GJVideoEdit(Context context, int position);

    void deleteSelectDraftVideo();
}
