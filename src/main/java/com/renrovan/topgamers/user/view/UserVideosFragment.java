/*
 * Shows one user's video channel in a two-column grid with pull-to-refresh and preload paging. The
 * removal callbacks treat channel type 0 as works and type 1 as liked videos. initView reads the
 * arguments written by newInstance, wires the adapter, and subscribes both the presenter and this
 * fragment to LiveDataBus events. initData then asks the presenter for the first page, and the
 * presenter answers through refreshVideoList, showEmptyView or showErrorView. A tap copies the
 * presenter's list into VideoPlayListInfo as JSON and opens the playlist screen; onResume later
 * scrolls back to the tapped position. Removals update the adapter, the empty view and the count
 * listeners.
 */
package com.renrovan.topgamers.user.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.CancelLikeVideoEvent;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.OnClickVideoItemListener;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.VideoInfoStatusUtils;
import com.renrovan.topgamers.commen.view.CustomClassicFooter;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.user.contract.IUserVideoListContract;
import com.renrovan.topgamers.user.model.UserVideoListModel;
import com.renrovan.topgamers.user.presenter.UserCenterPresenter;
import com.renrovan.topgamers.user.presenter.UserVideoPresenter;
import com.renrovan.topgamers.user.view.adapter.UserVideoListAdapter;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.Iterator;
import java.util.List;

public class UserVideosFragment extends BaseFragment<UserVideoPresenter, UserVideoListModel>
  implements IUserVideoListContract.View, OnClickVideoItemListener, View.OnClickListener,OnPreLoadMoreListener,DialogUtils.OnClickDialogButtonListener{
  
  @BindView(R.id.rlv_user_video_list)
  RecyclerView rlv_user_video_list;
  
  @BindView(R.id.smart_refresh)
  SmartRefreshLayout smart_refresh;
  
  @BindView(R.id.tv_empty_view_make)
  TextView tv_empty_view_make;
  
  @BindView(R.id.rl_nodata)
  View empty_view; //空布局 （取决于类型）
  
  @BindView(R.id.text_nodata)
  TextView text_nodata;
  
  @BindView(R.id.rl_error_net)
  View rl_error_net;
  
  @BindView(R.id.cl_error_net)
  View cl_error_net;
  
  /**
   * The adapter holds the list that is displayed. The presenter keeps its own data list, and
   * removals take the same videos out of both, so a position means the same video in each.
   */
  protected UserVideoListAdapter mAdapter;
  /**
   * These are the values of the model argument; only MODEL_OTHER is tested, and only to ignore
   * long presses.
   */
  public static final int MODEL_OWN = 0;
  public static final int MODEL_OTHER = 1;
  private int mType;
  private String mChannelId;
  /**
   * Comes from the arguments; 0 or 1 picks the removal listener, the empty text and the playback
   * checks, and it goes to the player as selectItem and to every list request.
   */
  private byte mChannelType;
  /**
   * -1 means no pending scroll; onClickVideoItem and scroll2Position set it, and onResume scrolls
   * there once and resets it to -1.
   */
  private int mLastScrolledPosition = -1; //上次滚动到指定位置
  /**
   * Created lazily by startDownloadMp4 and reused afterwards; the other download callbacks act on
   * it only when it already exists.
   */
  private UiLibDialog mDownloadDialog; //下载dialog
  /**
   * Compared with UserCenterPresenter.TYPE_SELF and TYPE_OTHERS to pick the empty text and to
   * decide whether unlike events remove items.
   */
  private int mCenterType;
  
  String mPageName = "UserVideosFragment";
  
  private OnWorksNumberChangeListener onWorksNumberChangeListener;
  
  public void setOnWorksNumberChangeListener(OnWorksNumberChangeListener onWorksNumberChangeListener) {
    this.onWorksNumberChangeListener = onWorksNumberChangeListener;
  }
  
  /**
   * Called once per removed video while the channel type is 0, so a parent can lower its works
   * count.
   */
  public interface OnWorksNumberChangeListener{
    void onWorksRemove();
  }
  
  private OnLikeNumberChangeListener onLikeNumberChangeListener;
  
  public void setOnLikeNumberChangeListener(OnLikeNumberChangeListener onLikeNumberChangeListener) {
    this.onLikeNumberChangeListener = onLikeNumberChangeListener;
  }
  
  /**
   * Called once per removed video while the channel type is 1, so a parent can lower its liked
   * count.
   */
  public interface OnLikeNumberChangeListener{
    void onLikeRemove();
  }
  
  protected int getLayoutResource(){
    return R.layout.layout_user_videos_list;
  }
  
  /**
   * Creates mAdapter, so it must run after views are bound and before the adapter setters in
   * initView; turning off change animations makes notifyItemChanged redraw a cell in place.
   */
  public void initRecyclerView() {
    mAdapter = new UserVideoListAdapter(mContext);
    rlv_user_video_list.setLayoutManager(new CustomGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
    rlv_user_video_list.setAdapter(mAdapter);
    ((SimpleItemAnimator) rlv_user_video_list.getItemAnimator()).setSupportsChangeAnimations(false);
    mAdapter.setOnPreLoadMoreListener(this);
    mAdapter.setOnClickVideoItemListener(this);
    // Subclasses can override the two hooks below to turn off refresh or load-more, and a
    // pull-to-refresh goes through the overridable onRefreshVideoList.
    smart_refresh.setEnableRefresh(isEnableRefreshed());
    smart_refresh.setEnableLoadMore(isEnabledLoadMore());
    smart_refresh.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefreshVideoList();
      }
    });
  }
  
  protected boolean isEnableRefreshed() {
    return true;
  }
  
  protected boolean isEnabledLoadMore(){
    return true;
  }
  
  @Override
  protected void initListener() {
    tv_empty_view_make.setOnClickListener(this);
    cl_error_net.setOnClickListener(this);
  }
  
  @Override
  public void onClickVideoItem(int position) {
    // The bounds are checked against the presenter's list, not the adapter's, because that list is
    // the one serialized and indexed by the position extra.
    if (mPresenter.getDataList() != null && position < mPresenter.getDataList().size() && position >= 0){
      VideoInfo mVideoInfo = mPresenter.getDataList().get(position);
      if (mVideoInfo == null) {
        return;
      }
      mPresenter.setPlayPosition(position);
      mLastScrolledPosition = position;
      
      // In the liked channel (1), a status of 1 or a visible flag of "1" blocks playback with a
      // deleted toast; in works (0), only statuses 0, 3 and 4 may play and any other status shows
      // the util's own toast; other channel types skip both checks.
      int videoInfoStatus = VideoInfoStatusUtils.getInstance().getVideoInfoStatus(mVideoInfo);
      if (mChannelType == 1){
        if (videoInfoStatus == 1 || "1".equals(mVideoInfo.getVisible())){
          ToastUtils.showToast("视频已被删除");
          return;
        }
      }else if(mChannelType == 0) {
        if (videoInfoStatus == 0 ||
              videoInfoStatus == 4 ||
              videoInfoStatus == 3){
        }else{
          VideoInfoStatusUtils.getInstance().showVideoToast(mVideoInfo);
          return;
        }
      }
      // The whole list goes through VideoPlayListInfo under "datajson" rather than through the
      // intent; the extras carry the presenter's paging state plus this fragment's hash code, the
      // same value handed to the presenter in initView.
      String json = new Gson().toJson(mPresenter.getDataList());
      VideoPlayListInfo.getInstance().saveData("datajson", json);
      Intent intent = new Intent(getActivity(), VideoPlaylistActivity.class);
      intent.putExtra("position", position);
      intent.putExtra("selectItem", mChannelType);
      intent.putExtra("playType", 1);
      intent.putExtra("pageNum", mPresenter.getPageNum());
      intent.putExtra("userLikeLastId", mPresenter.getUserLikeLastId());
      intent.putExtra("pageSize", mPresenter.getPageSize());
      intent.putExtra("intent_key_is_page_end" ,false);
      // Long.valueOf throws NumberFormatException when the channel id is null or not numeric.
      intent.putExtra("userId", Long.valueOf(mChannelId));
      intent.putExtra("INTENT_KEY_HASHCODE", UserVideosFragment.this.hashCode());
      intent.putExtra("intent_key_center_type", mCenterType);
      jumpActivity(intent);
    }
  }
  
  @Override
  public void onLongClickVideoItem(int position) {
    // On another user's page long presses do nothing; on one's own page the presenter shows a
    // bottom menu for this channel and position.
    if (mType == MODEL_OTHER){
      return;
    }
    mPresenter.showBottomHandleMenu(getContext(), mChannelType, position);
  }
  
  /**
   * Only changes the id used by later requests; it does not reload the list.
   */
  public void updateChannelID(String channelID){
    this.mChannelId = channelID;
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.cl_error_net:
        // Retrying after a network error shows the loader and requests page one again.
        showLoading();
        initData();
        break;
      case R.id.tv_empty_view_make:
        // The make button does nothing when offline or when pressed within 1000 ms of the previous
        // click.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
          return;
        }
        if (Utils.isFastClick(1000)) {
          return;
        }
        // With the permission flag set, the static release fields are zeroed before picking a
        // local video; otherwise the storage check runs against this fragment, whose permission
        // callbacks below handle the answer.
        if (TopGameApplication.isHasPermission) {
            //制作视频
            ReleaseVideoActivity.challengeId  = 0;
            //提交视频到哪个点位
            ReleaseVideoActivity.map_point = 0;
            ReleaseVideoActivity.gameId = 0;
            Intent intentPickLocalResource = new Intent(mContext, PickLocalResourceActivity.class);
            intentPickLocalResource.putExtra("selectType",PickLocalResourceActivity.TYPE_VIDEO);
            intentPickLocalResource.putExtra("from",PickLocalResourceActivity.FROM_ACCOUNT_CENTENT);
            startActivity(intentPickLocalResource);
          } else {
            PermissionUtil.checkStoragePermission(mContext, null, UserVideosFragment.this);
          }
        break;
    }
  }
  
  /**
   * @param channelType       频道类型
   * @param model             显示类型，分为自己主页和其他人的主页
   */
  public static  UserVideosFragment newInstance(byte channelType, String channelID, int model,int centerType){
    // initView reads these arguments back under the same keys, and the centerType key matches the
    // extra sent to the player.
    UserVideosFragment fragment = new UserVideosFragment();
    Bundle bundle = new Bundle();
    bundle.putByte("channelType", channelType);
    bundle.putString("channelId", channelID);
    bundle.putInt("model", model);
    bundle.putInt("intent_key_center_type", centerType);
    fragment.setArguments(bundle);
    return fragment;
  }
  
  public void getVideoListFromNet(boolean isRefresh){
    // Before the root view exists it only dismisses the loader and sends no request.
    if (mRootView == null){
      dismissLoading();
      return;
    }
    mPresenter.requestVideoList(getContext(), mChannelType, mChannelId, isRefresh);
  }
  
  public void refresh(){
    // Returns quietly before the presenter exists; otherwise it requests page one whatever the
    // view state.
    if (mPresenter == null){
      return;
    }
    mPresenter.requestVideoList(getContext(), mChannelType, mChannelId, true);
  }
  
  @Override
  protected void initView() {
    LogUtil.i(TAG, "UserVideosFragment initView()");
    // getArguments() must be non-null, so the fragment has to be built through newInstance.
    mChannelType = getArguments().getByte("channelType");
    mChannelId = getArguments().getString("channelId");
    mType = getArguments().getInt("model");
    mCenterType = getArguments().getInt("intent_key_center_type");
    initRecyclerView();
    mAdapter.setCenterType(mCenterType);
    mAdapter.setChannelType(mChannelType);
    // The presenter gets this fragment's hash code, the same value sent as INTENT_KEY_HASHCODE
    // when a video is opened.
    mPresenter.registLiveDataBus();
    mPresenter.setVideoHashCode(this.hashCode());
    registLiveDataBus();
  
  }
  
  private void registLiveDataBus() {
    // The observers are bound to this fragment's lifecycle; the collect observer updates only the
    // first adapter video whose id is in the event's set and then stops.
    LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this, new Observer<CancelCollectEvent>() {
      @Override
      public void onChanged(@Nullable CancelCollectEvent cancelCollectEvent) {
        if (mAdapter != null && mAdapter.getVideoList() != null){
          for (VideoInfo videoInfo : mAdapter.getVideoList()) {
            if (cancelCollectEvent.getSet().contains(videoInfo.getId())){
              videoInfo.setCollectStatus(cancelCollectEvent.isCollected());
              break;
            }
          }
        }
      }
    });
    LiveDataBus.get().with("cancelLikeVideoEvent", CancelLikeVideoEvent.class).observe(this, new Observer<CancelLikeVideoEvent>() {
      @Override
      public void onChanged(@Nullable CancelLikeVideoEvent event) {
        // Unlike events remove a video only on one's own page, and only from the channel whose
        // type equals the event type.
        if (mCenterType == UserCenterPresenter.TYPE_SELF && mChannelType == event.getType()){
          notifyItemRemovedByVideoId(event.getVideoId());
        }
      }
    });
    LiveDataBus.get().with("deleteVideoEvent", DeleteVideoEvent.class).observe(this, new Observer<DeleteVideoEvent>() {
      @Override
      public void onChanged(@Nullable DeleteVideoEvent event) {
        // Delete events remove the video only from the works channel (type 0).
        if (mChannelType == 0) {
          notifyItemRemovedByVideoId(event.getVideoId());
        }
      }
    });
  }
  
  protected void onRefreshVideoList(){
    refresh();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    PermissionUtil.checkPermissionIsAllGranted(mContext);
    if (rlv_user_video_list != null && mLastScrolledPosition != -1){
      rlv_user_video_list.scrollToPosition(mLastScrolledPosition);
      mLastScrolledPosition = -1;
    }
  }
  
  @Override
  public void initPresenter() {
    mPresenter.setVM(this, mModel);
  }
  
  @Override
  protected void initData() {
    getVideoListFromNet(true);
  }
  
  @Override
  public void onPause() {
    super.onPause();
  }
  
  @Override
  public void refreshVideoList(List<VideoInfo> videoInfos, boolean isRefresh) {
    // Fewer items than a page marks the footer as at the end, while a null list or a full page
    // clears it; for example, a page size of 10 with 7 items gives setFooterText(true).
    if (videoInfos != null && videoInfos.size() < mPresenter.getPageSize()){
      ((CustomClassicFooter) smart_refresh.getRefreshFooter()).setFooterText(true);
    }else {
      ((CustomClassicFooter) smart_refresh.getRefreshFooter()).setFooterText(false);
    }
    rl_error_net.setVisibility(View.GONE);
    hiddenEmptyView();
    onRefreshComplete();
    // Binding happens after the spinners stop, and isRefresh is passed to the adapter unchanged.
    mAdapter.bindDataWithRefresh(videoInfos, isRefresh);
  }
  
  protected void hiddenEmptyView() {
    if (empty_view != null){
      empty_view.setVisibility(View.GONE);
    }
  }
  
  /**
   *
   * description :下载失败显示dialog
   */
  public void showDownloadMp4Error() {
    ToastUtils.showToast("保存失败");
    if (mDownloadDialog != null){
      mDownloadDialog.dismiss();
    }
  }
  
  /**
   *
   * description :下载成功关闭dialog
   */
  public void showDownloadMp4Success() {
        if (mDownloadDialog != null){
          mDownloadDialog.dismiss();
        }
  }
  
  /**
   *
   * description :下载进度变化
   */
  public void showDownloadMp4Progress(int progress) {
    if (mDownloadDialog != null) {
      mDownloadDialog.updateProgress(progress);
    }
    
  }
  
  /**
   *
   * description :开始下载显示dialog，如果没有创建，这里创建
   */
  public void startDownloadMp4() {
    // The first call creates and shows the dialog; later calls reset its progress to 1 and show it
    // again.
    if (mDownloadDialog == null) {
      mDownloadDialog = new UiLibDialog.Builder(mContext, 3)
        .setLoadingAnim(R.anim.anim_die)
        .create();
    } else {
      mDownloadDialog.updateProgress(1);
    }
    mDownloadDialog.show();
  }
  
  /**
   *
   * description :移除position位置的item，
   */
  @Override
  public void notifyItemRemoved(int position) {
    // Removes one row from the adapter list and animates it; count listeners fire only when the
    // presenter list is non-null, and the empty view appears once the adapter list is empty.
    mAdapter.getVideoList().remove(position);
    mAdapter.notifyItemRemoved(position);
    if (mPresenter.getDataList() != null){
      if (onWorksNumberChangeListener != null && mChannelType == 0){ //如果是作品栏的内容发生改变，则回调接口个数
        onWorksNumberChangeListener.onWorksRemove();
      }else if (onLikeNumberChangeListener != null && mChannelType ==1){ //如果是赞过的内容发生改变，则回调接口个数
        onLikeNumberChangeListener.onLikeRemove();
      }
    }
    
    if (mAdapter.getVideoList().isEmpty()){
      showEmptyView();
    }
  }
  
  /**
   * Removes every adapter video with this id, not just the first, and fires the count listener
   * once per match; Iterator.remove avoids ConcurrentModificationException during the loop. A full
   * redraw follows because several rows may shift.
   */
  private void notifyItemRemovedByVideoId(long videoId){
    if (mAdapter != null && mAdapter.getVideoList() != null){
      Iterator<VideoInfo> iterator = mAdapter.getVideoList().iterator();
      while(iterator.hasNext()) {
        VideoInfo videoInfo = iterator.next();
        if (videoInfo != null && videoInfo.getId() == videoId) {
          iterator.remove();
          if (onWorksNumberChangeListener != null && mChannelType == 0){ //如果是作品栏的内容发生改变，则回调接口个数
            onWorksNumberChangeListener.onWorksRemove();
          }else if (onLikeNumberChangeListener != null && mChannelType ==1){ //如果是赞过的内容发生改变，则回调接口个数
            onLikeNumberChangeListener.onLikeRemove();
          }
        }
      }
      // The presenter's list loses the same videos, so adapter positions still index it.
      Iterator<VideoInfo> data = mPresenter.getDataList().iterator();
      while (data.hasNext()) {
        VideoInfo videoInfo = data.next();
        if (videoInfo != null && videoInfo.getId() == videoId) {
          data.remove();
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  
    if (mAdapter.getVideoList().isEmpty()){
      showEmptyView();
    }
  }
  
  @Override
  public void showDownloadMp4End(String path, VideoInfo itemData) {
    if (mDownloadDialog != null){
      mDownloadDialog.dismiss();
    }
  }
  
  @Override
  public void notifyItemChanged(int position) {
    mAdapter.notifyItemChanged(position);
  }
  
  @Override
  public void showEmptyView() {
    rl_error_net.setVisibility(View.GONE);
    // The text depends on both the page owner and the channel, and the make button appears only on
    // one's own works channel; other combinations keep the text already in the layout.
    if(mCenterType == UserCenterPresenter.TYPE_OTHERS){
      switch (mChannelType){
        case 0:
          text_nodata.setText("TA之后可能成为一名大佬");
          break;
        case 1:
          text_nodata.setText("残念，并没有什么能引起TA的兴趣");
          break;
      }
    }else if(mCenterType==UserCenterPresenter.TYPE_SELF){
      switch (mChannelType){
        case 0:
          text_nodata.setText("记录下属于自己的高能时刻吧");
          tv_empty_view_make.setVisibility(View.VISIBLE);
          break;
        case 1:
          text_nodata.setText("怎么了？视频不合胃口吗");
          break;
        
      }
    }
    empty_view.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void showErrorView() {
    // The error view appears only over an empty list, so a failed load leaves any shown videos in
    // place.
    if (mAdapter == null || mAdapter.getVideoList().isEmpty())
      rl_error_net.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void onRefreshComplete() {
    // Both are finished because this same callback ends either a pull-to-refresh or a load-more.
    smart_refresh.finishRefresh();
    smart_refresh.finishLoadMore();
  }
  
  @Override
  public void scroll2Position(int position) {
    mLastScrolledPosition = position;
  }
  
  @Override
  public void onPreLoadMore() {
    // An adapter preload asks for the next page by passing isRefresh false.
    mPresenter.requestVideoList(getContext(), mChannelType, mChannelId, false);
  }
  
  @Override
  public void onClickSubmit(Object obj) {
    // Confirm button of the permission dialog shown from onRequestPermissionsResult.
    PermissionUtil.startForStoragePermission(mContext);
  }
  
  @Override
  public void onClickCancel(UiLibHideMenuDialog uiLibHideMenuDialog, TextView tv_choose, TextView tv_pass, TextView tv_delete) {
    uiLibHideMenuDialog.setDilogNoDissmiss(false);
    uiLibHideMenuDialog.dismiss();
  }
  
  @Override
  public void scroll2RightItem() {
  
  }
  
  @Override
  public void scroll2LeftItem() {
  
  }
  
  //修改指定位置视频的可见状态
  public void refreshVideoVisibleStatus(int position, int visible) {
    // Only the upper bound is checked; the flag is stored as a string, so 1 becomes "1", which
    // onClickVideoItem treats as deleted in the liked channel.
    if (mAdapter.getVideoList() == null || mAdapter.getVideoList().size() <= position)
      return;
    mAdapter.getVideoList().get(position).setVisible(String.valueOf(visible));
    mAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Only request code 2000 with RESULT_OK rechecks permissions; other codes and results are
        // ignored.
        case 2000:
          PermissionUtil.checkPermissionIsAllGranted(mContext);
          break;
      }
    }
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 10000:
        int i;
        boolean flag = true;
        // flag ends false if any result is denied, and an empty result array counts as granted.
        for (i = 0; i < grantResults.length; i++) {
          if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
            flag = false;
          }
        }
        if (!flag) {
          TopGameApplication.isHasPermission = false;
          // 判断是否点了“拒绝后不再询问”
          for (i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[i])) {
              SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
              break;
            }
          }
          DialogUtils.getInstance().showPermissionDialog(mContext, UserVideosFragment.this);
        } else {
          TopGameApplication.isHasPermission = true;
        }
        // The final state is written to SharedPreferences in both branches, so it survives
        // restarts.
        SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        break;
    
    }
  }
  
  @Override
  public void onDestroy() {
    // The presenter unsubscribes here, while this fragment's own observers end with its lifecycle.
    if (mPresenter != null)mPresenter.unRegistLiveDataBus();
    super.onDestroy();
  }
}
