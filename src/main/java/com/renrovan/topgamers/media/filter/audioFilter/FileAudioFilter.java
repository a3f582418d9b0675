/*
 * Concrete audio filter bound to IAudioFilterlistener and BaseAudioParam; its analysisParam reads
 * nothing, so only the base fields are filled.
 */
package com.renrovan.topgamers.media.filter.audioFilter;

import com.renrovan.topgamers.media.filter.audioFilter.listener.IAudioFilterlistener;
import com.renrovan.topgamers.media.filter.param.audioParam.BaseAudioParam;

public class FileAudioFilter extends BaseAudioFilter<IAudioFilterlistener, BaseAudioParam> {
    @Override
    protected void analysisParam(BaseAudioParam param) {


    }
}
