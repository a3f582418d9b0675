/*
 * Defaults for a text animation: the text moves DISTANCE along y from FROM_Y_DELTA to TO_Y_DELTA
 * while fading from alpha 1 to 0 over DURATION. TO_Y_DELTA follows DISTANCE.
 */
package com.renrovan.topgamers.commen.view;

import android.graphics.Color;

public interface IGoodView {

    /** 点赞文本 */
    String TEXT = "";

    /** 文本颜色 */
    int TEXT_COLOR = Color.BLACK;

    /** 文本大小 */
    int TEXT_SIZE = 16;

    /** 文本y坐标移动距离 */
    int DISTANCE = 60;

    /** 执行时长 */
    int DURATION = 800;

    /** 文本起始y坐标 */
    int FROM_Y_DELTA = 0;

    /** 文本结束y坐标 */
    int TO_Y_DELTA = DISTANCE;

    /** 文本起始alpha值 */
    float FROM_ALPHA = 1.0f;

    /** 文本结束alpha值 */
    float TO_ALPHA = 0.0f;
}
