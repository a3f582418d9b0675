/*
 * Handles follow requests through an AttentionManager it owns and maps a follow-status string to a
 * flag, a type constant or a display string. Only "0" and "1" count as followed states; any other
 * value, including null, counts as not followed. Call onDestroy when done so the manager drops its
 * pending subscriptions.
 */
package com.renrovan.topgamers.attention.api;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.attention.business.AttentionManager;

public class AttentionApiImpl implements IAttentionApi {

    private AttentionManager mManager;

    public AttentionApiImpl() {
        // Each instance creates its own manager, so onDestroy on this instance clears only the
        // requests made through it.
        this.mManager = new AttentionManager();
    }


    @Override
    public void attentionUser(long userId,
                              boolean status,
                              String from,
                              IAttentionApi.OnAttentionResultListener onAttentionResultListener) {
        mManager.attentionUser(userId,status,from,onAttentionResultListener);
    }

    @Override
    public void onDestroy() {
        if (null != mManager) {
            mManager.onDestroy();
        }
    }


    @Override
    public boolean isFollow(String followStatus) {
        // equals is called on the literal, so a null status returns false instead of throwing.
        if ("0".equals(followStatus) || "1".equals(followStatus)) {
            return true;
        }
        return false;
    }

    @Override
    public int getFollowStatus(String followStatus) {
        // "0" gives TYPE_HAS_ATTENTION (1), "1" gives TYPE_MUTUAL_ATTENTION (2), and anything
        // else, null included, gives TYPE_NO_ATTENTION (0).
        if ("0".equals(followStatus) ) {
            return TYPE_HAS_ATTENTION;
        }else if("1".equals(followStatus)){
            return TYPE_MUTUAL_ATTENTION;
        }else {
            return TYPE_NO_ATTENTION;
        }
    }

    @Override
    public String getFollowString(String followStatus) {

        if ("0".equals(followStatus) ) {
            // The same three cases as getFollowStatus, each resolved to a string resource through
            // the application context.
            return TopGameApplication.getInstance().getString(R.string.string_has_attention);
        }else if("1".equals(followStatus)){
            return TopGameApplication.getInstance().getString(R.string.string_mutual_attention);
        }else {
            return TopGameApplication.getInstance().getString(R.string.string_attention);
        }
    }
}
