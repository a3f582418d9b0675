/*
 * Render-filter parameter holding a path and a file name for an MV resource as two separate
 * strings, neither checked nor combined here.
 */
package com.renrovan.topgamers.media.filter.param.renderParam;

public class MVParam  extends BaseRenderFilterParam {

	private String mvFilePath;
	private String mvFileName;


	public String getMvFilePath() {
		return mvFilePath;
	}

	public void setMvFilePath(String mvFilePath) {
		this.mvFilePath = mvFilePath;
	}

	public String getMvFileName() {
		return mvFileName;
	}

	public void setMvFileName(String mvFileName) {
		this.mvFileName = mvFileName;
	}
}
