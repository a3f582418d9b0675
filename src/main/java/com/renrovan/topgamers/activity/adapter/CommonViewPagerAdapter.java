/*
 * Pages over a fixed list of views. Each page is the view at its index, and that view also serves
 * as the page's key.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public CommonViewPagerAdapter(Context context, List<View> list) {
        super();
        this.mViews = list;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Adds the list's view directly to the container. A view can have only one parent, so
        // destroyItem must remove it before it is shown again.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The key and the page are the same object, so an identity comparison is enough.
        return view == object;
    }


}
