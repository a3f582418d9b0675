/*
 * Callbacks the user center presenter pushes results into. They cover the profile (loadUserInfo or
 * getUserInfoFailed), recommended users, video channels, follow button state, report reasons and
 * report confirmation. Unlike the contract views, it does not extend BaseView.
 */
package com.renrovan.topgamers.user.contract;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.user.bean.VideoChannel;

import java.util.List;

public interface IUserCenterView {

    void loadRecommendUserList(List<RecommendUserBean> list);

    void getChannel(List<VideoChannel> channelList);

    void getUserInfoFailed();

    void showTopMoreMenu();

    void hiddenAttentionButton(boolean isAttention);

    void loadUserInfo(MemberBase memberBase);

    /**
     * Carries the mutual-follow value that the attention button shows.
     */
    void loadAttentionButtonStatus(String isMutualFollow, boolean isAttentioned);

    void getReportListSuccess(List<ReportItemBean> datas);

    void showSubmitSuccessView(String message);
}
