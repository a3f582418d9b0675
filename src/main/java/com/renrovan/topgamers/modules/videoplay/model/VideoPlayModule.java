/*
 * Holds two in-memory video feeds, a main one and a simple-user one, plus bullet comment lists
 * keyed by int. Callers read the lists through getVideoList and change them only through the two
 * filter methods. Each filter method replaces its list on refresh and appends on load-more.
 * Appending preloads every new cover image into Glide's disk cache. The main feed also drops
 * incoming videos whose id matches one of its last ten entries.
 */
package com.renrovan.topgamers.modules.videoplay.model;

import android.content.Context;
import android.util.SparseArray;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoPlayModule {
    private List<VideoInfo> mVideoList;
    private List<VideoInfo> mSimpleUserVideoList;
    private SparseArray<List<MarqueeBean>> mBullets;
    public VideoPlayModule() {
        mVideoList = new ArrayList<>();
        mSimpleUserVideoList = new ArrayList<>();
        mBullets = new SparseArray<>();
    }

    /**
     * Returns the live list, not a copy, so callers see later filter calls.
     */
    public List<VideoInfo> getVideoList(boolean isSimpleUser){
        return isSimpleUser ? mSimpleUserVideoList : mVideoList;
    }

    /**
     * Reports playback data for the main feed only. An out-of-range index or a null entry is
     * ignored silently.
     */
    public void sendVideoTime(Context context, int currentPosition, int startTime, double locationX, double locationY, int playTimes, String ratio, String radian, String framerate) {
        if (currentPosition < 0 || currentPosition >= mVideoList.size()) {
            return;
        }
        VideoInfo mVideoInfo = mVideoList.get(currentPosition);
        if (mVideoInfo == null) {
            return;
        }

        TopGamerHttpUtils.getInstance().sendVideoTime(context, mVideoInfo.getId(), startTime, locationX, locationY, playTimes, ratio, radian, framerate);
    }

    public SparseArray<List<MarqueeBean>> getBullets() {
        return mBullets;
    }

    /**
     * On append with 25 stored videos, each new entry is compared by id against indices 24 down to
     * 15 and removed on a match. Duplicates within the new page itself are kept.
     */
    public void filterVideoInfoList(List<VideoInfo> newVideoInfoList, boolean isRefresh) {
        if (isRefresh) {
            mVideoList.clear();
            mVideoList.addAll(newVideoInfoList);
        } else {
            // drop new entries that repeat one of the last 10 videos already in the list
            if (newVideoInfoList != null && null != mVideoList && mVideoList.size() > 0) {
                int videoNum = 10;
                for (int num = 1; null != mVideoList && mVideoList.size() >= num; num++) {
                    VideoInfo firstVideo = mVideoList.get(mVideoList.size() - num);
                    // Ten comparisons have run by the time num reaches 11, so the loop stops
                    // there.
                    if (num > videoNum) {
                        break;
                    }
                    Iterator<VideoInfo> iterator = newVideoInfoList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getId() == firstVideo.getId()) {
                            iterator.remove();
                        }
                    }
                }
            }
            if (newVideoInfoList != null && newVideoInfoList.size() > 0) {
                for (VideoInfo videoInfo : newVideoInfoList) {
                    // Appends a fixed query suffix to the cover URL and preloads it, so covers are
                    // already cached when their pages scroll in.
                    GlideUtil.contextLoad(TopGameApplication.getInstance(), videoInfo.getIndexImage() + "?imageslim")
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .preload();
                    mVideoList.add(videoInfo);
                }
            }
        }
    }

    /**
     * Same refresh and append rules as the main feed, but with no duplicate filtering.
     */
    public void filterSimpleUserVideoList(List<VideoInfo> newVideoInfoList, boolean isRefresh) {
        if (isRefresh) {
            mSimpleUserVideoList.clear();
            mSimpleUserVideoList.addAll(newVideoInfoList);
        } else {
            if (newVideoInfoList != null && newVideoInfoList.size() > 0) {
                for (VideoInfo videoInfo : newVideoInfoList) {
                    GlideUtil.contextLoad(TopGameApplication.getInstance(), videoInfo.getIndexImage() + "?imageslim")
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .preload();
                    mSimpleUserVideoList.add(videoInfo);
                }
            }
        }
    }
}
