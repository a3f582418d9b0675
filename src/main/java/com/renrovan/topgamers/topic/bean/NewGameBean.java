/*
 * Wraps one page of new-game activities for a discover-page category as a single list. Each
 * activity carries display strings, an is_reward flag, a redirect type and params pair, and its
 * own list of platform icons. All of these are plain getter and setter beans with no logic. Unset
 * strings and lists stay null, and an unset is_reward reads 0 rather than 1.
 */
package com.renrovan.topgamers.topic.bean;

import java.util.List;

/**
 * 发现页某个新游分类下的一页游戏活动
 */
public class NewGameBean {
    /**
     * Null when never set. An empty list and a null list are different states, and callers must
     * handle both.
     */
    private List<NewGameActivityBean> newGameActivity;

    public List<NewGameActivityBean> getNewGameActivity() {
        return newGameActivity;
    }

    public void setNewGameActivity(List<NewGameActivityBean> newGameActivity) {
        this.newGameActivity = newGameActivity;
    }

    /**
     * One activity card. Getters return fields exactly as stored, with no fallback text or images.
     */
    public static class NewGameActivityBean {
        private String name;
        private String cover;
        private String banner;
        private String description;
        /**
         * 参与按钮文字
         */
        private String enterButtonName;
        /**
         * 1 为有奖励，显示 rewardIcon
         */
        private int is_reward;
        /**
         * Nothing here ties this to is_reward, so the icon string may be set even when is_reward
         * is not 1.
         */
        private String rewardIcon;
        /**
         * redirect_type and redirect_params are opaque strings here; this bean does not check that
         * they match.
         */
        private String redirect_type;
        private String redirect_params;
        /**
         * Each platform is a one-field bean, so an activity with several platforms has one
         * PlatformBean entry per icon.
         */
        private List<PlatformBean> platform;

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

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEnterButtonName() {
            return enterButtonName;
        }

        public void setEnterButtonName(String enterButtonName) {
            this.enterButtonName = enterButtonName;
        }

        public int getIs_reward() {
            return is_reward;
        }

        public void setIs_reward(int is_reward) {
            this.is_reward = is_reward;
        }

        public String getRewardIcon() {
            return rewardIcon;
        }

        public void setRewardIcon(String rewardIcon) {
            this.rewardIcon = rewardIcon;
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

        public List<PlatformBean> getPlatform() {
            return platform;
        }

        public void setPlatform(List<PlatformBean> platform) {
            this.platform = platform;
        }

        /**
         * 游戏平台图标
         */
        public static class PlatformBean {
            private String icon;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
