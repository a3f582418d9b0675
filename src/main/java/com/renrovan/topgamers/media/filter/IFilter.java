/*
 * Common contract for timed media filters: each carries a start time and duration in microseconds,
 * a typed parameter object, a tag, a listener and a processing model.
 */
package com.renrovan.topgamers.media.filter;

import com.renrovan.topgamers.media.filter.param.IFilterParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IFilter<T extends IFilter.IFilterListener, P extends IFilterParam> {
    /**
     * Source-retention marker for ints that must be one of the MODEL_PROCESSER_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PROCESSERMODEL {
    }

    int MODEL_PROCESSER_RENDER = 0;
    int MODEL_PROCESSER_TRANSCODE = 1;

    long getStartTimeUs();

    void setStartTimeUs(long startTimeUs);

    long getDurationUs();

    void setDurationUs(long durationUs);

    void setParam(P param);

    String getTag();

    void setTag(String tag);

    void setListener(T listener);

    void setProcesserModel(@PROCESSERMODEL int model);

    @PROCESSERMODEL
    int getProcesserModel();


    interface IFilterListener {

    }
}
