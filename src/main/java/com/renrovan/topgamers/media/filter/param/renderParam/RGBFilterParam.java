/*
 * Render-filter parameter holding a start color and an end color as strings; neither format is
 * parsed or validated here.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

public class RGBFilterParam extends BaseRenderFilterParam {

	private String color;

	private String endColor;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getEndColor() {
		return endColor;
	}

	public void setEndColor(String endColor) {
		this.endColor = endColor;
	}
}
