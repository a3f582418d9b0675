/*
 * Lets the user pick a game label and returns it to the calling screen as the string extra
 * "SELECT_LABLE". initData asks the presenter for the label groups. The presenter answers through
 * getGameLableListSuccess or getGameLableListFailed, which fill the adapter or switch the empty
 * and network-error panels. Taps reach OnClickLableItem. A type 0 entry is returned at once, while
 * the type 1 entry this class appends opens a dialog. Text confirmed in that dialog comes back
 * through onInputLableNameOk and is returned the same way.
 */
package com.renrovan.topgamers.post.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.DialogUtils;
import com.renrovan.topgamers.commen.widget.CustomLinearLayoutManager;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.post.api.GameLableBaseInfo;
import com.renrovan.topgamers.post.api.GameLableInfo;
import com.renrovan.topgamers.post.contract.ISelectLableContract;
import com.renrovan.topgamers.post.model.SelectLableModel;
import com.renrovan.topgamers.post.presenter.SelectLablePresenter;
import com.renrovan.topgamers.post.view.adapter.SelectLableAdapter;
import com.renrovan.topgamers.post.view.adapter.SelectLableChildAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectGameLableActivity extends BaseActivity<SelectLablePresenter, SelectLableModel> implements ISelectLableContract.View, SelectLableChildAdapter.OnClickLableItemListener, DialogUtils.OnClickCustomLableOkListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_top_title)
    TextView top_title;

    @BindView(R.id.rl_nodata)
    View empty_view;
    @BindView(R.id.rl_error_net)
    View rl_error_net;
    @BindView(R.id.cl_error_net)
    View cl_error_net;

    /**
     * Created in initView; getGameLableListFailed still checks it for null before reading its item
     * count.
     */
    private SelectLableAdapter adapter;
    private String pageName = "选择游戏标签";
    private boolean isBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_game_lable;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectLablePresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        top_title.setText("选择标签");
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectLableAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack)
            StatisticsManager.getInstance().onPageLoaded(pageName, 1);
    }


    @Override
    public void initData() {
        mPresenter.getGameLableList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_error_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                initData();
            }
        });
    }

    @Override
    public void getGameLableListSuccess(List<GameLableBaseInfo> list) {
        rl_error_net.setVisibility(View.GONE);
        // Appends one extra group with a prompt title and a single type 1 entry, which
        // OnClickLableItem treats as the add-your-own row, so that row comes after the server's
        // groups. The list passed in is modified in place before it reaches the adapter.
        GameLableBaseInfo gameLableBaseInfo = new GameLableBaseInfo();
        gameLableBaseInfo.setSystematic_name("没有你想找的游戏？");
        List<GameLableInfo> addLableList = new ArrayList<>();
        GameLableInfo gameLableInfo = new GameLableInfo();
        gameLableInfo.setType(1);
        gameLableInfo.setGame_name("添加游戏标签");
        addLableList.add(gameLableInfo);
        gameLableBaseInfo.setList(addLableList);
        list.add(gameLableBaseInfo);
        adapter.refreshData(list);
        if (adapter.getItemCount() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void getGameLableListFailed() {
        empty_view.setVisibility(View.GONE);
        // The error panel appears only when the adapter is missing or empty; if an earlier load
        // filled it, a failed retry hides the panel and keeps the old labels on screen.
        if (adapter == null || adapter.getItemCount() == 0)
            rl_error_net.setVisibility(View.VISIBLE);
        else
            rl_error_net.setVisibility(View.GONE);
    }

    /**
     * 点击标签
     *
     * @param data
     */
    @Override
    public void OnClickLableItem(GameLableInfo data) {
        // Type 0 is a ready label: its game name goes back as the result and the screen is
        // finished through AppManager. Any other type opens the custom-label dialog.
        if (data.getType() == 0) {
            Intent intent = new Intent();
            intent.putExtra("SELECT_LABLE", data.getGame_name());
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        } else {
            //添加游戏标签
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
            DialogUtils.getInstance().showSelectLableView(this, mRootView, this);

        }

    }

    @Override
    public void onInputLableNameOk(String name) {
        // Uses the same extra key as a picked label, so the caller reads one value whether the
        // label was chosen from the list or typed in.
        Intent intent = new Intent();
        intent.putExtra("SELECT_LABLE", name);
        setResult(Activity.RESULT_OK, intent);
        AppManager.getAppManager().finishActivity();
    }
}
