package com.renrovan.topgamers.media.render.blurrender;

/**
 * Stand-in for the GL Gaussian blur pass (no GL here, so nothing is drawn); it keeps the blur
 * radius and sigma and works out the normalised weights of its kernel.
 */
public class GLBlurRenderer extends GLRenderer {
    private int mBlurRadius = 1;
    private float mSigma = 1f;
    private float[] mWeights;

    public void setBlurRadius(int radius) {
        mBlurRadius = Math.max(1, radius);
    }

    public void setSigma(float sigma) {
        mSigma = sigma;
    }

    /** The kernel's weights for offsets 0..radius, summing to 1 over both sides. */
    public void gaussianWeights() {
        mWeights = new float[mBlurRadius + 1];
        float sum = 0;
        for (int i = 0; i <= mBlurRadius; i++) {
            mWeights[i] = (float) Math.exp(-(i * i) / (2f * mSigma * mSigma));
            sum += i == 0 ? mWeights[i] : 2 * mWeights[i];
        }
        for (int i = 0; i <= mBlurRadius; i++) {
            mWeights[i] /= sum;
        }
    }
}
