/*
 * Render-filter parameter for a lookup image, given by name, as a Bitmap or both, with a start and
 * an end intensity. The name and the bitmap are stored separately, and nothing here keeps them
 * consistent.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

import android.graphics.Bitmap;

public class LookupFilterParam extends BaseRenderFilterParam {

	private String bitmapName;
	private Bitmap bitmap;
	/**
	 * Both intensities default to 0.0f until set.
	 */
	private float startIntensity=0.0f;
	private float endIntensity=0.0f;

	public String getBitmapName() {
		return bitmapName;
	}

	public void setBitmapName(String bitmapName) {
		this.bitmapName = bitmapName;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public float getStartIntensity() {
		return startIntensity;
	}

	public void setStartIntensity(float startIntensity) {
		this.startIntensity = startIntensity;
	}

	public float getEndIntensity() {
		return endIntensity;
	}

	public void setEndIntensity(float endIntensity) {
		this.endIntensity = endIntensity;
	}
}
