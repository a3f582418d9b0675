package com.renrovan.topgamers.atmember.api;

import android.app.Activity;
import android.content.Context;

import com.renrovan.topgamers.framework.base.BaseFragment;

/**
 * Entry points for opening the friend picker; the picked member comes back through the INTENT_*
 * keys declared below.
 */
public interface AtMemberApi {

    /**
     * 'At' 选择好友列表
     * @param atType
     * @param parentPos
     * @param position
     * @param isAt 是否是'at'逻辑  true 是 false不是
     * @param requestCode
     */
    void startAtMemberViewForResult(Activity activity,int atType, int parentPos, int position,boolean isAt,
                                    int requestCode,boolean isPost);

    /**
     * 'At' 选择好友列表
     * @param atType
     * @param parentPos
     * @param position
     */
    void startAtMemberViewForResult(BaseFragment fragment,Context context,int atType, int parentPos, int position,
                                    boolean isAt, int requestCode, int viewType);

    /**
     * Video and post variant: it passes the text typed so far so the picker can check the length
     * limit before returning a member.
     */
    void startAtMemberViewForResult(Activity activity,boolean isAt, boolean isReleasevideo,String edited,int requestCode);



    /**
     * These keys name the extras in the result intent the picker sends back, and they differ from
     * the keys the picker reads on launch.
     */
    String INTENT_AT_MEMBER_INFO = "intent_atMember_member_info";
    String INTENT_AT_TYPE = "intent_atMember_at_type";
    String INTENT_AT_POSITION = "intent_atMember_at_position";
    String INTENT_AT_PARENT_POSITION = "intent_atMember_parent_position";
    String INTENT_IS_AT = "intent_atMember_is_at";

}
