/*
 * Immutable event wrapping one CommunityDetailBean; the constructor stores the reference as given,
 * so a null passes straight through to readers.
 */
package com.renrovan.topgamers.activity.livedatabus;

import com.renrovan.topgamers.community.bean.CommunityDetailBean;

public class CommunityDetailInfoEvent {
    private CommunityDetailBean communityInfo;

    public CommunityDetailInfoEvent(CommunityDetailBean communityInfo) {
        this.communityInfo = communityInfo;
    }

    public CommunityDetailBean getCommunityDetailInfo() {
        return communityInfo;
    }
}
