/*
 * Shows a list of ModuleBean items, each with a name and an image loaded through GlideUtil. The
 * adapter keeps the caller's list reference and has no refresh method of its own. Changes to that
 * list must therefore be announced by the caller through the RecyclerView notify methods. Item
 * clicks reach a SecClickListener together with the clicked view and its adapter position.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.utils.imageloader.GlideUtil;
import com.renrovan.topgamers.community.bean.ModuleBean;

import java.util.List;

public class AdapterModulesFragment extends RecyclerView.Adapter {

    /**
     * Same instance the caller passed in, so later edits to that list show up here once the
     * adapter is notified.
     */
    private List<ModuleBean> mList;
    private Context mContext;
    private SecClickListener mSecClickListener;

    public AdapterModulesFragment(Context context, List<ModuleBean> list) {
        mContext = context;
        mList = list;
    }

    public void setSecClickListener(SecClickListener listener) {
        mSecClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fragment_module, viewGroup, false);
        // Each holder keeps the listener it receives here, so setSecClickListener must run before
        // rows are created to affect them.
        ViewHolder viewHolder = new ViewHolder(view, mSecClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holderItem = (ViewHolder) viewHolder;
        holderItem.name.setText(mList.get(position).getName());
        GlideUtil.loadNormalImage(mContext, mList.get(position).getImg(), holderItem.img);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img;
        private TextView name;
        private View itemView;
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = listener;
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            // The whole row is the click target, so the reported view is the row itself rather
            // than the image or name.
            this.itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (secClickListener != null) {
                // The position comes from getAdapterPosition and may be NO_POSITION (-1) if the
                // row is being removed.
                secClickListener.onSecClick(v, getAdapterPosition());
            }
        }
    }
}
