/*
 * Relays bullet comments between a view and a module: sendReply passes text to the
 * RebuildHomeFragmentModule built in the constructor, and sendBulletSuccess pushes a sent
 * MarqueeBean back to the attached view.
 */
package com.renrovan.topgamers.modules.videoplay.presenter;

import android.content.Context;

import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.modules.videoplay.model.RebuildHomeFragmentModule;
import com.renrovan.topgamers.modules.videoplay.view.IRebuildHomeFragmentView;

public class RebuildHomeFragmentPresenter {
    private Context mContext;
    private RebuildHomeFragmentModule mModule;
    private IRebuildHomeFragmentView mView;

    public RebuildHomeFragmentPresenter(Context mContext){
        this.mContext = mContext;
        // The module receives this presenter itself.
        mModule = new RebuildHomeFragmentModule(this);
    }

    public void attachView(IRebuildHomeFragmentView mView){
        this.mView = mView;
    }

    public void sendReply(String text){
        mModule.sendReply(text);
    }

    /**
     * Does nothing until attachView has set a view. Otherwise it shows the bullet, then updates
     * either the recommend or the attention bullets, chosen by isRecommend().
     */
    public void sendBulletSuccess(MarqueeBean marqueeBean){
        if(mView!=null){
            mView.showSendBullet(marqueeBean);
            if(mView.isRecommend()){
                mView.updateRecommendBullet(marqueeBean);
            }else {
                mView.updateAttentionBullet(marqueeBean);
            }
        }
    }
}
