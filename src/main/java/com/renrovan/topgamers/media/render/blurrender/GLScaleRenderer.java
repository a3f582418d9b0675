package com.renrovan.topgamers.media.render.blurrender;

/**
 * Stand-in for the GL pass that shrinks the frame before blurring (no GL here).
 */
public class GLScaleRenderer extends GLRenderer {
}
