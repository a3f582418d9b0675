/*
 * Declares the MVP contract for the account-binding screen. The Presenter loads the third-party
 * bind status, binds or unbinds an account by type, requests an SMS code with a country code,
 * exchanges a Weibo auth code for the user's data, and handles the Steam link. Results go to the
 * View as a status list, a row position after unbinding, Weibo user data or Steam unbind success.
 */
package com.renrovan.topgamers.account.contract;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.SinaLoginBase;
import com.renrovan.topgamers.commen.entity.TripartiteNumberBase;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 账号绑定接口
 */
public interface IAccountBindInfoContract {

    /**
     * Binding takes the provider type as a String, while unbinding takes an int type plus the list
     * position of the row.
     */
    abstract class Presenter extends BasePresenter<IAccountBindInfoContract.View, IAccountBindInfoContract.Model> {

        /**
         * 获取用户第三方绑定信息
         */
        public abstract void getUserThirdBindAccountStatus();

        /**
         * 绑定第三方账号(QQ、微信、微博)
         *
         * @param type
         * @param openId
         * @param accessToken
         * @param userInfo
         */
        public abstract void bindThirdAccount(String type, String openId, String accessToken, String userInfo);

        /**
         * 解绑第三方账号
         *
         * @param context
         * @param type     第三方账号类型
         * @param position 在列表的位置
         */
        public abstract void unbindThirdAccount(Context context, int type, int position);

        /**
         * The country code is passed separately from the phone number.
         */
        public abstract void getVerificationCode(String phone, String countryCode);

        /**
         * 根据code获取微博用户信息
         *
         * @param code      授权的code
         * @param wbAppAuth 秘钥
         */
        public abstract void getSinaUserData(String code, String wbAppAuth);

        /**
         * Steam is unbound by user id and Steam id, and success is reported through
         * unBindSteamSuccess rather than through the status list.
         */
        public abstract void unBindSteam(int userId, String steamId);

        /**
         * A synchronous check against an already loaded MemberBase; no network request is declared
         * for it.
         */
        public abstract boolean isBindSteam(MemberBase memberBase);
    }

    interface View extends BaseView {

        void getVerificationCodeCallBack();

        void loadThirdBindStatus(List<TripartiteNumberBase> list);//加载绑定状态

        void loadThridBindStatusFailed();//加载绑定状态失败

        /**
         * Carries the row position so the view can update that entry without reloading the list.
         */
        void showUnbindSuccess(int position);//解绑成功 位置

        void loadSinaUserData(SinaLoginBase sinaInfo);//获取微博用户信息

        void unBindSteamSuccess();
    }

    /**
     * bindThirdAccount returns the whole updated status list, so the view can reload from it after
     * binding.
     */
    interface Model extends BaseModel {

        /**
         * 获取用户第三方绑定信息
         *
         * @return
         */
        Observable<List<TripartiteNumberBase>> getUserThirdBindAccountStatus();

        /**
         * 绑定第三方账号(QQ、微信、微博)
         *
         * @param type
         * @param openId
         * @param accessToken
         * @param nickname
         * @return
         */
        Observable<List<TripartiteNumberBase>> bindThirdAccount(String type, String openId, String accessToken, String nickname);

        Observable<SinaLoginBase> getSinaUserData(String code, String wbAppAuth);

        Observable<Integer> getVerificationCodeRequest(String phone, String countryCode);

        /**
         * The Boolean result tells the presenter whether the server unbound the Steam account.
         */
        Observable<Boolean> unbindSteamInfo(int userId, String steamId);
    }
}
