/*
 * LinearSmoothScroller for RecyclerView that keeps a LinearOutSlowInInterpolator passed in at
 * construction in a protected field that subclasses can reach. All scrolling behaviour comes from
 * LinearSmoothScroller itself.
 */
package com.renrovan.topgamers.commen.view;

import android.content.Context;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomLinearSmoothScroller extends LinearSmoothScroller {

    protected LinearOutSlowInInterpolator mDecelerateInterpolator;

    public CustomLinearSmoothScroller(Context context, LinearOutSlowInInterpolator decelerateInterpolator) {
        super(context);
        this.mDecelerateInterpolator = decelerateInterpolator;
    }

}
