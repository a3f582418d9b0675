package com.renrovan.topgamers.commen.view;

/**
 * 点击视频时被点条目的视图属性，随 OnClickVideo 传给打开播放页的宿主（当前调用方都传 null）。
 */
public class ViewAttr {
}
