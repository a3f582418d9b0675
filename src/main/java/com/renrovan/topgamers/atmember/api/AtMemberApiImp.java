/*
 * Starts the member picker for a result in three ways, packing the caller's arguments into Intent
 * extras. Those extras use the keys declared on AtMemberActivity, not the AtMemberApi constants.
 * AtMemberActivity uses the AtMemberApi keys only for the result it sends back.
 */
package com.renrovan.topgamers.atmember.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.atmember.view.AtMemberActivity;
import com.renrovan.topgamers.atmember.view.AtMemberLandActivity;
import com.renrovan.topgamers.framework.base.BaseFragment;

public class AtMemberApiImp implements AtMemberApi {

    @Override
    public void startAtMemberViewForResult(Activity activity, int atType, int parentPos,int position,boolean isAt,
                                           int requestCode,boolean isPost) {
        Intent intent = new Intent(activity, AtMemberActivity.class);
        intent.putExtra(AtMemberActivity.INTENT_AT_TYPE,atType);
        intent.putExtra(AtMemberActivity.INTENT_AT_PARENT_POSITION,parentPos);
        intent.putExtra(AtMemberActivity.INTENT_AT_POSITION,position);
        intent.putExtra(AtMemberActivity.INTENT_IS_AT,isAt);
        // Only this method sets isPost. The other two leave it at the activity's default of false,
        // so the post length check in AtMemberActivity can only trigger for launches made here.
        intent.putExtra(AtMemberActivity.INTENT_IS_POST,isPost);
        activity.startActivityForResult(intent,requestCode);

    }

    @Override
    public void startAtMemberViewForResult(BaseFragment fragment,Context context, int atType, int parentPos,int position, boolean isAt, int requestCode, int viewType) {
        Intent intent = new Intent();
        // A viewType of 0 opens AtMemberLandActivity, and any other value, such as 1, opens
        // AtMemberActivity. Both targets receive extras under AtMemberActivity's keys.
        if (viewType == 0){
            intent.setClass(context,AtMemberLandActivity.class);
        }else {
            intent.setClass(context,AtMemberActivity.class);
        }
        intent.putExtra(AtMemberActivity.INTENT_AT_TYPE,atType);
        intent.putExtra(AtMemberActivity.INTENT_AT_PARENT_POSITION,parentPos);
        intent.putExtra(AtMemberActivity.INTENT_AT_POSITION,position);
        intent.putExtra(AtMemberActivity.INTENT_IS_AT,isAt);
        fragment.startActivityForResult(intent,requestCode);
    }

    @Override
    public void startAtMemberViewForResult(Activity activity, boolean isAt, boolean isReleasevideo, String edited, int requestCode) {
        // Only the video flag, the edited text and isAt are passed, so atType and both positions
        // fall back to 0 in AtMemberActivity. When the video flag is true, the edited text is what
        // its 60 limit check uses.
        Intent intent = new Intent(activity, AtMemberActivity.class);
        intent.putExtra(AtMemberActivity.INTENT_IS_RELEASEVIDEO,isReleasevideo);
        intent.putExtra(AtMemberActivity.INTENT_EDITE_TEXT,edited);
        intent.putExtra(AtMemberActivity.INTENT_IS_AT,isAt);
        activity.startActivityForResult(intent,requestCode);
    }
}
