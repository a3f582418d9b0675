/*
 * Runs the form for starting a new topic: a title, a content field and a rule field, each with a
 * live character counter. Every edit asks the presenter whether the current title is already
 * taken, and the answer comes back through checkResultSuccess into existBean. On confirm, an empty
 * title is refused. A taken title offers to join the existing topic; otherwise the form is sent to
 * the presenter as Gson JSON, and creatChllengeSuccess later receives the new id. In both cases
 * the chosen topic goes out as an Intent on the LiveDataBus "newChallenge" channel, and the
 * activity stack is unwound to ReleaseVideoActivity.
 */
package com.renrovan.topgamers.topic.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.LiveDataBus;
import com.renrovan.topgamers.commen.utils.ToastUtils;
import com.renrovan.topgamers.framework.base.AppManager;
import com.renrovan.topgamers.framework.base.BaseActivity;
import com.renrovan.topgamers.framework.utils.WindowUtil;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialog;
import com.renrovan.topgamers.lib.uilib.dialog.UiLibDialogInterface;
import com.renrovan.topgamers.topic.bean.CreateChallengeBean;
import com.renrovan.topgamers.topic.bean.ExistBean;
import com.renrovan.topgamers.topic.contract.ICreateChallengeContract;
import com.renrovan.topgamers.topic.model.CreateChallengeModel;
import com.renrovan.topgamers.topic.presenter.CreateChallengePresenter;
import com.renrovan.topgamers.videoedit.view.ReleaseVideoActivity;

public class CreateChallengeActivity extends BaseActivity<CreateChallengePresenter, CreateChallengeModel>
        implements ICreateChallengeContract.View {

    @BindView(R.id.rule_content)
    EditText rule_content;
    @BindView(R.id.max)
    TextView max;
    @BindView(R.id.rule_max)
    TextView rule_max;
    @BindView(R.id.length)
    TextView tv_length;
    @BindView(R.id.rule_length)
    TextView rule_length;
    @BindView(R.id.title_length)
    TextView title_length;
    @BindView(R.id.title_max)
    TextView title_max;

    /**
     * Loaded once in initView and shared by all six counter and limit labels.
     */
    private Typeface typeFace;
    @BindView(R.id.et_challenge)
    EditText mEtChallenge;
    @BindView(R.id.et_content)
    EditText mEtContent;
    /**
     * Latest presenter answer for the current title; null means no answer has arrived since the
     * title last changed.
     */
    private ExistBean existBean;

    @Override
    public int getLayoutId() {
        // Hiding the status and navigation bars is a side effect of supplying the layout id.
        WindowUtil.hideStatusAndBottomBar(this);
        return R.layout.activity_create_challenge;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CreateChallengePresenter();
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        initTitle(true, "发起话题");
        // The watchers are attached before the prefill below, so setting the title text already
        // fires them, updating the counter and starting an existence check.
        initEditor();
        String challenge = getIntent().getStringExtra("challenge");
        if (!TextUtils.isEmpty(challenge)) {
            mEtChallenge.setText(challenge);
            // Puts the cursor after the prefilled text, for example at position 5 for a
            // five-character title.
            mEtChallenge.setSelection(challenge.length());
            title_length.setText(challenge.length() + "");
        }
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/text_bold.ttf");
        tv_length.setTypeface(typeFace);
        rule_length.setTypeface(typeFace);
        max.setTypeface(typeFace);
        rule_max.setTypeface(typeFace);
        title_max.setTypeface(typeFace);
        title_length.setTypeface(typeFace);
    }

    @Override
    public void initData() {
        // Checks the initial title, even an empty one, so existBean reflects the starting state.
        mPresenter.checkChallenge(mEtChallenge.getText().toString());
    }

    private void initTitle(boolean isFromTabLayout, String title) {
        // With true, as used here, the back icon is shown and the text back button hidden.
        findViewById(R.id.img_top_back).setVisibility(isFromTabLayout ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_top_back).setVisibility(isFromTabLayout ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
    }

    @Override
    public void onClickFinish(View view) {
        super.onClickFinish(view);
    }

    private void initEditor() {
        mEtChallenge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 units of the whole field, so typing "abc" shows 3.
                int length = s.toString().length();
                title_length.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the answer for the previous title so a stale "exists" cannot trigger the
                // join dialog for the new one.
                existBean = null;
                mPresenter.checkChallenge(s.toString());
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                tv_length.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Content edits re-check the current title but keep existBean as it is.
                mPresenter.checkChallenge(mEtChallenge.getText().toString());
            }
        });
        rule_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                rule_length.setText(length + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.checkChallenge(mEtChallenge.getText().toString());
            }
        });
    }

    /**
     * Click handler bound from the layout; leading and trailing spaces count, so a title of only
     * spaces passes the empty check.
     */
    public void onClickTrue(View view) {
        String challengeTitle = mEtChallenge.getText().toString();
        String ruleTitle = rule_content.getText().toString();
        String content = mEtContent.getText().toString();
        if (TextUtils.isEmpty(challengeTitle)) {
            ToastUtils.showToast("请输入名称");
            return;
        }
        // Until the presenter answers, existBean is null and the create branch is taken.
        if (existBean != null && existBean.isExisted()) {
            UiLibDialog builder = new UiLibDialog.Builder(this, 0)
                    .setTitle("提示")
                    .setMessage("话题已存在，立即参与？")
                    .setRightButton("确定", new UiLibDialogInterface.NormalOnClickListener() {
                        @Override
                        public void onClick(View view, boolean isLeftButton, String clickButtonMsg) {
                            Intent intent = new Intent("ReleaseVideoActivity");
                            // The existing topic's id is sent as a String, matching the String id
                            // sent after creation.
                            intent.putExtra("id", "" + existBean.getTopic_id());
                            intent.putExtra("title", existBean.getTitle());
                            intent.putExtra("isNewChallenge", false);
                            // Posting on the bus before unwinding lets the screen that receives
                            // the topic read it.
                            LiveDataBus.get().with("newChallenge").setValue(intent);
                            AppManager.getAppManager().finishActivityToActivity(ReleaseVideoActivity.class);
                        }
                    }, true)
                    .setRightButtonTextColor(R.color.dialog_left_button_text)
                    .setLeftButton("取消")
                    .create();
            builder.show();
        } else {
            CreateChallengeBean bean = new CreateChallengeBean();
            bean.title = challengeTitle;
            // The rule field goes into content and the content field goes into viceTitle.
            bean.content = ruleTitle;
            bean.viceTitle = content;
            Gson gson = new Gson();
            String topic = gson.toJson(bean);
            mPresenter.creatChallenge(topic);
        }
    }

    @Override
    public void checkResultSuccess(ExistBean existBean) {
        this.existBean = existBean;
    }

    @Override
    public void creatChllengeSuccess(String challengeId) {
        Intent intent = new Intent("ReleaseVideoActivity");
        intent.putExtra("id", challengeId);
        intent.putExtra("isNewChallenge", true);
        intent.putExtra("title", mEtChallenge.getText().toString());
        LiveDataBus.get().with("newChallenge").setValue(intent);
        // Closes this screen first, then everything above ReleaseVideoActivity.
        AppManager.getAppManager().finishActivity();
        AppManager.getAppManager().finishActivityToActivity(ReleaseVideoActivity.class);
    }
}
