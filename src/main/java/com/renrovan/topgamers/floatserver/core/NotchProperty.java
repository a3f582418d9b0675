package com.renrovan.topgamers.floatserver.core;

/**
 * The display cut-out (notch) found for a screen, handed to {@link OnNotchCallBack}.
 */
public class NotchProperty {
}
