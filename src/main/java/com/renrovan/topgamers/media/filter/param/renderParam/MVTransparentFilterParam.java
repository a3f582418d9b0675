/*
 * Render-filter parameter that pairs an MV file with a second trans file, each given by its own
 * path and name, making four separate strings. It repeats MVParam's two fields instead of
 * extending MVParam, so the two classes share no type except BaseRenderFilterParam.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

/**
 * @see MVParam
 */
public class MVTransparentFilterParam extends BaseRenderFilterParam {

	private String mvFilePath;
	private String transFilePath;
	private String mvFileName;
	private String transFileName;

	public String getMvFilePath() {
		return mvFilePath;
	}

	public void setMvFilePath(String mvFilePath) {
		this.mvFilePath = mvFilePath;
	}

	public String getTransFilePath() {
		return transFilePath;
	}

	public void setTransFilePath(String transFilePath) {
		this.transFilePath = transFilePath;
	}

	public String getMvFileName() {
		return mvFileName;
	}

	public void setMvFileName(String mvFileName) {
		this.mvFileName = mvFileName;
	}

	public String getTransFileName() {
		return transFileName;
	}

	public void setTransFileName(String transFileName) {
		this.transFileName = transFileName;
	}
}
