/*
 * Defines the main video edit screen contract: navigation to the editing, release, video selection
 * and material screens, a check for new sources, and saving drafts or local copies. The model has
 * a single RxJava call whose NewInfo result type matches getNewInfoSuccess; the other view
 * callbacks report the draft limit and local write outcomes.
 */
package com.renrovan.topgamers.VideoEditTerritory.contract;

import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.data.RecordVideoData;

import io.reactivex.Observable;

import java.util.List;

public interface IVideoEditContract {
    interface View extends BaseView {
        void getNewInfoSuccess(NewInfo newInfo);
        void showDraftMaxNumView(String draftMaxNumNotice);
        void showWriteLocalSuccess();
        void showWriteLocalFailed(String msg);
    }

    interface Model extends BaseModel {
        Observable<NewInfo> checkVideoEditHasNewSource();
    }

    abstract class Presenter extends BasePresenter<IVideoEditContract.View , IVideoEditContract.Model> {
        public abstract void jumpVideoEdit(RecordTrimBean recordTrimBean);
        public abstract void jumpReleaseView(ReleaseVideoInfo releaseVideoInfo, long trimUtilDuration);
        public abstract void jumpSelectVideo(int useType, int maxSize);
        public abstract void jumpMaterial(List<RecordVideoData> videoList, List<MaterialInfo> music, int videoMaxSize);
        public abstract void checkHasNewSource();
        public abstract void saveDraftDataReplaceOld(String draftIdentifyId);
        /**
         * Saving is keyed by a name here and by a draft id in saveDraftDataReplaceOld; the outcome
         * comes back through showWriteLocalSuccess, which takes no data, or showWriteLocalFailed,
         * which takes a message.
         */
        public abstract void saveCurrentData2Local(String name);
    }
}
