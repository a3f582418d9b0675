/*
 * Declares how to open a user's page and how to map a follow flag to one of three attention status
 * constants.
 */
package com.renrovan.topgamers.user.api;

import android.content.Context;

public interface UserApi {
    int STATUS_NO_ATTENTION = 0; //未关注
    int STATUS_HAS_ATTENTION = 1; //已关注
    int STATUS_MUTUAL_ATTENTION = 2; //互相关注
    void startUserCenterView(Context context, long userId);
    int getAttentionStatus(String status);
}
