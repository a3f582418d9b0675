/*
 * Splits the account screen into Model, View and Presenter roles, tied together by BasePresenter's
 * View and Model type parameters. Model calls return Observables that the presenter consumes, and
 * results reach the screen only through the View callbacks. Both checkUserSignIn and doSignIn
 * yield a CheckSignInBean, which pairs with the showNoSignInToday and showHasSignInToday
 * callbacks. The avatar flow spans initCoverToken, getCoverToken and updateUserAvator on the
 * presenter, ending in updateAvatorSuccess on the view.
 */
package com.renrovan.topgamers.user.contract;

import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.activity.bean.CloudTokenBean;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.user.bean.CheckSignInBean;
import com.renrovan.topgamers.user.bean.VideoChannel;

import io.reactivex.Observable;

import java.util.List;

public interface IAccountContract {

    interface Model extends BaseModel {

        /**
         * Returns the count as an Integer stream rather than as a bean.
         */
        Observable<Integer> getAttentionNumber();
        //初始化上传token
        Observable<CloudTokenBean> initUploadToken();
        //获取H5模板信息
        Observable<String> checkH5Resource();

        Observable<CheckSignInBean> checkUserSignIn();

        Observable<CheckSignInBean> doSignIn();

    }

    interface View extends BaseView {

        void loadPersonalData(MemberBase member);

        void loadPersonalDataFailed();

        void updateUserInfoData();

        /**
         * Passes back only the small image URL string, not a refreshed MemberBase.
         */
        void updateAvatorSuccess(String smallImageUrl);

        void getChannel(List<VideoChannel> channelList);

        void showNoSignInToday();

        void showHasSignInToday();

        @Override
        void jumpActivity(Intent intent);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void requestVideoChannels(String id);

        public abstract void getUserInfoFromNet(Context context);
        //请求上传token
        public abstract void initCoverToken(Context context);
        //获取token
        public abstract String getCoverToken();
        //更新头像
        public abstract void updateUserAvator(Context context, String imagePath);

        public abstract void bindSteam(Context context);

        public abstract void jumpSteamCenter(Context context);

        public abstract void jumpSteam(Context context);

        public abstract void setSteam(Context context, String info);

        public abstract void checkUserSignIn();

        public abstract void showSignInDialog();
    }
}
