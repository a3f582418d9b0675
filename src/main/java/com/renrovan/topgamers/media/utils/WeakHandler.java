/*
 * Handler subclass that only hands its Looper to Handler and adds nothing else, so its messages
 * and Runnables run on that looper's thread.
 */
package com.renrovan.topgamers.media.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on a given looper for posting results from the media worker threads; it holds no
 * reference to an activity, so pending posts keep none alive.
 */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        super(looper);
    }
}
