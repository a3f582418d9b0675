/*
 * Loads and sends private messages for a chat screen and keeps them in one list that the attached
 * view displays. Older pages from the server are put at the front of the list, and messages just
 * sent are added at the end. The paging cursor for the next request is always the id of the first
 * entry in the list. Both list methods and both send methods use the same list, so the cursor
 * depends on whatever either one loaded last. Every view call is skipped while no view is
 * attached, and a failed list request only stops the view's refresh indicator.
 */
package com.renrovan.topgamers.activity.presenter;

import android.content.Context;

import com.renrovan.topgamers.activity.view.IPriMsgView;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PriMsgPresenter implements IPriMsgPresenter{

    private final String TAG = getClass().getSimpleName();

    private IPriMsgView mView;

    /**
     * Index 0 holds the oldest loaded message. Pages are inserted there, and sent messages are
     * appended at the end.
     */
    private List<PrivateMsgUserBean> mData = new ArrayList<>();

    /**
     * Number of messages asked for on each list request.
     */
    private int mPageSize = 15;

    @Override
    public void attachView(IPriMsgView iPriMsgView) {
        mView = iPriMsgView;
    }

    /**
     * 刚进入私信页，获取官方私信列表
     * @param context
     */
    @Override
    public void getPriMsgDataFromNet(Context context) {
        // The cursor is an empty string on the first load. Otherwise it is the id of the oldest
        // loaded message: with ids [40, 41, 42] loaded, the next request asks from "40".
        String lastId;
        if (mData.isEmpty()) {
            lastId = "";
        } else {
            lastId = String.valueOf(mData.get(0).getId());
        }
        TopGamerHttpUtils.getInstance().getPriMsgList(context, lastId, mPageSize,
                new CommonObserver.OnRequestListener<List<PrivateMsgUserBean>>() {

            @Override
            public void onSuccess(List<PrivateMsgUserBean> privateMsgUserBeans) {
                if (privateMsgUserBeans != null && privateMsgUserBeans.size() > 0) {
                    if (mData == null) {
                        mData = privateMsgUserBeans;
                    } else {
                        // Inserting at index 0 keeps the fetched older page in front of the
                        // messages already shown.
                        mData.addAll(0, privateMsgUserBeans);
                    }
                    // The view is told how many rows were inserted at the top. A full page gives
                    // 15.
                    int addCount = privateMsgUserBeans.size();
                    if (mView != null) {
                        mView.showPrivateMsgList(mData, addCount);
                    }
                } else {
                    // An empty page means there is nothing older, so the view gets the current
                    // list unchanged and the refresh ends.
                    if (mView != null) {
                        mView.setAdapterData(mData);
                        mView.finishRefreshing();
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (mView != null) {
                    mView.finishRefreshing();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null) {
                    mView.finishRefreshing();
                }
            }
        });
    }

    /**
     * 发送私信给官方
     * @param context
     * @param content
     */
    @Override
    public void sendMsg2Official(Context context, String content) {
        TopGamerHttpUtils.getInstance().sendPrivateMsg2Official(context, content,
                new CommonObserver.OnRequestListener<PrivateMsgUserBean>() {

            @Override
            public void onSuccess(PrivateMsgUserBean privateMsgUserBean) {
                if (privateMsgUserBean != null && mView != null) {
                    mData.add(privateMsgUserBean);
                    // The position passed is that of the appended message. With 20 messages in the
                    // list it becomes entry 20, at index 19.
                    mView.sendPriMsgSuccess(mData.size() - 1);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                LogUtil.i(TAG, "onFailed()");
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.i(TAG, "onError()");
            }
        });
    }

    /**
     * 获取与单个用户的私信内容列表
     * @param context
     * @param otherUserId
     */
    @Override
    public void getUserPrivateMessageFromNet(Context context, long otherUserId) {
        // This chat uses a numeric cursor. It is -1 when nothing has been loaded, and otherwise
        // the id of the oldest loaded message.
        long lastId;
        if (mData.isEmpty()) {
            lastId = -1;
        } else {
            lastId = mData.get(0).getId();
        }
        TopGamerHttpUtils.getInstance().getUserPrivateMessage(context, otherUserId, lastId,
                mPageSize, new CommonObserver.OnRequestListener<List<PrivateMsgUserBean>>() {
                    @Override
                    public void onSuccess(List<PrivateMsgUserBean> privateMsgUserBeans) {
                        if (privateMsgUserBeans != null && privateMsgUserBeans.size() > 0) {
                            // As for the official list, older messages go to the front and the
                            // view is given the count.
                            mData.addAll(0, privateMsgUserBeans);
                            int addCount = privateMsgUserBeans.size();
                            if (mView != null) {
                                mView.showPrivateMsgList(mData, addCount);
                            }
                        } else {
                            if (mView != null) {
                                mView.setAdapterData(mData);
                                mView.finishRefreshing();
                            }
                        }
                    }

                    // Failures stop the view's refresh indicator, as for the official list.
                    @Override
                    public void onError(String errorMsg) {
                        if (mView != null) {
                            mView.finishRefreshing();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (mView != null) {
                            mView.finishRefreshing();
                        }
                    }
                });
    }

    /**
     * 发送私信给某一用户
     * @param context
     * @param content
     * @param otherUserId
     */
    @Override
    public void sendMessage2User(Context context, String content, long otherUserId) {
        TopGamerHttpUtils.getInstance().sendPrivateMessage2User(context, otherUserId, content,
                new CommonObserver.OnRequestListener<PrivateMsgUserBean>() {
                    @Override
                    public void onSuccess(PrivateMsgUserBean privateMsgUserBean) {
                        if (privateMsgUserBean != null && mView != null) {
                            // The sent message is appended last, and its index is reported to the
                            // view.
                            mData.add(privateMsgUserBean);
                            mView.sendPriMsgSuccess(mData.size() - 1);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onFailed(String errorMsg) {

                    }
                });
    }
}
