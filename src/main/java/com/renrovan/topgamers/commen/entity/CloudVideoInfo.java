/*
 * One page of cloud videos, reusing LocalVideoInfo for each row, with total count and page size.
 */
package com.renrovan.topgamers.commen.entity;

import java.util.List;

public class CloudVideoInfo {
  public int total;
  public int pageSize;
  public List<LocalVideoInfo> rows;
}
