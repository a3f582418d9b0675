/*
 * Plain holder of an id, which starts at 0, plus collect and show flags.
 */
package com.renrovan.topgamers.commen.entity;

public class AnimaInfo {

  public int id = 0;
  public boolean isCollect;
  public boolean isShow;
}
