/*
 * Spirit parameter carrying an array of points, each pairing an integer t with an integer scale.
 * The constructor only passes the spirit class on to SpiritParam.
 */
package com.renrovan.topgamers.media.filter.param.renderParam.spiritParam;

import com.renrovan.topgamers.media.filter.renderFilter.spirit.ISpirit;

public class ZoomTimeBezierSpiritParam extends SpiritParam {

	/**
	 * Stays null until setCalculatePoint is called, and the array reference is stored as given.
	 */
	private CalculatePoint[] calculatePoint;

	public <T extends ISpirit> ZoomTimeBezierSpiritParam(Class<T> aClass) {
		super(aClass);
	}


	public CalculatePoint[] getCalculatePoint() {
		return calculatePoint;
	}

	public void setCalculatePoint(CalculatePoint[] calculatePoint) {
		this.calculatePoint = calculatePoint;
	}

	public static class CalculatePoint {
		private int t;
		private int scale;

		public int getT() {
			return t;
		}

		public void setT(int t) {
			this.t = t;
		}

		public int getScale() {
			return scale;
		}

		public void setScale(int scale) {
			this.scale = scale;
		}
	}
}
