/*
 * Feeds a discover list whose first two rows are fixed sections and whose remaining rows are game
 * cards. The two sections are a weekly-play list and a hot-topic list, both filled from one
 * DiscoverWeeklyPlayBean, and each game card is backed by mData at index adapter position minus 2.
 * Each game card holds a collapsed and an expanded layout, and one card at most is expanded,
 * tracked by its adapter position in mLastSelectGamePosition. Tapping a collapsed card animates
 * the previously expanded card closed, if it is on screen, and the tapped card open; only when the
 * open animation ends is the selection recorded and both rows rebound. attachRecyclerView must be
 * called before any tap so the animations can scroll the list and find on-screen holders, and
 * binding the last game card asks the listener to load more.
 */
package com.renrovan.topgamers.topic.view.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.topic.bean.DiscoverWeeklyPlayBean;
import com.renrovan.topgamers.topic.bean.NewGameBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG=getClass().getSimpleName();
    /**
     * View types; positions 0 and 1 are fixed to the first two, and every other position is a game
     * card (see getItemViewType).
     */
    private final int DISCOVER_ONE_WEEK_PLAY=0;
    private final int DISCOVER_HOT_TITLE=1;
    private final int DISCOVER_GAME_STRUCTURE=2;
    private Context mContext;
    /**
     * Game cards only; adapter position p shows mData.get(p - 2).
     */
    private List<NewGameBean.NewGameActivityBean> mData;
    private RecyclerView recyclerView;
    /**
     * Adapter position (not mData index) of the expanded game card, or -1 when none is expanded.
     */
    private int mLastSelectGamePosition=-1;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    /**
     * Signed distance from the previously expanded card to the newly tapped one, set in
     * onClickStrucureView; its sign picks the scroll direction during the open animation, and it
     * returns to 0 when that animation ends.
     */
    private int mOrientation;
    /**
     * Taken from the attached RecyclerView; the cast requires that list to use
     * CustomLinearLayoutManager.
     */
    private CustomLinearLayoutManager mLayoutManager;
    private DiscoverWeeklyPlayBean mWeeklyDataBean;
    /**
     * Width the game cards should fill; the last card gets a right margin for the shortfall. It
     * stays 0 until setTabWidth is called, which keeps that margin at 0.
     */
    private int mTabWidth;

    public DiscoverAdapter(Context context) {
        mContext=context;
        mData=new ArrayList<>();
    }

    /**
     * Must run after the RecyclerView has its layout manager and before any card is tapped.
     * Without it the open animation does not scroll, and getHolderByPosition returns null, so the
     * old card is not animated closed. Change animations are turned off so the notifyItemChanged
     * calls after a selection rebind the rows without the item animator's change animation.
     */
    public void attachRecyclerView(RecyclerView recyclerView){
        this.recyclerView=recyclerView;
        mLayoutManager=(CustomLinearLayoutManager) recyclerView.getLayoutManager();
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two section types gets a game-card holder.
        if (viewType==DISCOVER_ONE_WEEK_PLAY){
            return new OneweekPlayHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_discover_oneweekplay,parent,false));
        }else if (viewType==DISCOVER_HOT_TITLE){
            return new HotTitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_discover_hot_title,parent,false));
        }
        return new GameStructureHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_adapter_discover_game_structure,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType==DISCOVER_ONE_WEEK_PLAY){
            bindWeeklyPlayData((OneweekPlayHolder) holder);
        }else if (itemViewType==DISCOVER_HOT_TITLE){
            bindHotTitleData((HotTitleViewHolder)holder);
        }else {
            bindGameStructureData((GameStructureHolder) holder, position);
        }
    }

    /**
     * Hot Title
     * @param holder
     */
    private void bindHotTitleData(HotTitleViewHolder holder) {
        // Nothing is bound until refreshWeeklyPlayData supplies a bean; the title is skipped when
        // the bean has no config, but the topic list is still passed on.
        if (mWeeklyDataBean!=null){
            if (mWeeklyDataBean.getConfig()!=null){
                holder.tv_discover_topic_title.setText(mWeeklyDataBean.getConfig().getHotTopicTitle());
            }
            holder.hotTitleAdapter.refreshHotTiltleData(mWeeklyDataBean.getHot_topic());
        }
    }


    /**
     * One week Play
     * @param holder
     */
    private void bindWeeklyPlayData(OneweekPlayHolder holder) {
        // Same rule as the hot-topic row: no bean means no binding, and a missing config only
        // skips the title.
        if (mWeeklyDataBean!=null){
            if (mWeeklyDataBean.getConfig()!=null){
                holder.tv_weekly_play_title.setText(mWeeklyDataBean.getConfig().getWeeklyPlayTitle());
            }
            holder.oneWeekPlayAdapter.refreshWeeklyPlayData(mWeeklyDataBean.getWeekly_play());
        }
    }

    /**
     * 游戏结构 Game Structure
     * @param holder
     * @param position
     */
    private void bindGameStructureData(GameStructureHolder holder, int position) {
        // Converts the adapter position to an mData index; the two section rows come first, so
        // adapter position 2 is mData index 0.
        position = position - 2;
        //选中位置记录的是adapter位置
        if (position + 2==mLastSelectGamePosition){
            holder.cl_discover_game_structure_simple.setVisibility(View.GONE);
            holder.cl_discover_game_structure_total.setVisibility(View.VISIBLE);
        }else{
            holder.cl_discover_game_structure_total.setVisibility(View.GONE);
            holder.cl_discover_game_structure_simple.setVisibility(View.VISIBLE);
        }
        // The reward badge appears on both layouts only when the flag equals 1; any other value
        // hides both.
        if (mData.get(position).getIs_reward()==1) {
            holder.iv_discover_reward_simple.setVisibility(View.VISIBLE);
            holder.iv_discover_reward_total.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext,mData.get(position).getRewardIcon(),holder.iv_discover_reward_simple);
            GlideUtil.loadImage(mContext,mData.get(position).getRewardIcon(),holder.iv_discover_reward_total);
        }else {
            holder.iv_discover_reward_simple.setVisibility(View.GONE);
            holder.iv_discover_reward_total.setVisibility(View.GONE);
        }
        GlideUtil.loadImage(mContext,mData.get(position).getCover(),holder.iv_adapter_discover_game_structure);
        holder.tv_adapter_discover_game_structure_name.setText(mData.get(position).getName());
        GlideUtil.loadImage(mContext,mData.get(position).getBanner(),holder.iv_adapter_discover_game_structure_total);
        holder.tv_discover_game_structure_name_total.setText(mData.get(position).getName());
        holder.tv_discover_game_structure_total_desc.setText(mData.get(position).getDescription());
        holder.tv_discover_game_structure_total_part_in.setText(mData.get(position).getEnterButtonName());
        holder.simpleGameAdapter.refreshData(mData.get(position).getPlatform());
        holder.totalGameAdapter.refreshData(mData.get(position).getPlatform());
        // The tag lets getHolderByPosition recover this holder from its item view for the close
        // animation.
        holder.itemView.setTag(holder);

        //这里是对recycler view 进行填充。
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Pads the last card with a right margin so the cards together span mTabWidth. Example: if
        // 184dp is 368px and there are three games, the last card (index 2) gives actualWidth 3 ×
        // 368 = 1104px. A tab width of 1500px leaves a 396px margin, while 1000px gives a negative
        // value and the margin is 0. Other cards reset the margin because holders are recycled.
        if (position==mData.size()-1){
            int actualWidth=(position+1)*AutoSizeUtils.dp2px(mContext,184);
            int tempWidth=mTabWidth-actualWidth;
            if (tempWidth<0){
                layoutParams.rightMargin=0;
            }else{
                layoutParams.rightMargin=tempWidth;
            }
        }else{
            layoutParams.rightMargin=0;
        }
        holder.itemView.setLayoutParams(layoutParams);
        // Binding the last game card triggers loading the next page; this fires on every bind of
        // that card, so the listener can be called more than once for the same page.
        if (position==mData.size()-1&&onPreLoadMoreListener!=null){
            onPreLoadMoreListener.onPreLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed section rows plus one row per game, so the count is 2 even with no games.
        int realCount=2;
        if (mData!=null){
            realCount=realCount+mData.size();
        }
        return realCount;
    }

    /**
     * A null bean is ignored and the previous one kept; otherwise only the two section rows are
     * rebound.
     */
    public void refreshWeeklyPlayData(DiscoverWeeklyPlayBean data){
        if (data!=null){
            mWeeklyDataBean=data;
            notifyItemRangeChanged(0,2);
        }
    }

    /**
     * A null or empty list changes nothing, even with init set. With init the list is replaced and
     * every row rebound; otherwise games are appended and only the new rows are notified. Example:
     * with 5 games held and 3 added, the size becomes 8 and the range starts at 8 − 3 + 2 = 7, the
     * adapter position of the first new game, and covers 3 rows.
     */
    public void refreshNewGameData(boolean init,List<NewGameBean.NewGameActivityBean> games){
        if (games!=null&&games.size()>0){
            if (init){
                mData.clear();
            }
            mData.addAll(games);
            if (init){
                notifyDataSetChanged();
            }else{
                //处理前面两个
                notifyItemRangeChanged(mData.size()-games.size()+2,games.size());
            }
            preLoadImage(games);
        }
    }

    private void preLoadImage(List<NewGameBean.NewGameActivityBean> games) {
        // Preloading is skipped when the context is an Activity that is finishing or destroyed.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                return;
            }
        }
        if (games != null) {
            for (NewGameBean.NewGameActivityBean bean : games) {
                // Caches each banner, the image the expanded layout loads, ahead of any tap;
                // DiskCacheStrategy.SOURCE stores the unmodified source data on disk.
                GlideUtil.contextLoad(mContext, bean.getBanner()).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            }
        }
    }
    /**
     * Forgets the expanded card without notifying. Rows bound afterwards show the collapsed
     * layout, but a row already showing the expanded layout keeps it until it is rebound.
     */
    public void releaseLastSelect(){
        mLastSelectGamePosition=-1;
    }

    /**
     * 返回指定位置item的宽度，选中的游戏结构item更宽。
     * @param position
     * @return
     */
    public int getItemWidth(int position){
        // Widths in dp are 246 for the weekly row, 258 for the hot-topic row, 256 for the expanded
        // card and 168 for any other card. position is an adapter position, matching
        // mLastSelectGamePosition.
        if (position==0){
            return AutoSizeUtils.dp2px(mContext,246);
        }else if(position==1){
            return AutoSizeUtils.dp2px(mContext,258);
        }
        if (mLastSelectGamePosition==position){
           return AutoSizeUtils.dp2px(mContext,256);
        }
        return AutoSizeUtils.dp2px(mContext,168);
    }
    /**
     * Keeps the two section rows; only the game cards are removed.
     */
    public void clearData(){
        if (mData!=null){
            mData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * currentPosition is an adapter position, and tapping the already expanded card does nothing.
     * Both animations start together, but the selection only changes when the open animation ends,
     * so for those 200 ms mLastSelectGamePosition still points at the old card.
     */
    private void onClickStrucureView(GameStructureHolder holder,int currentPosition){
        //说明是同一个区域
        if (mLastSelectGamePosition==currentPosition){
            return;
        }
        if (mLastSelectGamePosition!=-1){
            // With no earlier selection mOrientation keeps its last value, which is 0 after any
            // finished open animation. Example: with card 3 expanded, a tap on card 5 gives 2, so
            // the open animation scrolls by negative dx.
            mOrientation=currentPosition-mLastSelectGamePosition;
        }
        // Returns at once when nothing is expanded (-1) or the old card is off screen.
        startCloseAnimation(mLastSelectGamePosition);
        startOpenAnimation(holder,currentPosition);
    }

    /**
     * 记录选中位置，并刷新新旧两个item，不做动画。
     * @param position
     */
    private void openGameStructureView(int position) {
        // The new selection is recorded before notifying, so the rebinds see it: the old row is
        // rebound collapsed and the new one expanded. The old row is skipped when there was none.
        if (mLastSelectGamePosition==position){
            return;
        }
        int tempLastPosition=mLastSelectGamePosition;
        mLastSelectGamePosition=position;

        if (tempLastPosition!=-1){
           notifyItemChanged(tempLastPosition);
        }
        notifyItemChanged(position);
    }

    private void startOpenAnimation(GameStructureHolder holder,int position){
        // The collapsed width is 152dp; 152 × 1.57 ≈ 238.6dp, so scaling by 1.57 brings the
        // collapsed layout close to the 240dp expanded width.
        int simpleWidth=AutoSizeUtils.dp2px(mContext,152);
        int totalWidth=AutoSizeUtils.dp2px(mContext,240);
        // Runs from 0 to 2 over 200 ms, linearly. Values up to 1 grow and fade the collapsed
        // layout, and values above 1 fade in the expanded layout.
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(0,2.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction= (float) animation.getAnimatedValue();
                LogUtil.i(TAG,"onAnimationUpdate:"+fraction);
                if (fraction<=1){
                    if (holder.cl_discover_game_structure_total.getVisibility()==View.VISIBLE){
                        holder.cl_discover_game_structure_total.setVisibility(View.GONE);
                    }
                    // The scale from the previous frame is read before it is overwritten, so each
                    // frame scrolls only its own growth.
                    float lastScale = holder.cl_discover_game_structure_simple.getScaleX();
                    float currentScale=1+0.57f*fraction;
                    holder.cl_discover_game_structure_simple.setScaleX(currentScale);
                    // Fades toward 0 but is held at a floor of 0.2.
                    holder.cl_discover_game_structure_simple.setAlpha(Math.max(0.2f,1-fraction));
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cl_discover_game_structure_simple.getLayoutParams();
                    // Widens the layout as well as scaling it, so the row takes more room.
                    // Example: at fraction 0.5 the scale is 1.285 and the width is 152dp × 1.285 ≈
                    // 195dp.
                    layoutParams.width= (int) (simpleWidth*currentScale);
                    holder.cl_discover_game_structure_simple.setLayoutParams(layoutParams);
                    int scrollWidth=0;
                    // Frames where the scale did not grow scroll by 0.
                    if (currentScale>lastScale){
                        //表示在放大，更换方向的时候位置改变
                        scrollWidth= (int) ((currentScale-lastScale)*simpleWidth);
                    }

                    // Each frame scrolls by half its growth. When the new card lies after the old
                    // one (mOrientation > 0) the dx is negative; otherwise it is positive,
                    // including when no card was expanded before.
                    if (recyclerView!=null){
                        //因为靠右边，如果是放大，那么需要对总体宽度进行处理。
                        recyclerView.scrollBy((mOrientation>0?-scrollWidth:scrollWidth)/2,0);
                    }
                }else {
                    // Here fraction − 1 runs from 0 to 1, and the 0.2 floor makes the expanded
                    // layout partly visible from its first frame.
                    holder.cl_discover_game_structure_total.setAlpha(Math.max(0.2f,fraction-1));
                    // The image width is set once, on the frame that first shows the expanded
                    // layout.
                    if (holder.cl_discover_game_structure_total.getVisibility()==View.GONE){
                        holder.cl_discover_game_structure_total.setVisibility(View.VISIBLE);
                        //显示时主动设置大图宽度
                        ViewGroup.LayoutParams layoutParams = holder.iv_adapter_discover_game_structure_total.getLayoutParams();
                        layoutParams.width=totalWidth;
                        holder.iv_adapter_discover_game_structure_total.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the hidden collapsed layout to its resting width, alpha and scale, so
                // it is ready when the card is collapsed or the holder recycled.
                holder.cl_discover_game_structure_simple.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = holder.cl_discover_game_structure_simple.getLayoutParams();
                layoutParams.width=simpleWidth;
                holder.cl_discover_game_structure_simple.setLayoutParams(layoutParams);
                holder.cl_discover_game_structure_simple.setAlpha(1.0f);
                holder.cl_discover_game_structure_simple.setScaleX(1.0f);
                holder.cl_discover_game_structure_total.setAlpha(1.0f);
                ViewGroup.LayoutParams params = holder.cl_discover_game_structure_total.getLayoutParams();
                params.width=totalWidth;
                holder.cl_discover_game_structure_total.setLayoutParams(params);
                holder.iv_adapter_discover_game_structure_total.postInvalidate();
                // Clearing mOrientation and recording the selection only here means a tap that
                // lands mid-animation is compared against the old selection.
                mOrientation=0;
                openGameStructureView(position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private void startCloseAnimation(int position_start){
        // -1 means nothing is expanded.
        if (position_start<0){
            return;
        }
        GameStructureHolder gameStructureHolder = getHolderByPosition(position_start);
        // Off-screen cards are not animated; they come back collapsed when openGameStructureView
        // later rebinds them.
        if (gameStructureHolder==null){
            return;
        }
        // The scale goes from 1 to 0.63 over the first half: 240dp × 0.63 ≈ 151dp, near the 152dp
        // collapsed width.
        int totalWidth=AutoSizeUtils.dp2px(mContext,240);
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(0f,2.0f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction= (float) animation.getAnimatedValue();
                if (fraction<=1){
                    float currentScale = 1 - 0.37f * fraction;
                    gameStructureHolder.cl_discover_game_structure_total.setScaleX(currentScale);
                    gameStructureHolder.cl_discover_game_structure_total.setAlpha(Math.max(0.2f,1-fraction));
                    ViewGroup.LayoutParams layoutParams = gameStructureHolder.cl_discover_game_structure_total.getLayoutParams();
                    int width = layoutParams.width;
                    layoutParams.width= (int) (totalWidth*currentScale);
                    gameStructureHolder.cl_discover_game_structure_total.setLayoutParams(layoutParams);
                }else{
                    // The second half fades the collapsed layout back in; its visibility is set on
                    // every frame.
                    gameStructureHolder.cl_discover_game_structure_simple.setAlpha(Math.max(0.2f,fraction-1));
                    gameStructureHolder.cl_discover_game_structure_simple.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the expanded layout and restores its scale and 240dp width for the next
                // expansion.
                gameStructureHolder.cl_discover_game_structure_total.setVisibility(View.GONE);
                gameStructureHolder.cl_discover_game_structure_total.setScaleX(1.0f);
                ViewGroup.LayoutParams layoutParams = gameStructureHolder.cl_discover_game_structure_total.getLayoutParams();
                layoutParams.width=totalWidth;
                gameStructureHolder.cl_discover_game_structure_total.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();
    }

    private GameStructureHolder getHolderByPosition(int start) {
        // Returns a holder only for an item view that is currently laid out and tagged in
        // bindGameStructureData; section rows get no such tag from this adapter, so they yield
        // null.
        if (recyclerView!=null&& mLayoutManager!=null) {
            View itemView = mLayoutManager.findViewByPosition(start);
            if (itemView==null){
                return null;
            }
            if (itemView.getTag() instanceof GameStructureHolder){
                return (GameStructureHolder) itemView.getTag();
            }
        }
        return null;
    }

    public void setTabWidth(int tabWidth) {
        // Takes effect on the next bind of the last card; no rebind is requested here.
        mTabWidth = tabWidth;
    }

    @Override
    public int getItemViewType(int position) {
        // The row order is fixed: position 0 is weekly play, 1 is hot topics, and everything from
        // 2 on is a game card, whether or not data has arrived.
        if (position==0){
            return DISCOVER_ONE_WEEK_PLAY;
        }else if(position==1){
            return DISCOVER_HOT_TITLE;
        }
        return DISCOVER_GAME_STRUCTURE;
    }

    /**
     * game structure holder
     */
    private class GameStructureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views of the collapsed layout; the expanded layout's views follow, and the holder owns
         * one platform adapter for each layout.
         */
        private ConstraintLayout cl_discover_game_structure_simple;
        private ImageView iv_adapter_discover_game_structure;
        private TextView tv_adapter_discover_game_structure_name;
        private RecyclerView rlv_discover_game_structure_simple_platform;
        private ConstraintLayout cl_discover_game_structure_total;
        private ImageView iv_adapter_discover_game_structure_total;
        private TextView tv_discover_game_structure_name_total;
        private TextView tv_discover_game_structure_total_part_in;
        private RecyclerView rlv_discover_game_structure_total_platform;
        private TextView tv_discover_game_structure_total_desc;
        private GamePlatFormAdapter totalGameAdapter;
        private GamePlatFormAdapter simpleGameAdapter;
        private ImageView iv_discover_reward_simple;
        private ImageView iv_discover_reward_total;

        public GameStructureHolder(@NonNull View itemView) {
            super(itemView);
            cl_discover_game_structure_simple=itemView.findViewById(R.id.cl_discover_game_structure_simple);
            iv_adapter_discover_game_structure=itemView.findViewById(R.id.iv_adapter_discover_game_structure);
            tv_adapter_discover_game_structure_name=itemView.findViewById(R.id.tv_adapter_discover_game_structure_name);
            rlv_discover_game_structure_simple_platform=itemView.findViewById(R.id.rlv_discover_game_structure_simple_platform);
            iv_discover_reward_simple =itemView.findViewById(R.id.iv_discover_reward_simple);

            cl_discover_game_structure_total=itemView.findViewById(R.id.cl_discover_game_structure_total);
            iv_adapter_discover_game_structure_total=itemView.findViewById(R.id.iv_adapter_discover_game_structure_total);
            tv_discover_game_structure_name_total=itemView.findViewById(R.id.tv_discover_game_structure_name_total);
            tv_discover_game_structure_total_part_in=itemView.findViewById(R.id.tv_discover_game_structure_total_part_in);
            rlv_discover_game_structure_total_platform=itemView.findViewById(R.id.rlv_discover_game_structure_total_platform);
            tv_discover_game_structure_total_desc=itemView.findViewById(R.id.tv_discover_game_structure_total_desc);
            iv_discover_reward_total =itemView.findViewById(R.id.iv_discover_reward_total);

            // Only the collapsed card and the join button get a click listener here.
            cl_discover_game_structure_simple.setOnClickListener(this);
            tv_discover_game_structure_total_part_in.setOnClickListener(this);


            // Each platform list scrolls horizontally inside its card.
            rlv_discover_game_structure_simple_platform.setLayoutManager(new CustomLinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            rlv_discover_game_structure_total_platform.setLayoutManager(new CustomLinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));

            totalGameAdapter = new GamePlatFormAdapter(mContext);
            simpleGameAdapter=new GamePlatFormAdapter(mContext);

            rlv_discover_game_structure_total_platform.setAdapter(totalGameAdapter);
            rlv_discover_game_structure_simple_platform.setAdapter(simpleGameAdapter);
        }

        @Override
        public void onClick(View view) {
            // Converts to an mData index; NO_POSITION (-1) becomes -3, which the join button's
            // bounds check rejects.
            int position = getAdapterPosition();
            position=position-2;
            switch (view.getId()){
                case R.id.cl_discover_game_structure_simple:
                    // A tap that Utils.isFastClick(500) reports as fast is dropped before any
                    // animation starts.
                    if (Utils.isFastClick(500)){
                        return;
                    }
                    // Passes the raw adapter position, because the selection is tracked in adapter
                    // positions.
                    onClickStrucureView(this,getAdapterPosition());
                    break;
                case R.id.tv_discover_game_structure_total_part_in:
                    if (position<0||position>=mData.size()){
                        return;
                    }
                    // Opens the page given by the game's redirect type and params, then records
                    // the click with that type and the game's name.
                    PageJumpUtils.getInstance().jump2OtherPage(mContext,mData.get(position).getRedirect_type(),mData.get(position).getRedirect_params(),"none");
                    StatisticsManager.getInstance().clickDiscoverGameStructure(mContext,mData.get(position).getRedirect_type(),mData.get(position).getName());
                    break;
            }
        }
    }

    private class HotTitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * A vertical nested list of hot topics, filled by bindHotTitleData.
         */
        private RecyclerView rlv_adapter_discover_hot_title;
        private TextView tv_discover_topic_title;
        private DiscoverHotTitleAdapter hotTitleAdapter;

        public HotTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            rlv_adapter_discover_hot_title=itemView.findViewById(R.id.rlv_adapter_discover_hot_title);
            tv_discover_topic_title=itemView.findViewById(R.id.tv_discover_topic_title);
            rlv_adapter_discover_hot_title.setLayoutManager(new CustomLinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
            hotTitleAdapter = new DiscoverHotTitleAdapter(mContext);
            rlv_adapter_discover_hot_title.setAdapter(hotTitleAdapter);
        }
    }

    private class OneweekPlayHolder extends RecyclerView.ViewHolder{
        private RecyclerView rlv_adapter_discover_oneweekplay;
        /**
         * Created in a field initializer that reads the outer mContext, so each holder gets its
         * own adapter.
         */
        private DiscoverOneWeekPlayAdapter oneWeekPlayAdapter=new DiscoverOneWeekPlayAdapter(mContext);
        private TextView tv_weekly_play_title;

        public OneweekPlayHolder(@NonNull View itemView) {
            super(itemView);
            rlv_adapter_discover_oneweekplay=itemView.findViewById(R.id.rlv_adapter_discover_oneweekplay);
            rlv_adapter_discover_oneweekplay.setLayoutManager(new CustomLinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
            rlv_adapter_discover_oneweekplay.setAdapter(oneWeekPlayAdapter);
            tv_weekly_play_title=itemView.findViewById(R.id.tv_weekly_play_title);
        }

    }
}
