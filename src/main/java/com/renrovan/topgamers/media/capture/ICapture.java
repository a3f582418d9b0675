/*
 * Declares a one-method interface whose onFrame takes no arguments, so implementers receive no
 * frame data through it.
 */
package com.renrovan.topgamers.media.capture;

public interface ICapture {
    void onFrame();
}
