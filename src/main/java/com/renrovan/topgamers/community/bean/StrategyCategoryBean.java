/*
 * Wraps the category list of a strategy collection and declares two nested holders: Banner for a
 * banner entry and Categoriy for one category with its entries.
 */
package com.renrovan.topgamers.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 攻略合集的分类列表。
 */
public class StrategyCategoryBean implements Serializable {
    private List<Categoriy> categories;

    /**
     * Returns the stored list itself, which is null when it was never filled in.
     */
    public List<Categoriy> getCategories() {
        return categories;
    }

    /**
     * 攻略横幅：点击进入以 id 为父分类的合集页。
     */
    public static class Banner implements Serializable {
        private int id;
        private String name;
        private String cover;
        private int game_community_id;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getGame_community_id() {
            return game_community_id;
        }
    }

    /**
     * 一个合集分类及其中的内容。
     */
    public static class Categoriy implements Serializable {
        private int id;
        private String name;
        private int game_community_id;
        /**
         * Each entry is a CommunityListBean, so one category can mix videos and posts through each
         * entry's type field.
         */
        private List<CommunityListBean> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getGame_community_id() {
            return game_community_id;
        }

        public List<CommunityListBean> getList() {
            return list;
        }
    }

}
