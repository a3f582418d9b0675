/*
 * Declares the MVP contract for reporting content. The Model loads the report reasons for a style
 * and submits the chosen content as a String. The View shows success, failure, a refreshed list or
 * a prompt when nothing is chosen.
 */
package com.renrovan.topgamers.account.contract;

import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.framework.base.BaseModel;
import com.renrovan.topgamers.framework.base.BasePresenter;
import com.renrovan.topgamers.framework.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 举报接口类
 */
public interface IReportContract {

    /**
     * Declares no abstract methods, so concrete presenters define their own entry points.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface View extends BaseView {

        /**
         * 提交举报成功
         */
        void showSubmitSuccessView();

        /**
         * 提交举报失败
         */
        void showSubmitErrorView();

        /**
         * 刷新列表
         */
        void updateReportList();

        /**
         * 未选择View
         */
        void showNoChoiceView();
    }

    /**
     * submitReportInfo takes the report already built into one String, so the presenter must
     * assemble it first.
     */
    interface Model extends BaseModel {
        /**
         * 走网络接口拉去举报内容
         *
         * @param reportStyle
         * @return
         */
        Observable<List<ReportItemBean>> getReportListData(int reportStyle);

        /**
         * 提交举报信息
         *
         * @param reportContent
         * @return
         */
        Observable<Object> submitReportInfo(String reportContent);
    }
}
