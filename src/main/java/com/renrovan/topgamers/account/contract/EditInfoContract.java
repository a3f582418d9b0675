/*
 * Declares the MVP contract for the edit-profile screen. The Presenter loads region data, fetches
 * the user's profile, submits edits and also hands collection-list fragments to the view. Results
 * come back to the View as a string-to-array map, bound fragments, a count, a description, or a
 * success or failure of the update. The Model fetches the profile as a MemberBase but returns a
 * submitted edit as a UserInfo.
 */
package com.renrovan.topgamers.account.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 编辑个人资料
 */
public interface EditInfoContract {

    /**
     * birth in submitUserInfo is a long, so "empty" has to be expressed as some agreed value
     * rather than null.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取省市数据
         */
        public abstract void initProvinceData(Context context);

        /**
         * 获取周边话题fragment
         */
        public abstract void getTopicCollectFragment();

        /**
         * 获取收藏视频fragment
         */
        public abstract void getVideoCollectFragment();

        /**
         * 获取收藏音乐fragment
         */
        public abstract void getMusicCollectFragment();

        /**
         * 获取收藏攻略fragment
         */
        public abstract void getPrefectureCollectFragment();

        /**
         * 获取用户信息
         */
        public abstract void getUserInfoFromNet();


        /**
         * 提交修改资料
         *
         * @param nickname 昵称
         * @param sign     性别
         * @param city     城市
         * @param birth    生日（毫秒值）或空
         * @param desc     用户描述
         */
        public abstract void submitUserInfo(String nickname, String sign, String city, long birth, String desc);

    }

    /**
     * Region data arrives through loadPrinvinceData as string keys mapped to string arrays.
     */
    interface View extends BaseView {

        void bindFragment(Fragment fragment);

        void loadTotalNum(int num);

        void loadPrinvinceData(Map<String, String[]> provMap);

        /**
         * Exactly one of updateUserInfoSuccess or updateUserInfoFailed reports the outcome of a
         * submit, the latter carrying an error message.
         */
        void updateUserInfoSuccess(UserInfo userinfo);

        void updateUserInfoFailed(String errorMsg);

        void loadUserDesc(String userDesc);

    }

    interface Model extends BaseModel {
        /**
         * The user id is passed as a String here, while AccountInfo holds it as a long.
         */
        Observable<MemberBase> getUserInfoFromNet(String userId);

        /**
         * 提交修改资料
         *
         * @param nickname 昵称
         * @param sign     性别
         * @param city     城市
         * @param birth    生日or空
         * @param desc     用户描述
         * @return UserInfo
         */
        Observable<UserInfo> submitUserInfo(String nickname, String sign, String city, long birth, String desc);
    }
}
