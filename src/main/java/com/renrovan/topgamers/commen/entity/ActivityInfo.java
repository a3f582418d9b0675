/*
 * Holds one entry of an activity or challenge list as a Serializable value object, so it can
 * travel in an Intent or Bundle. Fields are public and the getters only read them. Nothing here
 * guards against a missing data object or a null videos list, so callers must check.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动/挑战列表的一项：type 区分样式，data 为挑战内容
 */
public class ActivityInfo implements Serializable {

    public DataBean data;
    public int type;

    public DataBean getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public static class DataBean implements Serializable {

        /**
         * The works shown for this entry; null when the response omits it.
         */
        public List<VideoInfo> videos;
        public String title;
        public String viceTitle;
        /**
         * Count of works under the challenge as a plain int; it is kept separate from videos,
         * which may hold only a sample.
         */
        public int opus;
        public int id;

        public int getId() {
            return id;
        }

        public int getOpus() {
            return opus;
        }

        public String getTitle() {
            return title;
        }

        public String getViceTitle() {
            return viceTitle;
        }

        public List<VideoInfo> getVideos() {
            return videos;
        }

    }

}
