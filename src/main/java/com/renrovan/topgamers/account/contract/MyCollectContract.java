/*
 * Declares the MVP contract for the My Collections screen. The Presenter builds each collection
 * tab's fragment and passes it to the View's bindFragment, fetches the user profile, and forwards
 * select-all, cancel-collection and back-press actions. The View receives the fragments and a
 * total count.
 */
package com.renrovan.topgamers.account.contract;

import androidx.fragment.app.Fragment;

import com.renrovan.topgamers.account.view.fragment.VideoCollectFragment;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

/**
 * 收藏列表
 */
public interface MyCollectContract {

    /**
     * The video fragment is built with three listeners, so the screen can follow its edit mode,
     * check-all state and item count.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * 获取周边话题fragment
         */
        public abstract void getTopicCollectFragment();

        /**
         * 获取收藏视频fragment
         */
        public abstract void getVideoCollectFragment(VideoCollectFragment.OnEditModeChangeListener onEditModeChangeListener,
                                                     VideoCollectFragment.OnCheckAllStatusChangeListener onCheckAllStatusChangeListener,
                                                     VideoCollectFragment.OnCollectVideoNumChangeListener onCollectVideoNumChangeListener);

        /**
         * 获取收藏音乐fragment
         */
        public abstract void getMusicCollectFragment();

        /**
         * 获取收藏攻略fragment
         */
        public abstract void getPrefectureCollectFragment();

        /**
         * 获取收藏帖子fragment
         */
        public abstract void getPostCollectFragment();

        /**
         * 获取用户信息
         */
        public abstract void getUserInfoFromNet();

        public abstract void selectAllVideo();

        public abstract void cancelCollect();

        /**
         * Returns a boolean so the caller can tell whether the presenter consumed the back press.
         */
        public abstract boolean onBackPressed();

    }

    interface View extends BaseView {
        /**
         * Each fragment getter delivers its fragment to the view through this method.
         */
        void bindFragment(Fragment fragment);

        void loadTotalNum(int num);
    }

    interface Model extends BaseModel {
        /**
         * The user id is passed as a String.
         */
        Observable<MemberBase> getUserInfoFromNet(String userId);
    }
}
