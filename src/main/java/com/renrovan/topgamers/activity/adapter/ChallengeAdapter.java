/*
 * Feeds a RecyclerView whose first four positions are fixed header rows, all filled from one
 * ChallengeOtherInfo: weekly hot videos, the comment-king ranking, banners and zones. After them
 * comes one card per ActivityInfo, showing a title, a subtitle, an opus count and up to four
 * ranked video covers. getItemViewType maps positions to view types, onCreateViewHolder builds a
 * holder per type, and onBindViewHolder dispatches by position, shifting card positions down by
 * mModelCount to index mData. Image and item widths are derived from measured heights after layout
 * and kept in adapter fields that all holders share. Clicking a cover saves the card's videos as
 * JSON and opens VideoPlaylistActivity.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.bean.VideoPlayListInfo;
import com.renrovan.topgamers.activity.livedatabus.UpdateAttentionStatusEvent;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.entity.ActivityInfo;
import com.renrovan.topgamers.commen.entity.VideoInfo;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.LogUtil;
import com.renrovan.topgamers.commen.utils.PageJumpUtils;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.InterceptRecyclerView;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.media.utils.StringUtil;
import com.renrovan.topgamers.modules.videoplay.player.MyVideoPlayer;
import com.renrovan.topgamers.topic.bean.ChallengeOtherInfo;
import com.renrovan.topgamers.videoplay.view.VideoPlaylistActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG=getClass().getSimpleName();
    /**
     * These constants also serve as position labels in onBindViewHolder. getItemViewType gives
     * position 0 weekly hot, 1 comment king, 2 the others (banner) list, 3 the prefecture list,
     * and every later position the challenge card.
     */
    private final int VIEW_TYPE_CHALLENGE=0;
    private final int VIEW_TYPE_COMMENT_KING=1;
    private final int VIEW_TYPE_PREFECTURE =2;
    private final int VIEW_TYPE_OTHERS=3;
    private final int VIEW_TYPE_WEEKLY_HOT=4;

    private Context mContext;
    private List<ActivityInfo> mData;
    private OnPreLoadMoreListener onPreLoadMoreListener;
    private int mModelCount=4;//除数据模型外额外添加了多少个item
    /**
     * A 16:9 width computed from the video player's measured height. Zero means it has not been
     * measured yet, which gates the measuring post in bindDataOfChallenge.
     */
    private int mBigImageWidth;
    /**
     * A 16:9 width for cover slots 1 to 3, taken from the second cover's measured height. While it
     * is zero, resetImageWidth leaves those slot widths as laid out.
     */
    private int mSmallImageWidth;
    /**
     * Comment-king row width, 80% of that row's measured height, shared by all holders. Zero means
     * it is recomputed on the next bind that has ranking data.
     */
    private int mCommentKingWidth;
    /**
     * Item count recorded after the last refreshData call. The next non-refresh call uses it as
     * the first position of the range it notifies.
     */
    private int mLastCount;
    /**
     * Source for header positions 0 to 3. While it is null, those rows stay empty or collapsed.
     */
    private ChallengeOtherInfo mOtherInfo;
    public void setOnPreLoadMoreListener(OnPreLoadMoreListener onPreLoadMoreListener) {
        this.onPreLoadMoreListener = onPreLoadMoreListener;
    }

    public ChallengeAdapter(Context context) {
        mContext = context;
        mData=new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            default:
            case VIEW_TYPE_CHALLENGE:
                viewHolder=new ChallengeAdapterBodyHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.layout_challenge_rlv_item_body,parent,false));
                break;
            case VIEW_TYPE_COMMENT_KING:
                viewHolder = new CommentKingViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.layout_comment_king,parent,false));
                break;
            case VIEW_TYPE_PREFECTURE:
                RecyclerView rlvPrefectureList = new RecyclerView(mContext);
                // Starts at wrap width with a 12dp margin. bindDataOfPrefecture later replaces
                // both, depending on whether zones exist.
                RecyclerView.LayoutParams layoutParams18 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams18.leftMargin= AutoSizeUtils.dp2px(mContext,12);
                rlvPrefectureList.setLayoutParams(layoutParams18);
                viewHolder = new PreFectureViewHolder(rlvPrefectureList);
                break;
            case VIEW_TYPE_OTHERS:
                InterceptRecyclerView rlvOtherList = new InterceptRecyclerView(mContext);
                rlvOtherList.setOrientation(RecyclerView.VERTICAL);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin=AutoSizeUtils.dp2px(mContext,12);
                layoutParams.rightMargin=AutoSizeUtils.dp2px(mContext,5);
                rlvOtherList.setLayoutParams(layoutParams);
                viewHolder = new ChallengeOtherViewHolder(rlvOtherList);
                break;
            case VIEW_TYPE_WEEKLY_HOT:
                InterceptRecyclerView rlvWeekHot = new InterceptRecyclerView(mContext);
                rlvWeekHot.setOrientation(RecyclerView.VERTICAL);
                // Weekly hot is the only header given a fixed width of 200dp rather than wrap
                // content.
                RecyclerView.LayoutParams layoutParams1 = new RecyclerView.LayoutParams(AutoSizeUtils.dp2px(mContext,200), RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams1.leftMargin=AutoSizeUtils.dp2px(mContext,12);
                rlvWeekHot.setLayoutParams(layoutParams1);
                viewHolder = new ChallengeWeeklyHotVideoViewHolder(rlvWeekHot);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the position, not the view type. The labels equal positions 0 to 3, and each
        // case casts to the holder that getItemViewType assigned to that position. For example,
        // position 0 is VIEW_TYPE_WEEKLY_HOT, which is why the weekly holder sits under the
        // VIEW_TYPE_CHALLENGE label.
        switch (position){
            case VIEW_TYPE_CHALLENGE:
                bindDataOfWeekly((ChallengeWeeklyHotVideoViewHolder)holder);
                break;
            case VIEW_TYPE_COMMENT_KING:
                bindDataOfCommentKing((CommentKingViewHolder)holder);
                break;
            case VIEW_TYPE_PREFECTURE:
                bindDataOfBanner((ChallengeOtherViewHolder)holder);
                break;
            case VIEW_TYPE_OTHERS:
                bindDataOfPrefecture((PreFectureViewHolder) holder);
                break;
            default:
                // Card positions start after the header rows, so position 6 becomes mData index 2.
                if (position>=mModelCount){
                    position-=mModelCount;
                }
                // Skips a position that has no matching entry in mData.
                if (position>=mData.size()){
                    return;
                }
                bindDataOfChallenge((ChallengeAdapterBodyHolder) holder,position);
                break;
        }
    }
    private void bindDataOfWeekly(ChallengeWeeklyHotVideoViewHolder holder) {
        // Without video ranking data, the weekly list keeps whatever its adapter last showed.
        if (mOtherInfo!=null&&mOtherInfo.getVideoRank()!=null) {
            holder.mWeeklyAdapter.refreshData(mOtherInfo.getVideoRank());
        }
    }

    private void bindDataOfBanner(ChallengeOtherViewHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With banners the row gets a 20dp left margin. Without them both margins drop to 0, and
        // the banner adapter is not refreshed.
        if (mOtherInfo!=null&&mOtherInfo.getBanners()!=null&&!mOtherInfo.getBanners().isEmpty()) {
            holder.refreshBannerData(mOtherInfo.getBanners(),true);
            layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext,20);
        }else {
            layoutParams.leftMargin=0;
            layoutParams.rightMargin=0;
        }
    }

    private void bindDataOfPrefecture(PreFectureViewHolder holder) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // With zones the row returns to wrap width. Without them its width is set to 0 and layout
        // is requested, which collapses the row.
        if (mOtherInfo!=null&&mOtherInfo.getZones()!=null&&!mOtherInfo.getZones().isEmpty()) {
            layoutParams.leftMargin = AutoSizeUtils.dp2px(mContext,20);
            layoutParams.width  =RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.refreshPrefectureData(mOtherInfo.getZones(),true);
        }else {
            layoutParams.width=0;
            layoutParams.leftMargin=0;
            holder.itemView.requestLayout();
        }
    }

    private void bindDataOfCommentKing(CommentKingViewHolder holder) {
        if (mOtherInfo!=null&&mOtherInfo.getCommentRank()!=null){
            // The width is computed only once, in a post, so the row has already been measured.
            // For example, a measured height of 500 px gives 500*8/10 = 400 px. The posted run
            // also applies a 20dp margin and then requests layout so both take effect.
            if (mCommentKingWidth==0){
                holder. rlv_comment_king_user_list.post(new Runnable() {
                    @Override
                    public void run() {
                        mCommentKingWidth=(int) ((holder.itemView.getMeasuredHeight()*8)/((float)10));
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        layoutParams.width=mCommentKingWidth;
                        layoutParams.leftMargin=AutoSizeUtils.dp2px(mContext,20);
                        holder. rlv_comment_king_user_list.requestLayout();
                    }
                });
            }
            // The background loads only for a non-empty URL; otherwise the view keeps its previous
            // image.
            if (!StringUtil.isEmpt(mOtherInfo.getCommentRank().getBackground())) {
                GlideUtil.loadImageNoCompress(mContext, mOtherInfo.getCommentRank().getBackground(), holder.iv_comment_king_bg);
            }
            holder.refreshCommentKingData(mOtherInfo.getCommentRank().getList(),true);
        }else {
            mCommentKingWidth=0;
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).width=mCommentKingWidth;
            holder. rlv_comment_king_user_list.requestLayout();
        }
    }

    private void bindDataOfChallenge(ChallengeAdapterBodyHolder holder, int position) {
        // The first card bind measures the player and the second cover after layout and computes
        // 16:9 widths. For example, a height of 180 px gives 180*16/9 = 320 px. The run then calls
        // resetImageWidth again for this holder and position, so the small covers pick up the new
        // width.
        if (mBigImageWidth==0){
            holder.video_player.post(new Runnable() {
                @Override
                public void run() {
                    mBigImageWidth = (int) (((holder.video_player.getMeasuredHeight()*1)*16)/(float)9);
                    mSmallImageWidth = (int) (((holder.iv_second_place.getMeasuredHeight()*1)*16)/(float)9);
                    resetImageWidth(holder,position);
                }
            });
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The first card gets a wider leading margin (20dp) than the following cards (15dp).
        if (position==0){
            layoutParams.leftMargin= AutoSizeUtils.dp2px(mContext,20);
        }else {
            layoutParams.leftMargin=AutoSizeUtils.dp2px(mContext,15);
        }
        loadHolderData(position, holder);


        // Asks for the next page when the card three from the end binds. With 20 cards that is
        // mData index 17, since position here is already an mData index.
        if (onPreLoadMoreListener!=null&&position==mData.size()-3){
            onPreLoadMoreListener.onPreLoadMore();
        }

        // Only the first video goes into the player. Its index_img is loaded into the thumbnail
        // after resetImageWidth has already requested slot 0's cover for that same view. onPlaying
        // hides the thumbnail once playback starts. A card with no videos gets an empty path.
        if (mData.size()>0&&mData.get(position).getData().getVideos()!=null&&!mData.get(position).getData().getVideos().isEmpty()){
            holder.video_player.setVideoPath(mData.get(position).getData().getVideos().get(0).getVideo());
            holder.iv_thumbImageView.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(mContext,mData.get(position).getData().getVideos().get(0).getIndex_img(),holder.iv_thumbImageView);
            holder.iv_thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            holder.video_player.setVideoPath("");
        }

    }

    private void notifyItemAfterSetImageWidth(int position) {
        // Rebinds a position only after both widths are known; otherwise it does nothing.
        if (mBigImageWidth==0||mSmallImageWidth==0){
            return;
        }
        LogUtil.i(TAG,"notifyItemAfterSetImageWidth"+position);
        notifyItemChanged(position);
    }

    private void loadHolderData(int position, ChallengeAdapterBodyHolder holder) {
        holder.tv_challenge_title.setText(mData.get(position).getData().getTitle());
        holder.tv_challenge_desc.setText(mData.get(position).getData().getViceTitle());
        holder.tv_challenge_heat.setText(String.valueOf(mData.get(position).getData().getOpus()));
        resetImageWidth(holder,position);
    }

    private void resetImageWidth(ChallengeAdapterBodyHolder holder, int position) {
        // The posted run in bindDataOfChallenge calls this with a captured position, so mData may
        // have changed since that position was taken.
        if (position >= mData.size()) {
            return;
        }
        List<VideoInfo> videos = mData.get(position).getData().getVideos();
        // Null videos are treated as an empty list, so every slot shows the placeholder.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        List<TextView> tvPraiseViews = holder.tvPraiseViews();
        List<ImageView> tvPlaces = holder.tvPlaces();
        // Fills all four slots in rank order. Slots past the end of the list show R.mipmap.more
        // and a praise count of 0. Both helper lists share the same slot order, so index i pairs a
        // cover with its praise label.
        for (int i=0;i<4;i++){
            if (i<videos.size()){
                GlideUtil.loadImage(mContext,videos.get(i).getCover(),tvPlaces.get(i));
                tvPraiseViews.get(i).setText(String.valueOf(videos.get(i).getPraises()));
            }else {
                tvPlaces.get(i).setImageResource(R.mipmap.more);
                tvPraiseViews.get(i).setText("0");
            }
        }

        // Until the small width is measured, slot widths keep their layout values.
        if (mSmallImageWidth==0){
            return;
        }
        // Only slots 1 to 3 take the small width, because slot 0 is the thumbnail over the player.
        // The second pass then reloads those slots after the width change.
        for (int i=1;i<4;i++){
            tvPlaces.get(i).getLayoutParams().width=mSmallImageWidth;
        }
        for (int i=1;i<4;i++){
            if (i<videos.size()){
                GlideUtil.loadImage(mContext,videos.get(i).getCover(),tvPlaces.get(i));
                tvPraiseViews.get(i).setText(String.valueOf(videos.get(i).getPraises()));
            }else {
                tvPlaces.get(i).setImageResource(R.mipmap.more);
                tvPraiseViews.get(i).setText("0");
            }
        }
    }

    @Override
    public int getItemCount() {
        // With null data, only the four header rows are counted.
        return mData==null?mModelCount:mData.size()+ mModelCount;
    }

    /**
     * A non-refresh call assumes data extends the previous list. With mLastCount 14 (10 cards plus
     * 4 headers) and 20 cards now, positions 14 to 23 are notified (count 20-14+4 = 10), and
     * mLastCount becomes 24. The list is kept by reference, not copied.
     */
    public void refreshData(List<ActivityInfo> data,boolean isRefresh){
        mData=data;
        if (isRefresh){
            this.notifyDataSetChanged();
        }else {
            this.notifyItemRangeChanged(mLastCount,data.size()-mLastCount +mModelCount);
        }
        mLastCount=mData.size()+mModelCount;
    }

    /**
     * The header data is always stored, but it triggers a full rebind only when cards exist.
     * Otherwise it is read at the next bind.
     */
    public void refreshOtherData(ChallengeOtherInfo otherInfo) {
        mOtherInfo = otherInfo;
        if (mData!=null&&!mData.isEmpty()) {
            this.notifyDataSetChanged();
        }

    }

    /**
     * Holds the comment-king row: a vertical user list, a background image and a click area that
     * opens the ranking web page.
     */
    public class CommentKingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.view_comment_king_click)
        View view_comment_king_click;
        @BindView(R.id.rlv_comment_king_user_list)
        RecyclerView rlv_comment_king_user_list;
        @BindView(R.id.iv_comment_king_bg)
        ImageView iv_comment_king_bg;
        private CommentKingAdapter mCommentKingAdapter;
        public void refreshCommentKingData(List<ChallengeOtherInfo.CommentRankBean.ListBean> data,boolean isRefresh){
            mCommentKingAdapter.refreshData(data,isRefresh);
        }
        public CommentKingViewHolder(View itemView) {
            super(itemView);
            // Binding must run first, because every statement below uses the bound views.
            ButterKnife.bind(this,itemView);
            rlv_comment_king_user_list.setLayoutManager(new CustomLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            mCommentKingAdapter = new CommentKingAdapter(mContext);
            rlv_comment_king_user_list.setAdapter(mCommentKingAdapter);
            view_comment_king_click.setOnClickListener(this);
            // Reports a statistics event each time the user starts dragging the user list.
            rlv_comment_king_user_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState== RecyclerView.SCROLL_STATE_DRAGGING){
                        StatisticsManager.getInstance().scrollCommentKing(mContext);
                    }
                }
            });
            registLiveDataBus();
        }
        //注册是否关注成功事件
        private Observer observer;
        /**
         * The observer is added with observeForever under the "updateAttentionStatusEvent" key. It
         * stays registered, holding this holder, until onDestroy removes it.
         */
        private void registLiveDataBus(){
            observer = new Observer<UpdateAttentionStatusEvent>() {
                @Override
                public void onChanged(UpdateAttentionStatusEvent updateAttentionStatusEvent) {
                    // Copies the new follow state onto each listed member whose id matches the
                    // event, then redraws the whole inner list. It does nothing when the adapter
                    // has no list.
                    List<ChallengeOtherInfo.CommentRankBean.ListBean> userList = mCommentKingAdapter.getUserList();
                    if(userList == null) return;
                    for(ChallengeOtherInfo.CommentRankBean.ListBean user : userList){
                        if(user.getMember_id() == updateAttentionStatusEvent.getId()){
                            user.setIsMutualFollow(updateAttentionStatusEvent.getIsMutualFollow());
                        }
                    }
                    mCommentKingAdapter.notifyDataSetChanged();
                }
            };
            LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).observeForever(observer);
        }

        /**
         * Removes the same observer instance that registLiveDataBus added, after releasing the
         * inner adapter.
         */
        public void onDestroy(){
            if(mCommentKingAdapter!=null)  mCommentKingAdapter.onDestroy();
            LiveDataBus.get().with("updateAttentionStatusEvent", UpdateAttentionStatusEvent.class).removeObserver(observer);
        }
        @Override
        public void onClick(View v) {
            // Opens the comment-king URL through the "webview" page type.
            PageJumpUtils.getInstance().jump2OtherPage(mContext, "webview", HttpValue.HTTP_URL_COMMENT_KING,
                    "none");
        }
    }
    /**
     * Banner list holder. itemView is itself the RecyclerView built in onCreateViewHolder.
     */
    class ChallengeOtherViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rlv_comment_other_list;
        private ChallengeOtherItemAdapter mChallengeOtherAdapter;
        public ChallengeOtherViewHolder(View itemView) {
            super(itemView);
            rlv_comment_other_list = ((RecyclerView) itemView);
            rlv_comment_other_list.setLayoutManager( new CustomLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
            mChallengeOtherAdapter = new ChallengeOtherItemAdapter(mContext);
            rlv_comment_other_list.setAdapter(mChallengeOtherAdapter);
        }

        public void refreshBannerData(List<ChallengeOtherInfo.BannersBean> data,boolean isRefresh){

            mChallengeOtherAdapter.refreshData(data,isRefresh);
        }
    }
    /**
     * Weekly hot-video list. mWeeklyAdapter has package access so bindDataOfWeekly can refresh it
     * directly, and the start of each drag is reported to statistics.
     */
    class ChallengeWeeklyHotVideoViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rlv_weekly_hot_video;
        ChallengeWeeklyHotVideoAdapter mWeeklyAdapter;
        public ChallengeWeeklyHotVideoViewHolder(View itemView) {
            super(itemView);
            rlv_weekly_hot_video = ((RecyclerView) itemView);
            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rlv_weekly_hot_video.setLayoutManager(linearLayoutManager);
            mWeeklyAdapter=new ChallengeWeeklyHotVideoAdapter(mContext);
            rlv_weekly_hot_video.setAdapter(mWeeklyAdapter);
            rlv_weekly_hot_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState== RecyclerView.SCROLL_STATE_DRAGGING){
                        StatisticsManager.getInstance().scrollWeeklyHotVideo(mContext);
                    }
                }
            });
        }
    }
    /**
     * Zone list holder, laid out horizontally, refreshed through refreshPrefectureData.
     */
    class PreFectureViewHolder extends RecyclerView.ViewHolder{

        RecyclerView rlv_prefecture_list;
        private ChallengePrefectureAdapter mPrefectureAdapter;
        public PreFectureViewHolder(View itemView) {
            super(itemView);
            rlv_prefecture_list = ((RecyclerView) itemView);
            rlv_prefecture_list.setLayoutManager( new CustomLinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            mPrefectureAdapter = new ChallengePrefectureAdapter(mContext);
            rlv_prefecture_list.setAdapter(mPrefectureAdapter);
        }
        public void refreshPrefectureData(List<ChallengeOtherInfo.ZonesBean> data, boolean isRefresh) {
            mPrefectureAdapter.refreshData(data, isRefresh);
        }
    }
    /**
     * Card for one challenge, with click handling that maps each cover to its rank and opens the
     * playlist.
     */
    public class ChallengeAdapterBodyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_challenge_title)
        TextView tv_challenge_title;
        @BindView(R.id.tv_challenge_desc)
        TextView tv_challenge_desc;
        @BindView(R.id.tv_challenge_heat)
        TextView tv_challenge_heat;
        @BindView(R.id.view_challenge)
        View view_challenge;
        @BindView(R.id.video_player)
        MyVideoPlayer video_player;
        @BindView(R.id.view_first_place)
        View view_first_place;
        @BindView(R.id.tv_champion_num)
        TextView tv_champion_num;
        @BindView(R.id.tv_champion_praise)
        TextView tv_champion_praise;
        @BindView(R.id.iv_second_place)
        ImageView iv_second_place;
        @BindView(R.id.tv_second_place_num)
        TextView tv_second_place_num;
        @BindView(R.id.tv_second_place_praise)
        TextView tv_second_place_praise;
        @BindView(R.id.iv_third_place)
        ImageView iv_third_place;
        @BindView(R.id.tv_third_place_num)
        TextView tv_third_place_num;
        @BindView(R.id.tv_third_place_praise)
        TextView tv_third_place_praise;
        @BindView(R.id.iv_other_place)
        ImageView iv_other_place;
        @BindView(R.id.tv_other_place_praise)
        TextView tv_other_place_praise;
        @BindView(R.id.iv_thumbImageView)
        ImageView iv_thumbImageView;

        /**
         * The slot order 0 to 3 matches rank order, and slot 0 is the thumbnail over the player. A
         * new list is built on every call.
         */
        public List<ImageView> tvPlaces(){
            return Arrays.asList(iv_thumbImageView,iv_second_place,iv_third_place,iv_other_place);
        }
        public List<TextView> tvPraiseViews(){
            return Arrays.asList(tv_champion_praise,tv_second_place_praise,tv_third_place_praise,tv_other_place_praise);
        }
        public ChallengeAdapterBodyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            for (ImageView tvPlace : tvPlaces()) {
                tvPlace.setOnClickListener(this);
            }

            tv_challenge_title.setOnClickListener(this);
            tv_challenge_desc.setOnClickListener(this);
            tv_challenge_heat.setOnClickListener(this);
            view_challenge.setOnClickListener(this);
            view_first_place.setOnClickListener(this);


            // Each new holder also posts a measurement while the widths are still zero, so the
            // first holder laid out fills the shared fields.
            if (mBigImageWidth==0){
                video_player.post(new Runnable() {
                    @Override
                    public void run() {
                        mBigImageWidth = (int) (((video_player.getMeasuredHeight()*1)*16)/(float)9);
                    }
                });
            }

            if (mSmallImageWidth==0){
                iv_second_place.post(new Runnable() {
                    @Override
                    public void run() {
                        mSmallImageWidth = (int) (((iv_second_place.getMeasuredHeight()*1)*16)/(float)9);
                    }
                });
            }
            // Only onPlaying acts: it hides the cover thumbnail once the video is showing.
            video_player.setOnPlayInfoListener(new MyVideoPlayer.OnPlayInfoListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onPlaying() {
                    iv_thumbImageView.setVisibility(View.GONE);
                }

                @Override
                public void onBufferingStart() {

                }

                @Override
                public void onBufferingProgressChanged(int progress) {

                }

                @Override
                public void onBufferingEnd() {

                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onAutoCompletion() {

                }

                @Override
                public void onPlayProgressChanged(int progress) {

                }

                @Override
                public void onPauseing() {

                }
            });

        }

        @Override
        public void onClick(View v) {
            // Converts the adapter position to an mData index, the same shift used in
            // onBindViewHolder.
            int position=getAdapterPosition();
            if (position>=mModelCount){
                position-=mModelCount;
            }
            // Maps each cover to its rank index: first place 0, second 1, third 2, other 3. Clicks
            // on the thumbnail slot reach the default branch and do nothing.
            switch (v.getId()){
                case R.id.iv_other_place:
                    skip2VideoPlayListActivity(position,3);
                    break;
                case R.id.iv_second_place:
                    skip2VideoPlayListActivity(position,1);
                    break;
                case R.id.iv_third_place:
                    skip2VideoPlayListActivity(position,2);
                    break;
                case R.id.view_first_place:
                    skip2VideoPlayListActivity(position,0);
                    break;
                case R.id.tv_challenge_title:
                case R.id.tv_challenge_desc:
                case R.id.tv_challenge_heat:
                case R.id.view_challenge:
                    skip2ChallengeActivity(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * mode is the mData index and currentPosition is the video index within that card. A rank past
     * the end of the video list shows a toast instead. The full video list travels as JSON through
     * the VideoPlayListInfo singleton under "datajson", not in the intent. The intent carries the
     * start index, the paging values and whether the entry's type is 0.
     */
    private void skip2VideoPlayListActivity(int mode, int currentPosition) {
        if (mData.get(mode).getData().getVideos().size()<=currentPosition){
            ToastUtils.showToast("视频不存在");
            return;
        }
        VideoPlayListInfo.getInstance().saveData("datajson",new Gson().toJson(mData.get(mode).getData().getVideos()));
        Intent intent = new Intent(mContext, VideoPlaylistActivity.class);
        intent.putExtra("position",currentPosition);
        intent.putExtra("pageNum",2);
        intent.putExtra("isChallenge", mData.get(mode).getType() == 0);
        intent.putExtra("id", mData.get(mode).getData().getId());
        intent.putExtra("pageSize",20);
        intent.putExtra("INTENT_KEY_TOPIC_TYPE",0);
        intent.putExtra("intent_video_list_type", 4);
        mContext.startActivity(intent);
    }


    private void skip2ChallengeActivity(int mode) {
    }


    @Override
    public int getItemViewType(int position) {
        switch (position){
            case 0:return VIEW_TYPE_WEEKLY_HOT;
            case 1:return VIEW_TYPE_COMMENT_KING;
            case 2:return VIEW_TYPE_OTHERS;
            case 3:return VIEW_TYPE_PREFECTURE;
            default:return VIEW_TYPE_CHALLENGE;
        }
    }


}
