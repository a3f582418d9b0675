package com.renrovan.topgamers.media.render;

import android.graphics.Bitmap;

/**
 * Stand-in for the GL pass that draws the frame buffer onto the screen over a background image
 * (no GL here, so nothing is drawn).
 */
class FboRender {

    void initGL(Bitmap background) {
    }

    void init(int x, int y, int displayWidth, int displayHeight, int renderWidth) {
    }

    void draw(int texture, int x, int y, int width, int height) {
    }

    void release() {
    }
}
