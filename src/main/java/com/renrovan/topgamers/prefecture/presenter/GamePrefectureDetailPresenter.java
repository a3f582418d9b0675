/*
 * Presenter for an article detail screen: it loads the article, toggles its collected state, pages
 * through its top-level comments and their second-level replies, sends, praises and deletes
 * comments, and fetches share page data. Requests go out two ways: model observables run on the io
 * scheduler, are observed on the Android main thread and are registered in mRxManage, while other
 * calls go through TopGamerHttpUtils with callback listeners. Loaded comment lists are kept in the
 * SparseArray from getBullets(), keyed by post or video id. Position arguments index into those
 * stored lists, so a list has to be loaded before the position-based methods run. Each result goes
 * to mView only after a null check, and mBulletPageNum is shared by both top-level list loaders.
 */
package com.renrovan.topgamers.prefecture.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.bean.UserInfo;
import com.renrovan.topgamers.atmember.api.AtMemberApi;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;
import com.renrovan.topgamers.commen.entity.MarqueeBean;
import com.renrovan.topgamers.commen.entity.MarqueenNumberBean;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.CommonObserver;
import com.renrovan.topgamers.commen.http.TopGamerHttpUtils;
import com.renrovan.topgamers.commen.utils.BuryingPointUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.modules.videoplay.bean.SecondLevelBulletBean;
import com.renrovan.topgamers.post.api.PostCommentBean;
import com.renrovan.topgamers.prefecture.bean.PrefectureDetailData;
import com.renrovan.topgamers.prefecture.bean.PrefectureListData;
import com.renrovan.topgamers.prefecture.contract.IGamePrefectureDetailContract;
import com.renrovan.topgamers.videoplay.bean.HotCommentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>描述：精彩好文详情界面</p>
 */
public class GamePrefectureDetailPresenter extends IGamePrefectureDetailContract.Presenter {
    /**
     * Next top-level page to request, starting at 1. It is raised by one after each non-empty page
     * and reset to 1 on refresh. updateBulletInfo and getPostCommentList share it, so paging one
     * list moves the counter for the other.
     */
    private int mBulletPageNum = 1;
    /**
     * Size of a top-level page. A page shorter than this is what makes the loaders call
     * updateBulletView(true).
     */
    private int mBulletPageSize = 10;
    /**
     * Page size for second-level replies. The reply page number is also derived from it.
     */
    private final int mSecondBulletPageSize = 10;
    private AtMemberApi mAtmemberApi;

    /**
     * The at-member module API is looked up once through ModuleFactory, and atSomeone uses it on
     * every call.
     */
    public GamePrefectureDetailPresenter() {
        mAtmemberApi = ModuleFactory.getInstance().createMoudleApi(AtMemberApi.class);
    }

    @Override
    public void getGamePrefectureDetail(int id) {
        // Fetches the article detail and passes it to the view on the main thread. Errors are
        // swallowed, so the view gets no callback on failure.
        mRxManage.add(mModel.getGamePrefectureDetail(id).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<PrefectureDetailData>() {
                    @Override
                    protected void _onNext(PrefectureDetailData data) {
                        if (mView != null) {
                            mView.getGamePrefectureDetailSuccess(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }));
    }

    @Override
    public void setPrefectureCollect(int id, boolean isCollect) {
        // The requested collect state is echoed to the view only after the request succeeds, not
        // the server's response object.
        mRxManage.add(mModel.setPrefectureCollect(id, isCollect).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        if (mView != null) {
                            mView.setPrefectureCollectSuccess(isCollect);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }));
    }


    /**
     * 加载(刷新)弹幕聊天数据
     *
     * @param id
     * @param isRefresh 是否重新刷新数据
     */
    @Override
    public void updateBulletInfo(final int id, boolean isRefresh) {
        // A request replaces the stored list when it is a refresh or when paging is still at page
        // 1. For example, with mBulletPageNum at 3 and isRefresh false, page 3 is appended; with
        // isRefresh true, the counter drops to 1 and page 1 replaces the list.
        final boolean reloadData = isRefresh || mBulletPageNum == 1;
        if (mBulletPageNum != 1) {
            if (isRefresh) {
                mBulletPageNum = 1;
            }
        }

        // Page number and size are read when the request is built, so a reset done just above
        // takes effect for this request.
        mRxManage.add(mModel.getBulletList(id, mBulletPageNum, mBulletPageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MarqueenNumberBean>() {
                    @Override
                    protected void _onNext(MarqueenNumberBean bean) {
                        // The stored list for this id is created and registered on first use, so
                        // later loads and lookups by id find the same list object.
                        List<MarqueeBean> list = null;
                        try {
                            list = getBullets().get(id);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                            getBullets().put(id, list);
                        }

                        // Only a non-empty page moves the counter forward. An empty or null page
                        // goes to the error path instead, leaving the page number where it is.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            mBulletPageNum++;
                            // Clearing is done only after a non-empty page arrives, so a failed
                            // refresh leaves the old items in the stored list.
                            if (reloadData) {
                                list.clear();
                            }

                            list.addAll(bean.getList());
                            // A short page, for example 7 items when the size is 10, passes true;
                            // a full page of 10 passes false.
                            if (bean.getList().size() < mBulletPageSize) {
                                if (mView != null) {
                                    mView.updateBulletView(true);
                                }
                            } else {
                                if (mView != null) {
                                    mView.updateBulletView(false);
                                }
                            }
                        } else {
                            // An empty page is handled the same way as a failed request, which
                            // picks between the empty view and the short-page signal.
                            _onError(0, "list is empty");
                        }
                        // The total count is reported whenever a bean arrived, even one with an
                        // empty list.
                        if (bean != null) {
                            if (mView != null) {
                                mView.updateBulletNumber(id, bean.getTotalNum());
                            }
                        }

                    }

                    @Override
                    protected void _onError(int i, String s) {
                        // On a reload, the view is told to drop its old data first. The stored
                        // list itself is not cleared on this path.
                        if (reloadData) {
                            if (mView != null) {
                                mView.releaseOldBulletData();
                            }
                        }
                        // A missing or empty stored list shows the empty view. Otherwise the
                        // existing items stay and the view gets the short-page signal (true).
                        if (getBullets().get(id) == null || getBullets().get(id).isEmpty()) {
                            bulletIsEmpty(getBullets().get(id));
                        } else {
                            if (mView != null) {
                                mView.updateBulletView(true);
                            }
                        }
                    }
                }));
    }

    @Override
    public void atSomeone(Activity activity, int atType, int parentPos, int position, boolean isAt,
                          int requestCode) {
        // Opens the at-member picker through the module API and passes every argument through
        // unchanged. The final argument is always false.
        mAtmemberApi.startAtMemberViewForResult(activity, atType, parentPos,
                position, isAt, requestCode, false);
    }

    @Override
    public void startChoiceVideoView(Context context, long id, String name) {
    }

    @Override
    public void getHotComment() {
        // Fetches hot comments. A null result or failure sends nothing to the view.
        mRxManage.add(mModel.getHotComment().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new RxSubscriber<List<HotCommentBean>>() {
                    @Override
                    protected void _onNext(List<HotCommentBean> hotCommentBeans) {
                        if (hotCommentBeans != null && mView != null) {
                            mView.getHotCommentSuccess(hotCommentBeans);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                    }
                }));
    }

    @Override
    public void getPostCommentList(final int postId, int sort, boolean isRefresh) {
        // Same paging rule as updateBulletInfo, on the same shared counter. The items are stored
        // under postId and the sort value is passed to the model unchanged.
        final boolean reloadData = isRefresh || mBulletPageNum == 1;
        if (mBulletPageNum != 1) {
            if (isRefresh) {
                mBulletPageNum = 1;
            }
        }

        // The model takes page number and size before postId and sort, which is a different
        // argument order from getBulletList.
        mRxManage.add(mModel.getPostCommentList(mBulletPageNum, mBulletPageSize, postId, sort)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PostCommentBean>() {
                    @Override
                    protected void _onNext(PostCommentBean bean) {
                        List<MarqueeBean> list = null;
                        try {
                            list = getBullets().get(postId);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                            getBullets().put(postId, list);
                        }

                        // Same handling as the bullet loader: a non-empty page advances the
                        // counter, clears the list on reload, then appends.
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            mBulletPageNum++;
                            if (reloadData) {
                                list.clear();
                            }

                            list.addAll(bean.getList());
                            if (bean.getList().size() < mBulletPageSize) {
                                if (mView != null) {
                                    mView.updateBulletView(true);
                                }
                            } else {
                                if (mView != null) {
                                    mView.updateBulletView(false);
                                }
                            }
                        } else {
                            // An empty page goes to the error path so the view shows either the
                            // empty state or the short-page signal.
                            _onError(0, "list is empty");
                        }
                        if (bean != null) {
                            if (mView != null) {
                                mView.updateBulletNumber(postId, bean.getTotalNum());
                            }
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                        if (reloadData) {
                            if (mView != null) {
                                mView.releaseOldBulletData();
                            }
                        }
                        // When the stored list is empty, the view gets that list, which may be
                        // null, for its empty state.
                        if (getBullets().get(postId) == null || getBullets().get(postId).isEmpty()) {
                            bulletIsEmpty(getBullets().get(postId));
                        } else {
                            if (mView != null) {
                                mView.updateBulletView(true);
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadMoreSecondComment(int postId, int position) {
        // Returns quietly when no list is stored for postId or position is outside it, so no
        // request is made.
        if (getBullets() == null || getBullets().get(postId) == null) {
            return;
        }

        if (position < 0 || position >= getBullets().get(postId).size()) {
            return;
        }

        final MarqueeBean marqueeBean = getBullets().get(postId).get(position);
        if (marqueeBean == null) {
            return;
        }
        // The reply page is derived from how many replies are held. With 0 held, (0+1)/10+1 = 1;
        // with 9, 10/10+1 = 2; with 10, 11/10+1 = 2; with 19, 20/10+1 = 3.
        final int pageNum = (marqueeBean.getViceReplys().size() + 1) / mSecondBulletPageSize + 1;

        // Replies are requested by the parent comment's id, not by postId.
        mRxManage.add(mModel.loadMoreSecondComment(marqueeBean.getId(), pageNum, mSecondBulletPageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<List<SecondLevelBulletBean>>() {
                    @Override
                    protected void _onNext(List<SecondLevelBulletBean> bean) {
                        if (bean != null && bean.size() > 0) {
                            List<SecondLevelBulletBean> list = marqueeBean.getViceReplys();
                            if (list != null) {
                                // Page 1 replaces the held replies and later pages are appended to
                                // the same list object that the parent bean holds.
                                if (pageNum == 1) {
                                    list.clear();
                                }
                                list.addAll(bean);
                            } else {
                                // With no reply list on the parent, the loaded page itself is
                                // passed to the view and the parent bean is left unchanged.
                                list = bean;
                            }
                            if (mView != null) {
                                mView.loadMoreSecondBulletSuccess(list, position);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                    }
                }));
    }

    @Override
    public void sendComment(int postId, String content, int parentId, String atContent, int toMemberId, int type, int
            position) {
        // type and position are not sent. Only the view gets the result.
        mRxManage.add(mModel.sendComment(postId, content, parentId, atContent, toMemberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<MarqueeBean>() {
                    @Override
                    protected void _onNext(MarqueeBean bean) {
                        // A null bean from a successful request produces no view call. A failure
                        // passes its message to sendBulletFailed.
                        if (mView != null && bean != null) {
                            mView.sendBulletSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                        if (mView != null) {
                            mView.sendBulletFailed(s);
                        }
                    }
                }));
    }

    @Override
    public void sendSecondComment(int postId, String content, int parentId, String atContent, int toMemberId, int type,
                                  int position) {
        // Sends a reply to a comment. type is not used, and only a non-null result reaches the
        // view.
        mRxManage.add(mModel.sendSecondComment(postId, content, parentId, atContent, toMemberId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<SecondLevelBulletBean>() {
                    @Override
                    protected void _onNext(SecondLevelBulletBean bean) {
                        if (mView != null && bean != null) {
                            // The view is called only when a bean arrived. The caller hands the
                            // parent position in as position.
                            mView.replyOneLevelBulletSuccess(position, bean);
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {

                    }
                }));
    }

    @Override
    public void praiseComment(MarqueeBean marqueeBean, int position, int sencondPosition, int type) {
        // The flag sent is the opposite of the current praised state, so one call either praises
        // or withdraws the praise.
        mRxManage.add(mModel.praiseComment(marqueeBean.getId(), !marqueeBean.isDot())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        // Type 0 updates the top-level bean in place. For example, isDot false
                        // with count 5 becomes isDot true with count 6, and the reverse brings it
                        // back to 5.
                        if (type == 0) {
                            marqueeBean.setDot(!marqueeBean.isDot());
                            marqueeBean.setSupportCount(
                                    marqueeBean.isDot() ? marqueeBean.getSupportCount() + 1 : marqueeBean
                                            .getSupportCount() - 1);
                            if (mView != null) {
                                mView.updateBulletListItemView(position, marqueeBean);
                            }
                        } else {
                            // For any other type, the bean is not changed here; the view is only
                            // told the two positions.
                            if (mView != null) {
                                mView.praiseSecondBulletSuccess(position, sencondPosition);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                    }
                }));
    }

    @Override
    public void deleteComment(Context context, final int commentId, final int parentPosition, final int position) {
        // Only the right button's listener starts the deletion. The request is made after
        // confirmation, not when the dialog opens.
        new UiLibDialog.Builder(context, 0).setTitle("提示")
                .setMessage("是否确认删除？")
                .setLeftButton("取消")
                .setRightButton("确认删除", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isCheckBoxChecked, String type) {
                        deletePostComment(commentId, parentPosition, position);
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color).create().show();
    }

    private void deletePostComment(int id, final int parentPosition, final int position) {
        mRxManage.add(mModel.deleteComment(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        // A non-negative position means a reply inside the parent at
                        // parentPosition. A negative one means the top-level comment at
                        // parentPosition, reported with 0 as the first argument.
                        if (position >= 0) {
                            if (mView != null) {
                                mView.showDeletSecondLevelBulletSuccess(parentPosition, position);
                            }
                        } else {
                            if (mView != null) {
                                mView.showDeleteOneLevelBulletSuccessView(0, parentPosition);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                    }
                }));
    }

    /**
     * ****************** 一级评论****************
     */
    public SparseArray<List<MarqueeBean>> getBullets() {
        // The comment lists live in the model, so this presenter and the model read and write the
        // same SparseArray.
        return mModel.getBullets();
    }

    /**
     * 弹幕为空的时候的处理方式
     *
     * @param list
     */
    public void bulletIsEmpty(List<MarqueeBean> list) {
        // The view receives the list as is, which may be null or empty.
        if (mView != null) {
            mView.showEmptyBulletView(list);
        }
    }

    /**
     * 弹幕点赞
     *
     * @param context
     * @param position
     * @param marqueeBean
     */
    public void praiseBulletItem(Context context, final int position, final MarqueeBean marqueeBean) {
        // A null bean is ignored before any request is built.
        if (marqueeBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(marqueeBean.getId()));
        // The flag is sent as the string form of the negated praised state, for example "true"
        // when the comment is not yet praised.
        params.put("flag", String.valueOf(!marqueeBean.isDot()));

        TopGamerHttpUtils.getInstance().praiseBulletItem(context, params, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // The local bean is toggled and its count changed by one only after success.
                // Failures leave it unchanged and send no view callback.
                marqueeBean.setDot(!marqueeBean.isDot());
                marqueeBean.setSupportCount(
                        marqueeBean.isDot() ? marqueeBean.getSupportCount() + 1 : marqueeBean.getSupportCount() - 1);
                if (mView != null) {
                    mView.updateBulletListItemView(position, marqueeBean);
                }
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 点击一级弹幕回复评论
     *
     * @param context
     * @param videoId
     * @param videoName
     * @param content
     * @param position
     * @param list
     */
    public void sendSecondLevelBullet(Context context, int videoId, String videoName, final String content, final
    int position, List<AtMemberInfo> list) {

        // Text made only of whitespace is rejected before any request. content must not be null,
        // or trim() throws.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("少年，你TND打歪了!");
            return;
        }

        // Each at-member becomes an object with "to" (member id), "text" ("@" plus name) and
        // "placeholder" (start as a string). A failure on one member is printed and that member is
        // left out.
        JSONArray keyWords_atMember = null;
        if (list != null && !list.isEmpty()) {
            keyWords_atMember = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject keyword = null;
                try {
                    keyword = new JSONObject();
                    keyword.put("to", list.get(i).getId());
                    keyword.put("text", "@" + list.get(i).getName());
                    keyword.put("placeholder", list.get(i).getStart() + "");
                    keyWords_atMember.put(keyword);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // All body fields are put in one try block. If a lookup throws, the remaining fields are
        // skipped and the request is still sent with what was put.
        JSONObject json = new JSONObject();
        try {
            json.put("memberAvatar", UserInfo.getInstance().getAvatar());
            json.put("videoId", videoId);
            json.put("videoName", videoName);
            json.put("context", content);
            json.put("videoMemberId", UserInfo.getInstance().getId());
            // The reply target is the top-level comment at position in the list stored under
            // videoId.
            json.put("replyId", getBullets().get(videoId).get(position).getId());
            if (keyWords_atMember != null) {
                json.put("at_contents", keyWords_atMember);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TopGamerHttpUtils.getInstance()
                .sendSecondLevelBullet(context, json.toString(), new CommonObserver.OnRequestListener<SecondLevelBulletBean>() {
                    @Override
                    public void onSuccess(SecondLevelBulletBean bean) {
                        if (mView != null) {
                            mView.replyOneLevelBulletSuccess(position, bean);
                        }
                    }

                    // Failure and error both go to replyBulletFaild with the message, whereas
                    // success passes the bean on even if it is null.
                    @Override
                    public void onFailed(String msg) {
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }
                });
    }

    /**
     * 点击二级弹幕回复评论
     *
     * @param context
     * @param videoInfo
     * @param parentPosition
     * @param position
     * @param content
     * @param list
     */
    public void replySecondLevelBullet(Context context, VideoInfo videoInfo, final int parentPosition, final int
            position, final String content, List<AtMemberInfo> list) {

        // Same blank-text rule as the top-level reply. content must be non-null here too.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("少年，你TND打歪了！");
            return;
        }

        JSONArray keyWords_atMember = null;
        if (list != null && !list.isEmpty()) {
            keyWords_atMember = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject keyword = null;
                try {
                    keyword = new JSONObject();
                    keyword.put("to", list.get(i).getId());
                    keyword.put("text", "@" + list.get(i).getName());
                    keyword.put("placeholder", list.get(i).getStart() + "");
                    keyWords_atMember.put(keyword);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Unlike the top-level reply, videoMemberId here is the video owner's id, taken from
        // videoInfo, not the current user's.
        JSONObject json = new JSONObject();
        try {
            json.put("memberAvatar", UserInfo.getInstance().getAvatar());
            json.put("videoId", videoInfo.getId());
            json.put("videoName", videoInfo.getTitle());
            json.put("context", content);
            json.put("videoMemberId", videoInfo.getMember().getId());
            // replyId is the parent comment at parentPosition; toMemberId is the author of reply
            // position inside that parent's replies.
            json.put("replyId", getBullets().get(videoInfo.getId()).get(parentPosition).getId());
            json.put("toMemberId", getBullets().get(videoInfo.getId()).get(parentPosition).getViceReplys().get
                    (position).getMemberId());

            if (keyWords_atMember != null) {
                json.put("at_contents", keyWords_atMember);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TopGamerHttpUtils.getInstance()
                .sendSecondLevelBullet(context, json.toString(), new CommonObserver.OnRequestListener<SecondLevelBulletBean>() {
                    @Override
                    public void onSuccess(SecondLevelBulletBean bean) {
                        // Success is reported with parentPosition only, so the view decides where
                        // in the parent the new reply goes.
                        if (mView != null && bean != null) {
                            mView.replySecondLevelBulletSuccess(parentPosition, bean);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Only the failed case is logged; both failure kinds then reach the view
                        // in the same way.
                        LogUtil.i(TAG, "onFailed（）" + msg);
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }
                });
    }

    /**
     * 加载二级弹幕数据
     *
     * @param context
     * @param videoId
     * @param position
     */
    @SuppressWarnings("unchecked")
    public void loadMoreSecondBullet(Context context, int videoId, final int position) {
        // The guards and page formula match loadMoreSecondComment, but the request goes through
        // TopGamerHttpUtils and is keyed by videoId.
        if (getBullets() == null || getBullets().get(videoId) == null) {
            return;
        }

        if (position < 0 || position >= getBullets().get(videoId).size()) {
            return;
        }

        final MarqueeBean marqueeBean = getBullets().get(videoId).get(position);
        if (marqueeBean == null) {
            return;
        }
        final int pageNum = (marqueeBean.getViceReplys().size() + 1) / mSecondBulletPageSize + 1;
        TopGamerHttpUtils.getInstance()
                .getSecondBulletList(context, marqueeBean.getId(), pageNum, mSecondBulletPageSize, new CommonObserver
                        .OnRequestListener<List<SecondLevelBulletBean>>() {
                    @Override
                    public void onSuccess(List<SecondLevelBulletBean> bean) {
                        // An empty or null page changes nothing and sends no view callback. Errors
                        // and failures are ignored.
                        if (bean != null && bean.size() > 0) {
                            List<SecondLevelBulletBean> list = marqueeBean.getViceReplys();
                            if (list != null) {
                                // Asking for page 1 replaces the held replies with the loaded
                                // page. Later pages are appended.
                                if (pageNum == 1) {
                                    list.clear();
                                }
                                list.addAll(bean);
                            } else {
                                list = bean;
                            }
                            if (mView != null) {
                                mView.loadMoreSecondBulletSuccess(list, position);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }

    /**
     * 二级弹幕点赞
     *
     * @param context
     * @param videoInfo
     * @param position
     * @param viceReplyPosition
     */
    public void praiseSecondBulletItem(Context context, VideoInfo videoInfo, final int position, final int
            viceReplyPosition) {
        // The parent and reply are read by position before the request. An index outside the
        // stored lists throws on the caller's thread.
        MarqueeBean marqueeBean = getBullets().get(videoInfo.getId()).get(position);
        // A TreeMap keeps the keys in sorted order (flag, id, viceid), while the top-level praise
        // uses a HashMap.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", String.valueOf(marqueeBean.getId()));
        // The flag negates the reply's own praised state, and viceid names the reply while id
        // names its parent.
        params.put("flag", String.valueOf(!marqueeBean.getViceReplys().get(viceReplyPosition).isDot()));
        params.put("viceid", String.valueOf(marqueeBean.getViceReplys().get(viceReplyPosition).getId()));

        TopGamerHttpUtils.getInstance().praiseBulletItem(context, params, new CommonObserver.OnRequestListener() {
            @Override
            public void onSuccess(Object o) {
                // Only the view is notified. The reply bean's praised state and count are not
                // changed here.
                if (mView != null) {
                    mView.praiseSecondBulletSuccess(position, viceReplyPosition);
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * 删除弹幕(一级弹幕, 二级弹幕)
     *
     * @param context
     * @param videoInfo
     * @param parentPosition
     * @param secondPosition  删除一级弹幕时: -1
     */
    public void deleteBullet(Context context, final VideoInfo videoInfo, final int parentPosition, final int
            secondPosition) {

        // Deletion starts only from the dialog's right button. secondPosition is passed on
        // unchanged as the reply position.
        new UiLibDialog.Builder(context, 0).setTitle("提示")
                .setMessage("是否确认删除？")
                .setLeftButton("取消")
                .setRightButton("确认删除", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View v, boolean isCheckBoxChecked, String type) {
                        deleteBulletFromNet(videoInfo, parentPosition, secondPosition);
                    }
                }, true)
                .setRightButtonTextColor(R.color.challenge_color).create().show();
    }

    private void deleteBulletFromNet(final VideoInfo videoInfo, final int parentPosition, final int replyPosition) {
        if (videoInfo == null) {
            return;
        }
        // Ids are resolved from the stored list before the request. A missing list or out-of-range
        // index throws here and nothing is sent.
        List<MarqueeBean> marqueeBeanList = getBullets().get(videoInfo.getId());
        int parentId = marqueeBeanList.get(parentPosition).getId();
        // -1 stands for no reply. For example, parentPosition 2 with replyPosition -1 deletes the
        // top-level comment at index 2 and sends -1 as the reply id.
        int replyId = -1;
        if (replyPosition >= 0) {
            replyId = marqueeBeanList.get(parentPosition).getViceReplys().get(replyPosition).getId();
        }
        mRxManage.add(mModel.deleteBullet(parentId, replyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {
                        // A reply deletion reports both positions. A top-level deletion reports
                        // the video id with the parent position, unlike deletePostComment, which
                        // reports 0.
                        if (replyPosition >= 0) {
                            if (mView != null) {
                                mView.showDeletSecondLevelBulletSuccess(parentPosition, replyPosition);
                            }
                        } else {
                            if (mView != null) {
                                mView.showDeleteOneLevelBulletSuccessView(videoInfo.getId(), parentPosition);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                    }
                }));
    }

    public void sendBullet(Context context, String videoName, int videoId, final String content, List<AtMemberInfo>
            list) {

        // Blank text is stopped with a toast before any request. content must be non-null, or
        // trim() throws.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToast("少年，你TND打歪了!");
            return;
        }
        JSONArray keyWords_atMember = null;
        if (list != null && !list.isEmpty()) {
            keyWords_atMember = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject keyword = null;
                try {
                    keyword = new JSONObject();
                    keyword.put("to", list.get(i).getId());
                    // Each member adds its "to", "text" and "placeholder" fields in that order; a
                    // member whose fields throw is printed and skipped.
                    list.get(i).getName();
                    keyword.put("text", "@" + list.get(i).getName());
                    keyword.put("placeholder", list.get(i).getStart() + "");
                    keyWords_atMember.put(keyword);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("memberAvatar", UserInfo.getInstance().getAvatar());
            json.put("videoId", videoId);
            json.put("videoName", videoName);
            json.put("context", content);
            // The current user's avatar and id are sent with the video id and name. at_contents is
            // added only when at least one member is given.
            json.put("videoMemberId", UserInfo.getInstance().getId());
            if (keyWords_atMember != null) {
                json.put("at_contents", keyWords_atMember);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        TopGamerHttpUtils.getInstance()
                .sendBullet(context, json.toString(), new CommonObserver.OnRequestListener<MarqueeBean>() {
                    @Override
                    public void onSuccess(MarqueeBean bean) {
                        // A null bean from a successful send produces no view call. Failures reuse
                        // the reply failure callback.
                        if (mView != null && bean != null) {
                            mView.sendBulletSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.replyBulletFaild(msg);
                        }
                    }
                });
        // The comment event is recorded on every call that passes the blank check, whatever the
        // request's outcome.
        BuryingPointUtils.getInstance().buryingPointComment(String.valueOf(videoId));
    }

    /********************************分享精彩好文发现webView********************************/

    /**
     * 获取分享H5地址
     *
     * @param type
     * @param prefectureId
     * @param tabId
     */
    @Override
    public void getH5Url(int type, int prefectureId, int tabId) {
        // Share data is always requested as page 1 with a size of 15, and type, prefectureId and
        // tabId are passed unchanged.
        mRxManage.add(mModel.getH5Url(type, prefectureId, tabId, 1, 15)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<PrefectureListData>() {
                    @Override
                    protected void _onNext(PrefectureListData data) {
                        if (mView != null && data != null) {
                            mView.getH5UrlSuccess(data);
                        }
                    }

                    @Override
                    protected void _onError(int i, String s) {
                        // Failures pass the message to the view, while a null success result sends
                        // nothing.
                        if (mView != null) {
                            mView.getH5UrlFaild(s);
                        }
                    }
                }));

    }
}
