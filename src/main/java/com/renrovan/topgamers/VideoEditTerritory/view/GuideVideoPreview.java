/*
 * Shows a horizontal, page-by-page list of guide video covers in an overlay that fills its parent,
 * and plays the selected video in one shared player laid over the list. The layout manager's page
 * callbacks drive playback: onLayoutComplete starts the first page, onPageSelected switches the
 * player to a new page, and onPageRelease stops it and shows that page's cover again. A scroll
 * listener drags the player along with the swipe, and a row of dots marks the selected page.
 * Callers fill the list with refreshVideoList or refreshVideoBean and may pick a start page with
 * setCurrentPosition. The close icon and onBackPressed both release every player and detach the
 * overlay.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.LocalGuideRecyclerViewAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalVideoCoverBean;
import com.renrovan.topgamers.modules.videoplay.helper.VideoPlayLinearLayoutManager;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GuideVideoPreview  extends FrameLayout {
    private View mGuideVideoView;
    /**
     * One player is shared by every page. Its R.id.tag_position tag holds the adapter position it
     * is playing, or -1 after that page has been released.
     */
    private MyVideoPlayer mPreview;
    private RecyclerView rlv_speech_recognition_guide_preview;
    /**
     * The page callbacks read this list by position, and refreshVideoList builds one dot in
     * ll_position_point per entry.
     */
    private List<LocalVideoCoverBean> mVideoList = new ArrayList<>();
    private Context mContext;
    private LocalGuideRecyclerViewAdapter mAdapter;
    private ImageView iv_speech_recognition_guide_close;
    private LinearLayout ll_position_point;
    /**
     * The page played when the first layout completes; it is 0 unless setCurrentPosition ran
     * first.
     */
    private int mCurrentPosition;

    public GuideVideoPreview(@NonNull Context context) {
        this(context, null);
    }

    public GuideVideoPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideVideoPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        mGuideVideoView = LayoutInflater.from(mContext).inflate(R.layout.layout_speech_recognition_guide_preview,
                null, false);
        // 拦截点击，避免穿透到下层
        mGuideVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The view was inflated without a parent, so its root gets no layout params from XML and
        // is stretched here to fill this FrameLayout.
        mGuideVideoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mPreview = (MyVideoPlayer) mGuideVideoView.findViewById(R.id.preview_speech_recognition_guide);
        mPreview.setScreenOritation(0);
        iv_speech_recognition_guide_close = mGuideVideoView.findViewById(R.id.iv_speech_recognition_guide_close);
        ll_position_point = mGuideVideoView.findViewById(R.id.ll_position_point);
        rlv_speech_recognition_guide_preview = mGuideVideoView.findViewById(R.id.rlv_speech_recognition_guide_preview);
        initRecyclerView();
        initListener();
        addView(mGuideVideoView);
    }

    private void initListener(){
        rlv_speech_recognition_guide_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Moves the overlaid player by the opposite of the list's scroll so it travels
                // with the page being swiped; a scroll of dx = 40 px shifts it 40 px left.
                mPreview.setX(mPreview.getX() - dx);
            }
        });
        iv_speech_recognition_guide_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while attached: it stops every player, detaches this overlay and drops
                // the inflated view. A second tap after removal finds no ViewGroup parent and does
                // nothing.
                if(getParent() instanceof ViewGroup){
                    JZVideoPlayer.releaseAllVideos();
                    ((ViewGroup)getParent()).removeView(GuideVideoPreview.this);
                    mGuideVideoView = null;
                }
            }
        });
    }

    private void initRecyclerView(){
        VideoPlayLinearLayoutManager layoutManager = new VideoPlayLinearLayoutManager(mContext, VideoPlayLinearLayoutManager.HORIZONTAL, false);
        rlv_speech_recognition_guide_preview.setLayoutManager(layoutManager);
        mAdapter = new LocalGuideRecyclerViewAdapter(mContext);
        rlv_speech_recognition_guide_preview.setAdapter(mAdapter);
        layoutManager.setOnViewPagerListener(new VideoPlayLinearLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Clears the playing marker only when the released page is the one playing, so a
                // later onPageSelected for that position is not treated as a repeat.
                if ((int) mPreview.getTag(R.id.tag_position) == position) {
                    mPreview.setTag(R.id.tag_position, -1);
                }
                // Each item view carries its view holder as its tag. That holder's cover image is
                // made visible again because onPlaying hid it while this page played.
                View view = layoutManager.findViewByPosition(position);
                ImageView imageView = null;
                if(view != null && view.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder){
                    imageView = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder)view.getTag()).iv_guide_video_thumb;
                }
                if(imageView != null){
                    imageView.setVisibility(View.VISIBLE);
                }
                mPreview.stopPlayback();
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // Selecting the page that is already playing is ignored, so its playback is not
                // restarted.
                if ((int) mPreview.getTag(R.id.tag_position) == position) {
                    return;
                }
                mPreview.setTag(R.id.tag_position, position);
                // Leaves the player at x = 0, undoing the offset the scroll listener applied
                // during the swipe.
                mPreview.setX((getMeasuredWidth() - mPreview.getWidth()) >> 1);
                mPreview.setX(0);
                View view = layoutManager.findViewByPosition(position);
                ImageView imageView = null;
                if(view != null && view.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder){
                    imageView = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder)view.getTag()).iv_guide_video_thumb;
                }
                // The position must lie within mVideoList. The page's cover is passed along so it
                // can be hidden once frames are playing, and it is null when the item view is not
                // laid out.
                startPlayGuideVideo(mVideoList.get(position).getVideoPath(), imageView);
                View childAt;
                int childCount = ll_position_point.getChildCount();
                // Highlights the dot whose index equals the page: page 2 of 4 gives dot 2 the
                // selected shape and dots 0, 1 and 3 the plain one. With no dots the loop does
                // nothing.
                for (int i = 0; i < childCount; i++) {
                    childAt = ll_position_point.getChildAt(i);
                    if(i == position) {
                        childAt.setBackgroundResource(R.drawable.shape_portrait_bg_selected);
                    } else {
                        childAt.setBackgroundResource(R.drawable.shape_portrait_bg);
                    }
                }
            }

            @Override
            public void onLayoutComplete() {
                // Seeds the playing marker that onPageSelected and onPageRelease compare against,
                // then plays mCurrentPosition; mVideoList must already hold that index.
                mPreview.setTag(R.id.tag_position, mCurrentPosition);
                View view = layoutManager.findViewByPosition(mCurrentPosition);
                ImageView imageView = null;
                if(view != null && view.getTag() instanceof LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder){
                    imageView = ((LocalGuideRecyclerViewAdapter.LocalGuideRecyclerViewHolder)view.getTag()).iv_guide_video_thumb;
                }
                startPlayGuideVideo(mVideoList.get(mCurrentPosition).getVideoPath(), imageView);
                View childAt;
                int childCount = ll_position_point.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    childAt = ll_position_point.getChildAt(i);
                    if(i == mCurrentPosition) {
                        childAt.setBackgroundResource(R.drawable.shape_portrait_bg_selected);
                    } else {
                        childAt.setBackgroundResource(R.drawable.shape_portrait_bg);
                    }
                }
            }
        });
    }

    private void startPlayGuideVideo(String videoPath, ImageView imageView){
        // Without a player nothing happens; otherwise the path is loaded, set to loop and started.
        if(mPreview == null){
            return;
        }
        mPreview.setVideoPath(videoPath);
        mPreview.setLooping(true);
        // Each call installs a new listener, so only the latest page's cover gets hidden. Every
        // callback except onPlaying is left empty.
        mPreview.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
            @Override
            public void onCompletion() {

            }

            @Override
            public void onAutoCompletion() {

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onPlaying() {
                // A null image, from an item view that was not laid out, simply skips the hiding.
                if(imageView != null){
                    imageView.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onPauseing() {

            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {

            }

            @Override
            public void onPlayProgressChanged(int progress) {

            }

            @Override
            public void onBufferingProgressChanged(int progress) {

            }
        });
        mPreview.start();
    }

    /**
     * Shows a single video: the list becomes just this bean and the dots are hidden.
     */
    public void refreshVideoBean(LocalVideoCoverBean bean){
        if(mVideoList != null){
            mVideoList.clear();
            mVideoList.add(bean);
        }
        if(mAdapter != null){
            mAdapter.refreshData(mVideoList);
        }
        if(ll_position_point != null){
            ll_position_point.setVisibility(View.GONE);
        }
    }

    /**
     * Copies videoList into mVideoList, which the page callbacks read, while the adapter is handed
     * the caller's list itself.
     */
    public void refreshVideoList(List<LocalVideoCoverBean> videoList){
        if(mVideoList != null){
            mVideoList.clear();
            mVideoList.addAll(videoList);
        }
        if(mAdapter != null){
            mAdapter.refreshData(videoList);
        }
        if(ll_position_point != null){
            // A single video hides the row but keeps any dots built earlier. Any other count, zero
            // included, rebuilds the dots and shows the row.
            if(mVideoList != null && mVideoList.size() == 1){
                ll_position_point.setVisibility(View.GONE);
            } else if(mVideoList != null) {
                ll_position_point.removeAllViews();
                for (int i = 0; i < mVideoList.size(); i++) {
                    View view  = new View(mContext);
                    // Each dot is 8 dp square with 5 dp on every side, converted to pixels for the
                    // screen, so three videos give three evenly spaced dots.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            AutoSizeUtils.dp2px(mContext, 8), AutoSizeUtils.dp2px(mContext, 8));
                    params.leftMargin = AutoSizeUtils.dp2px(mContext, 5);
                    params.topMargin = params.leftMargin;
                    params.bottomMargin = params.leftMargin;
                    params.rightMargin = params.leftMargin;
                    view.setLayoutParams(params);
                    ll_position_point.addView(view);
                    // Warms Glide's disk cache with each cover's source data, so later cover loads
                    // can come from that cache.
                    Glide.with(mContext).load(mVideoList.get(i).getCoverPath()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                }
                ll_position_point.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCurrentPosition(int currentPosition){
        // The position is stored before scrolling so that onLayoutComplete, which reads
        // mCurrentPosition, starts playback on this page.
        mCurrentPosition = currentPosition;
        if(rlv_speech_recognition_guide_preview != null){
            rlv_speech_recognition_guide_preview.scrollToPosition(currentPosition);
        }
    }

    public void onBackPressed() {
        // Uses the same teardown as the close icon and does nothing when the overlay is not
        // attached to a ViewGroup.
        if(getParent() instanceof ViewGroup){
            JZVideoPlayer.releaseAllVideos();
            ((ViewGroup)getParent()).removeView(GuideVideoPreview.this);
            mGuideVideoView = null;
        }
    }
}
