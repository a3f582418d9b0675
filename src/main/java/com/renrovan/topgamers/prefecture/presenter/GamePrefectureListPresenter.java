/*
 * Presenter for a prefecture's tab list: it pages the list and handles likes on videos, posts and
 * bullet items, plus following a user. Each action sends one request and, on success, changes the
 * shared item object in place and asks the view to redraw its position. Paging state (mPageNum,
 * mPageSize) is kept here and exposed through getters for the view. Follows go through an
 * attention module API obtained from ModuleFactory, and bullet likes go through TopGamerHttpUtils,
 * not through mModel.
 */
package com.renrovan.topgamers.prefecture.presenter;

import android.content.Context;
import android.view.View;

import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GamePrefectureListPresenter extends IGamePrefectureListContract.Presenter{

    /**
     * Next page to request; reset by a refresh and moved forward by each successful response.
     */
    private int mPageNum = 1;

    private IAttentionApi mAttentionApi;

    private final int mPageSize = 15;

    public GamePrefectureListPresenter(){
        // The attention API is fetched once when the presenter is built and reused for every
        // follow request.
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
    }

    @Override
    public void getGamePrefectureList(int type, int prefectureId, int tabId, final boolean isRefresh) {
        if(isRefresh){
            mPageNum = 1;
        }
        mRxManage.add(mModel.getGamePrefectureList(type, prefectureId, tabId, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PrefectureListData>() {
                    @Override
                    protected void _onNext(PrefectureListData data) {
                        // The page moves forward on any successful response, before the null
                        // check, so a null body still advances it.
                        mPageNum ++;
                        if(mView != null && data != null) {
                            mView.getGamePrefectureSuccess(data, isRefresh);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if(mView != null){
                            mView.getGamePrefectureFailed();
                        }
                    }
                })
        );
    }

    @Override
    public void fabulousVideo(final int position, final VideoInfo videoInfo, final boolean isPraise) {

        // The checks below send a request only when it would change the state: liking a video not
        // yet liked, or unliking one already liked.
        if(videoInfo == null){
            return;
        }

        if(isPraise && videoInfo.isPraise()){
            return;
        }

        if(!isPraise && !videoInfo.isPraise()){
            return;
        }
        mRxManage.add(mModel.fabulousVideo(videoInfo.getId(), isPraise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Integer>() {
                    @Override
                    protected void _onNext(Integer status) {
                        // Only status 0 counts as success; any other value leaves the video
                        // unchanged.
                        if(0 == status){
                            int praiseNum = videoInfo.getPraises();
                            if(isPraise){
                                // The flag is checked again because the shared videoInfo may have
                                // changed while the request was running; a like moves 10 praises
                                // to 11 and sets the flag.
                                if(!videoInfo.isPraise()){
                                    videoInfo.setPraises(praiseNum + 1);
                                    videoInfo.setPraise(true);
                                    if(mView != null){
                                        mView.updatePraisesNumber(position, videoInfo.getId());
                                    }
                                }
                            }else{
                                if(videoInfo.isPraise()){
                                    videoInfo.setPraises(praiseNum - 1);
                                    videoInfo.setPraise(false);
                                    if(mView != null){
                                        mView.updatePraisesNumber(position, videoInfo.getId());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                })
        );

    }

    @Override
    public void praisePost(final int position, final PostInfo post, boolean flag) {

        // Unlike fabulousVideo there is no early check, so the request is sent even when the post
        // is already in the requested state.
        mRxManage.add(mModel.praisePost(post.getId(), flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        int praiseNum = post.getLikes();
                        if(flag){
                            // Counting changes only on a real change of state, so a repeated like
                            // of an already liked post leaves the count as it is.
                            if(!post.isLiked()){
                                post.setLikes(praiseNum + 1);
                                post.setLiked(true);
                                if(mView != null){
                                    mView.updatePraisesNumber(position, post.getId());
                                }
                            }
                        }else{
                            if(post.isLiked()){
                                post.setLikes(praiseNum - 1);
                                post.setLiked(false);
                                if(mView != null){
                                    mView.updatePraisesNumber(position, post.getId());
                                }
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                })
        );
    }

    /**
     * Follows a user through the attention module and tells the view which member was followed.
     */
    public void attentionUser(final long memberId, String id,final View v){

        if(v != null){
            // The button is made unclickable while the request runs so repeated taps cannot stack
            // requests; both callbacks turn it back on.
            v.setClickable(false);
        }
        mAttentionApi.attentionUser(memberId, true, id, new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo attentionInfo) {
                if(v != null){
                    v.setClickable(true);
                }
                if(mView != null){
                    mView.updateAttentionUser(memberId);
                }
            }

            @Override
            public void onAttentionError(String message) {
                if(v != null){
                    v.setClickable(true);
                }
            }
        });
    }

    public void praiseBulletItem(Context context, final int position, final MarqueeBean marqueeBean) {
        if (marqueeBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(marqueeBean.getId()));
        // The flag sent is the requested new state, the opposite of the current isDot value.
        params.put("flag", String.valueOf(!marqueeBean.isDot()));
        TopGamerHttpUtils.getInstance().praiseBulletItem(context, params, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object data) {
                // isDot is flipped first and the count then follows the new value: not dotted with
                // 4 supports becomes dotted with 5, and the reverse goes from 5 to 4.
                marqueeBean.setDot(!marqueeBean.isDot());
                marqueeBean.setSupportCount(marqueeBean.isDot() ?
                        marqueeBean.getSupportCount() + 1 : marqueeBean.getSupportCount() - 1);
                if (mView != null) {
                    mView.updateBulletListItemView(position, marqueeBean);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * After a successful load this is the page the next request will ask for, not the page on
     * screen.
     */
    public int getPageNumber(){
        return mPageNum;
    }

    public int getPageSize(){
        return mPageSize;
    }

}
