/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view at a position
 * to the container and returns that same view as the page key, so isViewFromObject compares by
 * reference. destroyItem removes the view again, and the list is never rebuilt.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdater extends PagerAdapter {

    private Context context;

    private ArrayList<View> list;

    public ViewPagerAdater(Context context, ArrayList<View> list){
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        // Returning the view itself as the key lets isViewFromObject match it with ==.
        return list.get(position);
    }
}
