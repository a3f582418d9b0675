/*
 * Mutable event carrying a CommunityInfo plus an isAdd flag. The constructor sets only the info,
 * so isAdd reads false until setAdd is called, and both values can be replaced after the event is
 * built.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.community.bean.CommunityInfo;

/**
 * 描述: 根据id获取的社区详情
 */

public class CommunityInfoEvent {

    private boolean isAdd;

    private CommunityInfo communityInfo;

    public CommunityInfoEvent(CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
