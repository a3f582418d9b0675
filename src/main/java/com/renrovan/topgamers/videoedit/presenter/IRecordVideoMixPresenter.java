/*
 * Entry point the recording screen uses to join recorded clips with background music materials, an
 * optional template and a custom filter template into one output video.
 */
package com.renrovan.topgamers.videoedit.presenter;

import android.content.Context;

import com.renrovan.topgamers.material.bean.MaterialInfo;
import com.renrovan.topgamers.media.filter.CustomFilterTemplate;
import com.renrovan.topgamers.template.bean.RecordTemplateData;

import java.util.List;

public interface IRecordVideoMixPresenter {
    void concatVideo(Context context, List<String> mediaPaths, List<MaterialInfo> bgm_mixs, RecordTemplateData data, CustomFilterTemplate customFilterTemplate);
}
