/*
 * Shows a list of strings, one row each, with the string in the item_user_username_id text view.
 * Taps on a row or on its delete icon go to the SecClickListener with the tapped view and adapter
 * position, so the receiver can tell the two apart by the view. Each holder keeps the listener it
 * was created with. setSecClickListener must therefore be called before rows are created, and
 * later calls don't reach existing holders.
 */
package com.renrovan.topgamers.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;

import java.util.List;

public class AdapterDraftsRecycerView extends RecyclerView.Adapter {

    private List<String> mList;
    private Context mContext;

    private SecClickListener mSecClickListener;

    public AdapterDraftsRecycerView(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setSecClickListener(SecClickListener secClickListener) {
        mSecClickListener = secClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_drafts, parent, false);
        // Passes the current listener into the new holder. Because the holder is static, this is
        // the only way it receives the listener.
        return new ViewHolder(convertView, mSecClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder itemViewHolder = (ViewHolder) holder;
        // Only the text is bound per row. The icon and brief views keep whatever the layout gives
        // them.
        itemViewHolder.item_user_username_id.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View itemView;
        private ImageView item_user_icon_id;
        private TextView item_user_username_id;
        private ImageView item_user_add_maillist_delete_id;
        private TextView item_user_brief_id;
        /**
         * Copy taken at construction. onClick calls it without a null check, so it must be set
         * before rows exist.
         */
        private SecClickListener secClickListener;

        public ViewHolder(View itemView, SecClickListener secClickListener) {
            super(itemView);
            this.itemView = itemView;
            this.secClickListener = secClickListener;

            item_user_icon_id = itemView.findViewById(R.id.item_user_icon_id);
            item_user_username_id = itemView.findViewById(R.id.item_user_username_id);
            item_user_add_maillist_delete_id = itemView.findViewById(R.id.item_user_add_maillist_delete_id);

            itemView.setOnClickListener(this);
            // Two tap targets share one handler. The view argument shows whether the row or the
            // delete icon was hit.
            item_user_add_maillist_delete_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            secClickListener.onSecClick(view, getAdapterPosition());
        }
    }
}
