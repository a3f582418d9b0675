/*
 * Groups the model, view and presenter interfaces for paging through cloud space resources and for
 * template custom bitmaps. The model returns an Observable for one page. The presenter subscribes
 * to it and reports to the view through either the success callback or the failure callback. It
 * also turns a template into createCustomBitmap calls, one for each qualifying image entry.
 */
package com.renrovan.topgamers.selectvideo.contract;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;
import com.renrovan.topgamers.media.filter.utils.CustomWordBitmapFactory;
import com.renrovan.topgamers.template.bean.RecordTemplateData;

import io.reactivex.Observable;

import java.util.List;

public interface GetCloudSpaceListContract {

    interface Model extends BaseModel {
        /**
         * pageNum and pageSize select the page; type is passed through to the request unchanged.
         */
        Observable<List<LocalResourceData>> getCloudSpaceList(int pageNum, int pageSize, String type);
    }

    interface View extends BaseView {
        void getCloudSpaceListSuccess(List<LocalResourceData> cloudSpaceList);
        void getCloudSpaceListFailed(String errorMsg);
        /**
         * path is the template's unzip folder, and the presenter builds imgPath and tempImgPath
         * inside it from the filter's image name.
         */
        void createCustomBitmap(String path, String imgPath, String tempImgPath, List<CustomWordBitmapFactory.LineWordParam> list);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCloudSpaceList(String type);
        public abstract void analysisCustomBitmap(RecordTemplateData item);
        public abstract void startLocalVideoPreviewView(LocalVideoInfo mLocalVideoInfo, int fromTemplate, int activeId, int vipId, int fromItem);
    }
}
