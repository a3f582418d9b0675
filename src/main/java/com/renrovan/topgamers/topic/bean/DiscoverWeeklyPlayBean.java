/*
 * Holds one discover-page payload: a weekly play list, a hot topic list and a config of section
 * titles, each with plain getters and setters. The three nested static classes are the element and
 * config types. Nothing here validates, copies or defaults values, so lists and strings stay null
 * until set and ints stay 0.
 */
package com.renrovan.topgamers.topic.bean;

import java.util.List;

public class DiscoverWeeklyPlayBean {

    /**
     * Snake-case names are kept as they stand; if a reflection-based JSON mapper fills this bean,
     * renaming a field changes which key it reads.
     */
    private List<WeeklyPlayBean> weekly_play;
    private List<HotTopicBean> hot_topic;
    private ConfigBean config;

    /**
     * Returns the stored list itself, so changes made through it affect this bean; null when never
     * set.
     */
    public List<WeeklyPlayBean> getWeekly_play() {
        return weekly_play;
    }

    public void setWeekly_play(List<WeeklyPlayBean> weekly_play) {
        this.weekly_play = weekly_play;
    }

    public List<HotTopicBean> getHot_topic() {
        return hot_topic;
    }

    public void setHot_topic(List<HotTopicBean> hot_topic) {
        this.hot_topic = hot_topic;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Section titles only; newGameTitle labels a section whose list this bean does not hold.
     */
    public static class ConfigBean {
        private String weeklyPlayTitle;
        private String hotTopicTitle;
        private String newGameTitle;

        public String getWeeklyPlayTitle() {
            return weeklyPlayTitle;
        }

        public void setWeeklyPlayTitle(String weeklyPlayTitle) {
            this.weeklyPlayTitle = weeklyPlayTitle;
        }

        public String getHotTopicTitle() {
            return hotTopicTitle;
        }

        public void setHotTopicTitle(String hotTopicTitle) {
            this.hotTopicTitle = hotTopicTitle;
        }

        public String getNewGameTitle() {
            return newGameTitle;
        }

        public void setNewGameTitle(String newGameTitle) {
            this.newGameTitle = newGameTitle;
        }
    }

    /**
     * One hot topic entry; redirect_type and redirect_params stay raw strings here, and nothing
     * parses or checks them.
     */
    public static class HotTopicBean {
        private String name;
        private String redirect_type;
        private String redirect_params;
        /**
         * Primitive int, so a missing value reads as 0, not null.
         */
        private int mark;
        private String hotTopicIcon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public String getRedirect_params() {
            return redirect_params;
        }

        public void setRedirect_params(String redirect_params) {
            this.redirect_params = redirect_params;
        }

        public int getMark() {
            return mark;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public String getHotTopicIcon() {
            return hotTopicIcon;
        }

        public void setHotTopicIcon(String hotTopicIcon) {
            this.hotTopicIcon = hotTopicIcon;
        }
    }

    /**
     * One weekly play entry: a display name and cover, the same raw redirect pair as HotTopicBean,
     * and a play id and name.
     */
    public static class WeeklyPlayBean {

        private String name;
        private String cover;
        private String redirect_type;
        private String redirect_params;
        /**
         * Primitive int that reads 0 when unset, which callers cannot tell apart from a real id of
         * 0.
         */
        private int play_id;
        private String play_name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
        }

        public String getRedirect_params() {
            return redirect_params;
        }

        public void setRedirect_params(String redirect_params) {
            this.redirect_params = redirect_params;
        }

        public int getPlay_id() {
            return play_id;
        }

        public void setPlay_id(int play_id) {
            this.play_id = play_id;
        }

        public String getPlay_name() {
            return play_name;
        }

        public void setPlay_name(String play_name) {
            this.play_name = play_name;
        }
    }
}
