/*
 * Implements the download interface by delegating each call to one DownloadManager created with
 * this object, so downloads and teardown share that manager.
 */
package com.renrovan.topgamers.commen.download.api;

import com.renrovan.topgamers.commen.download.business.DownloadManager;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;

public class DownloadApiImpl implements IDownloadApi {

  private DownloadManager mDownloadManager;

  public DownloadApiImpl() {
    mDownloadManager = new DownloadManager();
  }

  @Override
  public void downloadFile(String url, String filePath, OnDownloadListener onDownloadListener) {
    mDownloadManager.downloadFile(url, filePath, onDownloadListener);
  }

  @Override
  public void onDestroy() {
    // Teardown is forwarded to the manager, which clears its own Rx subscriptions.
    if (null != mDownloadManager) {
      mDownloadManager.onDestroy();
    }
  }

}
