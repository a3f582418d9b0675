/*
 * Sends a collect or uncollect request for a sound effect. On success it tells the view which row
 * and which icon the change applies to, so the view can update that row without reloading the
 * list. The request runs on the io scheduler and the callback runs on the main thread.
 */
package com.renrovan.topgamers.VideoEditTerritory.presenter;

import android.widget.ImageView;

import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectCollectContract;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SoundEffectCollectPresenter extends ISoundEffectCollectContract.Presenter{
    @Override
    public void changeCollectStatus(int id, boolean flag, int position,ImageView collect) {
        // Only id and flag go to the server. The position and ImageView are captured by the
        // callback and used after the reply arrives.
        mRxManage.add(mModel.changeCollectStatus(id, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object data) {
                        if(mView != null){
                            // The reply body is ignored, and the view gets the same position and
                            // ImageView that were passed in.
                            mView.changeCollectStatusSuccess(position,collect);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }
}
