/*
 * Adapter that lists blocked users in a RecyclerView: each row shows the avatar, nickname, self
 * introduction and two formatted counts from the BlackInfo at the same position. Clicks on the
 * avatar and on the btn_relieve view are both forwarded, with the row position, to one
 * SecClickListener, which tells them apart by view tag.
 */
package com.renrovan.topgamers.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.entity.BlackInfo;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.NumUtils;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;

import java.util.List;

public class BlackAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up only after a
     * notify call on the adapter.
     */
    private List<BlackInfo> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public BlackAdapter(List<BlackInfo> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * The listener is copied into each ViewHolder when the holder is created, so it must be set
     * before the first holders are made; a later call does not reach rows that already exist.
     */
    public void setSecClickListener(SecClickListener SecClickListener) {
        this.mSecClickListener = SecClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_black, parent, false);
        return new ViewHolder(view, mSecClickListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View item;
        private ImageView img_ava;
        private TextView btn_relieve;
        private TextView black_self;
        private TextView black_follower;
        private TextView black_video;
        private TextView black_name;
        private SecClickListener mSecClickListener;

        public ViewHolder(View itemView, SecClickListener SecClickListener) {
            super(itemView);
            item = itemView;
            this.mSecClickListener = SecClickListener;

            img_ava = itemView.findViewById(R.id.img_ava);
            btn_relieve = itemView.findViewById(R.id.btn_relieve);
            black_self = itemView.findViewById(R.id.black_self);
            black_follower = itemView.findViewById(R.id.black_follower);
            black_video = itemView.findViewById(R.id.black_video);
            black_name = itemView.findViewById(R.id.black_name);

            // Each tag is stored under the view's own id as key, so a click handler can read
            // v.getTag(R.id.img_ava) or v.getTag(R.id.btn_relieve) to learn which control was hit.
            img_ava.setTag(R.id.img_ava, "ava");
            img_ava.setOnClickListener(this);
            btn_relieve.setTag(R.id.btn_relieve, "btn_relieve");
            btn_relieve.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before layout, so the listener can receive -1.
            mSecClickListener.onSecClick(v, getAdapterPosition());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //作者头像、姓名、个人简介、关注数、视频数
        viewHolder.black_name.setText(mList.get(position).getNickName());
        // Counts pass through NumUtils.calculation before the label is prefixed; the nickname,
        // introduction and avatar are used as given.
        viewHolder.black_video.setText("作品：" + NumUtils.calculation(mList.get(position).getVideo()));
        viewHolder.black_name.setText(mList.get(position).getNickName());
        viewHolder.black_self.setText(mList.get(position).getSelfIntroduction());
        viewHolder.black_follower.setText("点赞：" + NumUtils.calculation(mList.get(position).getFollower()));
        GlideUtil.loadCircleImageView(mContext,mList.get(position).getAvatar(),viewHolder.img_ava);



    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
