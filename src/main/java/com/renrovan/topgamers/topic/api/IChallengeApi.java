package com.renrovan.topgamers.topic.api;

import android.content.Context;

/**
 * 挑战赛模块
 */
public interface IChallengeApi {

    /**
     * 跳转到挑战分区页面
     *
     * @param id               挑战分区id
     * @param backImageUrl     挑战分区的图片
     * @param videoContentText 挑战分区的标题（文描）
     * @param zoneH5Url        挑战分区的链接
     * @param type             挑战分区页面的类型
     */
    void startChallengePrefectureView(Context context, long id, String backImageUrl, String videoContentText, String zoneH5Url, int type);

    /**
     * 跳转到挑战赛详情页面
     *
     * @param videoId   挑战赛id
     * @param inputType 跳转的入口
     */
    void startChallengeDetailView(Context context, long videoId, String inputType);
}
