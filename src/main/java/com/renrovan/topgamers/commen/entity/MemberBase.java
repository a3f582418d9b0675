/*
 * Holds one user profile as a Serializable value shared by several screens. Most fields are read
 * through getters only. A few setters let callers fill or patch a profile in code, which is why
 * sign has a setter but no getter here. Nested AuthenticationBean and SteamSummariesBean group the
 * verification badge and linked Steam id. Any nested object may be null when the response omits
 * it.
 */
package com.renrovan.topgamers.commen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料(我的、他人主页、登录返回)
 */
public class MemberBase implements Serializable {

    public String nickName;
    public String avatar;
    public String avatarWidget;
    /**
     * Two identifiers coexist: userId is a long and id an int, and both have setters, so callers
     * must use the one the target API expects.
     */
    public long userId;
    public String selfIntroduction;
    /**
     * An int code, and 0 is also the default when absent.
     */
    public int gender;
    public int video;
    public SignInBean signIn;
    public AuthenticationBean authentication;
    /**
     * Separate counters held as int or long; dot and dotVideo are distinct from video and postNum.
     */
    public int dotVideo;
    public int postNum;
    public long dot;
    public long follow;
    public long follower;
    /**
     * Snake-case name kept as-is so it maps directly to the response key, like share_id.
     */
    public SteamSummariesBean steam_summaries;
    /**
     * A String flag, not a boolean; null when the response omits it.
     */
    public String isBlack;
    public int id;
    public String type;
    public String share_id;
    public int collect;
    /**
     * Write-only in this class; it is set through setSign and not read here.
     */
    public String sign;

    public AuthenticationBean getAuthentication() {
        return authentication;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarWidget() {
        return avatarWidget;
    }

    public int getCollect() {
        return collect;
    }

    public long getDot() {
        return dot;
    }

    public int getDotVideo() {
        return dotVideo;
    }

    public long getFollow() {
        return follow;
    }

    public long getFollower() {
        return follower;
    }

    public int getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPostNum() {
        return postNum;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public String getShare_id() {
        return share_id;
    }

    public SignInBean getSignIn() {
        return signIn;
    }

    public SteamSummariesBean getSteam_summaries() {
        return steam_summaries;
    }

    public String getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public int getVideo() {
        return video;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    /**
     * Verification badge: a title and logo URL, null when the user has none.
     */
    public static class AuthenticationBean implements Serializable {

        public String title;
        public String logo;

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * Only the linked Steam id is kept, as a String.
     */
    public static class SteamSummariesBean implements Serializable {

        public String steamid;

        public String getSteamid() {
            return steamid;
        }

    }

}
