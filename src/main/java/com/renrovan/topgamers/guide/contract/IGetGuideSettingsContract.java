/*
 * Groups the view, presenter and model roles for the guide's settings, device identifier and label
 * selection flows. The presenter calls a model method that returns an RxJava Observable and
 * reports the outcome to the view through a matching success or failure callback.
 */
package com.renrovan.topgamers.guide.contract;

import android.content.Context;

import com.renrovan.topgamers.community.bean.SelectCommunityBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface IGetGuideSettingsContract {
  interface View extends BaseView {
    void getSettingsSuccess(String s);

    void getSettingsFailed();

    /**
     * Receives the identifier string returned by the server, not one read from the device.
     */
    void getImeiSuccess(String imei);

    void getServerImeiError();

    void getLabelsListSuccess(List<SelectCommunityBean> data);

    void getLabelsListFailed(String message);

    void setSelectedLabelsSuccess();

    void setSelectedLabelsFailed(String message);
  }

  abstract class Presenter extends BasePresenter<View, Model> {
    public abstract void initNewImei();

    public abstract void jumpGuideVideo();

    public abstract void jumpSelectLabels();

    public abstract void getSettings();

    public abstract void getLabelsList(Context context);

    public abstract void setSelectedLabels(String labelId, String tag);
  }

  interface Model extends BaseModel {
    /**
     * Apart from the device fields, the presenter passes fixed values for os and idType and empty
     * strings for imei and aaid.
     */
    Observable<String> getServerImei(String os,
                                     String idType,
                                     String imei,
                                     String oaid,
                                     String androidId,
                                     String aaid,
                                     String mea);

    Observable<String> getSettings();

    Observable<List<SelectCommunityBean>> getLabelsList();

    /**
     * The presenter ignores the emitted value; only success or error reaches the view.
     */
    Observable<Object> setSelectedLabels(String labelId, String tag);
  }
}
