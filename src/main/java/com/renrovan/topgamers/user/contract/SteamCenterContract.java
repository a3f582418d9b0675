/*
 * Contract for the Steam center screen. Both Model requests return a whole SteamEntity for a long
 * userId. The View gets that entity through updateSteamInfo and the game list separately through
 * updateGameList. openSteamData takes a Context and an info string instead of a user id.
 */
package com.renrovan.topgamers.user.contract;

import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.user.bean.SteamEntity;
import com.renrovan.topgamers.user.bean.SteamGame;

import io.reactivex.Observable;

import java.util.List;

public interface SteamCenterContract {

    interface View extends BaseView {

        void updateSteamInfo(SteamEntity steamEntity);

        void updateGameList(List<SteamGame> data);
    }

    interface Model extends BaseModel {
        Observable<SteamEntity> getSteamInfoRequest(long userId);

        Observable<SteamEntity> updateSteamInfoRequest(long userId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void openSteamData(Context context, String info);

        public abstract void getSteamInfo(long userId);

        public abstract void updateSteamInfo(long userId);
    }
}
