/*
 * Drives the guide settings screen: each of the four request methods subscribes to a model
 * Observable on the io scheduler, delivers results on the Android main thread and registers the
 * subscription with mRxManage. Every view call is guarded by a null check on mView, so a response
 * that arrives with no view attached is dropped. Label loading and label saving show a full-screen
 * loader before the request starts and dismiss it in their callbacks.
 */
package com.renrovan.topgamers.guide.presenter;

import android.content.Context;

import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.DeviceUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.framework.utils.FileUtil;
import com.renrovan.topgamers.guide.contract.IGetGuideSettingsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetGuideSettingsPresenter extends IGetGuideSettingsContract.Presenter {

  @Override
  public void jumpGuideVideo() {
  }

  @Override
  public void jumpSelectLabels() {
  }

  @Override
  public void getSettings() {
    mRxManage.add(mModel.getSettings()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<String>() {
          @Override
          protected void _onNext(String s) {
            if(mView!=null){
              mView.getSettingsSuccess(s);
            }
          }

          @Override
          protected void _onError(int code, String message) {
            if(mView!=null){
              mView.getSettingsFailed();
            }
          }
        }));
  }

  @Override
  public void initNewImei() {
    // Device identifiers are read on the calling thread before the request is built; only the
    // network call itself runs on io.
    String androidId = DeviceUtils.getAndroidId(TopGameApplication.getContext());
    String  oaid = DeviceUtils.getOaid();

    // Fixed arguments: os is "android", idType is "1", imei and aaid are sent empty, and the MAC
    // address fills the last slot.
    mRxManage.add(mModel.getServerImei("android","1","",oaid,androidId,
        "", DeviceUtils.getMacAddress())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<String>() {
          @Override
          protected void _onNext(String s) {
            // The server identifier is persisted twice, in shared preferences under "UUID" and in
            // a file, before the view is told.
            SharedPreferencesUtil.saveString("UUID",s);
            // The directory is created first so that the UUID file written next has a parent
            // directory.
            FileUtil.createDir(Config.TOPGAMERS_SYSTEM);
            FileUtil.writeText(Config.TOPGAMERS_SYSTEM_UUID,s);
            if(mView!=null){
              mView.getImeiSuccess(s);
            }
          }

          @Override
          protected void _onError(int code, String message) {
            if(mView!=null){
              mView.getServerImeiError();
            }
          }
        }));
  }

  @Override
  public void getLabelsList(Context context) {
    if(mView!=null){
      mView.showFullScreenLoading();
    }
    mRxManage.add(mModel.getLabelsList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<List<SelectCommunityBean>>() {
          @Override
          protected void _onNext(List<SelectCommunityBean> list) {
            // A null list triggers no view call at all, so neither dismissLoading nor
            // getLabelsListSuccess runs.
            if(list!=null&&mView!=null){
              mView.dismissLoading();
              mView.getLabelsListSuccess(list);
            }
          }

          @Override
          protected void _onError(int code, String message) {
            if(mView!=null){
              mView.dismissLoading();
              mView.getLabelsListFailed(message);
            }
          }
        }));
  }

  @Override
  public void setSelectedLabels(String labelId, String tag) {
    if(mView!=null){
      mView.showFullScreenLoading();
    }
    mRxManage.add(mModel.setSelectedLabels(labelId,tag)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new RxSubscriber<Object>() {
          @Override
          protected void _onNext(Object o) {
            if(mView!=null){
              mView.dismissLoading();
              mView.setSelectedLabelsSuccess();
            }
          }

          @Override
          protected void _onError(int code, String message) {
            if(mView!=null){
              mView.dismissLoading();
              mView.setSelectedLabelsFailed(message);
            }
          }
        }));
  }
}
