package com.renrovan.topgamers.commen.entity;

/**
 * used and size are both in bytes, so used / size gives the share filled.
 */
public class CloudBasicsInfo {
  public int id;// 用户id
  public int phone;// 手机数量
  public int pc;// pc数量
  public long used;// 已使用容量 (byte)
  public long size;// 总容量 (byte)
}
