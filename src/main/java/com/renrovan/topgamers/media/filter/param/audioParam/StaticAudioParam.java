package com.renrovan.topgamers.media.filter.param.audioParam;

/**
 * 静态音效参数
 */
public class StaticAudioParam extends BaseAudioParam {
}
