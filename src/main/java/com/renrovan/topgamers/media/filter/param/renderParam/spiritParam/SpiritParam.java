/*
 * Holds a sprite's start and end state and its time span, and creates the ISpirit that turns them
 * into per-frame results. The spirit class comes from the constructor or from createSpirit.
 * getSpirit builds it lazily with the no-argument constructor and calls prepare(this) once per
 * instance: on the first call after creation, or after createSpirit. AnimationImageFilter calls
 * getSpirit on every draw, so only that first call pays the creation cost.
 */
package com.renrovan.topgamers.media.filter.param.renderParam.spiritParam;

import com.renrovan.topgamers.media.filter.renderFilter.spirit.ISpirit;

/**
 * How a sprite moves over its time span: start and end position (in a coordinate space of
 * coordinateWidth x coordinateHeight), angle, scale and alpha (-10000 means unset), at a frame
 * rate, and the kind of motion (the ISpirit class) that computes each frame.
 */
public class SpiritParam {
    /**
     * Marks scale and alpha as not given. AnimationImageFilter compares it with !=, which is exact
     * here because the same constant is stored.
     */
    public static final float UNSET = -10000.0f;

    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int startAngle;
    private int endAngle;
    /**
     * Scale and alpha start unset. The alpha fields have no setter, so they stay UNSET unless
     * filled through reflection.
     */
    private float startScale = UNSET;
    private float endScale = UNSET;
    private float startAlpha = UNSET;
    private float endAlpha = UNSET;
    /**
     * Start and end of the motion, in microseconds.
     */
    private long startTimeUs;
    private long endTimeUs;
    private int coordinateWidth;
    private int coordinateHeight;
    /**
     * Defaults to 30 frames per second. There is no setter, so it stays 30 unless set through
     * reflection.
     */
    private int fps = 30;

    /**
     * Both fields are transient, so a serialised param comes back with no class and no spirit.
     * getSpirit then returns null until createSpirit supplies a class, and AnimationImageFilter
     * skips that param.
     */
    private transient Class<? extends ISpirit> spiritClass;
    private transient ISpirit spirit;

    public <T extends ISpirit> SpiritParam(Class<T> aClass) {
        this.spiritClass = aClass;
    }

    /** Sets the kind of motion, for params read from a template. */
    public <T extends ISpirit> void createSpirit(Class<T> aClass) {
        this.spiritClass = aClass;
        // Clearing the old instance makes the next getSpirit create and prepare one of the new
        // class; without this the previous motion would keep running.
        this.spirit = null;
    }

    /** The motion, made and prepared with this param on first use. */
    @SuppressWarnings("unchecked")
    public ISpirit getSpirit() {
        if (spirit == null && spiritClass != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. A reflective
                // failure, such as an abstract class or a missing constructor, is rethrown as
                // IllegalStateException and leaves spirit null, so the next call tries again.
                spirit = spiritClass.newInstance();
                // The spirit receives the param itself, subclass included, before any caller gets
                // it.
                spirit.prepare(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return spirit;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public int getEndAngle() {
        return endAngle;
    }

    public void setEndAngle(int endAngle) {
        this.endAngle = endAngle;
    }

    public float getStartScale() {
        return startScale;
    }

    public void setStartScale(float startScale) {
        this.startScale = startScale;
    }

    public float getEndScale() {
        return endScale;
    }

    public void setEndScale(float endScale) {
        this.endScale = endScale;
    }

    public float getStartAlpha() {
        return startAlpha;
    }

    public float getEndAlpha() {
        return endAlpha;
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

    public int getCoordinateWidth() {
        return coordinateWidth;
    }

    public void setCoordinateWidth(int coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public int getCoordinateHeight() {
        return coordinateHeight;
    }

    public void setCoordinateHeight(int coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    public int getFps() {
        return fps;
    }
}
