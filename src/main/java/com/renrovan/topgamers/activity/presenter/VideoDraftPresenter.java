/*
 * Manages the local video drafts shown in a list that supports multi-select. Drafts are loaded
 * asynchronously, and each later action works on that same list. Selection is stored in each
 * draft's own checked flag. Any change to the selection reports the checked count and the
 * select-all state back to the view. Opening a draft passes it as JSON to the editor, and deletion
 * keeps only the unchecked drafts, once the delete succeeds.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrovan.topgamers.VideoEditTerritory.VideoEditActivity;
import com.renrovan.topgamers.activity.bean.VideoEffectConfig;
import com.renrovan.topgamers.activity.view.IVideoDraftView;
import com.renrovan.topgamers.commen.utils.DraftUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDraftPresenter implements IVideoDraftPresenter{

    private IVideoDraftView mView;

    /**
     * This stays null until a load succeeds. Every method below returns early while it is null.
     */
    private List<VideoEffectConfig> mData;

    @Override
    public void attachView(IVideoDraftView videoDraftView) {
        mView = videoDraftView;
    }

    @Override
    public void getLocalDraftData() {
        DraftUtils.getInstance().getLocalDraftData(new DraftUtils.OnLoadDraftDataListener() {
            @Override
            public void onSuccess(List<VideoEffectConfig> videoEffectConfigs) {
                mData = videoEffectConfigs;
                if (mView != null) {
                    mView.refreshListData(videoEffectConfigs);
                }
            }

            @Override
            public void onDraftEmpty() {
                if (mView != null) {
                    mView.showEmptyView();
                }
            }
        });
    }

    @Override
    public void selectItemByPosition(int position) {
        // Positions at or past the end of the list are ignored.
        if (mData == null || position >= mData.size()) {
            return;
        }
        VideoEffectConfig videoEffectConfig = mData.get(position);
        boolean isChose = mData.get(position).isChecked();
        videoEffectConfig.setChecked(!isChose);
        // After the toggle, one pass counts the checked drafts and notes whether any are
        // unchecked. For example, with 3 drafts and 2 of them checked, select-all is off and the
        // count is 2.
        boolean isCheckAll = true;
        int checkCount = 0;
        for (VideoEffectConfig config : mData) {
            if (!config.isChecked()) {
                isCheckAll = false;
            } else {
                checkCount ++;
            }
        }
        if (isCheckAll) {
            if (mView != null) {
                mView.showCheckAllView();
            }
        } else {
            if (mView != null) {
                mView.showNoCheckAll();
            }
        }
        if (mView != null) {
            mView.updateDeleteButton(checkCount);
            mView.showItemCountView(checkCount);
        }
    }

    @Override
    public void selectOrUnselectAll(boolean isCheck) {
        // Like the other methods, this does nothing if drafts were never loaded.
        if (mData == null) {
            return;
        }
        for (VideoEffectConfig config : mData) {
            config.setChecked(isCheck);
        }
        if (mView != null) {
            // Both counts are the full list size when checking all, and 0 when clearing.
            mView.updateDeleteButton(isCheck ? mData.size() : 0);
            mView.showItemCountView(isCheck ? mData.size() : 0);
        }
    }

    @Override
    public void skip2GJVideoEdit(Context context, int position) {
        if (mData == null || mData.size() <= position) {
            return;
        }
        VideoEffectConfig videoEffectConfig = mData.get(position);
        Intent intent = null;
        // Only type 0 leads to an activity. Any other type leaves the intent null, and nothing is
        // started.
        if (videoEffectConfig.getType() == 0) {
            intent = new Intent(context, VideoEditActivity.class);
        } else if (videoEffectConfig.getType() == 1) {
        }
        if (intent == null) {
            return;
        }
        Gson gson = new Gson();
        // The whole draft, including its checked flag, is sent to the editor as JSON under the
        // extra "intent_draft_data".
        intent.putExtra("intent_draft_data", gson.toJson(videoEffectConfig));
        context.startActivity(intent);
    }

    @Override
    public void deleteSelectDraftVideo() {
        if (mData == null) {
            return;
        }
        // The checked drafts are sent for deletion, and the unchecked ones are the drafts that
        // survive.
        List<VideoEffectConfig> deleteList = new ArrayList<>();
        List<VideoEffectConfig> successList = new ArrayList<>();
        for (VideoEffectConfig config : mData) {
            if (config.isChecked()) {
                deleteList.add(config);
            } else {
                successList.add(config);
            }
        }
        // The toast asks the user to select at least one draft.
        if (deleteList.size() == 0) {
            ToastUtils.showToast("请至少选择一项");
            return;
        }

        DraftUtils.getInstance().deleteDraftVideo(deleteList, new DraftUtils.OnDeleteDraftListener() {
            @Override
            public void onDeleteDraftSuccess() {
                // The list is replaced in place, and only after the delete succeeds. A failed
                // delete leaves the list and its checked flags as they were.
                mData.clear();
                mData.addAll(successList);
                if (mView != null) {
                    mView.showDeletDraftSuccessView();
                    if (mData.size() == 0) {
                        mView.showEmptyView();
                    }
                }
            }

            @Override
            public void onDeleteDraftFailed() {

            }
        });
    }
}
