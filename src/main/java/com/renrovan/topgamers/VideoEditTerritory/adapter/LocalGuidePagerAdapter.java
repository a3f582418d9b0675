/*
 * Backs a ViewPager with one page per entry in the list given to refreshData. Each page is
 * inflated from layout_video_guide_item and added to the container. The page view itself is
 * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * casts the key back to a View. Beyond the list's size, no field of the entries is read.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalVideoCoverBean;

import java.util.List;

public class LocalGuidePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<LocalVideoCoverBean> mData;

    public LocalGuidePagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 创建一个页面并添加到ViewPager中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 实例化一个页面（相当于ListView的getView）
        View page = LayoutInflater.from(mContext).inflate(R.layout.layout_video_guide_item, null,false);
        ImageView iv_guide_video_thumb = page
                .findViewById(R.id.iv_guide_video_thumb);
        // The page must be attached here, because the pager only receives the returned key.
        container.addView(page);
        return page;
    }

    /**
     * 获取当前要显示的数目
     */
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mData==null?0:mData.size();
    }

    /**
     * 判断页面View是否对应该对象
     */
    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return v == object;
    }

    /**
     * 从ViewPager中移除页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The cast is safe because every key handed out is the View added in instantiateItem.
        container.removeView((View) object);
    }

    public void refreshData(List<LocalVideoCoverBean> datas){
        mData = datas;
        notifyDataSetChanged();
    }
}
