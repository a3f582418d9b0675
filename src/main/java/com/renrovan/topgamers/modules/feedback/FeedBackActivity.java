/*
 * Screen that collects free-text feedback and hands it to a presenter for submission. Setup binds
 * the views with ButterKnife, then creates and attaches the presenter, and only then sets the
 * title, the send button and the listeners. The send button's color tracks whether the trimmed
 * input is blank, but the blank check that blocks sending lives in the presenter. The presenter
 * answers through tipsNoInput or submitFeedbackSuccess. A page-load statistic is logged with flag
 * 0 on setup and with flag 1 on every resume after a pause.
 */
package com.renrovan.topgamers.modules.feedback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.BaseActivity;
import com.renrovan.topgamers.commen.statistics.StatisticsManager;
import com.renrovan.topgamers.commen.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity implements IFeedbackView, View.OnClickListener {

    @BindView(R.id.ll_top_back)
    LinearLayout ll_top_back;
    @BindView(R.id.tv_top_title)
    TextView tv_top_title;
    @BindView(R.id.et_feedback_input)
    EditText et_feedback_input;
    @BindView(R.id.tv_release)
    TextView tv_release;

    private FeedBackPresenter mPresenter;

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        StatisticsManager.getInstance().onPageLoaded("意见反馈", 0);
        // Binding must come before initView and initListener, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);
        mPresenter = new FeedBackPresenter(this);
        mPresenter.attachView(this);

        initView();
        initListener();
    }

    /**
     * Set at the first pause, so every later resume counts as a return rather than the first load.
     */
    private boolean isBack;

    @Override
    protected void onResume() {
        super.onResume();
        if (isBack){
            StatisticsManager.getInstance().onPageLoaded("意见反馈", 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBack = true;
    }

    private void initView(){
        tv_release.setText("发送");
        tv_release.setAlpha(1.f);
        tv_release.setVisibility(View.VISIBLE);
        tv_top_title.setText("意见反馈");
    }

    private void initListener(){
        ll_top_back.setOnClickListener(this);
        tv_release.setOnClickListener(this);
        // Only recolors the send button; it stays clickable with blank text, which the presenter
        // then rejects.
        et_feedback_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty: "  " trims to "" and gets the first
                // color.
                if (TextUtils.isEmpty(et_feedback_input.getText().toString().trim())){
                    tv_release.setTextColor(Color.parseColor("#9094A6"));
                }else {
                    tv_release.setTextColor(Color.parseColor("#00ffdf"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_back:
                onBackPressed();
                break;
            case R.id.tv_release:
                // Raw, untrimmed text is passed on; trimming and the blank check happen in the
                // presenter.
                mPresenter.submitFeedback(et_feedback_input.getText().toString());
                break;
        }
    }

    @Override
    public void tipsNoInput() {
        ToastUtils.showToast("输入的信息不能为空！");
    }


    @Override
    public void submitFeedbackSuccess() {
        ToastUtils.showToast("提交成功！");
        // Leaves the screen after the toast by the same path as the back button.
        onBackPressed();
    }
}
