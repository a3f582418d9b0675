/*
 * Audio parameter type with no fields of its own, so it inherits every setting from
 * BaseAudioParam.
 */
package com.renrovan.topgamers.media.filter.param.audioParam;

public class FileAudioParam extends BaseAudioParam {
}
