/*
 * Declares the attention API: a follow request that answers through a callback, release of
 * subscriptions, and conversions of a follow-status string.
 */
package com.renrovan.topgamers.attention.api;

import com.renrovan.topgamers.commen.entity.AttentionInfo;

public interface IAttentionApi {

    /**
     * getFollowStatus in AttentionApiImpl returns one of these three values.
     */
    int TYPE_NO_ATTENTION = 0;
    int TYPE_HAS_ATTENTION = 1;
    int TYPE_MUTUAL_ATTENTION = 2;

    /**
     * 通过接口回调的方式进行
     * @param userId
     * @param status
     * @param onAttentionResultListener
     */
    void attentionUser(long userId , boolean status, String from, OnAttentionResultListener onAttentionResultListener);


    /**
     * 注意这里要释放订阅关系
     */
    void  onDestroy();


    boolean isFollow(String followStatus);

    int getFollowStatus(String followStatus);
    String getFollowString(String followStatus);

    /**
     * AttentionManager calls these on the main thread; onAttentionError receives the error code
     * and message joined into one string.
     */
    public interface OnAttentionResultListener{
        public void onAttentionResult(AttentionInfo attentionInfo);

        public void onAttentionError(String msg);
    }

}
