/*
 * Implements MaterialApi by building explicit Intents for the material list, the local video
 * picker, the release screen and the video editor, with the caller's data carried as extras under
 * fixed string keys. The two picker methods use startActivityForResult, so the caller's
 * requestCode comes back to that activity's onActivityResult. The release and editor screens are
 * started without expecting a result.
 */
package com.renrovan.topgamers.material.api;

import android.app.Activity;
import android.content.Intent;

import com.renrovan.topgamers.VideoEditTerritory.ReleaseVideoInfo;
import com.renrovan.topgamers.VideoEditTerritory.VideoEditActivity;
import com.renrovan.topgamers.VideoEditTerritory.bean.RecordTrimBean;
import com.renrovan.topgamers.material.view.MaterialActivity;
import com.renrovan.topgamers.selectvideo.view.CloudSpaceActivity;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

public class MaterialApiImp implements MaterialApi{
    /**
     * 启动素材列表界面
     *
     * @param activity
     */
    @Override
    public void startMaterialViewForResult(Activity activity, boolean isCanMusic, int materialSize,int requestCode) {
        Intent intent = new Intent();
        // The music flag is passed on as given by the caller.
        intent.putExtra("intent_Is_Can_Music",isCanMusic);
        intent.setClass(activity, MaterialActivity.class);
        // Extra keys are plain string literals. Whatever reads them must use exactly the same
        // spelling, or it gets the default value instead.
        intent.putExtra("added_material_size",materialSize);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * 启动选择本地视频界面
     *
     * @param activity
     */
    @Override
    public void startSelectLocalVideoViewForResult(Activity activity,int selectedCount,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CloudSpaceActivity.class);
        // Only selectedCount changes from call to call. The name, selectType and isFromRecord
        // extras are always these constants.
        intent.putExtra("name","RecordVideoTrimActivity");
        intent.putExtra("selectType",0);
        intent.putExtra("isFromRecord",true);
        intent.putExtra("selectedCount",selectedCount);
        activity.startActivityForResult(intent,requestCode);

    }

    /**
     * 启动发布视频界面
     *
     * @param activity
     * @param releaseVideoInfo
     * @param template_id
     */
    @Override
    public void startReleaseVideoView(Activity activity,ReleaseVideoInfo releaseVideoInfo, long template_id) {
        Intent intent = new Intent(activity, ReleaseVideoActivity.class);
        // putExtra accepts this object only because ReleaseVideoInfo is Serializable or
        // Parcelable. The same holds for RecordTrimBean in the editor method.
        intent.putExtra("intent_release_video_info",releaseVideoInfo);
        intent.putExtra("intent_template_id",template_id);
        activity.startActivity(intent);
    }

    @Override
    public void startEditVideoView(Activity activity, RecordTrimBean recordTrimBean) {
        Intent intent = new Intent(activity,VideoEditActivity.class);
        intent.putExtra("intent_record_trim_data",recordTrimBean);
        activity.startActivity(intent);
    }
}
