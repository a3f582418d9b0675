/*
 * Callbacks for a video draft list: deletion success, empty state, select-all and deselect-all
 * states, a delete-button update by selected count, list refresh and item count.
 */
package com.renrovan.topgamers.activity.view;

import com.renrovan.topgamers.activity.bean.VideoEffectConfig;

import java.util.List;

public interface IVideoDraftView {
    void showDeletDraftSuccessView();

    void showEmptyView();

    void showCheckAllView();

    void updateDeleteButton(int groupSize);

    void showNoCheckAll();

    void refreshListData(List<VideoEffectConfig> mVideoEffectConfigList);

    void showItemCountView(int groupCount);
}
