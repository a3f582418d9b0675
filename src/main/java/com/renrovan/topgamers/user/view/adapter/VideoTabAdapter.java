/*
 * Feeds a ViewPager with one fragment per channel tab. Every add call appends to fragmentList and
 * mChannels together, so one index names the same page in both lists. addItemTab picks the
 * fragment class from the channel type. addChllengeItemTab always adds a community list fragment
 * for a topic. mCenterType, set at construction, is passed only to video pages.
 */
package com.renrovan.topgamers.user.view.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renrovan.topgamers.community.view.CommunityListFragment;
import com.renrovan.topgamers.topic.bean.TopicListInfo;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.view.UserCollectFragment;
import com.renrovan.topgamers.user.view.UserVideosFragment;
import com.renrovan.topgamers.user.view.UserWorksFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are added by type and never removed. getItem and getPageTitle return null past the end of
 * their lists. Titles come from mChannels, which holds the channel of each added page in page order.
 */
public class VideoTabAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<VideoChannel> mChannels;
    public int mCenterType;

    public VideoTabAdapter(FragmentManager fm,int centerType) {
        super(fm);
        fragmentList = new ArrayList<>();
        mChannels = new ArrayList<VideoChannel>();
        this.mCenterType = centerType;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragmentList!=null && fragmentList.size() > position)
            return fragmentList.get(position);
        else
            return null;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mChannels!=null && mChannels.size() > position)
            return mChannels.get(position).getName();
        else
            return null;
    }

    /**
     * Returns the page's channel type as a byte. position must be below the number of added pages,
     * because otherwise type stays null and unboxing it throws.
     */
    public int getPageType(int position) {
        Byte type = null;
        if (mChannels != null && mChannels.size() > position)
            type = mChannels.get(position).getType();
        return type.byteValue();
    }

    /**
     * Type 1 adds a video page, passing the channel id string, type and mCenterType. Types 0 and 5
     * add works or collect pages whose bundle carries type and the channel id as an int memberId.
     * Any other channel type adds nothing.
     */
    public void addItemTab(VideoChannel channel,int type) {

        if (channel.getType() == 1) { //视频频道
            UserVideosFragment videosFragment = UserVideosFragment.newInstance(channel.getType(),channel.getId(),type,mCenterType);
            fragmentList.add(videosFragment);
            mChannels.add(channel);
        } else if (channel.getType() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            // Integer.parseInt throws NumberFormatException when the channel id is not a decimal
            // int. It runs before either add, so neither list changes.
            bundle.putInt("memberId",Integer.parseInt(channel.getId()));
            UserWorksFragment fragment = UserWorksFragment.newInstance(bundle);
            fragmentList.add(fragment);
            mChannels.add(channel);
        }else if (channel.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            bundle.putInt("memberId",Integer.parseInt(channel.getId()));
            UserCollectFragment fragment = UserCollectFragment.newInstance(bundle);
            fragmentList.add(fragment);
            mChannels.add(channel);
        }

    }

    /**
     * The topic info goes into the bundle as a Serializable under community_topic_info. The click
     * listener is set directly on the fragment rather than through the bundle.
     */
    public void addChllengeItemTab(String title,VideoChannel channel, long topicId, CommunityListFragment.OnClickVideoItemListener listener) {

        TopicListInfo topicInfo = new TopicListInfo();
        topicInfo.setPageName(title);
        topicInfo.setType(channel.getType());
        topicInfo.setTopicId(topicId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("community_topic_info", topicInfo);
        CommunityListFragment communityFragment = CommunityListFragment.newInstance(bundle);
        communityFragment.setOnClickVideoItemListener(listener);
        fragmentList.add(communityFragment);
        mChannels.add(channel);
    }

    /**
     * Only addChllengeItemTab adds CommunityListFragment pages, so position must name one of those
     * or the cast throws. A position at or past the end is ignored.
     */
    public void setFragmentSelectTag(int position,boolean isVisibleToUser){
        if(fragmentList.size() > position){
            ((CommunityListFragment)fragmentList.get(position)).manualSetUserHint(isVisibleToUser);
        }

    }


}
