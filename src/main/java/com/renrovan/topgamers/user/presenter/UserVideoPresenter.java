/*
 * Presents a user's video grid in two channels: type 0 loads the user's own videos by page number,
 * and type 1 loads liked videos by a cursor id. Both channels feed one shared list that the view
 * reads through getDataList. Loaded pages, visibility changes, deletions and unlikes all edit that
 * list by index and then tell the view which rows changed. Bus observers let another screen
 * replace or extend the list and report the playing position; they are matched to this instance by
 * a hash code. Because they observe forever, each registLiveDataBus call must be paired with
 * unRegistLiveDataBus.
 */
package com.renrovan.topgamers.user.presenter;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.account.business.AccountManager;
import com.renrovan.topgamers.activity.livedatabus.DefaultLiveDataBusEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoListEvent;
import com.renrovan.topgamers.activity.livedatabus.UpdateVideoPositionEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.UserLikeVideoInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.utils.HandleVideoUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.base.rx.RxSubscriber;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.utils.VideoInfoUtils;
import com.renrovan.topgamers.template.api.TemplateApi;
import com.renrovan.topgamers.user.contract.IUserVideoListContract;
import com.renrovan.topgamers.videoplay.api.VideoPlayApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserVideoPresenter extends IUserVideoListContract.Presenter {

    private final String TAG = getClass().getSimpleName();

    /**
     * Single backing list shared by both channels and by the bus observers; the view reads it
     * directly and the item actions index into it by adapter position, so edits made here decide
     * which rows those positions point to.
     */
    private List<VideoInfo> mVideoList = new ArrayList<>();

    /**
     * Items requested per page in both channels.
     */
    private int mPageSize = 18;

    /**
     * Next page to request for own videos: starts at 1, is reset to 1 on refresh and goes up after
     * every successful load; the liked channel also raises it but sends lastId instead.
     */
    private int mPageNum = 1;

    /**
     * Cursor for liked videos: 0 asks for the first page and is restored on refresh, otherwise it
     * holds the last non-zero last_id the server returned.
     */
    private long lastId = 0;

    /**
     * Kept so unRegistLiveDataBus can remove the same instance that was registered.
     */
    private Observer updateVideoListObserver;

    private Observer updateVideoPositonObserver;

    /**
     * Only bus events carrying this value are handled, so several presenters can listen on the
     * same event keys; it stays 0 until setVideoHashCode is called.
     */
    private int mHashCode;

    /**
     * Previous and current playing positions, compared in groups of three to choose a scroll
     * direction.
     */
    private int mLastPlayPosition;

    private int mCurrentPlayPosition;

    /**
     * Obtained from ModuleFactory, used for unliking and released in onDestroy.
     */
    private VideoPlayApi mHandleVideoApi;
    private TemplateApi mTemplateApi;


    public UserVideoPresenter() {
        mHandleVideoApi = ModuleFactory.getInstance().createMoudleApi(VideoPlayApi.class);
        mTemplateApi = ModuleFactory.getInstance().createMoudleApi(TemplateApi.class);
    }

    /**
     * An id that does not parse as a long is logged and the request goes out with user id 0;
     * channel 0 loads own videos, channel 1 liked videos, and any other value does nothing.
     */
    @Override
    public void requestVideoList(Context context, final byte channelType, String id, boolean isRefresh) {

        long userId = 0;
        try {
            userId = Long.parseLong(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (channelType) {
            case 0:
                getUserVideoList(userId, isRefresh);
                break;
            case 1:
                getUserLikeVideoList(userId, isRefresh);
                break;
            default:
                break;
        }
    }

    @Override
    public void startTemplateMakeCenterActivity(Context mContext) {

    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    @Override
    public int getPageNum() {
        return mPageNum;
    }

    public long getUserLikeLastId() {
        return lastId;
    }

    /**
     * Liked videos page by cursor; on refresh the cursor and page number are reset before the
     * request so the first page is fetched.
     */
    private void getUserLikeVideoList(long id, final boolean isRefresh) {

        if (isRefresh) {
            mPageNum = 1;
            lastId = 0;
        }

        mRxManage.add(mModel.getUserLikeVideoList(id, lastId, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<UserLikeVideoInfo>() {
                    @Override
                    protected void _onNext(UserLikeVideoInfo data) {

                        if (data != null) {

                            // The local name shadows the field, hence the qualified assignment; a
                            // last_id of 0 is ignored because storing 0 would make the next load
                            // ask for the first page again, the same as a refresh.
                            long lastId = data.getLast_id();
                            if (lastId != 0) {
                                UserVideoPresenter.this.lastId = lastId;
                            }

                            List<VideoInfo> list = data.getList();
                            if (list != null) {
                                // A refresh replaces the list, otherwise the page is appended; a
                                // null page leaves the existing items untouched.
                                if (isRefresh) {
                                    mVideoList.clear();
                                }
                                mVideoList.addAll(list);
                            }

                            mPageNum++;

                            // The view gets only the new page plus the refresh flag, and the empty
                            // view appears only when nothing at all is loaded; a null data object
                            // skips everything, including dismissLoading.
                            if (mView != null) {
                                mView.dismissLoading();
                                mView.refreshVideoList(list, isRefresh);
                                if (mVideoList.isEmpty()) {
                                    mView.showEmptyView();
                                    return;
                                }
                            }
                        }
                    }

                    // List and paging state stay unchanged, so a retry asks for the same page.
                    @Override
                    protected void _onError(int code, String errMsg) {

                        if (mView != null) {
                            mView.dismissLoading();
                            mView.onRefreshComplete();
                            mView.showErrorView();
                        }
                    }
                }));
    }

    /**
     * Own videos page by number: refresh restarts at page 1, e.g. after two loads of 18 items a
     * refresh requests page 1 instead of page 3.
     */
    private void getUserVideoList(long id, final boolean isRefresh) {

        if (isRefresh) {
            mPageNum = 1;
        }

        mRxManage.add(mModel.getUserVideoList(id, mPageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new RxSubscriber<List<VideoInfo>>() {
                    @Override
                    protected void _onNext(List<VideoInfo> list) {

                        if (list != null) {
                            if (isRefresh) {
                                mVideoList.clear();
                            }
                            mVideoList.addAll(list);
                        }

                        // Advances even when the list is null or shorter than a page.
                        mPageNum++;

                        if (mView != null) {
                            mView.dismissLoading();
                            mView.refreshVideoList(list, isRefresh);
                            if (mVideoList.isEmpty()) {
                                mView.showEmptyView();
                                return;
                            }
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                        if (mView != null) {
                            mView.dismissLoading();
                            mView.onRefreshComplete();
                            mView.showErrorView();
                        }
                    }
                }));
    }

    @Override
    public void showBottomHandleMenu(final Context mContext, final byte channelType, final int position) {

        // Positions outside the list are ignored.
        if (position < 0 || position >= mVideoList.size()) {
            return;
        }

        final VideoInfo videoInfo = mVideoList.get(position);
        if(videoInfo==null)return;

        // Channel 0 gets four items, the second chosen by visibility: when visible is "1" it
        // offers the item that sends "0", otherwise the one that sends "1"; any other channel gets
        // three items.
        String[] items = channelType == 0 ? new String[]{"存至相册", "1".equals(videoInfo.getVisible()) ? "设为公开" : "设为私密", "删除", "取消"} : new String[]{"存至相册", "取消喜欢", "取消"};

        new UiLibDialog.Builder(mContext, 1).setItems(items, new UiLibDialogInterface.ListOnItemClickListener() {
            @Override
            public void onItemClick(View v, int index, String text) {
                // Clicks are dispatched by label text, so these strings must match the ones built
                // into items exactly.
                if ("存至相册".equals(text)) {
                    saveVideo2Local(videoInfo, channelType);
                } else if ("设为公开".equals(text)) {
                    // Visibility changes only after the confirmation's right button is pressed;
                    // position is captured now and used when the server answers.
                    UiLibDialog metroDialog = new UiLibDialog.Builder(mContext, 0).setTitle("提示").setMessage("确定设为公开吗？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View v, boolean isChecked, String type) {
                            setVideo2Public(videoInfo.getId(), "0", position);
                        }
                    }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create();
                    metroDialog.show();
                } else if ("设为私密".equals(text)) {
                    UiLibDialog metroDialog = new UiLibDialog.Builder(mContext, 0).setTitle("提示").setMessage("确定设为私密吗？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View v, boolean isChecked, String type) {
                            setVideo2Public(videoInfo.getId(), "1", position);
                        }
                    }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create();
                    metroDialog.show();
                } else if ("删除".equals(text)) {
                    //删除视频
                    deleteVideo(mContext, videoInfo.getId(), position);
                } else if ("取消".equals(text)) {

                } else if ("取消喜欢".equals(text)) {
                    cancelLikeVideo(mContext, videoInfo.getId(), position);
                }
            }
        }).create().show();
    }

    @Override
    public List<VideoInfo> getDataList() {
        return mVideoList;
    }

    @Override
    public void registLiveDataBus() {

        // Handles lists pushed from another screen for this instance: a refresh replaces the list
        // and resets paging, otherwise items are appended; the view then receives the whole list,
        // not only the new items.
        updateVideoListObserver = new Observer<UpdateVideoListEvent>() {
            @Override
            public void onChanged(UpdateVideoListEvent updateVideoListEvent) {

                if (updateVideoListEvent.getHashCode() == mHashCode) {

                    List<VideoInfo> list = updateVideoListEvent.getList();
                    if (updateVideoListEvent.isRefresh()) {
                        mVideoList.clear();
                        mPageNum = 2;//从下一页开始
                    }
                    mVideoList.addAll(list);
                    if (mView != null) {
                        mView.refreshVideoList(mVideoList, updateVideoListEvent.isRefresh());
                    }
                }
            }
        };
        LiveDataBus.get().with("updateVideoListEvent", UpdateVideoListEvent.class).observeForever(updateVideoListObserver);

        updateVideoPositonObserver = new Observer<UpdateVideoPositionEvent>() {
            @Override
            public void onChanged(UpdateVideoPositionEvent updateVideoPositionEvent) {

                if (updateVideoPositionEvent.getHashCode() == mHashCode) {

                    mLastPlayPosition = mCurrentPlayPosition;
                    mCurrentPlayPosition = updateVideoPositionEvent.getPosition();
                    // Integer division groups positions in threes and a change of group scrolls
                    // one item, e.g. moving from 4 to 6 goes from group 1 to group 2 and scrolls
                    // right, while 5 to 3 stays in group 1 and only scrolls to the position.
                    if (mCurrentPlayPosition / 3 > mLastPlayPosition / 3) {
                        if (mView != null) {
                            mView.scroll2RightItem();
                        }
                    } else if (mCurrentPlayPosition / 3 < mLastPlayPosition / 3) {
                        if (mView != null) {
                            mView.scroll2LeftItem();
                        }
                    }
                    if (mView != null) {
                        mView.scroll2Position(updateVideoPositionEvent.getPosition());
                    }
                }
            }
        };
        LiveDataBus.get().with("updateVideoPositionEvent", UpdateVideoPositionEvent.class).observeForever(updateVideoPositonObserver);
    }

    @Override
    public void unRegistLiveDataBus() {

        // Relies on registLiveDataBus having run first, since it removes the instances saved
        // there.
        LiveDataBus.get().with("updateVideoListEvent").removeObserver(updateVideoListObserver);
        LiveDataBus.get().with("updateVideoPositionEvent").removeObserver(updateVideoPositonObserver);
    }

    @Override
    public void setVideoHashCode(int hashCode) {
        mHashCode = hashCode;
    }

    /**
     * Seeds the current position so the first position event compares against it.
     */
    @Override
    public void setPlayPosition(int playPosition) {
        mCurrentPlayPosition = playPosition;
    }

    /**
     * Unlike goes through the video-play module after confirmation; on success the item is removed
     * by position, with a guard so a list that shrank meanwhile is not indexed past its end.
     */
    private void cancelLikeVideo(Context context, final int videoId,final int position) {

        UiLibDialog metroDialog = new UiLibDialog.Builder(context, 0).setTitle("提示").setMessage("确定取消喜欢吗？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
            @Override
            public void onClick(View v, boolean isChecked, String type) {
                if (mHandleVideoApi != null) {
                    mHandleVideoApi.fabulousVideo(videoId, false, new RxSubscriber<Integer>() {

                        @Override
                        protected void _onNext(Integer integer) {

                            if(mVideoList.size()<=position)return;

                            mVideoList.remove(position);
                            if(mView!=null){
                                mView.notifyItemRemoved(position);
                            }
                        }

                        @Override
                        protected void _onError(int code, String errMsg) {
                            // Codes 301 and 302 clear the stored account, post a logout event on
                            // the bus and open the login screen; other errors are ignored.
                            if(code == 302 || code ==301){
                                //清除账号并重新登录
                                AccountManager account = new AccountManager();
                                account.clearAccount();
                                LiveDataBus.get().with("loginOutEvent").setValue(
                                        new DefaultLiveDataBusEvent());
                                account.startLoginView(TopGameApplication.getAppContext(), "0000");
                            }
                        }
                    });
                }
            }
        }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create();
        metroDialog.show();
    }

    /**
     * Only asks for confirmation; the request itself is sent by deleteMyVideo.
     */
    private void deleteVideo(Context mContext, final int videoId, final int position) {

        UiLibDialog metroDialog = new UiLibDialog.Builder(mContext, 0).setTitle("提示").setMessage("确定删除吗？").setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
            @Override
            public void onClick(View v, boolean isChecked, String type) {
                deleteMyVideo(videoId, position);
            }
        }, true).setRightButtonTextColor(R.color.dialog_left_button_text).setLeftButton("取消").create();
        metroDialog.show();
    }

    /**
     * After the server accepts, the cached item's visible value is updated so the next menu offers
     * the opposite choice; the row is refreshed even when the position is out of range.
     */
    @Override
    public void setVideo2Public(final int videoId, final String visible, final int position) {
        mRxManage.add(mModel.setVideo2Public(videoId, visible).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        if (mVideoList.size() > position) {
                            VideoInfo info = mVideoList.get(position);
                            info.setVisible(visible);
                        }
                        if (mView != null) {
                            mView.notifyItemChanged(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {

                    }
                }));
    }

    @Override
    public void deleteMyVideo(final int videoId, final int position) {
        mRxManage.add(mModel.deleteMyVideo(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                new RxSubscriber<Object>() {
                    @Override
                    protected void _onNext(Object o) {

                        // Removal is by index and shifts later items down; the guard skips it when
                        // the list no longer reaches this position.
                        if(mVideoList.size()<=position)return;

                        mVideoList.remove(position);
                        if(mView!=null){
                            mView.notifyItemRemoved(position);
                        }
                    }

                    @Override
                    protected void _onError(int code, String errMsg) {
                        // Same logout handling as in cancelLikeVideo.
                        if(code == 302 || code ==301){
                            //清除账号并重新登录
                            AccountManager account = new AccountManager();
                            account.clearAccount();
                            LiveDataBus.get().with("loginOutEvent").setValue(
                                    new DefaultLiveDataBusEvent());
                            account.startLoginView(TopGameApplication.getAppContext(), "0000");
                        }
                    }
                }));
    }

    /**
     * Returns silently for null or videos VideoInfoUtils rejects; in channel 0, private videos are
     * refused with a toast.
     */
    private void saveVideo2Local(final VideoInfo videoInfo, byte channelType) {

        if (videoInfo == null) {
            return;
        }

        if (!VideoInfoUtils.getInstance().isVideoOk(videoInfo)) {
            return;
        }

        if (channelType == 0 && VideoInfoUtils.getInstance().isVideoPrivate(videoInfo)) {
            ToastUtils.showToast("私密视频无法进行操作");
            return;
        }

        // Download start, progress and results are reported to the view through the listener
        // below.
        if (mView != null) {
            mView.startDownloadMp4();
        }

        HandleVideoUtils.getInstance().downloadVideo(videoInfo, new HandleVideoUtils.OnDownloadListener() {

            @Override
            public void onDownloadComplete(String savePath,int errorCode) {
                if (mView != null) {
                    mView.showDownloadMp4End(savePath,videoInfo);
                }

                // Only the part after the last slash is passed to VideoSaveUtils, e.g.
                // a/b/clip.mp4 gives clip.mp4; with no slash the index is -1 and the whole path is
                // used, and an empty path skips this.
                if(!StringUtil.isEmpt(savePath)){
                    int index = savePath.lastIndexOf("/");
                    String s_path = savePath.substring(index + 1);
                    VideoSaveUtils.updateVideo(s_path,mContext);
                }
            }

            @Override
            public void onDownloadError() {
                if (mView != null) {
                    mView.showDownloadMp4Error();
                }
            }

            @Override
            public void onDownloadSuccess() {
                if (mView != null) {
                    mView.showDownloadMp4Success();
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                if (mView != null) {
                    mView.showDownloadMp4Progress(progress);
                }
            }
        });
    }

    /**
     * Also releases the video-play module after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandleVideoApi != null) {
            mHandleVideoApi.onDestroy();
        }
    }
}
