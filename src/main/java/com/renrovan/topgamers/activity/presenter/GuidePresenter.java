/*
 * Decides whether the launch screen shows an ad or goes straight home. getAdvertising asks the
 * server; a reply with at least one ad stores the first one in the GuideModule and tells the view
 * to show it, while every other outcome sends the view to the home activity. getAdvertise reads
 * the stored ad back, so it is null until such a reply has been handled.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.bean.AdvertiseBean;
import com.renrovan.topgamers.activity.model.GuideModule;
import com.renrovan.topgamers.activity.view.IGuideView;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;

public class GuidePresenter implements IGuidePresenter{

    private Context mContext;
    private IGuideView mView;
    private GuideModule mModule;

    public GuidePresenter(Context context) {
        mContext = context;
        // The module is used here only as storage for the chosen ad; the request goes through
        // TopGamerHttpUtils.
        mModule = new GuideModule();
    }


    @Override
    public void attachView(IGuideView view) {
        mView = view;
    }

    @Override
    public void getAdvertising() {
        TopGamerHttpUtils.getInstance().getAdvertising(mContext,new CommonObserver.OnRequestListener<AdvertiseBean>(){

            @Override
            public void onSuccess(AdvertiseBean advertiseBean) {

                // A null reply, a null list and an empty list all lead home, the same as a failed
                // request.
                if(advertiseBean == null || advertiseBean.getOnloadad() == null || advertiseBean.getOnloadad().isEmpty()){
                    if (mView != null) {
                        mView.jump2HomeActivity();
                    }
                }else{
                    // Only the first ad is kept; stored before showAdvertise so the view can read
                    // it back through getAdvertise.
                    mModule.setAdvertise(advertiseBean.getOnloadad().get(0));
                    if (mView != null) {
                        mView.showAdvertise();
                    }
                }

            }

            @Override
            public void onFailed(String message) {
                if (mView != null) {
                    mView.jump2HomeActivity();
                }
            }

            @Override
            public void onError(String error) {
                if (mView != null) {
                    mView.jump2HomeActivity();
                }
            }

        });

    }

    @Override
    public AdvertiseBean.OnloadadBean getAdvertise() {
        return mModule.getAdvertise();
    }
}
