/*
 * Feeds a ViewPager from a list of fragments that is replaced as a whole through refreshData;
 * getItem and getCount both read that one list, so the page count always equals its size.
 */
package com.renrovan.topgamers.music.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择音乐页的 ViewPager 适配器（发现音乐、收藏音乐）
 */
public class SelectMusicPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public SelectMusicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears before copying, so a null argument leaves zero pages.
     */
    public void refreshData(List<Fragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
