package com.renrovan.topgamers.commen.listener;

import com.renrovan.topgamers.community.bean.SelectCommunityBean;

/**
 * 选择社区弹窗的回调
 */
public interface OnSelectCommunityListener {

    /**
     * 选中了一个社区
     */
    void OnSelectCommunity(SelectCommunityBean info);

    /**
     * 弹窗关闭且没有选中社区
     */
    void OnPopwindowDismiss();
}
