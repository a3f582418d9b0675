/*
 * Paged result: page size, total count and the VideoInfo rows.
 */
package com.renrovan.topgamers.commen.entity;

import java.util.List;

public class VideoListInfo {

    public int pageSize;

    public int total;

    public List<VideoInfo> rows;
}
