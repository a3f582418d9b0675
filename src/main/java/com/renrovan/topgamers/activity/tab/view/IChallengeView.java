/*
 * Declares the screen-side callbacks for a challenge listing: banner header data, the activity
 * list, an end-of-data notice and extra challenge info, on top of the IBaseView contract.
 */
package com.renrovan.topgamers.activity.tab.view;

import com.renrovan.topgamers.commen.entity.ActivityInfo;
import com.renrovan.topgamers.commen.entity.BannerItem;
import com.renrovan.topgamers.presenter.interfaces.IBaseView;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;

import java.util.List;

public interface IChallengeView extends IBaseView{
    void refreshHeaderData(List<BannerItem> bannerItemList, boolean isPullDown);

    void refreshActivityListInfo(List<ActivityInfo> activityInfoList, boolean isPullDown);

    void showNoMoreData();

    void refreshChallengeOtherData(ChallengeOtherInfo mChallengeOtherInfo);
}
