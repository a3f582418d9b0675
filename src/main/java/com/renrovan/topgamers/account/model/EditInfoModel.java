/*
 * Loads the user's profile through a private AccountManager. Edits are submitted by building a
 * JSON object from the form fields and posting its string form through NetService.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.account.contract.EditInfoContract;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料
 */
public class EditInfoModel implements EditInfoContract.Model {
    private AccountManager mAccountManager = new AccountManager();

    @Override
    public Observable<MemberBase> getUserInfoFromNet(String account) {
        return mAccountManager.getUserInfoFromNet(account);
    }

    @Override
    public Observable<UserInfo> submitUserInfo(String nickName, String gender, String introduction, long birthday, String countryId) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("nickName", nickName);
            // Gender is mapped from the display label: "男" becomes "1", and any other value, null
            // included, becomes "2".
            jsonobj.put("gender", "男".equals(gender) ? "1" : "2");
            jsonobj.put("selfIntroduction", introduction);
            jsonobj.put("seat", countryId);
            // birthday is sent as the decimal text of the long, not as a JSON number.
            jsonobj.put("birthday", String.valueOf(birthday));
            jsonobj.put("save_introduction", true);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the partly filled object is still
            // submitted below.
            e.printStackTrace();
        }
        String thisjson = jsonobj.toString();

        return NetAPI.getInstance().getService(NetService.class).submitUserInfo(thisjson)
                .compose(RxHelper.<UserInfo>handleResult());
    }
}
