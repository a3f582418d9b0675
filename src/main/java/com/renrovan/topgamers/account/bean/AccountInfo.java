/*
 * Holds the logged-in account's credentials and profile fields in one lazily created, process-wide
 * instance, and persists it through SharedPreferencesUtil. Data comes in either from a JSON string
 * (analysisData) or from storage (readData). Both paths parse into a temporary AccountInfo and
 * copy its fields onto the singleton with cloneData, so callers keep the same instance. saveData
 * writes the whole object back, and clear removes it from storage and resets the fields. The
 * MemberBase profile is stored separately under its own key and is read or written only through
 * saveMemberBase and getMemberBase.
 */
package com.renrovan.topgamers.account.bean;

import com.google.gson.Gson;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;

public class AccountInfo {

    /**
     * Also serves as the preferences key for the saved account object, so saveData, readData and
     * clear must all use this same value.
     */
    private final String TAG = "AccountInfo";
    /**
     * Zero means no one is logged in: AccountManager.isLogin tests this field, and clear sets it
     * back to 0.
     */
    private long userId;
    private String signSecret;      //签名密钥
    private String loginToken;      //其中一个签名参数
    private String userAgent;
    private String member;          //用户信息
    private String member_id;          //用户信息中的 用户id
    private int isNew;
    private int socialId;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed object.
     */
    private static volatile AccountInfo instance;

    private AccountInfo() {

    }

    /**
     * The null check is repeated inside the lock so two threads racing past the first check still
     * create only one instance.
     */
    public static AccountInfo getInstance() {
        if (instance == null) {
            synchronized (AccountInfo.class) {
                if (instance == null) {
                    instance = new AccountInfo();
                }
            }
        }
        return instance;
    }

    public void saveData() {
        SharedPreferencesUtil.saveObj(TopGameApplication.getInstance(), TAG, this);
    }

    public void readData() {
        // cloneData ignores a null result, so the current fields are left as they are when nothing
        // usable comes back from storage.
        AccountInfo accountInfo = (AccountInfo) SharedPreferencesUtil.getObj(TopGameApplication.getInstance(), TAG, AccountInfo.class);
        cloneData(accountInfo);
    }

    public void analysisData(String accountInfo) {
        // Malformed JSON makes Gson throw before anything is copied; a null result leaves the
        // fields unchanged through cloneData's null guard.
        AccountInfo info = new Gson().fromJson(accountInfo, AccountInfo.class);
        cloneData(info);
    }

    /**
     * 将指定的账号数据复制给当前账号
     *
     * @param info
     */
    public void cloneData(AccountInfo info) {
        // Copies every field at once, so a partial update is not possible through this method.
        if (info != null) {
            userId = info.userId;
            signSecret = info.signSecret;
            loginToken = info.loginToken;
            userAgent = info.userAgent;
            member = info.member;
            member_id = info.member_id;
            isNew = info.isNew;
            socialId = info.socialId;
        }
    }

    /*清理登陆信息*/
    public void clear() {
        // The stored copy is removed first, so a later readData cannot bring back the old account.
        SharedPreferencesUtil.remove(TAG);
        userId = 0;
        signSecret = "";      //签名密钥
        loginToken = "";      //其中一个签名参数
        userAgent = "";
        member = "";          //用户信息
        isNew = 0;
        socialId = 0;
        // Storing null under the profile key is how the saved MemberBase is erased along with the
        // account.
        AccountInfo.getInstance().saveMemberBase(null);
    }

    /**
     * 保存个人基本信息
     *
     * @param memberBase
     */
    public void saveMemberBase(MemberBase memberBase) {
        // A null memberBase is passed here to erase the stored profile.
        SharedPreferencesUtil.saveObj(TopGameApplication.getInstance(), "sp_member_base_info", memberBase);
    }

    /**
     * 读取个人基本信息
     *
     * @return
     */
    public MemberBase getMemberBase() {
        return (MemberBase) SharedPreferencesUtil.getObj(TopGameApplication.getInstance(), "sp_member_base_info", MemberBase.class);
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The int argument is widened into the long field.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSignSecret() {
        return signSecret;
    }

    public void setSignSecret(String signSecret) {
        this.signSecret = signSecret;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getSocialId() {
        return socialId;
    }

    public void setSocialId(int socialId) {
        this.socialId = socialId;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
