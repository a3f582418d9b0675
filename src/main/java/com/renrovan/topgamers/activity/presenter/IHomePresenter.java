/*
 * Home screen presenter contract covering startup checks, update download and install, cache
 * clearing and reupload of failed uploads; onDestroy releases pending work when the screen goes
 * away.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IHomeView;
import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.List;

public interface IHomePresenter {

    void attachView(IHomeView view);

    void isNewMessageFromNet();

    void getAttentionUnreadNumber();

    void checkUpdate();

    void downloadFile(String url);

    void installApk();

    void getAppConfig();

    void checkUserSignIn();

    void onDestroy();

    void clearCache();

    void startTemplateMakeCenterActivity(Context context);

    void reuploadFailedTask(List<UploadVideoBean> bean);

    void checkH5Resource();

}
