/*
 * Drives a user's profile page for an IUserCenterView. attachView must run first: it supplies the
 * view and the attention API that the follow methods and getMenuListString call. setCenterType
 * decides whether the page is the logged-in user's own, and getUserBasicDataFromNet caches the
 * MemberBase and blacklist flag. The follow-state string (mIsMutualFollow) and the blacklist flag
 * are kept here. The follow calls and the blacklist toggle update them, and getMenuListString
 * reads them to build the overflow menu. Network results arrive through CommonObserver listeners
 * and reach the view only while it is non-null.
 */
package com.renrovan.topgamers.user.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.activity.bean.ReportItemBean;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.attention.api.IAttentionApi;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.AttentionInfo;
import com.renrovan.topgamers.commen.entity.MemberBase;
import com.renrovan.topgamers.commen.entity.RecommendUserBean;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.BaseApplication;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.NetWorkUtil;
import com.renrovan.topgamers.user.bean.VideoChannel;
import com.renrovan.topgamers.user.contract.IUserCenterPresenter;
import com.renrovan.topgamers.user.contract.IUserCenterView;
import com.renrovan.topgamers.user.view.SteamCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPresenter implements IUserCenterPresenter {
    /*针对用户自身*/
    public static final int TYPE_SELF = 1;
    /*针对其他用户*/
    public static final int TYPE_OTHERS = 0;
    /*当前页面的用户类型*/
    private int mCenterType;

    /**
     * Null until attachView runs; updateUserAttentionStatus and getMenuListString call it without
     * a null check.
     */
    private IAttentionApi mAttentionApi;
    /*关注互粉状态*/
    private String mIsMutualFollow;
    /*是否在黑名单*/
    private boolean mIsUserBlack;
    private IUserCenterView mView;
    /**
     * Set only by a successful, non-null getUserBasicDataFromNet result; updateUserBlackStatus
     * returns early while it is still null.
     */
    private MemberBase mMemberBase;
    private AccountApi mAccountApi;

    @Override
    public void attachView(IUserCenterView userCenterView) {
        // The attention API is created here rather than at construction, so every instance needs
        // attachView before any follow-related call.
        mAttentionApi = ModuleFactory.getInstance().createMoudleApi(IAttentionApi.class);
        mView = userCenterView;
    }

    @Override
    public void requestVideoChannels(String userId) {
        // Builds two tabs synchronously, both keyed by the same userId: type 0 for published works
        // and type 1 for liked videos. mView must already be attached.
        List<VideoChannel> channelList = new ArrayList<>();
        VideoChannel publishChannel = new VideoChannel();
        publishChannel.setName("作品");
        publishChannel.setType((byte) 0);
        publishChannel.setId(userId);
        channelList.add(publishChannel);
        VideoChannel favorChannel = new VideoChannel();
        favorChannel.setName("喜欢");
        favorChannel.setType((byte) 1);
        favorChannel.setId(userId);
        channelList.add(favorChannel);
        mView.getChannel(channelList);
    }

    @Override
    public void getUserBasicDataFromNet(Context context, String userId) {
        TopGamerHttpUtils.getInstance().getUserInfoFromNet(context, userId, new CommonObserver.OnRequestListener<MemberBase>() {
            @Override
            public void onSuccess(MemberBase memberBase) {
                // A null body is reported to the view the same way as onError and onFailed, so the
                // view sees one failure path.
                if (memberBase != null) {
                    // Cached before the view is told, so getMemberBase, updateUserBlackStatus and
                    // the follow statistics see this member from now on.
                    mMemberBase = memberBase;
//                    获取是否拉黑状态
                    mIsUserBlack = "1".equals(memberBase.getIsBlack());
                    // The blacklist flag is parsed just above: only the string "1" counts as
                    // blacklisted, and any other value, including null, gives false.
                    if (null != mView) mView.loadUserInfo(memberBase);
                } else {
                    if (null != mView) mView.getUserInfoFailed();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (null != mView) mView.getUserInfoFailed();
            }

            @Override
            public void onFailed(String errorMsg) {
                if (null != mView) mView.getUserInfoFailed();
            }
        });
    }

    @Override
    public int getCenterType() {
        return mCenterType;
    }

    @Override
    public void isUserAttention(Context context, String userId, boolean isOtherShowAttention) {
        if (isOtherShowAttention) {
            if (mCenterType == TYPE_SELF) {
//              如果是自己的页面 则不需要显示关注的按钮
                mIsMutualFollow = "0";
                if (mView != null) {
                    mView.loadAttentionButtonStatus(mIsMutualFollow, true);
                }
            } else {
                //  获取其他用户的关注状态
                getUserAttentionStatusFromNet(context, userId);
            }

        } else {
//          默认隐藏关注按钮
            mIsMutualFollow = "";
            if (mView != null) {
                mView.loadAttentionButtonStatus(mIsMutualFollow, true);
            }
        }
    }

    @Override
    public void setCenterType(String memberId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric memberId. Example:
        // memberId "123" with logged-in id 123 gives TYPE_SELF and no top menu; memberId "456"
        // gives TYPE_OTHERS and shows the menu if a view is attached.
        mCenterType = Integer.valueOf(memberId) == UserInfo.getInstance().getId() ? TYPE_SELF : TYPE_OTHERS;
        //显示右上角按钮
        if (mCenterType == TYPE_OTHERS && mView != null) {
            mView.showTopMoreMenu();
        }
    }

    @Override
    public MemberBase getMemberBase() {
        return mMemberBase;
    }

    /**
     * 获取当前用户的关注状态
     *
     * @param context
     */
    private void getUserAttentionStatusFromNet(Context context, String userId) {
        // Errors and failures are ignored here, so mIsMutualFollow keeps its previous value and
        // the button is not updated.
        TopGamerHttpUtils.getInstance().getUserAttentionStatus(context, userId, new CommonObserver.OnRequestListener<String>() {
            @Override
            public void onSuccess(String info) {
                // Stored so that a later toggle inverts this server value and the menu shows the
                // matching follow entry.
                mIsMutualFollow = info;
                if (mView != null) {
                    mView.loadAttentionButtonStatus(info, true);
                }
            }

            @Override
            public void onError(String e) {
            }

            @Override
            public void onFailed(String e) {
            }
        });
    }

    @Override
    public void updateUserAttentionStatus(Context context, String userId, View view) {
        // The button is disabled so repeated taps cannot send overlapping requests. Both the
        // result and the error callbacks re-enable it.
        if (view != null) {
            view.setClickable(false);
        }
//      调用关注接口 切换关注状态
        mAttentionApi.attentionUser(Long.parseLong(userId), !mAttentionApi.isFollow(mIsMutualFollow), "main", new IAttentionApi.OnAttentionResultListener() {
            @Override
            public void onAttentionResult(AttentionInfo info) {
                if (view != null) {
                    view.setClickable(true);
                }
                if (info != null) {
                    // Stored before the bus post and view update, so the next toggle sends the
                    // inverse of this new state. The user id is parsed with Long.parseLong, which
                    // throws on non-numeric input.
                    mIsMutualFollow = info.getIsMutualFollow();
                    //   通知关注状态发生改变
                    LiveDataBus.get().with("updateAttentionStatusEvent").setValue(new UpdateAttentionStatusEvent(Long.parseLong(userId), info.getIsMutualFollow()));
                    if (mView != null)
                        mView.loadAttentionButtonStatus(info.getIsMutualFollow(), false);

                    // Records the follow from this page: 1 if now followed, 0 otherwise. The
                    // target id is 0 when the member base has not been loaded yet.
                    StatisticsManager.getInstance().onFollowUser("个人主页",
                            info.isFollowed() ? 1 : 0, "", null, 0L,
                            mMemberBase == null ? 0L : mMemberBase.getUserId());
                }
            }

            @Override
            public void onAttentionError(String text) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        });
    }

    /**
     * 返回菜单的列表
     *    "分享", ("取消关注"), "举报", "拉黑/解除拉黑", "取消"
     */
    @Override
    public String[] getMenuListString() {
        String[] listString;
        // The menu's shape depends on the follow state, so callers must map click positions by
        // array length. Followed and not blacklisted gives five entries: share, unfollow, report,
        // "拉黑" at index 3, and cancel. Not followed gives four entries, with the blacklist entry
        // at index 2.
        if (mAttentionApi.isFollow(mIsMutualFollow)) {
            listString = new String[]{"分享", "取消关注", "举报", "", "取消"};
            if (mIsUserBlack) {
                listString[3] = "解除拉黑";
            } else {
                listString[3] = "拉黑";
            }
        } else {
            listString = new String[]{"分享", "举报", "", "取消"};
            if (mIsUserBlack) {
                listString[2] = "解除拉黑";
            } else {
                listString[2] = "拉黑";
            }
        }
        return listString;
    }

    /**
     * 拉黑或解除拉黑
     *
     * @param context
     */
    @Override
    public void updateUserBlackStatus(Context context) {
        if (!NetWorkUtil.isNetConnected(BaseApplication.getAppContext())) {
            ToastUtils.showToast("网络不可用,请检查你的网络");
        }
        if (mMemberBase == null) {
            return;
        }
        // Asks the server for the opposite of the current flag. The local flag flips only in
        // onSuccess, so on error it keeps its old value. The view is not notified; only the toast
        // and later getMenuListString or getIsblack calls reflect the change.
        TopGamerHttpUtils.getInstance().updateUserBlackStatus(context, mMemberBase.getId(), !mIsUserBlack, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // Flipped before choosing the toast, so the message describes the new state.
                // Example: flag false, request true, success makes it true and shows "拉黑成功".
                mIsUserBlack = !mIsUserBlack;
                String mToast = mIsUserBlack ? "拉黑成功" : "解除拉黑成功";
                ToastUtils.showToast(mToast, true);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void getRecommendUserList(Context context, String userId) {
        // Long.parseLong throws NumberFormatException for a non-numeric userId; errors leave the
        // recommendation list unchanged.
        TopGamerHttpUtils.getInstance().getRecommendUserList(context, Long.parseLong(userId), new CommonObserver.OnRequestListener<List<RecommendUserBean>>() {
            @Override
            public void onSuccess(List<RecommendUserBean> users) {
                if (null != mView) mView.loadRecommendUserList(users);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailed(String e) {

            }
        });
    }


    @Override
    public void startReportView(final Context context, final int svid, final String title) {
    }

    /**
     * 获取举报的列表
     *
     * @param context
     */
    @Override
    public void getReportListData(Context context, int type) {
        // The report reasons for the given type go straight to the view; errors and failures are
        // silent.
        TopGamerHttpUtils.getInstance().getReportList(context, type, new CommonObserver.OnRequestListener<List<ReportItemBean>>() {
            @Override
            public void onSuccess(List<ReportItemBean> beanList) {
                if (null != mView) mView.getReportListSuccess(beanList);
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onFailed(String e) {

            }
        });
    }

    @Override
    public void submitReport(Context context, String userId, ReportItemBean data) {
        // Builds the report body. Example: item id 5, name "spam" and userId "42" give
        // {"reasonId":5,"type":2,"context":"spam","byMemberId":42}. The type is always 2 here, and
        // a non-numeric userId throws in Integer.parseInt before any request is sent.
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("reasonId", data.getId());
        jsonData.addProperty("type", 2);
        jsonData.addProperty("context", data.getName());
        jsonData.addProperty("byMemberId", Integer.parseInt(userId));

        TopGamerHttpUtils.getInstance().submitReportInfo(context, jsonData.toString(), new CommonObserver.OnRequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The success view is given the captured item's name, not anything from the
                // response body.
                if (null != mView) mView.showSubmitSuccessView(data.getName());
            }

            @Override
            public void onError(String e) {
                // Unlike the other requests in this class, report errors are shown to the user as
                // a toast with the server message.
                ToastUtils.showToast(e);
            }

            @Override
            public void onFailed(String e) {
                ToastUtils.showToast(e);
            }
        });
    }


    /**
     * 跳转steam个人中心页面
     *
     * @param context
     * @param userId
     */
    @Override
    public void jumpSteamCenter(Context context, long userId) {
        // Starts the activity directly through the given context rather than through the view. The
        // id travels as a long under "intent_userId", the same key UserPresenter uses.
        Intent intent = new Intent(context, SteamCenterActivity.class);
        intent.putExtra("intent_userId", userId);
        context.startActivity(intent);
    }

    @Override
    public boolean getIsblack() {
        // Reflects the last loaded or successfully toggled state; false before any user data
        // arrives.
        return mIsUserBlack;
    }
}
