/*
 * Launch-ad presenter contract: request advertising, then read back the ad chosen from the reply.
 */
package com.renrovan.topgamers.activity.presenter;

import com.renrovan.topgamers.activity.bean.AdvertiseBean;
import com.renrovan.topgamers.activity.view.IGuideView;

public interface IGuidePresenter {

    void attachView(IGuideView view);

    void getAdvertising();

    AdvertiseBean.OnloadadBean getAdvertise();
}
