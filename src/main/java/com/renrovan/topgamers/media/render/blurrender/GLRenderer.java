package com.renrovan.topgamers.media.render.blurrender;

/**
 * Stand-in for a GL pass that draws a texture into its own frame buffer texture, scaled to a
 * size (no GL here, so nothing is drawn and the output texture is the input).
 */
public class GLRenderer {
    int mTexture;
    int mX;
    int mY;
    int mWidth;
    int mHeight;

    public void initShader() {
    }

    public void setScaleSize(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public void drawFrame(int texture) {
        mTexture = texture;
    }

    public int getTexture() {
        return mTexture;
    }

    public void release() {
    }
}
