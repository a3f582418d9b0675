/*
 * Contract for starting a file download with progress callbacks and for releasing download
 * resources.
 */
package com.renrovan.topgamers.commen.download.api;

import com.renrovan.topgamers.commen.download.business.OnDownloadListener;

public interface IDownloadApi {

  void downloadFile(String url, String filePath, OnDownloadListener onDownloadListener);

  void onDestroy();

}
