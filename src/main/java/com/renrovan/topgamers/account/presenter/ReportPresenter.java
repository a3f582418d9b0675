/*
 * Holds the list of report reasons and the one chosen reason, and sends a report.
 * getReportListData adds fetched reasons to mData, setReportItemChecked marks only the given index
 * as checked and remembers it, and submitReport builds a JSON body from that choice and the
 * caller's params array. The view redraws through updateReportList and has its own callbacks for
 * no choice, success and failure.
 */
package com.renrovan.topgamers.account.presenter;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.account.contract.IReportContract;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReportPresenter extends IReportContract.Presenter
{
    /**
     * getReportList returns this same list to the view; each successful fetch adds to its end.
     */
    private List<ReportItemBean> mData = new ArrayList<>();
    /**
     * -1 means nothing is chosen; any other value is an index into mData.
     */
    private int mSelectPosition = -1;

    public void getReportListData(int type) {
        mRxManage.add(mModel.getReportListData(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<ReportItemBean>>() {
                    @Override
                    protected void _onNext(List<ReportItemBean> list) {
                        // A null or empty result leaves the list as it was and skips the redraw.
                        if (list == null || list.isEmpty()) {
                            return;
                        }

                        mData.addAll(list);
                        if (mView != null) {
                            mView.updateReportList();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                }));
    }

    public List<ReportItemBean> getReportList() {
        return mData;
    }

    public void setReportItemChecked(int position) {
        // Choosing the item that is already chosen does nothing and skips the redraw.
        if (position == mSelectPosition) {
            return;
        }

        // With 4 items and position 2, items 0, 1 and 3 are unchecked and item 2 is checked; a
        // position outside the list unchecks every item yet is still stored.
        for (int index = 0; index < mData.size(); index++) {
            if (position == index) {
                mData.get(index).setChecked(true);
            } else {
                mData.get(index).setChecked(false);
            }
        }
        mSelectPosition = position;

        if (mView != null) {
            mView.updateReportList();
        }
    }

    public void submitReport(int[] params) {
        // With nothing chosen no request is sent, and the view shows its no-choice state.
        if (mSelectPosition == -1) {
            if (mView != null) {
                mView.showNoChoiceView();
            }
        } else {
            JsonObject jsonObject = new JsonObject();
            // reasonId and the reason's name (sent as "context") come from the chosen item, and
            // "type" is params[0].
            jsonObject.addProperty("reasonId", mData.get(mSelectPosition).getId());
            jsonObject.addProperty("type", params[0]);
            jsonObject.addProperty("context", mData.get(mSelectPosition).getName());
            // params[0] is the report type; the target ids sit at fixed indexes
            switch (params[0]) {
                // For example params {1, 42} sends videoId 42; type 2 reads params[2], so its
                // array needs at least three entries.
                case 1:
                    jsonObject.addProperty("videoId", params[1]);
                    break;

                case 2:
                    jsonObject.addProperty("byMemberId", params[2]);
                    break;

                case 3:
                    jsonObject.addProperty("replyId", params[3]);
                    break;

                case 4:
                    jsonObject.addProperty("musicId", params[4]);
                    break;

                case 5:
                    jsonObject.addProperty("postId", params[5]);
                    break;

                // Type 6 sends the post id from params[5] and the comment id from params[6], so
                // its array needs at least seven entries.
                case 6:
                    jsonObject.addProperty("postId", params[5]);
                    jsonObject.addProperty("commentId", params[6]);
                    break;

                // Other types send only reasonId, type and context.
                default:
                    break;
            }

            // The body goes out as a JSON string; the response content is ignored, and only
            // success or failure reaches the view.
            mRxManage.add(mModel.submitReportInfo(jsonObject.toString())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxSubscriber<Object>() {
                            @Override
                            protected void _onNext(Object o) {
                                if (mView != null) {
                                    mView.showSubmitSuccessView();
                                }
                            }

                            @Override
                            protected void _onError(int code, String message) {
                                if (mView != null) {
                                    mView.showSubmitErrorView();
                                }
                            }
                        }));
        }
    }
}
