package com.renrovan.topgamers.modules.videoplay.player;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放内核，由 TopGameApplication 交给 JiaoZi 播放器（JZVideoPlayer.setMediaInterface）。
 * 播放交给 Android 自带的 MediaPlayer（JZMediaSystem）：dataSourceObjects[0] 是地址表，
 * dataSourceObjects[1] 是循环播放标志（见 MyVideoPlayer.start），播放状态经 JZMediaManager 回到当前播放器。
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
