/*
 * Callback reporting whether the screen switched to landscape.
 */
package com.renrovan.topgamers.modules.videoplay.listener;

public interface OnScreenDirectionChangelistener {
    void onScreenDirectionChange(boolean isLandscape);
}
