/*
 * Chat screen for a conversation with either the official account or a single user, chosen by the
 * isOffical extra. Setup reads the extras, sets the title, builds the adapter, wires the listeners
 * and loads messages through the presenter. Pull-to-refresh and the send icon make the same
 * official-or-user choice. On back, the adapter's last message and the caller's list position are
 * published on the refresh_last_msg_event channel of LiveDataBus.
 */
package com.renrovan.topgamers.modules.privatemessage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.SystemPrivateMsgAdapter;
import com.renrovan.topgamers.activity.livedatabus.RefreshMsgEvent;
import com.renrovan.topgamers.activity.presenter.IPriMsgPresenter;
import com.renrovan.topgamers.activity.presenter.PriMsgPresenter;
import com.renrovan.topgamers.activity.view.IPriMsgView;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.entity.PrivateMsgUserBean;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;

import java.util.List;

public class SystemPriMsgActivity extends BaseActivity implements IPriMsgView, View.OnClickListener {
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.rlv_msg_list)
    RecyclerView rlv_msg_list;
    @BindView(R.id.et_msg_input)
    EditText et_msg_input;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;
    @BindView(R.id.tv_msg_send)
    TextView tv_msg_send;
    @BindView(R.id.iv_send_msg)
    ImageView iv_send_msg;
    private String mUserName;
    /**
     * Defaults to 2 when there are no extras; the extras lookup also falls back to 2.
     */
    private long mUserId = 2;
    private IPriMsgPresenter mPresenter;
    private SystemPrivateMsgAdapter mAdapter;
    /**
     * Stays 0 with no extras and is -1 when the extra is missing; only values above 0 trigger the
     * back-press event.
     */
    private int position;
    private boolean isOffical;

    @Override
    public int getContentViewId() {
        return R.layout.activity_system_pri_msg;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatisticsManager.getInstance().onPageLoaded("对话窗口页", 0);
        mPresenter = new PriMsgPresenter();
        mPresenter.attachView(this);

        // Order matters: the extras must be read before the title and the adapter use them, and
        // initRecyclerView must create mAdapter before initListener registers on it.
        initeIntentData();
        initView();
        initRecyclerView();
        initListener();
        initData();
    }

    /**
     * Turns true at the first pause, so later resumes log the page-load statistic with flag 1.
     */
    private boolean isBack;

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack){
            StatisticsManager.getInstance().onPageLoaded("对话窗口页", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initeIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a name extra, the title falls back to the official name resource.
            mUserName = bundle.getString("intent_key_user_name", getString(R.string.string_official_name));
            mUserId = bundle.getLong("userId", 2);
            position = bundle.getInt("position", -1);
            isOffical = bundle.getBoolean("isOffical", false);
        }
    }

    private void initListener() {
        iv_send_msg.setOnClickListener(this);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isOffical){
                    mPresenter.getPriMsgDataFromNet(SystemPriMsgActivity.this);
                }else {
                    mPresenter.getUserPrivateMessageFromNet(SystemPriMsgActivity.this, mUserId);
                }
            }
        });
        et_msg_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text shows tv_msg_send and hides iv_send_msg; other
                // text swaps them, so the clickable send icon appears only with real content.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    hiddenSendButton();
                } else {
                    showSendButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping a blank area of the list dismisses the keyboard.
        mAdapter.setOnClickBlankListener(new SystemPrivateMsgAdapter.OnClickBlankListener() {
            @Override
            public void onClickBlank() {
                hiddenInputKeyboard();
            }
        });
    }

    /**
     * Used for blank input; tv_msg_send has no click listener set here.
     */
    private void hiddenSendButton() {
        tv_msg_send.setVisibility(View.VISIBLE);
        iv_send_msg.setVisibility(View.GONE);
    }

    private void showSendButton() {
        tv_msg_send.setVisibility(View.GONE);
        iv_send_msg.setVisibility(View.VISIBLE);
    }

    private void initData() {
        if (isOffical){
            mPresenter.getPriMsgDataFromNet(this);
        }else {
            mPresenter.getUserPrivateMessageFromNet(this, mUserId);
        }

    }

    private void initRecyclerView() {
        // The adapter is given the official flag, so isOffical must already be read from the
        // extras.
        mAdapter = new SystemPrivateMsgAdapter(this, isOffical);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlv_msg_list.setLayoutManager(layoutManager);
        rlv_msg_list.setAdapter(mAdapter);
    }

    private void initView() {
        tv_top_title.setText(mUserName);
        smart_refresh.setEnableLoadMore(false);
    }

    @Override
    public void showPrivateMsgList(List<PrivateMsgUserBean> entities, int position) {
        mAdapter.refreshData(entities, position);
        if (entities.size() == position) {
            rlv_msg_list.scrollToPosition(position - 1);
        }
        smart_refresh.finishRefresh();
    }

    @Override
    public void sendPriMsgSuccess(int position) {
        // This only signals an insert, so the new item must already be in the adapter's list.
        // Clearing the input then hides the send icon through the text watcher.
        mAdapter.notifyItemInserted(position);
        et_msg_input.setText("");
        rlv_msg_list.scrollToPosition(position);
    }

    @Override
    public void finishRefreshing() {
        smart_refresh.finishRefresh();
    }

    @Override
    public void setAdapterData(List<PrivateMsgUserBean> entities) {
        mAdapter.refreshData(entities, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the send icon is registered on this listener here.
        switch (v.getId()) {
            case R.id.iv_send_msg:
                if (isOffical){
                    mPresenter.sendMsg2Official(this, et_msg_input.getText().toString());
                }else {
                    mPresenter.sendMessage2User(this, et_msg_input.getText().toString(), mUserId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickFinish(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        PrivateMsgUserBean bean = mAdapter.getLastMessage();
        // Skipped when position is 0 or below, or when the adapter has no last message.
        if (position > 0 && bean != null) {
            LiveDataBus.get().with("refresh_last_msg_event").setValue(new RefreshMsgEvent(bean, position));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private InputMethodManager imm;
    private void hiddenInputKeyboard() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Hides the keyboard for this window, then requests focus on the refresh layout to pull
        // focus away from the input.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        smart_refresh.requestFocus();
    }
}
