/*
 * Contract for a user's works list, which holds both videos and posts as CommunityListBaseData.
 * The presenter loads pages through the Model using pageSize and lastId, and a failed load goes to
 * getUserWorksListFailed. Video delete, video visibility and post delete each take a list position
 * on the presenter side. The matching View success callback takes a position too.
 */
package com.renrovan.topgamers.user.contract;

import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IUserWorksContract {

    interface Model extends BaseModel {
        /**
         * pageSize and lastId page the list; userId and type are passed through with them.
         */
        Observable<List<CommunityListBaseData>> getUserWorksList(int pageSize, int lastId, int userId, int type);

        Observable<Object> deleteMyVideo(int videoId);

        Observable<Object> setVideoVisible(int videoId,String visible);

        Observable<Object> deletePost(int pid);
    }

    interface View extends BaseView {

        void getUserWorksListSuccess(List<CommunityListBaseData> communityListBaseData,boolean hasEmpty);

        void getUserWorksListFailed();

        void setVideoVisibleSuccess(int position,String visible);

        void deleteVideoSuccess(int position);

        void deletePostSuccess(int position);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Takes isPull, userId and type. The Model also needs pageSize and lastId, which this
         * method does not take.
         */
        public abstract void getUserWorksList(boolean isPull,int userId, int type);

        public abstract void deleteMyVideo(int videoId, int position);

        /**
         * Takes the whole VideoInfo, while setVideoVisibleSuccess reports back only the position.
         */
        public abstract void setVideoVisible(VideoInfo videoInfo, String visible, int position);

        public abstract void deletePost(int pid, int position);
    }
}
