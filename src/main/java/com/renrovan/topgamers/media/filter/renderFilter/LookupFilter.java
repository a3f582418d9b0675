package com.renrovan.topgamers.media.filter.renderFilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renrovan.topgamers.media.filter.IFilter;
import com.renrovan.topgamers.media.filter.param.renderParam.LookupFilterParam;

/**
 * Stand-in for the GL colour-lookup (LUT) renderer (no GL here, so nothing is drawn): keeps the
 * lookup image.
 */
public class LookupFilter extends BaseRenderFilter<IFilter.IFilterListener, LookupFilterParam> {

    private Bitmap mLookupBitmap;

    public LookupFilter() {
        super(0);
    }

    @Override
    void analysisParam(LookupFilterParam param) {
        mLookupBitmap = param.getBitmap() != null ? param.getBitmap() : BitmapFactory.decodeFile(param.getBitmapName());
    }

    @Override
    void onCoordinateConversion() {
    }

    @Override
    void onDraw(long currentTimeUs, int texture) {
    }
}
