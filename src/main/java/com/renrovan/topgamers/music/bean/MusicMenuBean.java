/*
 * Holder for the music picker's data: a list of recommended playlists and a list of music
 * categories, each given as a nested static class with an id, name and banner string. Categories
 * also carry a type string. All fields have plain getters and setters, and lists are kept by
 * reference.
 */
package com.renrovan.topgamers.music.bean;

import java.util.List;

/**
 * 选择音乐页数据：推荐音乐（画廊）与音乐分类
 */
public class MusicMenuBean {
    /**
     * setRecommend keeps the given list itself, so later changes made by the caller show here.
     */
    private List<RecommendMusicBean> recommend;
    /**
     * Null until set; callers must check before looping over it.
     */
    private List<MusicCategoryBean> category;

    public List<RecommendMusicBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendMusicBean> recommend) {
        this.recommend = recommend;
    }

    public List<MusicCategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<MusicCategoryBean> category) {
        this.category = category;
    }

    /**
     * 音乐分类，id 与 type 一起用来请求该分类的音乐
     */
    public static class MusicCategoryBean {
        private int id;
        private String name;
        /**
         * Kept as a String, not an int like id, so it goes out with a request as it is.
         */
        private String type;
        /**
         * Plain string with no format checked here.
         */
        private String banner;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }

    /**
     * 推荐音乐歌单
     */
    public static class RecommendMusicBean {
        /**
         * Recommended playlists have no type field, unlike categories, so only the id names one.
         */
        private int id;
        private String name;
        private String banner;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
