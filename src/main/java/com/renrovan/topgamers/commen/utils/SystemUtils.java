package com.renrovan.topgamers.commen.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程状态
 */
public class SystemUtils {

    /**
     * 应用进程是否有界面在任务栈中(进程存活)
     */
    public static boolean isRun(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        return tasks != null && !tasks.isEmpty();
    }
}
