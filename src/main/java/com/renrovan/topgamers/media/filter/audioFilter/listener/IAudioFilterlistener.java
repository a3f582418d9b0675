/*
 * Callback ending an audio step: the resulting video path on success, an error code on failure.
 */
package com.renrovan.topgamers.media.filter.audioFilter.listener;

import com.renrovan.topgamers.media.filter.IFilter;

public interface IAudioFilterlistener extends IFilter.IFilterListener {
    void mixVideoSuccess(String videoPath);

    void mixVideoError(int code);
}
