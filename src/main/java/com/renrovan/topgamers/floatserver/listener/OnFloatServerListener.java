/*
 * Both callbacks take no arguments, so a listener learns only that visibility changed.
 */
package com.renrovan.topgamers.floatserver.listener;

/**
 * Told when a floating window is shown and when it is closed.
 */
public interface OnFloatServerListener {

    void show();

    void hidden();
}
