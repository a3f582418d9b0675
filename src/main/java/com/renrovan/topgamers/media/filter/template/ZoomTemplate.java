/*
 * Builds one AnimationImageFilter for the whole window at a fixed position and scale 1, plus a
 * zoom spirit whose curve covers only the first 500 ms. Its control points take the scale from 0
 * through 160 and 180 to 100, as percentages. After that span, ZoomTimeBezierSpirit keeps the last
 * table value.
 */
package com.renrovan.topgamers.media.filter.template;

import android.graphics.Bitmap;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.ZoomTimeBezierSpiritParam;
import com.renrovan.topgamers.media.filter.renderFilter.AnimationImageFilter;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ZoomTimeBezierSpirit;

import java.util.ArrayList;
import java.util.List;

/**
 * 单Gif渲染模板
 */
public class ZoomTemplate extends BaseTemplate {

    public ZoomTemplate(List<Bitmap> bitmaps, long startTimeUs, long endTimeUs, int angle, int x, int y, int coordinateWidth, int coordinateHeight, String templateTag, int model) {
        // Replaces the list from BaseTemplate's field initialiser with a fresh empty one.
        mFilterList = new ArrayList<>();
        AnimationImageFilter processFilter = new AnimationImageFilter(bitmaps, angle, coordinateWidth, coordinateHeight, 0);
        processFilter.setStartTimeUs(startTimeUs);
        processFilter.setEndTimeUs(endTimeUs);
        processFilter.setProcesserModel(model);
        ZoomTimeBezierSpiritParam zoomTimeBezierSpiritParam = new ZoomTimeBezierSpiritParam(ZoomTimeBezierSpirit.class);
        zoomTimeBezierSpiritParam.setStartTimeUs(startTimeUs);
        // This span is 500 ms: at 30 fps it is 15 frames, so t 20, 60 and 100 fall on frames 3, 9
        // and 15.
        zoomTimeBezierSpiritParam.setEndTimeUs(startTimeUs + 500000);
        zoomTimeBezierSpiritParam.setStartX(x);
        zoomTimeBezierSpiritParam.setStartY(y);
        zoomTimeBezierSpiritParam.setCoordinateWidth(coordinateWidth);
        zoomTimeBezierSpiritParam.setCoordinateHeight(coordinateHeight);
        // Scales are percentages of full size, placed at percent points of the 500 ms span.
        ZoomTimeBezierSpiritParam.CalculatePoint[] calculatePoints = new ZoomTimeBezierSpiritParam.CalculatePoint[4];
        calculatePoints[0] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[0].setT(0);
        calculatePoints[0].setScale(0);
        calculatePoints[1] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[1].setT(20);
        calculatePoints[1].setScale(160);
        calculatePoints[2] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[2].setT(60);
        calculatePoints[2].setScale(180);
        calculatePoints[3] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[3].setT(100);
        calculatePoints[3].setScale(100);
        zoomTimeBezierSpiritParam.setCalculatePoint(calculatePoints);
        processFilter.addSpirit(zoomTimeBezierSpiritParam);
        processFilter.setTag(templateTag);
        processFilter.setPosition(x, y);
        processFilter.setStartPosition(x, y);
        processFilter.setEndPosition(x, y);
        // The filter's own scale stays at 1 from start to end.
        processFilter.setStartScale(1);
        processFilter.setEndScale(1);
        mFilterList.add(processFilter);
    }
}
