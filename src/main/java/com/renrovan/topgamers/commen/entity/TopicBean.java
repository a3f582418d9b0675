/*
 * Holds one topic or challenge. Besides its title, counts and collect state, it can carry a
 * redirect of type, params, additional data and button text. setId, setTitle and setIsNewChallenge
 * let a topic be built in code, for example a user-typed topic not yet on the server. VideoInfo
 * reuses this class through a nested subclass.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题(挑战)：opus 为作品数，heat 为热度，redirect_* 为点击后的跳转参数
 */
public class TopicBean implements Serializable {

    public long id;
    public String title;
    /**
     * opus and heat are longs, while ActivityInfo and SearchChallengesBean hold opus as an int.
     */
    public long opus;
    public String viceTitle;
    /**
     * Defaults to false; set through setIsNewChallenge for topics created on the client rather
     * than loaded.
     */
    public boolean isNewChallenge;
    /**
     * The redirect fields are all Strings and may be null when the topic has no jump.
     */
    public String redirect_type;
    public String redirect_params;
    public String redirect_additional;
    public boolean collect;
    public long heat;
    public String redirect_text;

    public long getHeat() {
        return heat;
    }

    public long getId() {
        return id;
    }

    public long getOpus() {
        return opus;
    }

    public String getRedirect_additional() {
        return redirect_additional;
    }

    public String getRedirect_params() {
        return redirect_params;
    }

    public String getRedirect_text() {
        return redirect_text;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getTitle() {
        return title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isNewChallenge() {
        return isNewChallenge;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsNewChallenge(boolean isNewChallenge) {
        this.isNewChallenge = isNewChallenge;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
