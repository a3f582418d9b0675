/*
 * Hosts AccountFragment in a container built in code and passes the launch extras to it with
 * isSkip forced to true. initView creates a FrameLayout with id fl_main and sets it as the content
 * view. It then adds isSkip to the incoming extras, stores them under INTENT_KEY_BUNDLE, and adds
 * the fragment to that container.
 */
package com.renrovan.topgamers.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.renrovan.topgamers.R;
import com.renrovan.topgamers.commen.base.ATopGameConstants;
import com.renrovan.topgamers.framework.base.BaseActivity;

/**
 * "我的"页面的独立页：承载 AccountFragment（isSkip = true，显示返回栏）。
 * 在别处点到自己的头像 / @自己时打开。
 */
public class AccountActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // 布局在 initView 里用代码建立（只有一个放 Fragment 的 FrameLayout）
        return 0;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_main);
        setContentView(container);

        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Set after the incoming extras are read, so it overrides any isSkip the caller passed.
        bundle.putBoolean("isSkip", true);
        intent.putExtra(ATopGameConstants.INTENT_KEY_BUNDLE, bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, AccountFragment.newInstance(intent)).commit();
    }

    @Override
    public void initData() {

    }
}
