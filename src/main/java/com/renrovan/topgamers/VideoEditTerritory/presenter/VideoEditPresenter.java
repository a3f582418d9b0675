/*
 * Connects the video editor screen to local drafts, a server check for new content and other
 * screens. Draft writes go through DraftUtils callbacks, and each outcome reaches the view only
 * while mView is non-null. When the draft limit is reached, the unsaved data is handed back to the
 * view, and saveDraftDataReplaceOld writes given data over the last stored draft. Navigation
 * methods cast mContext to Activity and start screens through MaterialApi, so mContext must be an
 * Activity.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import android.app.Activity;

import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.NewInfo;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.IVideoEditContract;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.commen.utils.DraftUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.material.api.MaterialApi;
import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.data.RecordVideoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoEditPresenter extends IVideoEditContract.Presenter {
    /**
     * Created once per presenter from the module factory; every navigation method goes through it.
     */
    private MaterialApi mMaterialApi = ModuleFactory.getInstance().createMoudleApi(MaterialApi.class);

    @Override
    public void saveCurrentData2Local(final String draftData) {
        DraftUtils.getInstance().saveConfig2Local(draftData, new DraftUtils.OnWrite2LocalListener() {
            @Override
            public void onWrite2LocalSuccess() {
                if(mView != null){
                    mView.showWriteLocalSuccess();
                }
            }

            @Override
            public void onWriteMaxNum() {
                // Hands the unsaved draftData back to the view.
                if(mView != null){
                    mView.showDraftMaxNumView(draftData);
                }
            }

            @Override
            public void onWrite2LocalFailed(String e) {
                if(mView != null){
                    mView.showWriteLocalFailed(e);
                }
            }
        });
    }

    @Override
    public void saveDraftDataReplaceOld(final String draftData) {
        DraftUtils.getInstance().getLocalDraftData(new DraftUtils.OnLoadDraftDataListener() {

            @Override
            public void onSuccess(List<VideoEffectConfig> localDraftList) {

                // Replaces the entry at index size - 1; with three stored drafts, the one at index
                // 2 is overwritten.
                DraftUtils.getInstance().replaceConfig(localDraftList.get(localDraftList.size() - 1), draftData, new DraftUtils.OnReplaceDraftListener() {
                    @Override
                    public void onReplaceSuccess() {
                        if(mView != null){
                            mView.showWriteLocalSuccess();
                        }
                    }

                    @Override
                    public void onReplaceFailed() {
                        if(mView != null){
                            // A failed replace is reported with an empty message, unlike the
                            // failure message in saveCurrentData2Local.
                            mView.showWriteLocalFailed("");
                        }
                    }
                });
            }

            @Override
            public void onDraftEmpty() {

            }
        });
    }

    @Override
    public void checkHasNewSource() {
        // Asks the server for new editor content and passes the result to the view on the main
        // thread.
        mRxManage.add(mModel.checkVideoEditHasNewSource().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<NewInfo>() {
            @Override
            protected void _onNext(NewInfo newInfo) {
                if(mView != null){
                    mView.getNewInfoSuccess(newInfo);
                }
            }

            @Override
            protected void _onError(int code, String msg) {

            }
        }));
    }

    @Override
    public void jumpMaterial(List<RecordVideoData> recordMaterialList, List<MaterialInfo> mMaterialList, int requestCode) {
        // The second argument is true when at least one recorded clip exists, and the third counts
        // the chosen materials, with a null list counting as 0. For example, two recorded clips
        // and a null material list pass true and 0.
        mMaterialApi.startMaterialViewForResult((Activity) mContext, !(recordMaterialList == null || recordMaterialList.size() == 0), mMaterialList == null ? 0 : mMaterialList.size(), requestCode);
    }

    @Override
    public void jumpSelectVideo(int selectNum, int requestCode) {
        // selectNum and requestCode are passed on unchanged; the result returns to the activity
        // through requestCode.
        mMaterialApi.startSelectLocalVideoViewForResult((Activity) mContext, selectNum, requestCode);
    }

    @Override
    public void jumpReleaseView(ReleaseVideoInfo mReleaseVideoInfo, long mSelectLocalMusicId) {
        mMaterialApi.startReleaseVideoView((Activity)mContext, mReleaseVideoInfo, mSelectLocalMusicId);
    }

    @Override
    public void jumpVideoEdit(RecordTrimBean recordTrimBean) {
        mMaterialApi.startEditVideoView((Activity)mContext, recordTrimBean);
    }
}
