/*
 * Loads the discovery menu, then pages music per category, with state keyed by category id:
 * mMusicPages holds the last page requested and mMusicList the accumulated items. Each call picks
 * its page before the request starts, and an error moves the page back by one so that the next
 * load retries it. getMusicListById exposes the cached list.
 */
package com.renrovan.topgamers.music.presenter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.contract.IDiscoverMusicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DiscoverMusicPresenter extends IDiscoverMusicContract.Presenter {

    /**
     * Accumulated MusicInfo per category id, created on the first response for that id.
     */
    private SparseArray<List<MusicInfo>> mMusicList = new SparseArray<>();

    /**
     * Last page requested per category id; SparseIntArray returns 0 for an id not stored yet.
     */
    private SparseIntArray mMusicPages = new SparseIntArray();

    private final int mPageSize = 15;

    @Override
    public void getMusicDataFromNet() {
        mRxManage.add(mModel.getMusicMenu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<MusicMenuBean>() {

            @Override
            protected void _onNext(MusicMenuBean musicMenuBean) {
                if(mView != null){
                    mView.getMusicMemuDataSuccess(musicMenuBean);
                }
            }

            @Override
            protected void _onError(int code, String message) {

            }
        }));
    }

    @Override
    public void getCategoryMusicList(final MusicMenuBean.MusicCategoryBean bean,final boolean isRefresh) {

        // A refresh stores 1. A load-more reads the stored page and adds one, or uses 1 for an
        // unseen id: a stored 2 gives a request for page 3, and 3 is stored before the request
        // starts.
        int page = 1;
        if(isRefresh){
            mMusicPages.put(bean.getId(), page);
        }else {
            page = mMusicPages.get(bean.getId());
            if(page != 0){
                page++;
            }else {
                page = 1;
            }
            mMusicPages.put(bean.getId(), page);
        }

        mRxManage.add(mModel.getTypeListFromNet(page, mPageSize, bean.getType(), bean.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<MusicInfo>>() {
            @Override
            protected void _onNext(List<MusicInfo> musicInfos) {

                // bean is captured, so the response is filed under the id it was requested for.
                List<MusicInfo> musicTemp = mMusicList.get(bean.getId());
                if(musicTemp == null){
                    musicTemp = new ArrayList<>();
                    mMusicList.put(bean.getId(), musicTemp);
                }

                // A null or empty page leaves both the cache and the view's list unchanged, but
                // finishLoading below still runs.
                if(musicInfos != null && musicInfos.size() > 0){
                    if(isRefresh){
                        musicTemp.clear();
                        musicTemp.addAll(musicInfos);
                    }else{
                        musicTemp.addAll(musicInfos);
                    }

                    if(mView != null){
                        mView.updateMusicList(musicInfos, isRefresh);
                    }
                }

                if(mView != null){
                    mView.finishLoading();
                }

            }

            @Override
            protected void _onError(int code, String message) {

                // Undoes the increment made before the request, while page 1 stays as it is; a
                // failed page 3 stores 2, so the next load-more asks for 3 again.
                int page = mMusicPages.get(bean.getId());
                if(page > 1){
                    mMusicPages.put(bean.getId(), page - 1);
                }

                if(mView != null){
                    mView.finishLoading();
                }
            }
        }));
    }

    @Override
    public List<MusicInfo> getMusicListById(int classifyId) {
        // Null for a category that has never had a response.
        return mMusicList.get(classifyId);
    }
}
