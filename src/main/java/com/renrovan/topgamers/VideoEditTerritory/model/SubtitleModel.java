/*
 * Holds the server requests used by subtitle editing. It loads font typefaces, loads image
 * categories as tabs, and searches images by keyword with paging. Each call gets NetService from
 * the NetAPI singleton and passes the reply through RxHelper.handleResult().
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.bean.BaseCategoryBean;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalResourceData;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISubtitleContract;
import com.renrovan.topgamers.activity.bean.FontParentBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

public class SubtitleModel implements ISubtitleContract.Model {

    @Override
    public Observable<FontParentBean> getFontTypeface() {
        // Font loading takes no input from the caller; the service is always called with 0.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getFontTypeface(0)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<BaseCategoryBean>> getImageTabData(int pageNum, int pageSize) {
        // Returns a page of categories as BaseCategoryBean, the same type SoundEffectTabModel
        // returns for sound-effect tabs.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getImageTabData(pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<LocalResourceData>> getImageListByKeyword(String keyword, int pageNum, int pageSize) {
        // Note the argument order: the keyword comes first and paging second, while
        // getCloudSpaceList in SelectImageModel takes paging before the keyword.
        return NetAPI.getInstance()
                .getService(NetService.class)
                .getImageListByKeyword(keyword, pageNum, pageSize)
                .compose(RxHelper.handleResult());
    }
}
