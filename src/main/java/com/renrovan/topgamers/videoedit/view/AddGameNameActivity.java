/*
 * Lets the user pick or type a game name and returns it to the caller as the "ADD_NAME" extra of a
 * RESULT_OK result. Each edit of the text box sends a search through the presenter. Answers arrive
 * in searchGameNameSuccess, which rebuilds gameNameList: a row for the typed text, or a tips
 * header when the box is empty, followed by the results. Taps come back through onSecClick; the
 * add button returns the trimmed text and a result row returns its name. The delete icon returns
 * an empty name, and initData runs an empty-query search to fill the list at start.
 */
package com.renrovan.topgamers.videoedit.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.listener.SecClickListener;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.videoedit.adapter.AddNameAdapter;
import com.renrovan.topgamers.videoedit.bean.SearchGameNameData;
import com.renrovan.topgamers.videoedit.contract.ISelectGameNameContract;
import com.renrovan.topgamers.videoedit.model.SelectGameNameModel;
import com.renrovan.topgamers.videoedit.presenter.SelectGameNamePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：添加游戏名称页面
 **/
public class AddGameNameActivity extends BaseActivity<SelectGameNamePresenter, SelectGameNameModel>
        implements ISelectGameNameContract.View, SecClickListener {

    @BindView(R.id.hot_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.img_top_back)
    ImageView img_top_back;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.cl_selected)
    View cl_selected;
    @BindView(R.id.tv_selected_name)
    TextView tv_selected_name;
    @BindView(R.id.iv_delete)
    View iv_delete;

    /**
     * Rows rendered by the adapter and indexed by position in onSecClick: an optional typed-input
     * row, an optional tips header, then search results.
     */
    private List<SearchGameNameData> gameNameList;
    private AddNameAdapter addNameAdapter;
    private String gameName;
    private boolean isBack;

    public AddGameNameActivity() {
        // Created here, before any view exists, so initRecyclerView can hand it to the adapter.
        gameNameList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        WindowUtil.hideStatusAndBottomBar(AddGameNameActivity.this);
        return R.layout.activity_add_game_name;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectGameNamePresenter();
        // Must run before initData or the text watcher call searchGameNameFromNet, since both use
        // mPresenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Returns RESULT_OK with an empty name rather than cancelling, so the caller gets an
        // answer that holds no game name.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ADD_NAME", "");
                setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    public void initView() {
        StatisticsManager.getInstance().onPageLoaded("添加游戏名称", 0);
        tv_top_title.setText("添加游戏名称");
        img_top_back.setImageResource(R.drawable.icon_cancel);
        // Name chosen earlier, if the caller passed one; when it is null or empty the
        // selected-name strip keeps its layout visibility.
        gameName = getIntent().getStringExtra("gameName");
        if (!TextUtils.isEmpty(gameName)) {
            cl_selected.setVisibility(View.VISIBLE);
            tv_selected_name.setText(gameName);
        }
        // The adapter must exist before the watcher is attached, because onTextChanged calls
        // addNameAdapter.
        initRecyclerView();
        initEditorListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack) {
            StatisticsManager.getInstance().onPageLoaded("添加游戏名称", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = false;
    }

    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addNameAdapter = new AddNameAdapter(this, gameNameList);
        addNameAdapter.setSecClickListener(this);
        mRecyclerview.setAdapter(addNameAdapter);
        mRecyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * EditText监听器 输入文字进行搜索
     */
    private void initEditorListener() {
        //添加TextChangedListener监听
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every keystroke rebuilds the list from scratch; searchGameNameSuccess rebuilds it
                // again with each answer's results.
                gameNameList.clear();
                String name = s.toString();

                // Empty text adds no input row, so the list stays empty until a search answer
                // arrives.
                if (s.toString().length() != 0) {
                    SearchGameNameData currentGameName = new SearchGameNameData();
                    currentGameName.setName(name);
                    currentGameName.setInput(true);
                    gameNameList.add(0, currentGameName);
                }

                // The raw, untrimmed text is passed as the keyword.
                addNameAdapter.setKeyWord(s.toString());
                addNameAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One request per edit, including the edit that empties the box, which asks with
                // "" just as initData does.
                mPresenter.searchGameNameFromNet(et_name.getText().toString(), true);
            }
        });
        et_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Only hides the keyboard; returning true consumes every editor action, so the
                // action's default handling does not run.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return true;
            }
        });
        et_name.clearFocus();
    }

    @Override
    public void initData() {
        // Empty query: with an empty box, searchGameNameSuccess puts the tips header above the
        // returned results.
        mPresenter.searchGameNameFromNet("", true);
    }

    @Override
    public void searchGameNameFailed(String errMsg) {
    }

    @Override
    public void searchGameNameSuccess(boolean isSearch, List<SearchGameNameData> gameName) {
        // A null or empty answer leaves the list untouched, so the input row added in
        // onTextChanged stays visible.
        if (gameName != null && gameName.size() > 0) {
            // Reads the box when the answer arrives, not the query that was sent.
            String name = et_name.getText().toString();
            gameNameList.clear();
            if (!TextUtils.isEmpty(name)) {
                SearchGameNameData currentGameName = new SearchGameNameData();
                currentGameName.setName(name);
                currentGameName.setInput(true);
                gameNameList.add(currentGameName);
            }
            // With an empty box no input row was added, so the header lands at index 0, above the
            // results.
            if (TextUtils.isEmpty(name)) {
                SearchGameNameData tips = new SearchGameNameData();
                tips.setName("热门游戏推荐");
                tips.setTips(true);
                if (gameNameList.size() > 0) {
                    gameNameList.add(1, tips);
                } else {
                    gameNameList.add(0, tips);
                }
            }
            gameNameList.addAll(gameName);
            // drop the typed entry if the results already contain the same name
            SearchGameNameData oldData = null;
            // Example: typed "Foo" with a result row named exactly "Foo" removes the input row at
            // index 0, so that result row comes first; equals is case-sensitive and the text is
            // untrimmed.
            if (!TextUtils.isEmpty(name) && gameNameList.size() > 0 && gameNameList.get(0).isInput()) {
                for (SearchGameNameData data : gameNameList) {
                    if (!data.isInput() && !data.isTips() && data.getName().equals(name)) {
                        oldData = data;
                        break;
                    }
                }
            }
            if (oldData != null && gameNameList.get(0).isInput()) {
                gameNameList.remove(0);
            }


            addNameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSecClick(View view, int position) {
        // The add button returns the trimmed text; whitespace-only input shows the toast and
        // leaves the page open.
        if (view.getId() == R.id.btn_add_name) {
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("游戏名称不能为空");
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("ADD_NAME", name);
            setResult(Activity.RESULT_OK, intent);
            AppManager.getAppManager().finishActivity();
        } else {
            // Header and input rows ignore taps; only result rows return their name.
            SearchGameNameData data = gameNameList.get(position);
            if (!data.isTips() && !data.isInput()) {
                Intent intent = new Intent();
                intent.putExtra("ADD_NAME", data.getName());
                setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // No result is set here and super is not called, so back returns no ADD_NAME.
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onClickFinish(View view) {
        // Closes the page the same way back does, without setting a result.
        AppManager.getAppManager().finishActivity();
    }
}
