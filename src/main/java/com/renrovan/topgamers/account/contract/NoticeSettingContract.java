/*
 * Declares the MVP contract for notification settings. The Presenter loads the server's push
 * configuration into a PushConfigBean for the View and saves the edited items back. It also checks
 * whether the system allows notifications and opens the system settings for them. The View is told
 * whether a save succeeded or failed.
 */
package com.renrovan.topgamers.account.contract;

import android.content.Context;

import com.renrovan.topgamers.account.bean.NoticeItemBean;
import com.renrovan.topgamers.account.bean.PushConfigBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 消息设置
 */
public interface NoticeSettingContract {
    /**
     * savePushConfig takes UI items while the Model takes one String, so the presenter must
     * convert the list before calling the Model.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 请求网络配置
         */
        public abstract void getPushConfig();

        /**
         * 保存设置
         *
         * @param noticeItemBeans
         */
        public abstract void savePushConfig(List<NoticeItemBean> noticeItemBeans);

        /**
         * 跳转推送设置
         *
         * @param context
         */
        public abstract void skip2SetNotification(Context context);

        /**
         * 推送通知是否可用
         *
         * @param context
         * @return
         */
        public abstract boolean isNotificationEnabled(Context context);

    }

    /**
     * loadPushConfig receives the bean from the Model's getPushConfig.
     */
    interface View extends BaseView {
        /**
         * 加载推送配置
         *
         * @param pushConfigBean
         */
        void loadPushConfig(PushConfigBean pushConfigBean);

        /**
         * 保存配置成功
         */
        void showSaveConfigSuccess();

        /**
         * 保存配置失败
         */
        void showSaveConfigFailed();
    }

    /**
     * The save result is typed as a String, unlike getPushConfig, which yields a PushConfigBean.
     */
    interface Model extends BaseModel {

        Observable<PushConfigBean> getPushConfig();

        /**
         * 保存推送配置
         *
         * @param param
         * @return
         */
        Observable<String> savePushConfig(String param);
    }
}
