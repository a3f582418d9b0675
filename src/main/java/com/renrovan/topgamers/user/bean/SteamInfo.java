/*
 * Read-only Steam profile summary with four private fields, getters, and no setters. Unless the
 * fields are filled through reflection, the strings read null and communityvisibilitystate reads
 * 0.
 */
package com.renrovan.topgamers.user.bean;

/**
 * Steam 个人资料摘要
 */
public class SteamInfo {

    private String steamid;
    private String personaname;
    private String avatarfull;
    /**
     * 资料可见性，3 为公开
     */
    private int communityvisibilitystate;

    public String getSteamid() {
        return steamid;
    }

    public String getPersonaname() {
        return personaname;
    }

    public String getAvatarfull() {
        return avatarfull;
    }

    public int getCommunityvisibilitystate() {
        return communityvisibilitystate;
    }
}
