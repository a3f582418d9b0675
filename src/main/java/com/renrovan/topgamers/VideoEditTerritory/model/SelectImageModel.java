/*
 * Serves the resource picker from two sources. The local lists are read from the phone through
 * LocalVideoUtils.getLocalPhotos, and the cloud-space list is fetched page by page from the server
 * through NetService. One class backs both ISelectLocalResourceContract.Model and
 * ISelectImageContract.Model.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import android.content.Context;

import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectImageContract;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISelectLocalResourceContract;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.commen.utils.video.LocalVideoUtils;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class SelectImageModel implements ISelectLocalResourceContract.Model, ISelectImageContract.Model {
    @Override
    public Observable<List<List<LocalResourceData>>> getLocalResourceList(Context context, boolean isGif, int selectType) {
        // The selectType from the caller is passed through unchanged. The result is a list of
        // lists, so it is grouped rather than flat.
        return LocalVideoUtils.getLocalPhotos(context, isGif, selectType);
    }

    @Override
    public Observable<List<LocalResourceData>> getCloudSpaceList(int pageNum, int pageSize, String keyword) {
        // The keyword is passed as given. Paging is tracked by the caller:
        // SelectLocalResourcePresenter supplies the page number and a page size of 30.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getCloudSpaceList(pageNum, pageSize, keyword)
                .compose(RxHelper.handleResult());
    }

    /**
     * The phone's pictures (only GIFs when isGif), grouped as LocalVideoUtils.getLocalPhotos does.
     */
    @Override
    public Observable<List<List<LocalResourceData>>> getLocalImageList(Context context, boolean isGif) {
        // Same call as getLocalResourceList, but with selectType always 0.
        return LocalVideoUtils.getLocalPhotos(context, isGif, 0);
    }
}
