/*
 * Implements the guide settings model: each method gets NetService from the NetAPI singleton,
 * calls the matching endpoint and composes RxHelper.handleResult() onto the result. No schedulers
 * are set here; the presenter subscribes on the io scheduler and observes on the main thread.
 */
package com.renrovan.topgamers.guide.model;

import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;
import com.renrovan.topgamers.guide.contract.IGetGuideSettingsContract;

import io.reactivex.Observable;

import java.util.List;

public class GetGuideSettingsModel implements IGetGuideSettingsContract.Model {
  @Override
  public Observable<List<SelectCommunityBean>> getLabelsList() {
    // The service is looked up on every call rather than kept in a field, so the model holds no
    // state of its own.
    return NetAPI.getInstance()
        .getService(NetService.class)
        .getLabelsList()
        .compose(RxHelper.handleResult());
  }

  @Override
  public Observable<Object> setSelectedLabels(String labelId, String tag) {
    return NetAPI.getInstance()
        .getService(NetService.class)
        .setSelectLabels(labelId, tag)
        .compose(RxHelper.handleResult());
  }

  @Override
  public Observable<String> getSettings() {
    return NetAPI.getInstance()
        .getService(NetService.class)
        .getGuideSettings()
        .compose(RxHelper.handleResult());
  }

  @Override
  public Observable<String> getServerImei(String os,String idType, String imei, String oaid,
                                          String androidId, String aaid,
                                          String mea) {
    // Arguments are forwarded in the order the contract declares them; swapping two strings would
    // still compile but would send the wrong fields.
    return NetAPI.getInstance().getService(NetService.class)
        .getServerImei(os,idType,imei,oaid,androidId,aaid,mea)
        .compose(RxHelper.handleResult());
  }
}
