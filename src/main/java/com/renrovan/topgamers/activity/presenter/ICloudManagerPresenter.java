/*
 * Cloud storage presenter contract: attach a view, load the summary, page videos by type with a
 * refresh flag, and delete one by vid.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.ICloudManagerView;

public interface ICloudManagerPresenter {

    void attachView(ICloudManagerView view);

    void getUserCloudBasics(Context context);

    void getUserCloudVideoList(final boolean isRefresh, Context context, int type);

    void deleteUserCloudVideo(Context context, String vid);
}
