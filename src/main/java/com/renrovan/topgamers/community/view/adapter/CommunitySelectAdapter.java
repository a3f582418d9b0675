/*
 * Lists community sections and rebuilds each one's inner list on bind. A section of type 0 is the
 * subscribed group, shown as a 3-column grid through CommunityInfoSelectAdapter. Other types are
 * shown as vertical lists through CommunityInfoUnSelectAdapter. Clicks from the inner adapters
 * come back here: a subscribe action goes to handleData, which moves one item between the lists of
 * sections 0, 1 and 2 and redraws everything, and an open action goes to skipDetailCommunity,
 * which passes the item to OnEditeClickListener. The callbacks index mData.get(0..2) directly, so
 * they need at least three sections in that order. The edit label toggles isEdite, and each
 * holder's ItemTouchHelper drag swaps entries in the section 0 list.
 */
package com.renrovan.topgamers.community.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.view.CustomGridLayoutManager;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.community.bean.CommunityInfo;
import com.renrovan.topgamers.community.bean.CommunitySelectInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunitySelectAdapter extends RecyclerView.Adapter<CommunitySelectAdapter.CommunityGuideViewHolder> {

    private Context mContext;
    private List<CommunitySelectInfo> mData = new ArrayList<>();
    /**
     * Edit mode, flipped only by the edit label in CommunityGuideViewHolder.onClick. Binding reads
     * it to show the subtitle, drive the empty panel and set the inner adapter's mode, and
     * long-press drag is allowed only while it is true.
     */
    private boolean isEdite;
    /**
     * Overwritten by every new holder, so it holds the helper of the most recently created holder.
     * That helper is the one handed to each new CommunityInfoSelectAdapter.
     */
    private ItemTouchHelper touchHelper;
    private boolean mIsLogin;
    /**
     * Replaced on every bind of a type 0 section; swapRecordList sends its move notification to
     * whichever instance was bound last.
     */
    private CommunityInfoSelectAdapter subscribeAdapter;
    private CommunityInfoUnSelectAdapter unSubscribeAdapter;
    private OnEditeClickListener mListener;
    private Vibrator vibrator;

    public void setEditeClickListener(OnEditeClickListener l){
        mListener = l;
    }

    public void setIsLogin(boolean isLogin){
        mIsLogin = isLogin;
    }

    public CommunitySelectAdapter(Context context, Vibrator vibrator) {
        mContext = context;
        this.vibrator = vibrator;
    }

    @NonNull
    @Override
    public CommunityGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityGuideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_community_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityGuideViewHolder holder, int position) {
        CommunitySelectInfo info = mData.get(position);
        holder.tv_title.setText(info.getTitle());
        // The subtitle is always reset, so a recycled holder never shows an earlier section's
        // text.
        if (!TextUtils.isEmpty(info.getLittleTitle())) {
            holder.tv_little_title.setText(info.getLittleTitle());
        } else {
            holder.tv_little_title.setText("");
        }
        // Login decides between the edit label plus grid and the not-logged-in panel. Edit mode
        // decides whether the subtitle shows.
        if (info.getType() == 0) {
            if (mIsLogin) {
                holder.tv_edite.setVisibility(View.VISIBLE);
                holder.rc_select_item.setVisibility(View.VISIBLE);
                holder.cl_nologin.setVisibility(View.GONE);
            } else {
                holder.tv_edite.setVisibility(View.GONE);
                holder.rc_select_item.setVisibility(View.GONE);
                holder.cl_nologin.setVisibility(View.VISIBLE);
            }
            if (isEdite) {
                holder.tv_little_title.setVisibility(View.VISIBLE);
            } else {
                holder.tv_little_title.setVisibility(View.GONE);
            }
            // A new layout manager and inner adapter are made on every bind, so a rebind after
            // handleData or an edit toggle starts from the current lists.
            holder.rc_select_item.setLayoutManager(new CustomGridLayoutManager(mContext, 3));
            subscribeAdapter = new CommunityInfoSelectAdapter(mContext, info.getType(), touchHelper);
            holder.rc_select_item.setAdapter(subscribeAdapter);
            subscribeAdapter.setOnClickGuideEditeListener(new CommunityInfoSelectAdapter.OnClickGuideEditeListener() {
                @Override
                public void onClickGuideEdite(int position, int group, boolean isEdite) {
                    List<CommunityInfo> mySubscribeList = mData.get(0).getInfoList();
                    List<CommunityInfo> famousList = mData.get(1).getInfoList();
                    List<CommunityInfo> hotList = mData.get(2).getInfoList();
                    if (isEdite) {
                        handleData(group, position, mySubscribeList, famousList, hotList);
                    } else {
                        skipDetailCommunity(group, mySubscribeList, famousList, hotList, position);
                    }

                }
            });
            subscribeAdapter.setEdite(isEdite);
            subscribeAdapter.refreshList(info.getInfoList());

            // The empty panel applies only to a logged-in user with a non-null empty list. In edit
            // mode it is INVISIBLE, so it keeps its layout space while hidden. In every other case
            // it is GONE.
            if (mIsLogin && info.getInfoList() != null && info.getInfoList().isEmpty()) {
                if (isEdite) {
                    holder.cl_empty_view.setVisibility(View.INVISIBLE);
                } else {
                    holder.cl_empty_view.setVisibility(View.VISIBLE);
                }
            } else {
                holder.cl_empty_view.setVisibility(View.GONE);
            }
        } else {
            holder.tv_edite.setVisibility(View.GONE);
            holder.cl_nologin.setVisibility(View.GONE);
            holder.tv_little_title.setVisibility(View.VISIBLE);
            holder.rc_select_item.setVisibility(View.VISIBLE);
            holder.rc_select_item.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // Taps are routed by view id. cl_subscribe toggles the subscription, or asks the host
            // to log in with source "collect". The cover, name and count open the detail. Any
            // other id is ignored.
            unSubscribeAdapter = new CommunityInfoUnSelectAdapter(mContext, info.getType(), new CommunityInfoUnSelectAdapter.OnClickItemListener() {
                @Override
                public void onClickItem(int group, View v, int position) {
                    List<CommunityInfo> mySubscribeList = mData.get(0).getInfoList();
                    List<CommunityInfo> famousList = mData.get(1).getInfoList();
                    List<CommunityInfo> hotList = mData.get(2).getInfoList();
                    switch (v.getId()) {
                        case R.id.cl_subscribe:
                            if (mIsLogin) {
                                handleData(group, position, mySubscribeList, famousList, hotList);
                            }else {
                                if(mListener != null){
                                    mListener.onClickLogin("collect");
                                }
                            }
                            break;
                        case R.id.iv_cover:
                        case R.id.tv_name:
                        case R.id.tv_count:
                            skipDetailCommunity(group, mySubscribeList, famousList, hotList, position);
                            break;
                    }
                }
            });
            holder.rc_select_item.setAdapter(unSubscribeAdapter);
            unSubscribeAdapter.refreshList(info.getInfoList());
        }
    }


    /**
     * Looks up the tapped item in the list named by group. A group other than 0, 1 or 2 leaves the
     * item null, and null is what the listener receives.
     */
    private void skipDetailCommunity(int group, List<CommunityInfo> mySubscribeList, List<CommunityInfo> famousList, List<CommunityInfo> hotList, int position) {

        CommunityInfo handleData = null;
        if (group == 0) {
            handleData = mySubscribeList.get(position);
        } else if (group == 1) {
            handleData = famousList.get(position);
        } else if (group == 2) {
            handleData = hotList.get(position);
        }
        if(mListener != null){
            mListener.onPreSubcribSkipDetail(handleData);
        }
    }


    /**
     * Moves one item between the three lists and writes them back into sections 0 to 2. Group 1
     * appends the famous item to the end of the subscribed list. Group 0 removes the subscribed
     * item and returns it to the famous list if isIs_recommend() is true, else to the hot list.
     * Group 2 marks the hot item with setOthers(true) and appends it to the subscribed list.
     * Example: group 1, position 2 with famous [a,b,c,d] and subscribed [x] gives famous [a,b,d]
     * and subscribed [x,c].
     */
    private void handleData(int group, int position, List<CommunityInfo> mySubscribeList, List<CommunityInfo> famousList, List<CommunityInfo> hotList) {
        if (group == 1) {
            mySubscribeList.add(famousList.get(position));
            famousList.remove(position);
        } else if (group == 0) {
            CommunityInfo handleData = mySubscribeList.get(position);
            mySubscribeList.remove(position);
            if (handleData.isIs_recommend()) {
                famousList.add(handleData);
            } else {
                hotList.add(handleData);
            }
        } else if (group == 2) {
            CommunityInfo handleData = hotList.get(position);
            handleData.setOthers(true);
            mySubscribeList.add(handleData);
            hotList.remove(position);
        }
        mData.get(0).setInfoList(mySubscribeList);
        mData.get(1).setInfoList(famousList);
        mData.get(2).setInfoList(hotList);
        // A full redraw rebuilds each section's inner adapter from the changed lists.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Stores the given list itself, not a copy.
     */
    public void refreshList(List<CommunitySelectInfo> list) {
        mData = list;
        notifyDataSetChanged();
    }


    public List<CommunitySelectInfo> getList() {
        return mData;
    }

    /**
     * Returns the first section's list, or a new empty list when there are no sections.
     */
    public List<CommunityInfo> getSelectInfoList() {
        if(mData.size()>0){
            return mData.get(0).getInfoList();
        }
        return new ArrayList<>();
    }

    public boolean isEdite() {
        return isEdite;
    }


    /**
     * Binds one section row. It owns the edit and login labels, and it builds a drag helper for
     * its inner list that reorders the section 0 list.
     */
    class CommunityGuideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_little_title)
        TextView tv_little_title;
        @BindView(R.id.tv_edite)
        TextView tv_edite;
        @BindView(R.id.cl_nologin)
        View cl_nologin;
        @BindView(R.id.tv_login)
        View tv_login;
        @BindView(R.id.rc_select_item)
        RecyclerView rc_select_item;
        @BindView(R.id.cl_empty_view)
        View cl_empty_view;

        public CommunityGuideViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ((SimpleItemAnimator) rc_select_item.getItemAnimator()).setSupportsChangeAnimations(false);
            rc_select_item.setFocusableInTouchMode(false);
            rc_select_item.requestFocus();
            tv_edite.setOnClickListener(this);
            tv_login.setOnClickListener(this);
            // The new helper is also stored in the adapter-wide touchHelper field, replacing the
            // previous holder's.
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    // Items can be dragged in any direction. The swipe flags are 0, so swiping
                    // never starts and onSwiped stays empty.
                    return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                            | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    // Both positions come from the inner list's adapter. Any exception from the
                    // swap is printed, and the move is still reported as done.
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    try {
                        swapRecordList(fromPosition, toPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                }

                @Override
                public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Vibrates for 70 ms at amplitude 5 on every selection change, including the
                    // change back to idle when a drag ends.
                    vibrator.vibrate(VibrationEffect.createOneShot(70, 5));
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    // Keep the dragged item within the vertical bounds of the list
                    float top = viewHolder.itemView.getTop() + dY;
                    float bottom = top + viewHolder.itemView.getHeight();
                    float limitedDY = dY;
                    // The drag is clamped to the list's height. Example: top 100, height 200, list
                    // height 500 and dY 250 give a bottom of 550, so dY is cut to 500 - 200 - 100
                    // = 200. A drag that would put the top above 0 gets dY 0.
                    if (top < 0) {
                        limitedDY = 0;
                    } else if (bottom > recyclerView.getHeight()) {
                        limitedDY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
                    }
                    super.onChildDraw(c, recyclerView, viewHolder, dX, limitedDY, actionState, isCurrentlyActive);
                }


                @Override
                public boolean isLongPressDragEnabled() {
                    // Dragging only starts on long press while in edit mode, and only in the subscribed group.
                    int pos = getAdapterPosition();
                    return isEdite && pos != RecyclerView.NO_POSITION && mData.get(pos).getType() == 0;
                }

            });
            touchHelper.attachToRecyclerView(rc_select_item);
        }


        /**
         * Walks the item by adjacent swaps, so it lands at toPosition and the items between shift
         * by one. Example: from 1 to 3 on [a,b,c,d] swaps 1-2, then 2-3, giving [a,c,d,b].
         */
        private void swapRecordList(int fromPosition, int toPosition) {
            // 交换数据源。
            if (fromPosition < toPosition) { // 从前向后拖动
                for (int i = fromPosition; i < toPosition; i++) {
                    swapList(i, i + 1);
                }
            } else { // 从后向前拖动
                for (int i = fromPosition; i > toPosition; i--) {
                    swapList(i, i - 1);
                }
            }
            if (subscribeAdapter != null) {
                subscribeAdapter.notifyItemMoved(fromPosition, toPosition);
            }

        }

        private void swapList(int fromPosition, int toPosition) {
            // Always swaps in the first section's list, whichever holder's list was dragged.
            Collections.swap(mData.get(0).getInfoList(), fromPosition, toPosition);
        }


        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tv_edite){
                // The mode is read from the label's current text, not from isEdite. Changing the
                // label strings elsewhere changes which branch runs.
                if ("编辑".equals(tv_edite.getText().toString())) {
                    tv_edite.setText("完成");
                    isEdite = true;
                    notifyDataSetChanged();
                } else {
                    tv_edite.setText("编辑");
                    isEdite = false;
                    // Leaving edit mode tells the host first, then redraws with isEdite false.
                    if(mListener != null){
                        mListener.onClickOk();
                    }
                    notifyDataSetChanged();
                }
            }else if(v.getId() == R.id.tv_login){
                if(mListener != null){
                    mListener.onClickLogin("community_list");
                }
            }

        }
    }

    /**
     * Callbacks to the host: leaving edit mode, a login request with its source tag, and opening a
     * community's detail.
     */
    public interface OnEditeClickListener{

        void onClickOk();

        void onClickLogin(String loginSource);

        void onPreSubcribSkipDetail(CommunityInfo skipInfo);
    }
}
