/*
 * Pages through a caller-supplied list of fragments. getItemPosition and getItemId let the pager
 * drop or replace fragments after the list changes. setFragmentList does not notify, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.renrovan.topgamers.activity.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> datas;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.datas = datas;
    }
    public void setFragmentList(List<Fragment> list){
        this.datas = list;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment no longer in the list returns POSITION_NONE, so after notifyDataSetChanged
        // the pager removes it; a fragment still present reports its new index.
        int index = datas.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public long getItemId(int position) {
       // The fragment's hashCode is used as the item id, so a different fragment placed at the
       // same index gets a new id and is not taken for the old one.
       return  datas.get(position).hashCode();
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
