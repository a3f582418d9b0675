/*
 * Shows a list of sound effects and lets the user preview, select and collect them. Each row
 * stores its position and holder in view tags, so the shared onClick can route a tap to playback
 * or collect handling; every path then calls onSelectItem so the tapped row gets the selection
 * line. Starting a preview first releases the previous player and resets the last played row's
 * flag, then prepares a new MediaPlayer for the tapped URL. Collect requests go through a
 * presenter that reports back via changeCollectStatusSuccess. The host should call onPause or
 * onDestroy so the player is stopped and released.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.VideoEditTerritory.bean.SoundEffectListBean;
import com.renrovan.topgamers.VideoEditTerritory.contract.ISoundEffectCollectContract;
import com.renrovan.topgamers.VideoEditTerritory.model.SoundEffectCollectModel;
import com.renrovan.topgamers.VideoEditTerritory.presenter.SoundEffectCollectPresenter;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.view.MusicProgressView;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SoundEffectRecyclerViewAdatper extends RecyclerView.Adapter<SoundEffectRecyclerViewAdatper.SoundEffectListViewHolder> implements View.OnClickListener, ISoundEffectCollectContract.View {



    /**
     * Null after releaseMediaPlayer until the next play creates a new player.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Position of the row last started, or -1 when none is tracked; used to reset that row's
     * playing flag before another starts.
     */
    private int mLastPlayPosition =-1;
    private List<SoundEffectListBean> mData;
    private Context mContext;

    private OnClickMusicListener onClickMusicListener;
    private SoundEffectCollectPresenter presenter;
    private ISoundEffectCollectContract.Model mModel = new SoundEffectCollectModel();
    private OnPreLoadMoreListener onPreLoadmoreListener;
    /**
     * Size of mData after the last refreshData(List, boolean) call, used as the insert start for
     * the next append.
     */
    private int mLastIndex;
    /**
     * Row showing the selection line, or -1 before any tap.
     */
    private int mLastSelectPosition = -1;


    public void setOnClickMusicListener(OnClickMusicListener onClickMusicListener){
        this.onClickMusicListener = onClickMusicListener;
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener onPreLoadmoreListener){
        this.onPreLoadmoreListener = onPreLoadmoreListener;
    }

    private IDownloadApi mDownloadApi;
    private AccountApi mAccountApi;

    /**
     * Creates the data list and an initial player, and fetches the account module API used for the
     * login check. It also wires the presenter to this view and the collect model, so collect
     * results come back here.
     */
    public SoundEffectRecyclerViewAdatper(Context mContext){
        this.mContext = mContext;
        mData = new ArrayList<>();
        mMediaPlayer = new MediaPlayer();
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);
        presenter = new SoundEffectCollectPresenter();
        presenter.setVM(this,mModel);

    }

    @Override
    public SoundEffectListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SoundEffectListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sound_effect_list,parent,false));
    }

    @Override
    public void onBindViewHolder(SoundEffectListViewHolder holder, int position) {
        // Each visual state is set in both branches because holders are recycled and would
        // otherwise keep the previous row's icon or visibility.
        if(mData.get(position).isPlaying()){
            holder.player_icon.setImageResource(R.drawable.icon_home_pause);
        }else{
            holder.player_icon.setImageResource(R.drawable.icon_home_play);
        }

        if(mLastSelectPosition == position){
            holder.select_line.setVisibility(View.VISIBLE);
        }else{
            holder.select_line.setVisibility(View.GONE);
        }
        holder.btn_collect.setImageResource(mData.get(position).isCollect() ? R.mipmap.icon_makeing_collection_d:R.mipmap.icon_makeing_collection_n);
        holder.tv_time.setText(mData.get(position).getDuration()+"s");
        holder.tv_name.setText(mData.get(position).getName());
        if (mData.get(position).isNew()){
            holder.iv_sound_effect_new.setVisibility(View.VISIBLE);
        }else {
            holder.iv_sound_effect_new.setVisibility(View.GONE);
        }
        // The collect button's tag_view points at itself, so the presenter can carry that icon and
        // have it updated later.
        holder.btn_collect.setOnClickListener(this);
        holder.btn_collect.setTag(R.id.tag_position,position);
        holder.btn_collect.setTag(R.id.tag_view,holder.btn_collect);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_position,position);
        holder.itemView.setTag(R.id.tag_holder,holder);

        holder.player_icon.setOnClickListener(this);
        holder.player_icon.setTag(R.id.tag_position,position);


        holder.iv_sound_effect.setOnClickListener(this);
        holder.iv_sound_effect.setTag(R.id.tag_position,position);
        holder.iv_sound_effect.setTag(R.id.tag_holder,holder);
        // Asks for the next page once the row ten from the end is bound; with 30 items that is
        // position 20. With fewer than 10 items no position matches, so no preload is requested
        // from here.
        if(position == mData.size()-10 && onPreLoadmoreListener != null){
            onPreLoadmoreListener.onPreLoadMore();

        }
        if(StringUtil.isEmpt(mData.get(position).getCover())){
            holder.iv_sound_effect.setImageResource(R.drawable.icon_effect_default);
        }else {
            GlideUtil.loadImageNoCompress(mContext, mData.get(position).getCover(), holder.iv_sound_effect);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private String keyword;

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastClick(500) reports as too quick after the previous one are
        // dropped.
        if(Utils.isFastClick(500)){
            return;
        }
        int position = (int)v.getTag(R.id.tag_position);
        switch (v.getId()){
            case R.id.player_icon:
                playOrPauseMusic(position, (SoundEffectListViewHolder)v.getTag(R.id.tag_holder),false);
                onSelectItem(position);
                break;
            case R.id.iv_sound_effect:
                playOrPauseMusic(position, (SoundEffectListViewHolder)v.getTag(R.id.tag_holder),true);
                onSelectItem(position);
                break;
            case R.id.btn_collect:
                collcetMusic(position,(ImageView) v.getTag(R.id.tag_view));
                onSelectItem(position);
                break;
        }
    }

    /**
     * Redraws the previously selected row, if it is still in range, to hide its line, then redraws
     * the new row to show it.
     */
    private void onSelectItem(int position) {
        int old = mLastSelectPosition;
        mLastSelectPosition = position;
        if(old >= 0 && old < getItemCount()){
            notifyItemChanged(old);
        }
        notifyItemChanged(mLastSelectPosition);
    }

    /**
     * Returns the bean under the selection line, or null when nothing is selected or the index no
     * longer fits the list.
     */
    public SoundEffectListBean getSelectInfo(){
        if (mLastSelectPosition >= 0 && mLastSelectPosition < getItemCount()) {
            if (mData.get(mLastSelectPosition) != null) {
                return mData.get(mLastSelectPosition);
            }
        }
        return null;
    }

    /**
     *
     * @param position  itemView的位置
     * @param isItem      是否播放的是Item
     */
    private void playOrPauseMusic(int position, SoundEffectListViewHolder holder,boolean isItem){
        boolean isPlayering = mData.get(position).isPlaying();
        // The listener is told before any state change, whether the tap starts playback or stops
        // it.
        if (onClickMusicListener != null) {
            onClickMusicListener.onClickMusicStart();
        }
        // A playing row is stopped only by its play icon. Otherwise the previous player is
        // released, this row is marked playing, a new player is prepared and the row is redrawn.
        if(isPlayering){
            // tapping the cover of a playing item keeps it playing
            if(!isItem){
                pauseSelectMusic(position);
                mLastPlayPosition = -1;
            }
        }else{
            pauseLastPlayMusic();
            // Recorded before starting, so onPause and the next play know which row to reset.
            mLastPlayPosition = position;
            mData.get(position).setPlaying(true);
            playSelectMusic(position,holder);
            notifyItemChanged(position);
        }


    }
    /**
     * Always releases the current player, but only resets and redraws the last row when its
     * position still fits the list.
     */
    private void pauseLastPlayMusic() {
        releaseMediaPlayer();
        if(mLastPlayPosition != -1){
            if(mData != null && mLastPlayPosition < mData.size()){
                mData.get(mLastPlayPosition).setPlaying(false);
                notifyItemChanged(mLastPlayPosition);
            }
        }
    }

    private void playSelectMusic(int position, SoundEffectListViewHolder holder) {
        initMediaPlayer(position);
    }

    /**
     * Builds a fresh player for the row's URL and prepares it asynchronously; playback begins only
     * in onPrepared. Completion and errors both release the player and clear the row's playing
     * flag. The error handler also shows a toast and returns true to mark the error as handled.
     * Exceptions from setup are caught and printed.
     */
    private void initMediaPlayer(final int position) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mData.get(position).getUrl());
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pauseSelectMusic(position);
                }
            });
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtils.showToast("播放失败了，请稍后再试！");
                    pauseSelectMusic(position);
                    return true;
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, clears the given row's flag and redraws that row. Used for a pause tap,
     * on completion and on errors.
     */
    private void pauseSelectMusic(int position) {
        releaseMediaPlayer();
        mData.get(position).setPlaying(false);
        notifyItemChanged(position);
    }

    /**
     * stop() is attempted before release() on every path; a state that does not allow it is skipped.
     * The field is nulled so later calls become no-ops.
     */
    private void releaseMediaPlayer(){
        if(mMediaPlayer != null){
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }




    /**
     * Without a login, the login screen is opened and no request is sent. Otherwise the presenter
     * is asked to set the opposite of the current collect flag, and it carries the position and
     * the button so the result can update them.
     */
    private void collcetMusic(int position,ImageView collect) {
        if(!mAccountApi.isLogin()){//登录
            mAccountApi.startLoginView(mContext, "03,02", "collect", "特效页");
            return;
        }
        presenter.changeCollectStatus(mData.get(position).getId(),!mData.get(position).isCollect(),position,collect);
    }

    /**
     * Replaces the list reference with the caller's list and announces only the inserted range;
     * mLastIndex is not updated here.
     */
    public void refreshData(List<SoundEffectListBean> list,int startIndex,int insertCount) {
        this.mData = list;
        notifyItemRangeInserted(startIndex,insertCount);
    }

    /**
     * With isRefresh the list contents are replaced and the whole list is redrawn; otherwise the
     * data is appended at mLastIndex. For example, 20 existing items plus 10 new ones notifies an
     * insertion at 20 for 10 rows, and mLastIndex then becomes 30.
     */
    public void refreshData(List<SoundEffectListBean> data,boolean isRefresh) {
        if(isRefresh){
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }else{
            mData.addAll(data);
            notifyItemRangeInserted(mLastIndex,data.size());
        }
        mLastIndex = mData.size();
    }

    /**
     * 避免消耗资源 暂停播放
     */
    public void onPause(){
        // Does nothing when no row is tracked as playing; otherwise releases the player and resets
        // that row.
        if(mLastPlayPosition != -1){
            pauseLastPlayMusic();
            mLastPlayPosition = -1;
        }
    }

    /**
     * Releases the player without touching any row flags.
     */
    public void onDestroy(){
        releaseMediaPlayer();
    }

    public void stopPlayMusic() {
        onPause();
    }


    @Override
    public void changeCollectStatusSuccess(int position,ImageView collect) {
        mData.get(position).setCollect(!mData.get(position).isCollect());
        collect.setImageResource(mData.get(position).isCollect() ? R.mipmap.icon_makeing_collection_d:R.mipmap.icon_makeing_collection_n);

    }

    /**
     * Row views are bound through the generated ButterKnife binding class.
     */
    public class SoundEffectListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.player_icon)
        ImageView player_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.btn_collect)
        ImageView btn_collect;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_sound_effect_new)
        ImageView iv_sound_effect_new;
        @BindView(R.id.iv_sound_effect)
        ImageView iv_sound_effect;
        @BindView(R.id.select_line)
        View select_line;
        public SoundEffectListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public void startPlayMsg(MusicProgressView progressView) {

    }


    public interface OnClickMusicListener{
        void onClickMusicStart();
    }
}
