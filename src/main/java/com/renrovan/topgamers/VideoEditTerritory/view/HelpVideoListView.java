/*
 * Provides a help panel that fills its parent with a tappable left area and a right column listing
 * help entries. startShowAnim fades both parts in while sliding the right column in from the
 * right. Tapping the left area runs startHiddenAnim, which reverses this and removes the panel
 * from its parent when it ends. Choosing an entry opens a GuideVideoPreview over the panel, filled
 * with that entry's video paths. onBackPressed closes an open preview first and closes the panel
 * only on a later press.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.adapter.HelpVideoListAdapter;
import com.renrovan.topgamers.VideoEditTerritory.bean.LocalVideoCoverBean;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HelpVideoListView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private RecyclerView rlv_help_list_right;
    private HelpVideoListAdapter mAdapter;
    private View view_help_list_left;
    private View mRootView;
    /**
     * The animations both fade and slide this right column, while view_help_list_left is only
     * faded.
     */
    FrameLayout fl_help_list_right;
    /**
     * The latest preview opened from the list; onBackPressed checks it so the preview closes
     * before the panel.
     */
    GuideVideoPreview mGuideVideoPreview;

    public HelpVideoListView(@NonNull Context context) {
        this(context, null);
    }

    public HelpVideoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelpVideoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_video_edit_help_list, null, false);
        view_help_list_left = mRootView.findViewById(R.id.view_help_list_left);
        rlv_help_list_right = mRootView.findViewById(R.id.rlv_help_list_right);
        fl_help_list_right = mRootView.findViewById(R.id.fl_help_list_right);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mRootView, params);
        initRecyclerView();
        initListener();
    }

    private void initListener() {
        view_help_list_left.setOnClickListener(this);
    }

    /**
     * Builds one bean per path, in order, with the cover path being the video path plus a fixed
     * suffix: "a.mp4" becomes "a.mp4?vframe/jpg/offset/1/w/960/h/540". An empty array yields an
     * empty list.
     */
    private List<LocalVideoCoverBean> getLocalVideoCoverBean(String[] videoPaths) {
        List<LocalVideoCoverBean> list = new ArrayList<>();
        LocalVideoCoverBean localVideoCoverBean;
        for (int i = 0; i < videoPaths.length; i++) {
            localVideoCoverBean = new LocalVideoCoverBean();
            localVideoCoverBean.setVideoPath(videoPaths[i]);
            localVideoCoverBean.setCoverPath(videoPaths[i] + "?vframe/jpg/offset/1/w/960/h/540");
            list.add(localVideoCoverBean);
        }
        return list;
    }

    private void initRecyclerView() {
        rlv_help_list_right.setLayoutManager(new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false));
        mAdapter = new HelpVideoListAdapter(mContext);
        rlv_help_list_right.setAdapter(mAdapter);
        mAdapter.setOnClickRightMenuItemListener(new HelpVideoListAdapter.OnClickRightMenuItemListener() {
            @Override
            public void onClickRightMenuItem(int position, String[] videoPaths) {
                // Each selection builds a fresh preview and adds it as the last child so it draws
                // above the list; the field keeps only the newest one.
                mGuideVideoPreview = new GuideVideoPreview(mContext);
                mGuideVideoPreview.refreshVideoList(getLocalVideoCoverBean(videoPaths));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                addView(mGuideVideoPreview, params);
            }
        });
    }

    public void setShowDataType(int type) {
        // The adapter is created during construction, so after that this call always forwards the
        // type.
        if (mAdapter != null) {
            mAdapter.refreshDataType(type);
        }
    }

    public void startShowAnim() {
        // The slide distance is 300 dp in pixels. Over 300 ms the value runs linearly from 0 to 1,
        // so halfway through, the column is at half opacity and half the distance from its place.
        final int distance = AutoSizeUtils.dp2px(mContext, 300);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                view_help_list_left.setAlpha(percent);
                fl_help_list_right.setAlpha(percent);
                // At percent 0 the column is offset by the full distance, and at 1 it is back in
                // place.
                fl_help_list_right.setTranslationX(distance - distance * percent);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    public void startHiddenAnim() {
        final int distance = AutoSizeUtils.dp2px(mContext, 300);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                view_help_list_left.setAlpha(1 - percent);
                fl_help_list_right.setAlpha(1 - percent);
                // Mirrors startShowAnim: opacity falls from 1 to 0 while the column slides out to
                // the full distance, so 0.25 gives 0.75 opacity and a quarter of the slide.
                fl_help_list_right.setTranslationX(distance * percent);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits for the end so the whole fade plays, and it does nothing if the
                // panel is already detached.
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(HelpVideoListView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Only the left area is registered with this listener, so its id is the one case handled.
        switch (v.getId()) {
            case R.id.view_help_list_left:
                startHiddenAnim();
                break;
        }
    }

    public boolean onBackPressed() {
        // The preview has a parent only while still attached; once it has detached itself, the
        // press falls through to closing the panel.
        if (mGuideVideoPreview != null && mGuideVideoPreview.getParent() != null){
            mGuideVideoPreview.onBackPressed();
            // Returns false when the press only closed the preview. It returns true after the
            // panel removes itself, and also when the panel has no parent.
            return false;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(HelpVideoListView.this);
        }
        return true;
    }
}
