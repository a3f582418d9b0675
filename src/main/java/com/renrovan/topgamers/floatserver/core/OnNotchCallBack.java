/*
 * Callback that receives a NotchProperty describing the display notch.
 */
package com.renrovan.topgamers.floatserver.core;

public interface OnNotchCallBack {

    void onNotchPropertyCallback(NotchProperty notchProperty);
}
