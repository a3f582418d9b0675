/*
 * Shows a list of MusicInfo rows and previews one track at a time with a single MediaPlayer. It
 * also toggles a track's collected state on the server, and prepares a local AAC copy of a track
 * before handing it to the subclass through jump2MakeMusicPage. Row clicks arrive in onClick,
 * which reads the position tags set in onBindViewHolder to choose between playback, collecting and
 * preparing the track. Playback state lives both in each MusicInfo's playing flag and in
 * mLastPlayPosition, and any change to either is followed by notifyItemChanged so the row rebinds.
 * While a track plays, MusicHandler polls the player every 200 ms to move that row's progress
 * view, and the owner calls onPause and onDestroy so the player and pending messages are released.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.account.api.AccountApi;
import com.renrovan.topgamers.account.bean.AccountInfo;
import com.renrovan.topgamers.commen.download.api.IDownloadApi;
import com.renrovan.topgamers.commen.download.business.OnDownloadListener;
import com.renrovan.topgamers.commen.entity.MusicInfo;
import com.renrovan.topgamers.commen.http.CallBack;
import com.renrovan.topgamers.commen.http.HttpValue;
import com.renrovan.topgamers.commen.listener.OnPreLoadMoreListener;
import com.renrovan.topgamers.commen.utils.Config;
import com.renrovan.topgamers.commen.utils.KeywordUtil;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.commen.utils.file.FileUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.commen.utils.sign.CryptoUtils;
import com.renrovan.topgamers.commen.view.MusicProgressView;
import com.renrovan.topgamers.floatserver.utils.Utils;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.base.ModuleFactory;
import com.renrovan.topgamers.media.ffmpeg.FFmpegHelper;
import com.renrovan.topgamers.media.ffmpeg.OnFFmpegListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Subclasses supply jump2MakeMusicPage, the one abstract step. The adapter is itself the click
 * listener for every row view it wires up.
 */
public abstract class MusicListRecyclerViewAdatper extends RecyclerView.Adapter<MusicListRecyclerViewAdatper.MusicListViewHolder> implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private List<MusicInfo> mData;
    private Context mContext;
    /**
     * Player for the current preview; releaseMediaPlayer releases it and sets it to null, and each
     * play replaces it with a new instance, so code reading it must allow null.
     */
    private MediaPlayer mMediaPlayer;
    private int mLastPlayPosition = -1;  //记录上次播放音乐的位置
    /**
     * Shared timer for progress updates; removePlayMusicMsg clears all of its messages at once,
     * which keeps at most one progress loop queued.
     */
    private Handler mHandler = new MusicHandler(this);
    /**
     * When non-null, onBindViewHolder highlights matches of this text in names and authors, so set
     * it before the rows are bound.
     */
    private String keyword;
    /**
     * Size of mData after the last refreshData(List, boolean) call, used as the start of the next
     * inserted range.
     */
    private int mLastIndex;//加载更多时的定位position
    private OnClickMusicListener onClickMusicListener;
    /**
     * Only ever switched on; it selects the row backgrounds for the playing and idle states and
     * the smaller loading indicator instead of the full-screen one.
     */
    private boolean isVertical;
    /**
     * Created on the first download and reused afterwards.
     */
    private IDownloadApi mDownloadApi;
    private AccountApi mAccountApi;
    private OnPreLoadMoreListener onPreLoadmoreListener;


    /**
     * The player created here is released by the first playback, which always builds a fresh one.
     */
    public MusicListRecyclerViewAdatper(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mMediaPlayer = new MediaPlayer();
        mAccountApi = ModuleFactory.getInstance().createMoudleApi(AccountApi.class);

    }

    public void setOnClickMusicListener(OnClickMusicListener listener) {
        onClickMusicListener = listener;
    }


    public void setVertical() {
        isVertical = true;
    }

    public void setOnPreLoadmoreListener(OnPreLoadMoreListener onPreLoadmoreListener) {
        this.onPreLoadmoreListener = onPreLoadmoreListener;
    }

    @Override
    public MusicListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_makecenter_music, parent, false);
        MusicListViewHolder holder = new MusicListViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MusicListViewHolder holder, int position) {
        // The duration text is seconds as a decimal string and is turned into milliseconds; empty
        // text leaves 0, and then tv_time is not written for this row.
        long duration = 0;
        if (!TextUtils.isEmpty(mData.get(position).getDuration())) {
            double musicTime = Double.parseDouble(mData.get(position).getDuration());
            duration = (long) (musicTime * 1000);
        }
        // Every view touched in one branch is also set in the other, because recycled holders keep
        // whatever the previous row left on them.
        if (mData.get(position).isPlaying()) {
            holder.music_progress_view.setVisibility(View.VISIBLE);
            holder.player_icon.setImageResource(R.drawable.icon_home_pause);
            holder.btn_music.setVisibility(View.VISIBLE);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.challenge_color));
            if (isVertical) {
                holder.itemView.setBackgroundColor(Color.parseColor("#20222B"));
            }
        } else {
            holder.music_progress_view.setVisibility(View.GONE);
            // Resets the progress so a holder reused later does not start from another track's
            // position.
            holder.music_progress_view.updatePlayPosition(0);
            holder.player_icon.setImageResource(R.drawable.icon_home_play);
            holder.btn_music.setVisibility(View.GONE);
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.music_tv));
            if (isVertical) {
                holder.itemView.setBackgroundColor(Color.parseColor("#0A1117"));
            }
        }
        holder.btn_collect.setImageResource(mData.get(position).isCollect() ? R.mipmap.icon_makeing_collection_d : R.mipmap.icon_makeing_collection_n);


        if (duration > 0) {
            // s gets whole minutes and m the remaining seconds, and each is padded to two digits
            // below. Example: duration "125.5" gives 125500 ms, so s = 2 and m = (125500 - 120000)
            // / 1000 = 5, shown as 02:05.
            int s = (int) duration / 1000 / 60;
            int m = (int) (duration - (s * 60 * 1000)) / 1000;
            if (s > 9) {
                if (m > 9) {
                    holder.tv_time.setText(s + ":" + m);
                } else {
                    holder.tv_time.setText(s + ":0" + m);
                }
            } else {
                if (m > 9) {
                    holder.tv_time.setText("0" + s + ":" + m);
                } else {
                    holder.tv_time.setText("0" + s + ":0" + m);
                }
            }
        }
        // An empty author or name is written as empty text rather than passed to the highlighter.
        if (keyword != null) {
            if (TextUtils.isEmpty(mData.get(position).getAuthor())) {

                holder.tv_author.setText("");
            } else {
                holder.tv_author.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mData.get(position).getAuthor(), keyword));
            }
            if (TextUtils.isEmpty(mData.get(position).getName())) {
                holder.tv_name.setText("");
            } else {
                holder.tv_name.setText(KeywordUtil.matcherSearchTitle("#00FFDF", mData.get(position).getName(), keyword));
            }

        } else {
            holder.tv_author.setText(mData.get(position).getAuthor());
            holder.tv_name.setText(mData.get(position).getName());

        }
        // Tags carry the position and the views that onClick needs, since one listener is shared
        // by all rows; the stored position is the one current at bind time.
        holder.collect_ll.setOnClickListener(this);
        holder.collect_ll.setTag(R.id.tag_position, position);
        holder.collect_ll.setTag(R.id.tag_view, holder.btn_collect);

        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_position, position);
        holder.itemView.setTag(R.id.tag_holder, holder);

        holder.btn_music.setOnClickListener(this);
        holder.btn_music.setTag(R.id.tag_position, position);
        // Asks for more data when the row ten from the end is bound. This is an exact match, so it
        // fires only when that one row binds and never for lists of fewer than ten items.
        if (position == mData.size() - 10) {
            if (onPreLoadmoreListener != null) {
                onPreLoadmoreListener.onPreLoadMore();
            }
        }
        GlideUtil.loadImageNoCompress(mContext, mData.get(position).getCover(), holder.iv_music_list_music_info);

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick(500)) {  //频繁点击：每500毫秒只允许良性点击处理事件
            return;
        }
        // Every view wired in onBindViewHolder carries a position tag, and this unboxing relies on
        // only those views reaching here.
        int tag_position = (int) v.getTag(R.id.tag_position);
        switch (v.getId()) {
            case R.id.btn_music:  //跳转制作声音界面
                toMakeMusic(tag_position);
                break;
            case R.id.collect_ll:  //收藏
                collcetMusic(tag_position, (ImageView) v.getTag(R.id.tag_view));
                break;
            default:
                // Anything else is the row itself, whose tags also hold its holder.
                MusicListViewHolder tag_holder = (MusicListViewHolder) v.getTag(R.id.tag_holder);
                playOrPauseMusic(tag_position, tag_holder);  //播放或者暂停音乐
                break;
        }
    }

    private void playOrPauseMusic(int position, MusicListViewHolder holder) {
        boolean playing = mData.get(position).isPlaying();
        // The listener is told before any state changes, on both play and pause.
        if (onClickMusicListener != null) onClickMusicListener.onClickMusicStart();
        if (playing) {
            pauseSelectMusic(position);
            mLastPlayPosition = -1;
        } else {
            // The previous row is stopped and redrawn before the new position is recorded, so only
            // one row shows as playing. Example: row 3 is playing and row 7 is clicked; row 3 is
            // cleared and rebound, mLastPlayPosition becomes 7, and row 7 is marked playing and
            // rebound.
            pauseLastPlayMusic();
            mLastPlayPosition = position;
            // The flag is set before notifyItemChanged so the rebind shows the playing state.
            mData.get(position).setPlaying(true);
            playSelectMusic(position, holder);
            notifyItemChanged(position);
        }
    }

    /**
     * 暂停上次播放的音乐节条目
     */
    private void pauseLastPlayMusic() {
        releaseMediaPlayer();
        if (mLastPlayPosition != -1) {
            // The bound check covers a list that has shrunk since this position was stored.
            if (mData != null && mLastPlayPosition < mData.size()) {
                mData.get(mLastPlayPosition).setPlaying(false);
                notifyItemChanged(mLastPlayPosition);
            }
        }
    }

    /**
     * 播放当前选中的音乐节条目
     *
     * @param position 所选条目
     */
    private void playSelectMusic(int position, MusicListViewHolder holder) {
        initMediaPlayer(position, holder.music_progress_view);
    }

    /**
     * 初始化播放器
     *
     * @param position           所选条目
     * @param musicProgressView 进度
     */
    private void initMediaPlayer(int position, MusicProgressView musicProgressView) {
        try {
            // A new player is built per track; the previous one must already be released, which
            // pauseLastPlayMusic does before this runs.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mData.get(position).getMusic());
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting from 0 on completion makes the preview loop until it is paused.
                    mp.seekTo(0);
                    mp.start();
                }
            });

            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Progress polling starts only after preparation, once a duration and position
                    // can be read.
                    mp.start();
                    startPlayMsg(musicProgressView);
                }
            });

            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener and the loop does not restart.
                    ToastUtils.showToast("播放失败了，请稍后再试！");
                    releaseMediaPlayer();
                    return true;
                }
            });

        } catch (Exception e) {
            // A failure here is only printed, and the row's playing flag stays set.
            e.printStackTrace();
        }
    }

    /**
     * 发送msg
     */
    public void startPlayMsg(MusicProgressView musicProgressView) {
        // Clearing first keeps a single update pending.
        removePlayMusicMsg();
        sendPlayMusicMsg(musicProgressView);
    }

    /**
     * 发送定时器任务
     */
    private void sendPlayMusicMsg(MusicProgressView musicProgressView) {
        if (mHandler == null) return;

        // The target view travels in msg.obj, and the 200 ms delay sets the refresh rate.
        Message msg = Message.obtain();
        msg.obj = musicProgressView;
        mHandler.sendMessageDelayed(msg, 200);
    }

    /**
     * 移除定时器所有的msg
     */
    private void removePlayMusicMsg() {
        if (mHandler != null) {
            // A null token removes every pending message and callback on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 暂停当前音乐
     *
     * @param position 所选条目
     */
    private void pauseSelectMusic(int position) {
        // Stopping the player also clears pending progress messages; the row then rebinds as idle.
        releaseMediaPlayer();
        mData.get(position).setPlaying(false);
        notifyItemChanged(position);
    }

    /**
     * 释放播放器
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // After release the player cannot be reused, so a later play must create a new one, as
            // initMediaPlayer does.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        removePlayMusicMsg(); //同时移除定时器的所有msg
    }

    /**
     * 跳转制作声音界面
     *
     * @param position 所选条目
     */
    private void toMakeMusic(int position) {
        // Tracks are cached under Config.TEMP_MUSIC as the item id plus .aac; an existing file
        // skips both the download and the conversion.
        File tempMusicfile = new File(Config.TEMP_MUSIC);  //本地创建目录路径
        if (mContext instanceof BaseActivity) {
            if (isVertical) {
                ((BaseActivity)mContext).showLoading();
            } else {
                ((BaseActivity)mContext).showFullScreenLoading();
            }
        }
        // The directory must exist before the download writes into it.
        FileUtils.mkFileDirctory(tempMusicfile);  //创建目录
        String remoteMusicUrl = mData.get(position).getMusic(); //mp3地址
        File aacFile = new File(Config.TEMP_MUSIC, mData.get(position).getId() + ".aac");  //aac文件
        if (aacFile.exists()) { //如果已存在本地aac文件
            mData.get(position).setLocalPath(aacFile.getPath());
            if (mContext instanceof BaseActivity) {
                ((BaseActivity)mContext).dismissLoading();
            }
            // The subclass receives the item with localPath already pointing at the cached file.
            jump2MakeMusicPage(mData.get(position));
        } else { //本地没有aac文件
            downloadMusic(position, remoteMusicUrl); //下载音乐得到mp3的本地路径，格式转为aac，再得到aac的本地路径
        }
    }

    // mp3转aac
    private void musicMp3ToAAC(final int position, String tempMp3Path, final String tempAacPath) {
        // Converts the downloaded mp3 to the cached aac path. The loading indicator is dismissed
        // on both success and failure, and only success sets localPath and hands the track on.
        FFmpegHelper ffMpegHelper = FFmpegHelper.getInstance();
        ffMpegHelper.transcodeAAc(tempMp3Path, tempAacPath, new OnFFmpegListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                if (mContext instanceof BaseActivity)
                    ((BaseActivity)mContext).dismissLoading();
                mData.get(position).setLocalPath(tempAacPath);
                jump2MakeMusicPage(mData.get(position));
            }

            @Override
            public void onFail(int errorMsgRes) {
                if (mContext instanceof BaseActivity)
                    ((BaseActivity)mContext).dismissLoading();
            }
        });
    }

    /**
     * 下载音乐文件
     * @param position 所选条目
     * @param remoteUrl 音频mp3地址
     */
    private void downloadMusic(final int position, final String remoteUrl) {
        if (mDownloadApi == null) mDownloadApi = ModuleFactory.getInstance().createMoudleApi(IDownloadApi.class);
        // Downloads to a .temp name first, so the .aac name that toMakeMusic checks is given to a
        // file only after its download completes.
        final String tempFileName = Config.TEMP_MUSIC + mData.get(position).getId() + ".temp";  //temp拼接用
        mDownloadApi.downloadFile(remoteUrl, tempFileName, new OnDownloadListener() {
            @Override
            public void onDownloadStart() {
                // Shows the same indicator as toMakeMusic. Each terminal callback below dismisses
                // it, except the transcoding path, which leaves that to musicMp3ToAAC.
                if (mContext instanceof BaseActivity) {
                    if (isVertical) ((BaseActivity)mContext).showLoading();
                    else ((BaseActivity)mContext).showFullScreenLoading();
                }
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadComplete(String url, String filePath) {
                File reFile = new File(tempFileName);
                // The download URL is checked for an aac ending: aac files are renamed
                // straight into the cache, anything else is renamed to .mp3 and transcoded.
                if (url.toLowerCase().endsWith("aac")) {  //如果已经是aac结尾的音频，就不需要本地转码了
                    // Example: a path ending in 42.temp becomes one ending in 42.aac, the cache
                    // name that toMakeMusic looks for.
                    File musicfile = new File(tempFileName.replace(".temp", ".aac"));//音频本地地址
                    reFile.renameTo(musicfile);
                    mData.get(position).setLocalPath(musicfile.getPath());
                    if (mContext instanceof BaseActivity)
                        ((BaseActivity)mContext).dismissLoading();
                    jump2MakeMusicPage(mData.get(position));
                } else {  //需要转码aac
                    // Other downloads are renamed to .mp3 and transcoded to the same id-based .aac
                    // path, so later requests for this track reuse the result.
                    File musicfile = new File(tempFileName.replace(".temp", ".mp3"));//音频本地地址
                    reFile.renameTo(musicfile);
                    String tempMp3Path = musicfile.getPath();
                    String tempAacPath = Config.TEMP_MUSIC + mData.get(position).getId() + ".aac";
                    musicMp3ToAAC(position, tempMp3Path, tempAacPath);
                }
            }

            @Override
            public void onDownloadError() {
                if (mContext instanceof BaseActivity)
                    ((BaseActivity)mContext).dismissLoading();
            }
        });
    }

    /**
     * 收藏音乐
     *
     * @param position 所选条目
     * @param collect  收藏按钮
     */
    private void collcetMusic(final int position, final ImageView collect) {
        // A user who is not logged in is sent to the login screen, and no request is made.
        if (!mAccountApi.isLogin()) {
            mAccountApi.startLoginView(mContext, "00,02", "collect", "添加音乐");
            return;
        }
        // A TreeMap keeps the parameters in key order; the same map feeds both signature headers
        // and the request body.
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id", String.valueOf(mData.get(position).getId()));
        // flag is the requested new state. Example: an uncollected track sends flag true, and
        // after the reply isCollect becomes true and the icon switches to the _d variant.
        paramsMap.put("flag", String.valueOf(!mData.get(position).isCollect()));

        OkHttpUtils.post().url(HttpValue.HTTP_POST_MUSIC_ISCOLLECT).params(paramsMap)
                .addHeader("sign", CryptoUtils.creatSha1Hash(paramsMap, AccountInfo.getInstance().getSignSecret()))
                .addHeader("tsign", CryptoUtils.makeTsignSha1Hash(paramsMap))
                .build()
                .execute(new CallBack() {
                    @Override
                    public void onNoData(String msg) {
                        super.onNoData(msg);
                        // The local state flips only in onNoData, the one callback overridden
                        // here.
                        mData.get(position).setCollect(!mData.get(position).isCollect()); //切换收藏状态
                        collect.setImageResource(mData.get(position).isCollect() ? R.mipmap.icon_makeing_collection_d : R.mipmap.icon_makeing_collection_n);
                    }
                });
    }


    /**
     * 刷新列表数据
     */
    public void refreshData(List<MusicInfo> data, int start, int count) {
        // Replaces the list reference outright and leaves mLastIndex as it was; the caller gives
        // the inserted range.
        mData = data;
        notifyItemRangeInserted(start, count);//添加刷新
    }

    /**
     * 刷新列表数据
     */
    public void refreshData(List<MusicInfo> data, boolean isClear) {

        if (isClear) {
            // Clearing keeps the same list object and redraws every row.
            mData.clear();
            mData.addAll(data);  //重组数据
            notifyDataSetChanged();
        } else {
            mData.addAll(data);  //重组数据
            // Appended items start at mLastIndex, the size after the previous call. Example: with
            // 20 items and 10 more arriving, positions 20 to 29 are inserted and mLastIndex
            // becomes 30.
            notifyItemRangeInserted(mLastIndex, data.size());
        }
        mLastIndex = mData.size();
    }

    public void onPause() {
        // Does nothing when no row is playing; otherwise it stops the player and marks that row
        // idle.
        if (mLastPlayPosition != -1) {
            pauseLastPlayMusic();
            mLastPlayPosition = -1;
        }
    }

    public void onDestroy() {
        // Releases the player and pending messages without changing any row's playing flag.
        releaseMediaPlayer();
    }

    public void stopPlayMusic() {
        onPause();
    }


    /**
     * Static, with a weak reference, so queued messages do not keep the adapter alive; a message
     * that arrives after the adapter is gone is dropped.
     */
    private static class MusicHandler extends Handler {
        private WeakReference<MusicListRecyclerViewAdatper> weakReference;

        public MusicHandler(MusicListRecyclerViewAdatper adapter) {
            weakReference = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() != null) {
                weakReference.get().invokeUpdateMusicProgressPosition((MusicProgressView) msg.obj);
            }
        }
    }

    private void invokeUpdateMusicProgressPosition(MusicProgressView musicProgressView) {
        // The position is read only while playing, yet the next tick is always queued, so the loop
        // ends only through removePlayMusicMsg.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            musicProgressView.setDuration(mMediaPlayer.getDuration());
            musicProgressView.updatePlayPosition(mMediaPlayer.getCurrentPosition());
            musicProgressView.invalidate();
        }
        sendPlayMusicMsg(musicProgressView); //循环定时器任务
    }

    public class MusicListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.player_icon)
        ImageView player_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.collect_ll)
        View collect_ll;
        @BindView(R.id.btn_collect)
        ImageView btn_collect;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.btn_music)
        TextView btn_music;
        @BindView(R.id.music_progress_view)
        MusicProgressView music_progress_view;
        @BindView(R.id.iv_music_list_music_info)
        ImageView iv_music_list_music_info;

        /**
         * Binding fills the annotated fields from the row view; they are package-private so the
         * binding class can assign them.
         */
        public MusicListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 跳转音乐制作界面
     */
    public abstract void jump2MakeMusicPage(MusicInfo musicInfo);

    /**
     * Notified on each play or pause click, before the player changes.
     */
    public interface OnClickMusicListener {
        void onClickMusicStart();
    }
}
