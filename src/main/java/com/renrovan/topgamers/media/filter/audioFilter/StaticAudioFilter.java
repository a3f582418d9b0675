/*
 * Audio filter that extends the base class as a raw type and declares its own setParam accepting
 * any IFilterParam.
 */
package com.renrovan.topgamers.media.filter.audioFilter;

import com.renrovan.topgamers.media.filter.param.IFilterParam;
import com.renrovan.topgamers.media.filter.param.audioParam.BaseAudioParam;

public class StaticAudioFilter extends BaseAudioFilter {
    @Override
    protected void analysisParam(BaseAudioParam param) {
    }

    @Override
    public void setParam(IFilterParam param) {

    }
}
