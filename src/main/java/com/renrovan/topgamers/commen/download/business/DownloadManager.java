/*
 * Downloads a URL to a given file path with OkHttpUtils and reports start, progress, completion
 * and error to an optional listener. The target path is split into directory and name for
 * FileCallBack, which writes the response there. An RxManager is held only so onDestroy can clear
 * it.
 */
package com.renrovan.topgamers.commen.download.business;

import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.framework.base.rx.RxManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

public class DownloadManager{

  private final String TAG = getClass().getSimpleName();
  private RxManager mRxManager;

  public DownloadManager() {
    mRxManager = new RxManager();
  }

  public void downloadFile(final String url, final String filePath, final OnDownloadListener onDownloadListener) {
    // Start is reported synchronously, before any file work or request, and every listener call is
    // guarded, so a null listener is allowed.
    if (onDownloadListener != null) {
      onDownloadListener.onDownloadStart();
    }
    LogUtil.i(TAG, "downloadFile()");
    final File file = new File(filePath);
    // An existing file is deleted so the download replaces it; a missing one is created empty, and
    // a creation failure is only printed while the request still runs.
    if (file.exists()) {
      file.delete();
    } else {
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // getParent and getName split the path for FileCallBack: /sdcard/a/b.mp4 gives /sdcard/a and
    // b.mp4.
    String fileDir = file.getParent();
    String fileName = file.getName();
    OkHttpUtils.get().
        url(url).
        build().
        execute(new FileCallBack(fileDir, fileName) {
          @Override
          public void onError(Call call, Exception e, int id) {
            if (onDownloadListener != null) {
              onDownloadListener.onDownloadError();
            }
          }

          @Override
          public void onResponse(File response, int id) {
            if (onDownloadListener != null) {
              onDownloadListener.onDownloadComplete(url,filePath);
            }
          }

          @Override
          public void inProgress(float progress, long total, int id) {
            if (onDownloadListener != null) {
              // Progress is treated as a fraction, scaled to a percent and truncated by the int
              // cast: 0.456 becomes 45.
              onDownloadListener.onDownloadProgress((int) (progress * 100));
            }
          }
        });
  }

  public void onDestroy() {
    if(mRxManager != null) {
      mRxManager.clear();
      // Nulling the field makes a repeated onDestroy a no-op.
      mRxManager = null;
    }
  }

}
