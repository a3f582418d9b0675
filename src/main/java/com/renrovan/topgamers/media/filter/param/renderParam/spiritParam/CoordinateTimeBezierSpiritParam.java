/*
 * Adds key points to a sprite param: each CalculatePoint pairs t, a percentage of the time span,
 * with an x position. Neither the array nor the point fields have setters, so getCalculatePoint
 * returns null unless something other than this class fills them.
 */
package com.renrovan.topgamers.media.filter.param.renderParam.spiritParam;

import com.renrovan.topgamers.media.filter.renderFilter.spirit.ISpirit;

/**
 * A sprite moving along x through key points: each at t percent of the span, at position x.
 */
public class CoordinateTimeBezierSpiritParam extends SpiritParam {
    /**
     * The array itself is returned, not a copy, so callers that change it change this param.
     */
    private CalculatePoint[] calculatePoint;

    public <T extends ISpirit> CoordinateTimeBezierSpiritParam(Class<T> aClass) {
        super(aClass);
    }

    public CalculatePoint[] getCalculatePoint() {
        return calculatePoint;
    }

    public static class CalculatePoint {
        private int t;
        private int x;

        public int getT() {
            return t;
        }

        public int getX() {
            return x;
        }
    }
}
