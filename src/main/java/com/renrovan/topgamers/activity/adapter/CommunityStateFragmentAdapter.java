/*
 * Serves a ViewPager with fragments taken from a caller-supplied list, while the superclass
 * creates, caches and destroys the fragment instances by position. getItemPosition returns
 * POSITION_NONE for every page, so each notifyDataSetChanged makes the pager drop and rebuild all
 * pages; that is how a list swapped in through setFragmentList becomes visible. clearData and
 * destroyItem reach into the superclass's private fragment and saved-state lists by reflection.
 * saveState returns null, so the pager gets no saved page state back.
 */
package com.renrovan.topgamers.activity.adapter;

import android.os.Parcelable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CommunityStateFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> datas;

    public CommunityStateFragmentAdapter(FragmentManager fm, List<Fragment> datas){
        super(fm);
        this.datas = datas;
    }

    /**
     * Only swaps the reference; the pager reads the new list after notifyDataSetChanged is called.
     */
    public void setFragmentList(List<Fragment> fragments){
        datas = fragments;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("BookBaseAdapter", "getItem: "+position);
        return datas.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Null means no bundle of fragment states is produced for the pager to restore later.
        return null;
    }

    // Clears the superclass's cached fragments and saved states via reflection
    public void clearData(){
        try {
            // Fields are looked up by name on the direct superclass of the runtime class. If
            // mFragments is found but mSavedState is not, the first list is already cleared when
            // the exception is caught and printed.
            Field mFragments = this.getClass().getSuperclass().getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            ArrayList<Fragment> mFragmentsList = (ArrayList<Fragment>) mFragments.get(this);
            mFragmentsList.clear();

            Field mSavedState = this.getClass().getSuperclass().getDeclaredField("mSavedState");
            mSavedState.setAccessible(true);
            ArrayList<Fragment> mSavedList = (ArrayList<Fragment>) mSavedState.get(this);
            mSavedList.clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-request each page on every
        // data change, instead of keeping pages in place.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Delegates to super only when the cached list is longer than position, so a position
            // past its end is skipped. If the reflective lookup fails, nothing is destroyed.
            Field mFragments = this.getClass().getSuperclass().getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            ArrayList<Fragment> mFragmentsList = (ArrayList<Fragment>) mFragments.get(this);
            if (mFragmentsList != null){
                if (mFragmentsList.size() > position){
                    super.destroyItem(container, position, object);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
