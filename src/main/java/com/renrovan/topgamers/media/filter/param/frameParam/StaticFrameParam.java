/*
 * Frame parameter that adds only a music type, which StaticFrameFilter copies during setParam.
 */
package com.renrovan.topgamers.media.filter.param.frameParam;

public class StaticFrameParam extends BaseFrameParam {


	private int musicType;


	public int getMusicType() {
		return musicType;
	}

	public void setMusicType(int musicType) {
		this.musicType = musicType;
	}
}
