/*
 * Holds one thumbnail count, readable through the public field or its getter and setter.
 */
package com.renrovan.topgamers.commen.entity;

public class MultiCutMediaInfoItem {
  public int thumbCount;//略缩图数目

  public void setThumbCount(int thumbCount) {
    this.thumbCount = thumbCount;
  }

  public int getThumbCount() {
    return thumbCount;
  }
}
