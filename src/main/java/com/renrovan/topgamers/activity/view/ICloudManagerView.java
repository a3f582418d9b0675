/*
 * Callbacks for a cloud video manager screen: show and hide loading, basic cloud account info, a
 * video list flagged as refresh or not, and success or failure of listing and deleting videos.
 */
package com.renrovan.topgamers.activity.view;

import com.renrovan.topgamers.commen.entity.CloudBasicsInfo;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;

import java.util.List;

public interface ICloudManagerView {
    void showLoading();

    void dismissLoading();

    void loadUserCloudBasics(CloudBasicsInfo mCloudBasicsInfos);

    void getUserCloudVideoListSuccess(boolean isRefresh,List<LocalVideoInfo> mLocalVideoinfoList);

    void getUserCloudVideoListFailed();

    void deleteUserCloudVideoSuccess();

    void deleteUserCloudVideoFailed();
}
