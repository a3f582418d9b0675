/*
 * Lists what the user center screen asks of its presenter, apart from the BasePresenter contracts.
 * This covers the profile, recommendations, video channels, follow and block toggles, reporting
 * and Steam navigation. attachView takes the IUserCenterView that receives every result.
 */
package com.renrovan.topgamers.user.contract;

import android.content.Context;
import android.view.View;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.entity.MemberBase;

public interface IUserCenterPresenter {

    void getRecommendUserList(Context context, String userId);

    void requestVideoChannels(String id);

    void getUserBasicDataFromNet(Context context, String userId);

    void updateUserAttentionStatus(Context context, String memberId, View view);

    void isUserAttention(Context context, String userId, boolean attention);

    /**
     * Takes the type as a String, while getCenterType returns it as an int.
     */
    void setCenterType(String type);

    int getCenterType();

    MemberBase getMemberBase();

    boolean getIsblack();

    String[] getMenuListString();

    void getReportListData(Context context, int type);

    void attachView(IUserCenterView iUserCenterView);

    void submitReport(Context context, String id, ReportItemBean bean);

    void updateUserBlackStatus(Context context);

    void startReportView(Context context, int reportType, String id);

    void jumpSteamCenter(Context context, long tgsId);


}
