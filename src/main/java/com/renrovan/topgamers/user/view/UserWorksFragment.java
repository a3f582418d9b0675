/*
 * Shows a member's published works, video entries (type 4) and post entries (type 5), in a
 * pull-to-refresh list that the presenter fills through the getUserWorksList callbacks. Each entry
 * stores its payload as a JSON string, so every read parses it with Gson and every edit rewrites
 * the string through fastjson. LiveDataBus observers patch or remove entries in place. The
 * per-item menu drives saving, visibility changes and deletion; each change is confirmed in a
 * dialog, and the presenter reports back by list position. mVideoList mirrors the video entries so
 * the playlist screen receives data whose indexes line up with the tapped item.
 */
package com.renrovan.topgamers.user.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.TopGameApplication;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.CancelCollectEvent;
import com.renrovan.topgamers.activity.livedatabus.RefreshVideoVisibleEvent;
import com.renrovan.topgamers.activity.webview.PermissionUtil;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.utils.HandleVideoUtils;
import com.renrovan.topgamers.commen.utils.NetWorkUtils;
import com.renrovan.topgamers.commen.utils.SharedPreferencesUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.video.VideoSaveUtils;
import com.renrovan.topgamers.commen.view.CustomPopWindow;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityListBaseData;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseFragment;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibHideMenuDialog;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.utils.VideoInfoUtils;
import com.renrovan.topgamers.post.api.PostInfo;
import com.renrovan.topgamers.post.view.PickLocalResourceActivity;
import com.renrovan.topgamers.post.view.PostDetailActivity;
import com.renrovan.topgamers.user.contract.IUserWorksContract;
import com.renrovan.topgamers.user.model.UserWorksModel;
import com.renrovan.topgamers.user.presenter.UserWorksPresenter;
import com.renrovan.topgamers.user.view.adapter.UserCenterMenuAdapter;
import com.renrovan.topgamers.user.view.adapter.UserWorksAdatper;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;
import com.renrovan.topgamers.videoplay.livedatabus.DeleteVideoEvent;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Acts as the view of the user-works contract, as the adapter's click listener, and as the
 * listener for the permission dialog's submit and cancel buttons.
 */
public class UserWorksFragment extends BaseFragment<UserWorksPresenter, UserWorksModel> implements IUserWorksContract.View, UserWorksAdatper.OnClickItemListener, DialogUtils.OnClickDialogButtonListener {
    @BindView(R.id.rl_nodata)
    View rl_nodata;
    @BindView(R.id.tv_empty_view_make)
    View tv_empty_view_make;
    @BindView(R.id.not_data_icon)
    View not_data_icon;
    @BindView(R.id.text_nodata)
    TextView text_nodata;
    /**
     * cl_error_net is the tappable retry area, and rl_error_net is the container whose visibility
     * is toggled on load failure.
     */
    @BindView(R.id.cl_error_net)
    View cl_error_net;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.rlv_user_works_list)
    RecyclerView rlv_user_works_list;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    /**
     * Created once in initRecyclerView, and its list is the single source of entries that every
     * observer and callback edits.
     */
    private UserWorksAdatper mAdapter;
    /**
     * Read from the arguments in initView and sent with every list request and to the playlist
     * screen; updateMemberId can change it later.
     */
    private int memberId;
    /**
     * Passed to the adapter and used by showEmptyView; 0 selects the own-profile empty state with
     * the make button.
     */
    private int mType;
    /**
     * Holds the open item menu; it is set to null again when the menu is dismissed.
     */
    private CustomPopWindow mListPopupWindow;
    /**
     * Only the type 4 entries of the adapter list, kept in adapter order. It is rebuilt after each
     * load and each removal so that the index arithmetic in getFilterVideoCount matches the
     * player's list.
     */
    private List<VideoInfo> mVideoList = new ArrayList<>();

    /**
     * Always sets a Bundle, so getArguments in initView is non-null even when callers pass null;
     * missing keys then read as 0.
     */
    public static UserWorksFragment newInstance(Bundle bundle) {
        UserWorksFragment userWorksFragment = new UserWorksFragment();
        if (bundle == null){
            bundle = new Bundle();
        }
        userWorksFragment.setArguments(bundle);
        return userWorksFragment;
    }

    @Override
    public void initPresenter() {
        // Wires the presenter to this view and the model before any list request is made.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks permissions on every resume, so returning from system settings refreshes the
        // permission state.
        PermissionUtil.checkPermissionIsAllGranted(mContext);
    }

    @Override
    protected void initView() {
        // These arguments must be read before initRecyclerView, because the adapter is built with
        // mType.
        memberId = getArguments().getInt("memberId");
        mType = getArguments().getInt("type");
        initRecyclerView();
        registLiveDataBus();
    }

    private void registLiveDataBus() {
        // Observers are bound to this fragment's lifecycle, so they stop receiving events once it
        // is destroyed.
        LiveDataBus.get().with("cancelCollectEvent", CancelCollectEvent.class).observe(this, new Observer<CancelCollectEvent>() {
            @Override
            public void onChanged(CancelCollectEvent cancelCollectEvent) {
                // Events can arrive before the adapter or its list exist, so the handler returns
                // early.
                if (mAdapter == null ||mAdapter.getList() == null ) {
                    return;
                }
                for (CommunityListBaseData communityListBaseData : mAdapter.getList()) {
                    if(communityListBaseData.getType() == 4){
                        // Only video entries carry a video id, so other types are skipped before
                        // the id lookup.
                        VideoInfo info = new Gson().fromJson(communityListBaseData.getData(), VideoInfo.class);
                        if(cancelCollectEvent.getSet().contains(info.getId())){
                            JSONObject jsonObject = JSON.parseObject(communityListBaseData.getData());
                            // Writes the new collect flag back into the stored JSON string, so
                            // later Gson parses see the change; the row is not re-bound here.
                            jsonObject.put("collectStatus", cancelCollectEvent.isCollected());
                            communityListBaseData.setData(jsonObject.toString());
                            return;
                        }
                    }
                }

            }
        });

        // Removes the deleted video from this list as well, keeping it in sync with deletions made
        // elsewhere.
        LiveDataBus.get().with("deleteVideoEvent", DeleteVideoEvent.class).observe(this, new Observer<DeleteVideoEvent>() {
            @Override
            public void onChanged(DeleteVideoEvent event) {
                notifyItemRemovedByVideoId(event.getVideoId());
            }
        });

        // Applies a visibility change reported by another screen to the matching video entry and
        // redraws only that row.
        LiveDataBus.get().with("refreshVideoVisibleEvent", RefreshVideoVisibleEvent.class).observe(this, new Observer<RefreshVideoVisibleEvent>() {
            @Override
            public void onChanged(RefreshVideoVisibleEvent event) {
                if(event == null) {return;}
                if(mAdapter == null ||mAdapter.getList() == null ) {return;}
                for (CommunityListBaseData communityListBaseData : mAdapter.getList()) {
                   if(communityListBaseData.getType() == 4){
                       VideoInfo videoInfo = new Gson().fromJson(communityListBaseData.getData(), VideoInfo.class);
                       if(videoInfo.getId() == event.getVideoId()){
                           JSONObject jsonObject = JSON.parseObject(communityListBaseData.getData());
                           // visible is stored as a string, matching the "0"/"1" values read in
                           // showPopWindow.
                           jsonObject.put("visible", String.valueOf(event.getVisible()));
                           communityListBaseData.setData(jsonObject.toString());
                           mAdapter.notifyItemChanged(mAdapter.getList().indexOf(communityListBaseData));
                           break;
                       }

                   }
                }
            }
        });
    }

    /**
     * Removes every entry that matches videoId, then redraws the whole list and rebuilds
     * mVideoList so playlist indexes stay aligned.
     */
    private void notifyItemRemovedByVideoId(long videoId) {
        if (mAdapter != null && mAdapter.getList() != null) {
            Iterator<CommunityListBaseData> iterator = mAdapter.getList().iterator();
            while (iterator.hasNext()) {
                CommunityListBaseData data = iterator.next();
                // A video entry is compared by the id inside its JSON payload; continue skips the
                // second check for an entry that has already been removed.
                if(data.getType() == 4) {
                    VideoInfo videoInfo = new Gson().fromJson(data.getData(), VideoInfo.class);
                    if(videoInfo.getId() == videoId){
                        iterator.remove();
                        continue;
                    }
                }
                // Entries of any other type are compared by their own id instead.
                if(data != null && data.getId() == videoId){
                    iterator.remove();
                }
            }
            // Several rows may be removed, so the whole data set is refreshed rather than single
            // positions.
            mAdapter.notifyDataSetChanged();
            composeVideoList();
        }
        // Switches to the empty state when the last entry is removed.
        if (mAdapter.getList().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        cl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the network-error view shows the loader and repeats the first-page
                // request.
                showLoading();
                initData();
            }
        });

        tv_empty_view_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserWorksFragment.this.jumpToMake();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks permissions only when request 2000 returns RESULT_OK.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 2000) {
            PermissionUtil.checkPermissionIsAllGranted(mContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 10000; any single denied result marks the whole request as not
        // granted.
        if (requestCode == 10000) {
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (!allGranted) {
                // isHasPermission is a process-wide flag that jumpToMake reads before opening the
                // picker.
                TopGameApplication.isHasPermission = false;
                // 判断用户是否勾选过不再询问
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // Android returns false here for a denied permission whose rationale is no
                        // longer offered; the flag is saved once and the loop stops at the first
                        // such permission.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            SharedPreferencesUtil.saveBoolean("shouldShowRequestPermissionRationale", true);
                            break;
                        }
                    }
                }

                // The dialog's buttons call back into onClickSubmit and onClickCancel.
                DialogUtils.getInstance().showPermissionDialog(mContext, this);
            } else {
                TopGameApplication.isHasPermission = true;
            }

            // Persists the outcome so it outlives the process, whether the request was granted or
            // denied.
            SharedPreferencesUtil.saveBoolean("isHasPermission", TopGameApplication.isHasPermission);
        }
    }

    private void initRecyclerView() {
        rlv_user_works_list.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) rlv_user_works_list.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new UserWorksAdatper(mContext, mType);
        mAdapter.setOnItemClickListener(this);
        rlv_user_works_list.setAdapter(mAdapter);
        smart_refresh.setEnableRefresh(true);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes false and pull-to-refresh passes true; this flag comes back as
                // needRefresh in getUserWorksListSuccess.
                mPresenter.getUserWorksList(false, memberId, 0);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getUserWorksList(true, memberId, 0);
            }
        });
    }

    @Override
    protected void initData() {
        // First-page request; it is also used by retry and by refresh().
        mPresenter.getUserWorksList(true, memberId, 0);
    }

    @Override
    public void getUserWorksListSuccess(List<CommunityListBaseData> dataList, boolean needRefresh) {
        // Both indicators are finished, because the same callback serves refresh and load-more.
        smart_refresh.finishLoadMore();
        smart_refresh.finishRefresh();
        rl_error_net.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.refreshData(dataList, needRefresh);
            // mVideoList is rebuilt after every page so that it contains the video entries of the
            // full adapter list.
            composeVideoList();
            // The empty state is decided on the merged adapter list, not on this page alone; an
            // empty later page leaves existing rows visible.
            if (mAdapter.getItemCount() == 0) {
                showEmptyView();
            } else {
                hiddenEmptyView();
            }
        }
    }

    /**
     * Keeps the video entries in adapter order; skipVideoPlayDetail relies on this order to
     * compute the player index.
     */
    private void composeVideoList() {
        mVideoList.clear();

        for (CommunityListBaseData communityListBaseData : mAdapter.getList()) {
            if(communityListBaseData.getType() == 4) {
                VideoInfo info = new Gson().fromJson(communityListBaseData.getData(), VideoInfo.class);
                mVideoList.add(info);
            }
        }

    }

    /**
     * Counts the non-video entries before position so that subtracting the count gives the index
     * within mVideoList. For example, with types [4, 5, 4, 4] and position 3, one entry is
     * skipped, which gives index 2, the third video.
     */
    private int getFilterVideoCount(int position ) {
        List<CommunityListBaseData> list = mAdapter.getList();
        int startIndex = 0;

        // The bound on the list size keeps a stale position from reading past the end.
        for (int i = 0; i < list.size() && i < position; i++) {
            if(list.get(i).getType() != 4){
                startIndex++;
            }
        }
        return startIndex;
    }


    @Override
    public void getUserWorksListFailed() {
        smart_refresh.finishLoadMore();
        smart_refresh.finishRefresh();
        // The error view appears only when nothing is shown yet; a failed load-more keeps the
        // current rows.
        if (mAdapter == null || mAdapter.getList().isEmpty()) {
            rl_error_net.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoVisibleSuccess(int position, String visibleStr) {
        // The position comes from the presenter after an async call, so it is checked against the
        // current size first.
        if(mAdapter.getList().size() <= position){
            return;
        }

        CommunityListBaseData communityListBaseData = mAdapter.getList().get(position);
        // The new value is written both into the stored JSON and into the matching mVideoList
        // object, so the list and the playlist data agree.
        if(communityListBaseData.getType() == 4){
            JSONObject jsonObject = JSON.parseObject(communityListBaseData.getData());
            jsonObject.put("visible", visibleStr);
            communityListBaseData.setData(jsonObject.toString());
            // The entry is re-parsed after the edit to get its id for the mVideoList lookup.
            VideoInfo curent = new Gson().fromJson(communityListBaseData.getData(), VideoInfo.class);
            for(VideoInfo videoInfo : mVideoList){
                if(videoInfo.getId() == curent.getId()){
                    videoInfo.setVisible(visibleStr);
                    break;
                }
            }
        }
        // Redraws the row even for non-video entries, where nothing changed.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void deleteVideoSuccess(int position) {
        // Guards against a position that is stale after other removals.
        if(mAdapter.getList().size() <= position){
            return;
        }

        mAdapter.getList().remove(position);
        mAdapter.notifyItemRemoved(position);
        // A removed video must also leave mVideoList, or later playlist indexes would shift.
        composeVideoList();
        if (mAdapter.getList().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void deletePostSuccess(int position) {
        // Posts are not in mVideoList, so no rebuild is needed here.
        if(mAdapter.getList().size() <= position){
            return;
        }

        mAdapter.getList().remove(position);
        mAdapter.notifyItemRemoved(position);
        if (mAdapter.getList().isEmpty()) {
            showEmptyView();
        }
    }

    private void jumpToMake() {
        // Silently does nothing when offline or when tapped again within 1000 ms.
        if (!NetWorkUtils.isNetworkConnected(mContext)) return;
        if (Utils.isFastClick(1000L)) return;
        if (TopGameApplication.isHasPermission) {
            // Clears the static fields of the release screen so that a new upload starts without
            // leftover values.
            ReleaseVideoActivity.challengeId = 0;
            ReleaseVideoActivity.map_point = 0;
            ReleaseVideoActivity.gameId = 0;

            Intent intent = new Intent(mContext, PickLocalResourceActivity.class);
            intent.putExtra("selectType", PickLocalResourceActivity.TYPE_VIDEO);
            intent.putExtra("from", PickLocalResourceActivity.FROM_ACCOUNT_CENTENT);
            startActivity(intent);
        } else {
            // Without permission, asks for storage access with this fragment as the requester, so
            // results arrive in onRequestPermissionsResult.
            PermissionUtil.checkStoragePermission(mContext, null, this);
        }
    }

    private void showEmptyView() {
        rl_nodata.setVisibility(View.VISIBLE);
        // Own profile shows only the make button; other profiles show the icon and a text message
        // instead.
        if(mType == 0){
            //自己个人中心
            tv_empty_view_make.setVisibility(View.VISIBLE);
            not_data_icon.setVisibility(View.GONE);
            text_nodata.setVisibility(View.GONE);
        }else {
            tv_empty_view_make.setVisibility(View.GONE);
            not_data_icon.setVisibility(View.VISIBLE);
            text_nodata.setVisibility(View.VISIBLE);
            text_nodata.setText("暂无数据");
        }
    }

    private void hiddenEmptyView() {
        rl_nodata.setVisibility(View.GONE);
    }

    /**
     * position is the adapter index and must still be valid when the click arrives.
     */
    @Override
    public void onClickItem(View view, int position) {
        CommunityListBaseData communityListBaseData = mAdapter.getList().get(position);
        // The more button opens the menu; a tap anywhere else on the row opens the item.
        if(view.getId() == R.id.iv_more){
            showPopWindow(view, communityListBaseData, position);
        }else {
            if (communityListBaseData.getType() == 4) {
                VideoInfo info = new Gson().fromJson(communityListBaseData.getData(), VideoInfo.class);
                skipVideoPlayDetail(position, info);
            } else if(communityListBaseData.getType() == 5){
                PostInfo info = new Gson().fromJson(communityListBaseData.getData(), PostInfo.class);
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("postId", info.getId());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Hands the full mVideoList to the player and starts at the tapped video's index within it.
     */
    private void skipVideoPlayDetail(int position, VideoInfo videoInfo) {
        if(videoInfo == null){
            return;
        }
        int filterCount = getFilterVideoCount(position);
        // The list is serialized and passed through the VideoPlayListInfo singleton under the
        // datajson key, not through the intent.
        String datajson = new Gson().toJson(mVideoList);

        VideoPlayListInfo.getInstance().saveData("datajson", datajson);
        Intent intent = new Intent(getActivity(), VideoPlaylistActivity.class);
        // Converts the adapter position into the index within mVideoList using the count from
        // getFilterVideoCount.
        intent.putExtra("position", position - filterCount);
        // Page size and the presenter's last id let the player continue paging the same member's
        // videos.
        intent.putExtra("pageSize", mPresenter.getPageSize());
        intent.putExtra("intent_key_is_page_end", false);
        intent.putExtra("memberId", memberId);
        intent.putExtra("lastId", mPresenter.getLastId());
        intent.putExtra("intent_video_list_type", 17);
        jumpActivity(intent);
    }

    /**
     * Does nothing before the presenter exists; otherwise reloads the first page.
     */
    public void refresh() {
        if(mPresenter == null){return;}
        initData();
    }

    /**
     * Only stores the new id; callers must call refresh() for the list to follow.
     */
    public void updateMemberId(int userId) {
        this.memberId = userId;
    }

    /**
     * Adds a transparent full-screen view under the menu; removing it on tap or on dismiss keeps
     * it from piling up across repeated opens.
     */
    private void showPopWindow(View relateView,  CommunityListBaseData data, int itemPosition) {
        Activity activity = getActivity();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View empty_view = new View(mContext);
        empty_view.setLayoutParams(param);
        empty_view.setBackgroundColor(Color.TRANSPARENT);
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup)empty_view.getParent()).removeView(empty_view);
            }
        });
        activity.addContentView(empty_view, param);

        View holder = LayoutInflater.from(mContext).inflate(R.layout.pop_usercenter_menu_layout, null);
        RecyclerView recyclerView = holder.findViewById(R.id.recy);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        List<String> menuList = new ArrayList<>();

        // Videos with audit_status 2 only offer deletion. Otherwise the menu offers save, a
        // visibility toggle that shows the opposite of the current value, and delete. Posts offer
        // only delete.
        if(data.getType() == 4){
            VideoInfo info = new Gson().fromJson(data.getData(), VideoInfo.class);
            if(info.getAudit_status() == 2){
                menuList.add("删除");
            }else {
                menuList.add("存至相册");
                String visibleStr = info.getVisible();
                if("1".equals(visibleStr)){
                    menuList.add("设为公开");
                }else {
                    menuList.add("设为私密");
                }
                menuList.add("删除");
            }
        }else {
            menuList.add("删除");
        }

        UserCenterMenuAdapter adapter = new UserCenterMenuAdapter(mContext, menuList);
        recyclerView.setAdapter(adapter);
        adapter.setOnSecClickListener(new SecClickListener() {
            @Override
            public void onSecClick(View v, int position) {
                if (mListPopupWindow != null) {
                    mListPopupWindow.dissmiss();
                }

                // Only video entries are parsed; for posts curent stays null, and only the delete
                // branch is reachable.
                VideoInfo curent = null;
                if(data.getType() == 4){
                    curent = new Gson().fromJson(data.getData(), VideoInfo.class);
                }

                // The clicked view's tag is compared with the same label strings used to build
                // menuList, so labels and these checks must stay identical.
                Object tag = v.getTag();
                if("存至相册".equals(tag)){
                    saveVideo2Local(curent);
                }else if("设为私密".equals(tag)){
                    showVideoStatusDialog(curent,"确定设为私密吗？", "1", itemPosition);
                }else if("设为公开".equals(tag)){
                    showVideoStatusDialog(curent,"确定设为公开吗？", "0", itemPosition);
                }else if("删除".equals(tag)){
                    if(data.getType() == 4){
                        deleteVideo(curent.getId(), itemPosition);
                    }else if(data.getType() == 5){
                        PostInfo postInfo = new Gson().fromJson(data.getData(), PostInfo.class);
                        deletePost(postInfo.getId(), itemPosition);
                    }
                }
            }
        });

        // The menu is 110 dp wide, dims the background, takes focus, and drops down from the more
        // button with negative dp offsets.
        mListPopupWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(holder)
                .size(AutoSizeUtils.dp2px(mContext, 110), ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setFocusable(true)//是否获取焦点
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field lets the next click handler see that no menu is open.
                        mListPopupWindow = null;
                        ((ViewGroup)empty_view.getParent()).removeView(empty_view);
                    }
                })
                .create()
                .showAsDropDown(relateView, -AutoSizeUtils.dp2px(mContext, 23), -AutoSizeUtils.dp2px(mContext, 25), 5);
    }

    /**
     * Created on the first save and reused later, so at most one download dialog exists.
     */
    private UiLibDialog mDownloadDialog;
    private void saveVideo2Local(VideoInfo curent) {
        if(curent == null){
            return;
        }
        // Stops without a message when the video fails the check; private videos get a toast
        // instead.
        boolean isOk = VideoInfoUtils.getInstance().isVideoOk(curent);
        if(!isOk){
            return;
        }
        boolean isPrivate = VideoInfoUtils.getInstance().isVideoPrivate(curent);
        if(isPrivate){
            ToastUtils.showToast("私密视频无法进行操作");
            return;
        }

        //进行下载操作
        if (mDownloadDialog == null) {
            mDownloadDialog = new UiLibDialog.Builder(mContext, 3)
                    .setLoadingAnim(R.anim.anim_die)
                    .create();
        } else {
            // A reused dialog has its progress reset to 1 before it is shown again.
            mDownloadDialog.updateProgress(1);
        }
        mDownloadDialog.show();
        // The callbacks update the dialog's progress and dismiss it on completion, success or
        // error.
        HandleVideoUtils.getInstance().downloadVideo(curent, new HandleVideoUtils.OnDownloadListener() {
            @Override
            public void onDownloadComplete(String destfile, int success) {
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
                ToastUtils.showToast("视频已下载到本地");
                if (!StringUtil.isEmpt(destfile)) {
                    // Keeps only the file name, so "/a/b/c.mp4" gives "c.mp4".
                    String videoName = destfile.substring(destfile.lastIndexOf("/") + 1);
                    VideoSaveUtils.updateVideo(videoName, mContext);
                }
            }

            @Override
            public void onDownloadError() {
                ToastUtils.showToast("保存失败");
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
            }

            @Override
            public void onDownloadSuccess() {
                if (mDownloadDialog != null) {
                    mDownloadDialog.dismiss();
                }
            }

            @Override
            public void onDownloadProgress(int download_percent) {
                if (mDownloadDialog != null) {
                    mDownloadDialog.updateProgress(download_percent);
                }
            }
        });
    }

    /**
     * visible is the new visibility value sent to the presenter: "1" for private, "0" for public.
     * itemPosition comes back in setVideoVisibleSuccess.
     */
    private void showVideoStatusDialog(VideoInfo videoInfo,String title, String visible, int itemPosition) {
        // Confirming the dialog hands the change to the presenter, and the result returns through
        // setVideoVisibleSuccess with itemPosition.
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("提示")
                .setMessage(title)
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View popView, boolean isMarkChecked, String markText) {
                        mPresenter.setVideoVisible(videoInfo, visible, itemPosition);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }

    /**
     * After confirmation the presenter deletes the video, and the result returns in
     * deleteVideoSuccess for this position.
     */
    private void deleteVideo(int videoId, int position) {
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("提示")
                .setMessage("确定删除吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View popView, boolean isMarkChecked, String markText) {
                        mPresenter.deleteMyVideo(videoId, position);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }


    /**
     * After confirmation the presenter deletes the post, and the result returns in
     * deletePostSuccess for this position.
     */
    private void deletePost(int postId, int position) {
        new UiLibDialog.Builder(mContext, 0)
                .setTitle("提示")
                .setMessage("确定删除吗？")
                .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                    @Override
                    public void onClick(View popView, boolean isMarkChecked, String markText) {
                        mPresenter.deletePost(postId, position);
                    }
                }, true)
                .setRightButtonTextColor(R.color.dialog_left_button_text)
                .setLeftButton("取消")
                .create()
                .show();
    }


    /**
     * Submit on the permission dialog starts the storage-permission flow.
     */
    @Override
    public void onClickSubmit(Object param) {
        PermissionUtil.startForStoragePermission(mContext);
    }

    /**
     * Cancel turns off the dialog's stay-open setting first so that the dismiss call closes it.
     */
    @Override
    public void onClickCancel(UiLibHideMenuDialog dayDialog, TextView sex_left_button, TextView sex_right_button, TextView tv_cancel) {
        dayDialog.setDilogNoDissmiss(false);
        dayDialog.dismiss();
    }

    /**
     * Layout that contains every view bound above.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.layout_user_works;
    }
}
