/*
 * Builds one animated image filter that stays at a single position and a constant scale for a time
 * window. Builder fills a NormalTemplateParam, and build passes it to the private constructor. The
 * constructor sets up an AnimationImageFilter and attaches a zoom spirit param whose two control
 * points share the same scale. That one filter is the only entry in the template's filter list.
 */
package com.renrovan.topgamers.media.filter.template;

import android.graphics.Bitmap;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.ZoomTimeBezierSpiritParam;
import com.renrovan.topgamers.media.filter.renderFilter.AnimationImageFilter;
import com.renrovan.topgamers.media.filter.renderFilter.spirit.ZoomTimeBezierSpirit;

import java.io.Serializable;
import java.util.List;

/**
 * 单Gif渲染模板
 */
public class NormalTemplate extends BaseTemplate {

    /**
     * Start and end positions are the same, and so are start and end scales, so the filter holds
     * still at one size.
     */
    private NormalTemplate(NormalTemplate.NormalTemplateParam param) {
        AnimationImageFilter processFilter = new AnimationImageFilter(param.bitmaps, param.angle, param.coordinateWidth, param.coordinateHeight, param.fps, 0);
        processFilter.setPosition(param.positionX, param.positionY);
        processFilter.setStartPosition(param.positionX, param.positionY);
        processFilter.setStartTimeUs(param.startTimeUs);
        processFilter.setEndTimeUs(param.endTimeUs);
        processFilter.setEndPosition(param.positionX, param.positionY);
        processFilter.setStartScale(param.scale);
        processFilter.setEndScale(param.scale);
        processFilter.setTag(param.tag);
        processFilter.setProcesserModel(param.model);
        ZoomTimeBezierSpiritParam zoomTimeBezierSpiritParam = new ZoomTimeBezierSpiritParam(ZoomTimeBezierSpirit.class);
        zoomTimeBezierSpiritParam.setStartTimeUs(param.startTimeUs);
        zoomTimeBezierSpiritParam.setEndTimeUs(param.endTimeUs);
        // Only the start position is set on the spirit param; ZoomTimeBezierSpirit.run reads the
        // end position once time reaches the end.
        zoomTimeBezierSpiritParam.setStartX(param.positionX);
        zoomTimeBezierSpiritParam.setStartY(param.positionY);
        zoomTimeBezierSpiritParam.setCoordinateWidth(param.coordinateWidth);
        zoomTimeBezierSpiritParam.setCoordinateHeight(param.coordinateHeight);
        // Both ends of the window carry the same scale as a percentage: scale 1.5 becomes 150 at t
        // 0 and at t 100.
        ZoomTimeBezierSpiritParam.CalculatePoint[] calculatePoints = new ZoomTimeBezierSpiritParam.CalculatePoint[2];
        calculatePoints[0] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[0].setT(0);
        // The cast truncates, so 1.257 becomes 125.
        calculatePoints[0].setScale((int) (param.scale * 100));
        calculatePoints[1] = new ZoomTimeBezierSpiritParam.CalculatePoint();
        calculatePoints[1].setT(100);
        calculatePoints[1].setScale((int) (param.scale * 100));
        zoomTimeBezierSpiritParam.setCalculatePoint(calculatePoints);
        processFilter.addSpirit(zoomTimeBezierSpiritParam);
        mFilterList.add(processFilter);
    }

    /**
     * Holds the values a template is built from; the constructor reads bitmaps, angle, coordinate
     * size, fps, scale, times, position, tag and model.
     */
    public static class NormalTemplateParam implements Serializable {
        private List<String> bitmapPaths;
        /**
         * These frames are passed to AnimationImageFilter; the constructor reads this list, not
         * bitmapPaths.
         */
        private List<Bitmap> bitmaps;
        private int coordinateWidth;
        private int coordinateHeight;
        /**
         * Defaults to 1, which becomes 100 in both control points when the builder never sets a
         * scale.
         */
        private float scale = 1f;
        private long startTimeUs;
        /**
         * Both times are in microseconds and are passed to both the filter and the spirit param.
         */
        private long endTimeUs;
        private int fps;
        private int angle;
        private int positionX;
        private int positionY;
        private String tag;
        /**
         * Passed to the filter's setProcesserModel.
         */
        private int model;
        private int scaleMode;
        private int effectId;

        public List<String> getBitmapPaths() {
            return bitmapPaths;
        }

        public void setBitmapPaths(List<String> bitmapPaths) {
            this.bitmapPaths = bitmapPaths;
        }

        public List<Bitmap> getBitmaps() {
            return bitmaps;
        }

        public void setBitmaps(List<Bitmap> bitmaps) {
            this.bitmaps = bitmaps;
        }

        public int getCoordinateWidth() {
            return coordinateWidth;
        }

        public void setCoordinateWidth(int coordinateWidth) {
            this.coordinateWidth = coordinateWidth;
        }

        public int getAngle() {
            return angle;
        }

        public void setAngle(int angle) {
            this.angle = angle;
        }

        public int getCoordinateHeight() {
            return coordinateHeight;
        }

        public void setCoordinateHeight(int coordinateHeight) {
            this.coordinateHeight = coordinateHeight;
        }

        public long getStartTimeUs() {
            return startTimeUs;
        }

        public void setStartTimeUs(long startTimeUs) {
            this.startTimeUs = startTimeUs;
        }

        public long getEndTimeUs() {
            return endTimeUs;
        }

        public void setEndTimeUs(long endTimeUs) {
            this.endTimeUs = endTimeUs;
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public int getPositionX() {
            return positionX;
        }

        public void setPositionX(int positionX) {
            this.positionX = positionX;
        }

        public int getPositionY() {
            return positionY;
        }

        public void setPositionY(int positionY) {
            this.positionY = positionY;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public int getScaleMode() {
            return scaleMode;
        }

        public void setScaleMode(int scaleMode) {
            this.scaleMode = scaleMode;
        }

        public int getEffectId() {
            return effectId;
        }

        public void setEffectId(int effectId) {
            this.effectId = effectId;
        }
    }

    /**
     * Writes straight into the param's fields and returns itself for chaining.
     */
    public static class Builder implements Serializable {
        private NormalTemplateParam param;

        public Builder() {
            param = new NormalTemplateParam();
        }

        /**
         * Wraps the given param object, so every setter below changes that same object.
         */
        public Builder(NormalTemplate.NormalTemplateParam param) {
            this.param = param;
        }

        public NormalTemplate.Builder setCoordinateWidth(int coordinateWidth) {
            param.coordinateWidth = coordinateWidth;
            return this;
        }

        public NormalTemplate.Builder setCoordinateHeight(int coordinateHeight) {
            param.coordinateHeight = coordinateHeight;
            return this;
        }

        public NormalTemplate.Builder setStartTimeUs(long startTimeUs) {
            param.startTimeUs = startTimeUs;
            return this;
        }

        public NormalTemplate.Builder setEndTimeUs(long endTimeUs) {
            param.endTimeUs = endTimeUs;
            return this;
        }

        public NormalTemplate.Builder setScale(float scale) {
            param.scale = scale;
            return this;
        }

        public NormalTemplate.Builder setBitmapList(List<Bitmap> bitmaps) {
            param.bitmaps = bitmaps;
            return this;
        }

        public NormalTemplate.Builder setFps(int fps) {
            param.fps = fps;
            return this;
        }

        public NormalTemplate.Builder setAngle(int angle) {
            param.angle = angle;
            return this;
        }

        /**
         * Sets x and y together; the constructor uses them as both the start and the end position.
         */
        public NormalTemplate.Builder setPosition(int x, int y) {
            param.positionX = x;
            param.positionY = y;
            return this;
        }

        public NormalTemplate.Builder setBitmapPaths(List<String> bitmapPaths) {
            param.bitmapPaths = bitmapPaths;
            return this;
        }

        /**
         * Returns the live param, not a copy.
         */
        public NormalTemplate.NormalTemplateParam getParam() {
            return param;
        }

        public NormalTemplate.Builder setTag(String tag) {
            param.tag = tag;
            return this;
        }

        public NormalTemplate.Builder setModel(int model) {
            param.model = model;
            return this;
        }

        public String getTag() {
            return param.tag;
        }

        /**
         * Each call builds a new template from the param's current values.
         */
        public NormalTemplate build() {
            return new NormalTemplate(param);
        }
    }
}
