/*
 * Shows community selection rows, each a title over a three-column grid of communities. The user
 * moves a community between the row at index 0 (selected) and the row at index 1 (recommended).
 * Each bind builds a fresh CommunityInfoSelectAdapter for its row, and that adapter's edit
 * callback changes both rows' lists in place. The callback then rebuilds the recommended list
 * through checkCommunityInfo and redraws every row. The inner holder reports finished edits and
 * login taps to the OnEditeClickListener.
 */
package com.renrovan.topgamers.post.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunitySelectInfo;
import com.renrovan.topgamers.community.view.adapter.CommunityInfoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostSelectAdapter extends RecyclerView.Adapter<PostSelectAdapter.CommunityGuideViewHolder> {

    private Context                     mContext;
    /**
     * Rows to show. The edit logic reads index 0 as the selected row and index 1 as the
     * recommended row.
     */
    private List<CommunitySelectInfo> mData;
    private OnEditeClickListener        mListener;
    /**
     * Every community, copied into the recommended list when the selection is empty or holds only
     * the id-2 community.
     */
    private List<CommunityInfo>         mAllList;

    public PostSelectAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    public void setEditeClickListener(OnEditeClickListener listener) {
        mListener = listener;
    }

    public void setAllCommunityList(List<CommunityInfo> all) {
        this.mAllList = all;
    }

    /**
     * Returns row 0's own list, or a new empty list when there are no rows.
     */
    public List<CommunityInfo> getSelectInfoList() {
        if (mData.size() > 0) {
            return mData.get(0).getInfoList();
        }
        return new ArrayList<>();
    }

    @Override
    public CommunityGuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityGuideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityGuideViewHolder holder, int position) {
        CommunitySelectInfo info = mData.get(position);
        holder.tv_title.setText(info.getTitle());
        // A recycled holder may carry earlier state, so each bind resets it: the edit button,
        // login block and subtitle are hidden and the grid is shown.
        holder.tv_edite.setVisibility(View.GONE);
        holder.rc_select_item.setVisibility(View.VISIBLE);
        holder.cl_nologin.setVisibility(View.GONE);
        holder.tv_little_title.setVisibility(View.GONE);
        CommunityInfoSelectAdapter adapter = new CommunityInfoSelectAdapter(mContext, info.getType(), null);
        ((DefaultItemAnimator) holder.rc_select_item.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.rc_select_item.setAdapter(adapter);
        adapter.setOnClickGuideEditeListener(new CommunityInfoSelectAdapter.OnClickGuideEditeListener() {
            @Override
            public void onClickGuideEdite(int position, int type, boolean isEdite) {
                // Both rows are read when the click happens, not captured at bind time. So the
                // handler works on whatever mData holds then, and it needs at least two rows.
                List<CommunityInfo> select = mData.get(0).getInfoList();
                List<CommunityInfo> recommentd = mData.get(1).getInfoList();
                if (isEdite) {
                    // Type 1 moves the clicked recommended community to the end of the selected
                    // list. Type 0 moves the clicked selected community to the end of the
                    // recommended list. Any other type changes nothing before the recheck.
                    if (type == 1) {
                        // add data
                        select.add(recommentd.get(position));
                        recommentd.remove(position);
                    } else if (type == 0) {
                        CommunityInfo model = select.get(position);
                        select.remove(position);
                        recommentd.add(model);
                    }

                    // The recommended list is rebuilt from the new selection, so an entry that was
                    // just moved there may be dropped again.
                    checkCommunityInfo(select, recommentd);

                    mData.get(0).setInfoList(select);
                    mData.get(1).setInfoList(recommentd);
                    notifyDataSetChanged();
                }
            }
        });
        adapter.setEdite(true);
        adapter.refreshList(info.getInfoList());

        // A null list hides the empty view, as a non-empty list does. Only a non-null empty list
        // shows it.
        if (info.getInfoList() != null && (info.getInfoList().isEmpty())) {
            holder.cl_empty_view.setVisibility(View.VISIBLE);
        } else {
            holder.cl_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * 社区选择页面修改数据后，根据已选列表调整推荐列表
     */
    private void checkCommunityInfo(List<CommunityInfo> select, List<CommunityInfo> recommentd) {
        // The result depends on the selection size. With none selected, every community is
        // offered. With only id 2 selected, all the others are offered. With one other community
        // selected, only an id-2 entry already in the list is kept. With two selected, nothing is
        // offered. With three or more, the list is left as it is. For example, select = [A(id 5)]
        // and recommended = [B(id 2), C(id 7)] gives [B].
        if (select.size() == 0) {
            recommentd.clear();
            recommentd.addAll(mAllList);
        } else if (select.size() == 1) {
            CommunityInfo info = select.get(0);
            if (info.getId() == 2) {
                // 已选的是 id 为 2 的社区，推荐列表展示其余全部社区
                recommentd.clear();
                List<CommunityInfo> tempList = new ArrayList<>();
                tempList.addAll(mAllList);
                // remove matches by equals, so the selected entry is dropped only if an equal
                // object is in the full list.
                tempList.remove(select.get(0));
                recommentd.addAll(tempList);
            } else {
                // 推荐列表只保留 id 为 2 的社区
                CommunityInfo all = null;
                // The id-2 entry is searched in the current recommended list, not in the full
                // list. If it is not already recommended, the list ends up empty.
                for (CommunityInfo temp : recommentd) {
                    if (temp.getId() == 2) {
                        all = temp;
                        break;
                    }
                }
                recommentd.clear();
                if (all != null) {
                    recommentd.add(all);
                }
            }
        } else if (select.size() == 2) {
            recommentd.clear();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Stores the given list itself, so later edits change the caller's row objects.
     */
    public void refreshList(List<CommunitySelectInfo> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public List<CommunitySelectInfo> getList() {
        return mData;
    }

    /**
     * Non-static, so its clicks can reach the adapter's context, rows, listener and refresh.
     */
    class CommunityGuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView       tv_title;
        @BindView(R.id.tv_little_title)
        TextView       tv_little_title;
        @BindView(R.id.tv_edite)
        TextView       tv_edite;
        @BindView(R.id.cl_nologin)
        View           cl_nologin;
        @BindView(R.id.tv_login)
        View           tv_login;
        @BindView(R.id.rc_select_item)
        RecyclerView   rc_select_item;
        @BindView(R.id.cl_empty_view)
        View           cl_empty_view;

        public CommunityGuideViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ((SimpleItemAnimator) rc_select_item.getItemAnimator()).setSupportsChangeAnimations(false);
            tv_edite.setOnClickListener(this);
            tv_login.setOnClickListener(this);
            rc_select_item.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_edite) {
                // The button label itself holds the edit state. Each tap toggles between the two
                // texts and redraws all rows, and leaving edit mode hands row 0's list to the
                // listener.
                if ("编辑".equals(tv_edite.getText().toString())) {
                    tv_edite.setText("完成");
                    notifyDataSetChanged();
                } else {
                    // 完成编辑
                    tv_edite.setText("编辑");
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onClickEditeFinish(mData.get(0).getInfoList());
                    }
                }
            } else if (v.getId() == R.id.tv_login) {
                if (mListener != null) {
                    // A login request carries the fixed tag community_list.
                    mListener.onClickLogin("community_list");
                }
            }
        }
    }

    public interface OnEditeClickListener {
        void onClickEditeFinish(List<CommunityInfo> list);

        void onClickLogin(String type);
    }

}
