/*
 * Single-method callback; implementers receive the clicked item's MusicInfo object.
 */
package com.renrovan.topgamers.music.listener;

import com.renrovan.topgamers.commen.entity.MusicInfo;

/**
 * 音乐项点击监听接口
 */
public interface OnClickJump2MakeMusicListener {

    void onClickJump2MakeMusic(MusicInfo musicInfo);

}
