/*
 * Gives module API implementations one helper that builds an explicit intent for a page class,
 * copies optional extras and starts the page from any context.
 */
package com.renrovan.topgamers.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * @describe 模块Api实现类的基类
 */
public class BaseApiImp {

    /**
     * 打开页面；非Activity的context需要新的任务栈
     */
    protected void startView(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Outside an Activity, the platform requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
