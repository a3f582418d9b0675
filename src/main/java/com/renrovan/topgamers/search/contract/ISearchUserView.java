/*
 * Updates the AttentionInfo shown at one list position of user results.
 */
package com.renrovan.topgamers.search.contract;

import com.renrovan.topgamers.commen.entity.AttentionInfo;

public interface ISearchUserView {
    void updateAttentionInfo(AttentionInfo attentionInfo, int position);
}
