/*
 * Pager adapter over a list of image fragments that the caller owns; FragmentStatePagerAdapter
 * destroys fragments that move far off screen and keeps only their saved state.
 */
package com.renrovan.topgamers.post.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 图片预览页的 Fragment 适配器，每页一张图片。
 */
public class ImageFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public ImageFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
