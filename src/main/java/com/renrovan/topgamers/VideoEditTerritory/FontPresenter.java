/*
 * Fetches the subtitle font list from the server and hands it to a view. initFontData makes sure
 * the local font folder exists and sends a signed GET with type=0. On a reply with code 200 it
 * stores the data in its FontModule and, if a view is attached, passes the stored list to
 * updateFontsData. getFonts reads the same list, which stays empty until a reply arrives.
 */
package com.renrovan.topgamers.VideoEditTerritory;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.activity.bean.FontBean;
import com.renrovan.topgamers.commen.http.HttpResult;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

public class FontPresenter {

    private IFontView mView;
    private FontModule mModule;
    private Context mContext;

    private String[] fonts = {"默认字体", "酷黑体", "快乐体", "文艺体", "小丸子体", };

    public FontPresenter(Context context) {
        this.mContext = context;
        mModule = new FontModule(this);
    }


    public void attachView(IFontView view) {
        this.mView = view;
    }

    public void initFontData() {
        File destName = new File(Config.SUBTITLE_FONT_PATH);
        if (!destName.exists()) {
            // mkdirs also creates any missing parent folders.
            destName.mkdirs();
        }

        // The same map is both signed and sent as query parameters, so the sign header covers
        // exactly what the server receives.
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("type", "0");

        String sign = CryptoUtils.creatSha1Hash(paramMap, AccountInfo.getInstance().getSignSecret());
        OkHttpUtils
                .get()
                .url(HttpValue.HTTP_GET_FONT)
                .params(paramMap)
                .addHeader("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("TAG", "onResponse()" + response);
                        Gson gson = new Gson();
                        HttpResult<List<FontBean>> fromJson = gson.fromJson(response, new TypeToken<HttpResult<List<FontBean>>>() {
                        }.getType());
                        // A null parse result or any code other than 200 leaves the earlier list
                        // and the view unchanged.
                        if (fromJson != null && fromJson.getCode() == 200) {
                            mModule.setFonts(fromJson.getData());
                            // A reply can arrive before attachView; the list is still kept for
                            // getFonts.
                            if (mView != null) {
                                mView.updateFontsData(mModule.getFonts());
                            }
                        }

                    }
                });
    }

    public List<FontBean> getFonts() {
        return mModule.getFonts();
    }
}
