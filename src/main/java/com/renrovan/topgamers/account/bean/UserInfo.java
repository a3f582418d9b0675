/*
 * Keeps one process-wide profile of the signed-in user, filled from server JSON by analysisData
 * and reset by clear. Gson parses into a throwaway instance, and cloneData then copies its fields
 * onto the singleton. This keeps every reference obtained from getInstance valid across logins and
 * logouts.
 */
package com.renrovan.topgamers.account.bean;

import com.google.gson.Gson;

/**
 * 当前登录用户的个人信息（单例）。
 * 由 AccountInfo 的 member 字段（服务器返回的用户 JSON）解析而来，也是 Gson 序列化回 member 的形状。
 */
public class UserInfo {

    private int id;                 //用户主键id
    private long userId;            //展示用的用户号
    private String nickName;
    private String avatar;
    private String mobile;
    private String gender;          //"1" 男，其他 女
    private long birthday;          //秒，0 表示未设置
    private String seat;            //所在地，如 "广东省 深圳市"
    private String sign;
    private String share_id;
    private String hasPwd;          //"1" 表示已设置密码

    /**
     * Besides backing the double-checked lock, this field is static, and Gson skips static fields
     * by default, so it never appears in parsed or written JSON.
     */
    private static volatile UserInfo instance;

    private UserInfo() {

    }

    public static UserInfo getInstance() {
        if (instance == null) {
            synchronized (UserInfo.class) {
                if (instance == null) {
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 解析用户 JSON 并复制到当前单例
     *
     * @param member 用户信息 JSON
     * @return 当前单例
     */
    public UserInfo analysisData(String member) {
        UserInfo info = null;
        try {
            // Malformed JSON throws here and is only logged. A null or empty member makes Gson
            // return null. In both cases info stays null.
            info = new Gson().fromJson(member, UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null info, cloneData does nothing, so bad input leaves the previous profile in
        // place rather than wiping it, and the singleton is still returned.
        cloneData(info);
        return this;
    }

    /**
     * 将指定的用户数据复制给当前用户
     *
     * @param info
     */
    public void cloneData(UserInfo info) {
        // Copies field by field instead of replacing the instance, because callers hold the
        // singleton reference. A key missing from the parsed JSON still overwrites the field, with
        // null or 0, since Gson leaves it at its default.
        if (info != null) {
            id = info.id;
            userId = info.userId;
            nickName = info.nickName;
            avatar = info.avatar;
            mobile = info.mobile;
            gender = info.gender;
            birthday = info.birthday;
            seat = info.seat;
            sign = info.sign;
            share_id = info.share_id;
            hasPwd = info.hasPwd;
        }
    }

    /*清理用户信息*/
    public void clear() {
        // Strings are reset to empty text rather than null. After clear, a check for a missing
        // nickname or avatar must test for emptiness as well as null.
        id = 0;
        userId = 0;
        nickName = "";
        avatar = "";
        mobile = "";
        gender = "";
        birthday = 0;
        seat = "";
        sign = "";
        share_id = "";
        hasPwd = "";
    }

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * setAvatar and setHasPwd are the only single-field mutators. They let one value change
     * without reparsing the whole member JSON.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getSeat() {
        return seat;
    }

    public String getSign() {
        return sign;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setHasPwd(String hasPwd) {
        this.hasPwd = hasPwd;
    }
}
