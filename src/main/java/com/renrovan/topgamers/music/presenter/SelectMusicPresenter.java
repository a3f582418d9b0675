/*
 * Loads the music menu and runs keyword searches for the selection screen, keeping the current
 * search's results in mSearchMusicList. Each search clears that list and takes a new generation
 * number, and a response is applied only if its number is still the latest, so a slow earlier
 * search cannot add to newer results. The view gets the full list with the appended range, plus
 * show or hide calls for the no-data layout.
 */
package com.renrovan.topgamers.music.presenter;

import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.bean.MusicMenuBean;
import com.renrovan.topgamers.music.bean.MusicSearchBean;
import com.renrovan.topgamers.music.contract.ISelectMusicContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicPresenter extends ISelectMusicContract.Presenter {

    private List<MusicInfo> mSearchMusicList = new ArrayList<>();

    /**
     * Counts the searches started; each subscriber compares it with the value it captured.
     */
    private int mSearchGeneration;

    @Override
    public void getMusicMenu() {
        mRxManage.add(mModel.getMusicMenu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<MusicMenuBean>() {
            @Override
            protected void _onNext(MusicMenuBean bean) {
                if (mView != null) {
                    mView.getMusicMemuSuccess(bean);
                }
            }

            @Override
            protected void _onError(int code, String message) {

            }
        }));
    }

    @Override
    public void searchMusicByKeyword(String keyword) {
        // Every search starts a fresh result list. Results from an earlier search that is still
        // running are ignored.
        mSearchMusicList.clear();
        // Searches A and then B take 1 and 2, so A's late response sees 1 != 2 and is dropped.
        final int generation = ++mSearchGeneration;
        mRxManage.add(mModel.searchMusicByKeyword(keyword, "3").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<MusicSearchBean>() {
            @Override
            protected void _onNext(MusicSearchBean musicBean) {
                if (musicBean != null && generation == mSearchGeneration) {
                    List<MusicInfo> musicInfos = musicBean.getMusicInfo();
                    // The list was cleared when this search began, so this is 0 and the view
                    // receives (list, 0, n) for n results.
                    int previousCount = mSearchMusicList.size();
                    int loadMoreSize = 0;
                    if (musicInfos != null && musicInfos.size() > 0) {
                        mSearchMusicList.addAll(musicInfos);
                        loadMoreSize = musicInfos.size();
                        if (mView != null) {
                            mView.hiddenNoDataLayout();
                        }
                    } else {
                        // With no results, loadMoreSize stays 0 and refreshSearchListData below
                        // still runs with the now-empty list.
                        onSearchNoData();
                    }
                    if (mView != null) {
                        mView.refreshSearchListData(mSearchMusicList, previousCount, loadMoreSize);
                    }
                }
            }

            @Override
            protected void _onError(int code, String message) {

            }
        }));

    }

    /**
     * Shows the no-data layout only when no results are held.
     */
    private void onSearchNoData() {
        if (mSearchMusicList.isEmpty()) {
            if (mView != null) {
                mView.showNoDataLayout();
            }
        }
    }

}
