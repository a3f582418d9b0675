/*
 * Backs the profile editing screen: it fetches the current user's profile summary, builds a
 * province-to-cities lookup from a bundled XML asset, submits edited profile fields and hands
 * collection fragments to the view. Each network call runs on the io scheduler, reports to mView
 * on the main thread and is held in mRxManage. The province load is its own Flowable that reads
 * and parses the asset off the main thread and turns the result into a Map before passing it on.
 * The nickname is checked before any request is made, and the loading indicator shown for a submit
 * is dismissed on both success and failure.
 */
package com.renrovan.topgamers.account.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.account.contract.EditInfoContract;
import com.renrovan.topgamers.account.view.fragment.TopicCollectFragment;
import com.renrovan.topgamers.activity.province.CityModel;
import com.renrovan.topgamers.activity.province.ProvinceModel;
import com.renrovan.topgamers.activity.province.XmlParserHandler;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.music.api.MusicApi;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.reactivestreams.Subscription;

public class EditInfoPresenter extends EditInfoContract.Presenter
{
    /**
     * Module API that supplies the music collection fragment; it is created when the presenter is
     * built.
     */
    private MusicApi mMusicApi = ModuleFactory.getInstance().createMoudleApi(MusicApi.class);
    private AccountApi mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);

    @Override
    public void getUserInfoFromNet() {
        // The request uses the UserInfo singleton's id as a string, and only the response's
        // self-introduction and collect count reach the view.
        mRxManage.add(mModel.getUserInfoFromNet(String.valueOf(UserInfo.getInstance().getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MemberBase>() {
                    @Override
                    protected void _onNext(MemberBase memberBase) {
                        if (mView != null && memberBase != null) {
                            mView.loadUserDesc(memberBase.getSelfIntroduction());
                            mView.loadTotalNum(memberBase.getCollect());
                        }
                    }

                    // Errors end here, so the view keeps whatever it already showed.
                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    @Override
    public void initProvinceData(final Context context) {
        Flowable.create(new FlowableOnSubscribe<List<ProvinceModel>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ProvinceModel>> e) throws Exception {
                /**
                 * 从本地读取地址数据
                 */
                InputStream input = context.getResources().getAssets().open("province_data.xml");

                // 创建一个解析xml的工厂对象
                SAXParserFactory spf = SAXParserFactory.newInstance();
                // SAX parsing streams the asset through XmlParserHandler, which collects the
                // province list that getDataList returns.
                SAXParser parser = spf.newSAXParser();
                XmlParserHandler handler = new XmlParserHandler();
                parser.parse(input, handler);
                input.close();

                // Any exception thrown in this method is passed by Flowable.create to the
                // subscriber's onError below, so the view then gets no province data.
                e.onNext(handler.getDataList());
            }
        }, BackpressureStrategy.BUFFER).map(new Function<List<ProvinceModel>, Map<String, String[]>>() {
            @Override
            public Map<String, String[]> apply(List<ProvinceModel> ProvinceModels) throws Exception {
                // 初始化所有省份数据和城市数据
                Map<String, String[]> provinceMap = new HashMap<>();
                // A null or empty list gives an empty map rather than an error, so the view still
                // gets a result.
                if (ProvinceModels == null || ProvinceModels.size() <= 0) {
                    return provinceMap;
                }

                //循环把省名和对应的城市list放入map里面
                for (int i = 0; i < ProvinceModels.size(); i++) {
                    //省
                    String[] city = new String[ProvinceModels.get(i).getCityList().size()];
                    // Each province's city names are copied in list order into an array sized to
                    // its city list; each element is read as a CityModel.
                    for (int j = 0; j < ProvinceModels.get(i).getCityList().size(); j++) {
                        //城市
                        city[j] = ((CityModel) ProvinceModels.get(i).getCityList().get(j)).getName();
                    }
                    // Keys are province names, so a repeated name replaces the earlier entry's
                    // cities, and HashMap keeps no XML order.
                    provinceMap.put(ProvinceModels.get(i).getName(), city);
                }
                return provinceMap;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Map<String, String[]>>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for one item, the single list this source emits; the BUFFER
                        // strategy holds it until requested.
                        s.request(1);
                    }

                    @Override
                    public void onNext(Map<String, String[]> stringMap) {
                        if (mView != null) {
                            mView.loadPrinvinceData(stringMap);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitUserInfo(String nickName, String desc, String address, long birthday, String logoPath) {
        // The trimmed text is used only for the emptiness check, and the untrimmed nickName is
        // what gets submitted; a nickname of only spaces trims to empty, shows the toast and sends
        // nothing.
        String nickNameContent = nickName.trim();
        if (TextUtils.isEmpty(nickNameContent)) {
            ToastUtils.showToast(TopGameApplication.getInstance().getString(R.string.string_nick_name_empty));
            return;
        }

        if (mView != null) {
            // Loading is shown before the request, and both callbacks below dismiss it.
            mView.showLoading();
        }
        mRxManage.add(mModel.submitUserInfo(nickName, desc, address, birthday, logoPath)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<UserInfo>() {
                    @Override
                    protected void _onNext(UserInfo userInfo) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.updateUserInfoSuccess(userInfo);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mView != null) {
                            mView.dismissLoading();
                            mView.updateUserInfoFailed(message);
                        }
                    }
                }));
    }

    @Override
    public void getMusicCollectFragment() {
        // The fragment comes through the music module API rather than being built here, and goes
        // straight to the view.
        mView.bindFragment(mMusicApi.getMusicCollectFragment(0));
    }

    @Override
    public void getTopicCollectFragment() {
        // Builds a new topic fragment with an empty Bundle on each call.
        mView.bindFragment(TopicCollectFragment.newInstance(new Bundle()));
    }

    @Override
    public void getVideoCollectFragment() {

    }

    @Override
    public void getPrefectureCollectFragment() {

    }
}
