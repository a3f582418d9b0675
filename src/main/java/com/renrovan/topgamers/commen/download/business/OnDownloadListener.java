/*
 * Callbacks for one download's lifecycle: start, progress as a whole percent, completion with the
 * source URL and target path, and error.
 */
package com.renrovan.topgamers.commen.download.business;

public interface OnDownloadListener {

    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadComplete(String url,String filePath);

    void onDownloadError();

}
