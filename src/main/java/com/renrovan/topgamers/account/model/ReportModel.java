/*
 * Loads the report reasons for a category and submits a report. Each is a NetService request
 * composed with RxHelper.handleResult.
 */
package com.renrovan.topgamers.account.model;

import com.renrovan.topgamers.account.contract.IReportContract;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.commen.http.NetService;
import com.renrovan.topgamers.framework.base.rx.RxHelper;
import com.renrovan.topgamers.framework.net.NetAPI;

import io.reactivex.Observable;

import java.util.List;

/**
 * 举报 相关类
 */

public class ReportModel implements IReportContract.Model {
    @Override
    public Observable<List<ReportItemBean>> getReportListData(int reportClassId) {
        // reportClassId is sent as given and selects which list of ReportItemBean entries comes
        // back.
        return NetAPI.getInstance().getService(NetService.class).getReportListData(reportClassId)
                .compose(RxHelper.<List<ReportItemBean>>handleResult());
    }

    @Override
    public Observable<Object> submitReportInfo(String params) {
        // params is sent as one string without change, and the Object reply carries no typed data
        // for the caller.
        return NetAPI.getInstance().getService(NetService.class).submitReportInfo(params)
                .compose(RxHelper.<Object>handleResult());
    }
}
