/*
 * Contract for time-driven sprite motion: prepare with parameters, then call run per frame for a
 * position scaled to the presented size.
 */
package com.renrovan.topgamers.media.filter.renderFilter.spirit;

import com.renrovan.topgamers.media.filter.param.renderParam.spiritParam.SpiritParam;

public interface ISpirit<T extends SpiritParam> {

    void prepare(T t);

    /**
     * The last argument is the presented height.
     */
    SpiritResult run(long currentTimeUs, int presentWidth, int presentWhidth);

    long getStartTimeUs();

    long getEndTimeUs();

    void setStartTimeUs(long startTimeUs);

    void setEndTimeUs(long endTimeUs);

}
