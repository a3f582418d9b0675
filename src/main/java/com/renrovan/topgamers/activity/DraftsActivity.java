/*
 * Shows a screen with a back button and a RecyclerView of twenty text rows, using the layout that
 * getContentViewId names. initAllMembersView runs initData, then initView, then the click wiring.
 * The wiring must come after initView, because the back view is only looked up there. The adapter
 * reports row clicks back through onSecClick, and the back view's clicks go to onClick.
 */
package com.renrovan.topgamers.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.activity.adapter.AdapterDraftsRecycerView;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;

import java.util.ArrayList;

/**
 * The activity is its own listener twice over: View.OnClickListener for the back button and
 * SecClickListener for the adapter's row callbacks.
 */
public class DraftsActivity extends BaseActivity implements View.OnClickListener, SecClickListener {

    private FrameLayout back_iamge_id;
    private RecyclerView mail_list_recyclerview_id;
    private AdapterDraftsRecycerView adapterFollowRecycerView;
    private TextView title;


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initData();
        initView();
        inintOnClickListener();
    }

    String mPageName = "DraftsActivity";


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Relies on initView having already set back_iamge_id; before that the field is null and this
     * call would throw NullPointerException.
     */
    private void inintOnClickListener() {
        back_iamge_id.setOnClickListener(this);
    }


    private void initView() {

        back_iamge_id = (FrameLayout) findViewById(R.id.back_iamge_id);
        mail_list_recyclerview_id = (RecyclerView) findViewById(R.id.mail_list_recyclerview_id);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的关注");
        // Builds twenty labels by appending the index, 0 through 19, to the same text.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add("草稿箱" + i);
        }

        adapterFollowRecycerView = new AdapterDraftsRecycerView(getApplicationContext(), list);
        mail_list_recyclerview_id.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        // With DividerItemDecoration.VERTICAL, a divider line is drawn between rows stacked top to
        // bottom.
        mail_list_recyclerview_id.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        // Registers this activity with the adapter so its row callbacks arrive at onSecClick.
        adapterFollowRecycerView.setSecClickListener(this);
        mail_list_recyclerview_id.setAdapter(adapterFollowRecycerView);

    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so it is the only id handled, and
        // it closes the screen.
        switch (v.getId()) {
            case R.id.back_iamge_id:
                finish();
                break;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_drafts;
    }

    private void initData() {

    }

    @Override
    public void onSecClick(View v, int pos) {

    }
}
