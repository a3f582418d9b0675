/*
 * Callbacks for the home screen: an update prompt with version name, description and force flag, a
 * new-message badge shown with a count or hidden, an H5 resource URL, sign-in state, failed
 * uploads to restart, and an unread attention count.
 */
package com.renrovan.topgamers.activity.view;

import com.renrovan.topgamers.videoedit.bean.UploadVideoBean;

import java.util.List;

public interface IHomeView {
    void showUpdateDialog(String versionName, String versionDes, boolean isForce);

    void showNewMessageView(int countNum);

    void hiddenNewMessageView();

    void getH5ResouceSuccess(String h5ResourceUrl);

    void showNoSignInToday();

    void showHasSignInToday();

    void startReuploadFaildTask(List<UploadVideoBean> failedTaskList);

    void getAttentionNumber(int unreadCount);
}
