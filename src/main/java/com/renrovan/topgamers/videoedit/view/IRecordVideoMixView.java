package com.renrovan.topgamers.videoedit.view;

/**
 * Callbacks for a video mix job: success with source and output paths, failure, and progress.
 */
public interface IRecordVideoMixView {
  void onVideoMixSuccess(String sourceVideoPath, String destVideoPath);

  void onVideoMixFailed();

  void updateProgressText(int duration, int position, String progress);
}
