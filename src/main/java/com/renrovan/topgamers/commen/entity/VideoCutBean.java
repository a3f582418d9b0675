/*
 * State of one clip in the cut editor: paths, trim range, speed, size, bitrate, direction and
 * flags for progress, cutting, deletion, fullscreen, speed-up, rotation and success. Public fields
 * with no methods, so nothing keeps the float startTime and endTime in step with the long begin
 * and end.
 */
package com.renrovan.topgamers.commen.entity;

public class VideoCutBean {


    public int id;

    /**
     * 展示进度
     */
    public boolean isShowPercent;

    /**
     * 原始路径
     */
    public String sourcePath;

    /**
     * 编辑后的路径
     ***/
    public String newPath;


    /**
     * 是否正在剪切
     */
    public boolean isCuting;


    /**
     * 是否被删除
     */
    public boolean isDelete;

    /**
     * 源文件路径
     ***/
    public String videoPath;

    /**
     * 是否全屏
     */
    public boolean isFull;

    /**
     * 开始时间
     ***/
    public float startTime;

    /**
     * 结束时间
     ***/
    public float endTime;

    /**
     * 是否加速
     ***/
    public boolean isSpeed;


    /**
     * 是否旋转
     **/
    public boolean isRotate;


    public long begin;

    public long end;


    /**
     * 是否剪辑完成
     */
    public boolean isSuccess;

    public int width;

    public int height;

    public float speed;

    public int birate;

    /**
     * 方向
     */
    public int derection;

}
