/*
 * Loads cloud space resources one page at a time, parses a template's filter JSON for custom image
 * entries, and opens the video preview through the registered SelectVideoApi. The page counter
 * mPageNum is shared across calls: each getCloudSpaceList moves it forward first, and a failure
 * moves it back so the next call asks for the same page again. Results arrive on the main thread
 * and go to mView only while it is non-null. mRxManage holds each subscription.
 */
package com.renrovan.topgamers.selectvideo.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.LocalVideoInfo;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.utils.StringUtil;
import com.renrovan.topgamers.media.filter.param.IFilterParam;
import com.renrovan.topgamers.media.filter.param.renderParam.AnimationImageFilterParam;
import com.renrovan.topgamers.selectvideo.api.SelectVideoApi;
import com.renrovan.topgamers.selectvideo.contract.GetCloudSpaceListContract;
import com.renrovan.topgamers.template.bean.RecordTemplateData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCloudSpaceListPresenter extends GetCloudSpaceListContract.Presenter {
    private SelectVideoApi mSelectVideoApi;
    /**
     * Last page requested; it starts at 0 so the first request asks for page 1.
     */
    private int mPageNum = 0;
    private final int mPageSize = 21;
    private Activity mActivity;

    public GetCloudSpaceListPresenter(Activity activity) {
        super();
        mActivity = activity;
        // Relies on SelectVideoModule.register having put the implementation into the factory
        // beforehand.
        mSelectVideoApi = ModuleFactory.getInstance().createMoudleApi(SelectVideoApi.class);
    }

    @Override
    public void getCloudSpaceList(String type) {
        // Incremented before the request: the first call asks for page 1, the second for page 2,
        // and so on.
        mPageNum++;
        mRxManage.add(mModel.getCloudSpaceList(mPageNum, mPageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<LocalResourceData>>() {
                    @Override
                    protected void _onNext(List<LocalResourceData> resourceList) {
                        if (mView != null) {
                            mView.getCloudSpaceListSuccess(resourceList);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errorMsg) {
                        // Codes 301 and 302 are treated as a lost session: the account is cleared,
                        // loginOutEvent is posted and the login screen opens with the application
                        // context. The code then still falls through to the page rollback and the
                        // failure callback.
                        if (code == 302 || code == 301) {
                            AccountManager accountManager = new AccountManager();
                            accountManager.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(new DefaultLiveDataBusEvent());
                            accountManager.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                        // Undoes the increment so no page is skipped. For example, a failed
                        // request for page 3 leaves mPageNum at 2, and the next call asks for 3
                        // again.
                        mPageNum--;
                        if (mView != null) {
                            mView.getCloudSpaceListFailed(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void analysisCustomBitmap(RecordTemplateData item) {
        // A null template produces no callback at all.
        if(item == null) {
            return;
        }

        JSONArray jsonParamsArray = null;
        String unZipFilePath = item.getUnZipFilePath();
        // Unparsable JSON leaves jsonParamsArray null, so the loop below is skipped without
        // telling the view.
        try {
            jsonParamsArray = new JSONArray(item.getJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty unzip path also skips every entry, since each image path is built by prefixing
        // it.
        if(jsonParamsArray != null && !StringUtil.isEmpt(unZipFilePath)) {
            for (int i = 0; i < jsonParamsArray.length(); i++) {
                // A JSONException in one entry is caught inside the loop, so the later entries are
                // still processed.
                try {
                    JSONObject object = jsonParamsArray.getJSONObject(i);
                    // A missing filterType becomes an empty string, and that entry is skipped.
                    String filterType = object.has("filterType") ? object.getString("filterType") : "";
                    if ("animationImageRenderFilter".equals(filterType)) {
                        IFilterParam filterParam = new Gson().fromJson(object.toString(), AnimationImageFilterParam.class);
                        // Only entries with bitmapType 1 lead to a createCustomBitmap call.
                        if(((AnimationImageFilterParam)filterParam).getBitmapType() == 1) {
                            // unZipFilePath is joined with no separator, so it must end with one.
                            // The index i in the temp name keeps entries that share an image name
                            // apart; for example, entry 2 with a.png gives temp_2_a.png.
                            String imagePath = unZipFilePath + ((AnimationImageFilterParam) filterParam).getCustomImageName();
                            // 临时图片路径
                            String tempImagePath = unZipFilePath + "temp_" + i + "_" + ((AnimationImageFilterParam) filterParam).getCustomImageName();

                            if (mView != null) {
                                mView.createCustomBitmap(unZipFilePath, imagePath, tempImagePath, ((AnimationImageFilterParam) filterParam).getLineWordParams());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void startLocalVideoPreviewView(LocalVideoInfo mLocalVideoInfo, int fromTemplate, int activeId, int vipId, int fromItem) {
        // Arguments pass straight through: fromTemplate becomes tagId and fromItem becomes the
        // request code for the preview result.
        mSelectVideoApi.startSelectVideoPreviewView(mActivity, mLocalVideoInfo, fromTemplate, activeId, vipId, fromItem);
    }
}
