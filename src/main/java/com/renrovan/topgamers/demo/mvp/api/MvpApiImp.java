/*
 * Implements MvpApi. The login check is delegated to a MvpManager created along with this object.
 * The screen is opened by starting MvpActivity with an explicit Intent.
 */
package com.renrovan.topgamers.demo.mvp.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrovan.topgamers.demo.mvp.business.MvpManager;
import com.renrovan.topgamers.demo.mvp.view.MvpActivity;

public class MvpApiImp implements MvpApi {


    private final MvpManager mMvpManager;


    public MvpApiImp() {
        mMvpManager = new MvpManager();
    }

    @Override
    public boolean isLogin() {

        // 判断登陆的逻辑 例如：是否获取到登陆模块保存在本地的登陆信息。（登陆的实现都是以接口的形式，然后其他模块调用的方式都可以，不一定都用通过过这种方式）
        return mMvpManager.isLogin();
    }

    @Override
    public void startMvpView(Context context) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity, such as a Service or the
        // Application, requires FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, MvpActivity.class);
        context.startActivity(intent);
    }
}
