// Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves.
package com.danikula.videocache;

/** Progress of loading a video into the cache ahead of playing it. */
public interface OnPreloadVideoListener {
    void onPreloadStart();

    void onPreloadPaused();

    void onPreloadResumed();

    void onPreloadComplete();

    void onPreloadError();

    void onPreloadLowSpeed(boolean isLowSpeed);
}
