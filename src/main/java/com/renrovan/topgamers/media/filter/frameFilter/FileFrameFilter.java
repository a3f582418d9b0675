/*
 * Frame filter that carries a file path and a music type. Both are copied from a FileFrameParam
 * when setParam calls analysisParam, and the setters can replace either value later without
 * touching the inherited timing or state.
 */
package com.renrovan.topgamers.media.filter.frameFilter;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.frameParam.FileFrameParam;

/**
 * 文件帧过滤器
 */
public class FileFrameFilter extends BaseFrameFilter<IFilter.IFilterListener,FileFrameParam> {
	private String path;
	private int musicType;


	@Override
	void analysisParam(FileFrameParam param) {
		this.path = param.getPath();
		this.musicType=param.getMusicType();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getMusicType() {
		return musicType;
	}

	public void setMusicType(int musicType) {
		this.musicType = musicType;
	}
}
